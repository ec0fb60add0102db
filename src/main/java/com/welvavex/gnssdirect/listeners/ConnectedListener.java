/*
 * Single-method callback that receives ReceiverDetails once connected.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ReceiverDetails;

public interface ConnectedListener {
    void onConnected(ReceiverDetails data);
}
