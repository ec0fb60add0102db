/*
 * Single-method callback that hands an implementer a ReceiverOperationOccurring data object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurring;

public interface ReceiverOperationOccurringListener {
    void onOperationOccurring(ReceiverOperationOccurring receiverOperationOccurring);
}
