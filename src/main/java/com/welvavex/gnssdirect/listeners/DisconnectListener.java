/*
 * Single-method callback that hands an implementer a DisconnectedReason value.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.enums.DisconnectedReason;

public interface DisconnectListener{
    void onDisconnect(DisconnectedReason disconnectedReason);
}
