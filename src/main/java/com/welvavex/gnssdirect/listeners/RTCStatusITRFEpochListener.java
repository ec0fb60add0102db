/*
 * Single-method callback that hands an implementer an RTCStatusITRFEpoch object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.RTCStatusITRFEpoch;

public interface RTCStatusITRFEpochListener {
    void onITRFEpochStatusReceived(RTCStatusITRFEpoch rtcStatusItrfEpoch);
}
