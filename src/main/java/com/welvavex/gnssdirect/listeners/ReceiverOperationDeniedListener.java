/*
 * Single-method callback that hands an implementer a ReceiverOperationDenied data object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ReceiverOperationDenied;

public interface ReceiverOperationDeniedListener {
    void onOperationDenied(ReceiverOperationDenied receiverOperationDenied);
}
