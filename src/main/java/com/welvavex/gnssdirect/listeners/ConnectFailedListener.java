/*
 * Single-method callback that hands an implementer a ConnectFailedReason value.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.enums.ConnectFailedReason;

public interface ConnectFailedListener {
    void onConnectFailed(ConnectFailedReason failureReason);
}
