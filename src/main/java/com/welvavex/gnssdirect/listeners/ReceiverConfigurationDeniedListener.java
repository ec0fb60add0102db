/*
 * Single-method callback that hands an implementer a ReceiverConfigurationDenied data object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationDenied;

public interface ReceiverConfigurationDeniedListener {
    void onReceiverConfigurationDenied(ReceiverConfigurationDenied receiverConfigurationDenied);
}
