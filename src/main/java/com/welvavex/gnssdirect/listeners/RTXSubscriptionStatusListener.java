/*
 * Single-method callback that hands an implementer an RTXSubscriptionStatus data object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.RTXSubscriptionStatus;

public interface RTXSubscriptionStatusListener {
    void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus rtxSubscriptionStatus);
}
