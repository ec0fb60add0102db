/*
 * Single-method callback that hands an implementer an RTCStatusInternet object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.RTCStatusInternet;

public interface RTCStatusInternetListener {
    void onInternetStatusReceived(RTCStatusInternet rtcStatusInternet);
}
