/*
 * Callback receiving the packet id and payload of each frame that PacketFramer.readPackets
 * decodes.
 */
package com.welvavex.gnssdirect.internal;

public interface PacketListener {
    void onPacketRead(int packetId, byte[] payload);
}
