/*
 * Single-method callback that hands an implementer a TrackingState object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.TrackingState;

public interface TrackingStateListener {
    void onTrackingStateReceived(TrackingState trackingState);
}
