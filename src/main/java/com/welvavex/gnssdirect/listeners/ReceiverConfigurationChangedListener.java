/*
 * Single-method callback that hands an implementer a ReceiverConfigurationChanged data object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanged;

public interface ReceiverConfigurationChangedListener {
    void onConfigurationChanged(ReceiverConfigurationChanged receiverConfigurationChanged);
}
