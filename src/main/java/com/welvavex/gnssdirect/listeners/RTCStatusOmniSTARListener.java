/*
 * Single-method callback that hands an implementer an RTCStatusOmniSTAR object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.RTCStatusOmniSTAR;

public interface RTCStatusOmniSTARListener {
    void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR rtcStatusOmniSTAR);
}
