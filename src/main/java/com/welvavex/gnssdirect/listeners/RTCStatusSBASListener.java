/*
 * Single-method callback that hands an implementer an RTCStatusSBAS object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.RTCStatusSBAS;

public interface RTCStatusSBASListener {
    void onSBASStatusReceived(RTCStatusSBAS rtcStatusSBAS);
}
