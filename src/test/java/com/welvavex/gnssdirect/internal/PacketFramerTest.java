package com.welvavex.gnssdirect.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PacketFramerTest {

    private final PacketFramer mFramer = new PacketFramer();
    private final List<String> mPackets = new ArrayList<>();

    @Test
    public void framesAreFoundWhateverTheReadsHold() {
        byte[] weekTime = ReceiverPeer.frame(7001, (short) 2345, 345600000, (short) 18);
        byte[] disconnected = ReceiverPeer.frame(6002, (byte) 1);

        // A frame split over two reads is delivered once, when it is whole.
        read(Arrays.copyOfRange(weekTime, 0, 5));
        assertEquals(List.of(), mPackets);
        read(Arrays.copyOfRange(weekTime, 5, weekTime.length));
        assertEquals(List.of("7001:8"), mPackets);

        // Bytes before a frame are skipped; two frames in one read both arrive.
        read(new byte[] {0x11, (byte) 0xA0, 0x22});
        read(ByteBuffer.allocate(2 * disconnected.length).put(disconnected).put(disconnected).array());
        assertEquals(List.of("7001:8", "6002:1", "6002:1"), mPackets);
    }

    private void read(byte[] bytes) {
        mFramer.readPackets((id, payload) -> mPackets.add(id + ":" + payload.length),
                ByteBuffer.wrap(bytes).position(bytes.length));
    }
}
