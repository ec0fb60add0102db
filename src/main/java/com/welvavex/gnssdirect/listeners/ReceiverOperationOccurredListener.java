/*
 * Single-method callback that hands an implementer a ReceiverOperationOccurred data object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurred;

public interface ReceiverOperationOccurredListener {
    void onOperationOccurred(ReceiverOperationOccurred receiverOperationOccurred);
}
