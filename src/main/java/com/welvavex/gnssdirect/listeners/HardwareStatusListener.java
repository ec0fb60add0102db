/*
 * Single-method callback that hands an implementer a HardwareStatus object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.HardwareStatus;

public interface HardwareStatusListener {
    void onHardwareStatusReceived(HardwareStatus hardwareStatus);
}
