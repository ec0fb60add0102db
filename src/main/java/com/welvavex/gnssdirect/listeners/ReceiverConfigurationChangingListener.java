/*
 * Single-method callback that hands an implementer a ReceiverConfigurationChanging data object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanging;

public interface ReceiverConfigurationChangingListener {
    void onConfigurationChanging(ReceiverConfigurationChanging receiverConfigurationChanging);
}
