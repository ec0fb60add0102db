/*
 * Single-method callback that hands an implementer an RTCStatus object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.RTCStatus;

public interface RTCStatusListener {
    void onRTCStatusReceived(RTCStatus rtcStatus);
}
