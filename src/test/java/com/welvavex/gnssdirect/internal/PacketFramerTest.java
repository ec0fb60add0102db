/*
 * Feeds byte sequences to one PacketFramer through read(), which records each delivered packet as
 * id:payload length. The tests check where frames are found across split reads, leading junk and
 * false starts. Frames come from ReceiverPeer.frame, so a payload's length is the sum of its field
 * widths. The last test checks that the stream writer and the buffer writer give identical
 * little-endian bytes for unsigned values.
 */
package com.welvavex.gnssdirect.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PacketFramerTest {

    private final PacketFramer mFramer = new PacketFramer();
    private final List<String> mPackets = new ArrayList<>();

    @Test
    public void framesAreFoundWhateverTheReadsHold() {
        // The payload is a short, an int and a short, so 2 + 4 + 2 = 8 bytes, the 8 in 7001:8.
        byte[] weekTime = ReceiverPeer.frame(7001, (short) 2345, 345600000, (short) 18);
        byte[] disconnected = ReceiverPeer.frame(6002, (byte) 1);

        // A frame split over two reads is delivered once, when it is whole.
        read(Arrays.copyOfRange(weekTime, 0, 5));
        assertEquals(List.of(), mPackets);
        read(Arrays.copyOfRange(weekTime, 5, weekTime.length));
        // One mFramer serves every read, so it holds the first five bytes until the rest arrive.
        assertEquals(List.of("7001:8"), mPackets);

        // Bytes before a frame are skipped; two frames in one read both arrive.
        read(new byte[] {0x11, (byte) 0xA0, 0x22});
        read(ByteBuffer.allocate(2 * disconnected.length).put(disconnected).put(disconnected).array());
        assertEquals(List.of("7001:8", "6002:1", "6002:1"), mPackets);
    }

    @Test
    public void falseStartsDoNotHideTheFramesAfterThem() {
        byte[] frame = ReceiverPeer.frame(6002, (byte) 1);

        // A stray first marker, a frame of another version, and a start whose size runs into the
        // next frame: each is followed by a whole frame, and each of those arrives.
        read(ByteBuffer.allocate(1 + frame.length).put((byte) 0xA0).put(frame).array());
        read(ByteBuffer.allocate(9 + frame.length).put(new byte[] {(byte) 0xA0, (byte) 0xAF, 3, 0, 0, 0x72, 0x17,
                (byte) 0xE0, (byte) 0xEF}).put(frame).array());
        read(ByteBuffer.allocate(7 + frame.length).put(new byte[] {(byte) 0xA0, (byte) 0xAF, 2, 3, 0, 0x59, 0x1B})
                .put(frame).array());
        assertEquals(List.of("6002:1", "6002:1", "6002:1"), mPackets);
    }

    @Test
    public void buildingKeepsAPartlyReceivedFrame() {
        byte[] weekTime = ReceiverPeer.frame(7001, (short) 2345, 345600000, (short) 18);

        read(Arrays.copyOfRange(weekTime, 0, 5));
        // Building an outgoing Ping with an empty writer between the two halves must leave the
        // held bytes in place.
        mFramer.buildPacket(PacketID.Ping.packetId(), (os, value) -> { }, null);
        read(Arrays.copyOfRange(weekTime, 5, weekTime.length));
        assertEquals(List.of("7001:8"), mPackets);
    }

    @Test
    public void unsignedFieldsUseTheirWholeRange() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        StreamAccessor.putUnsignedByte(stream, (short) 200);
        StreamAccessor.putUnsignedShort(stream, 40000);
        StreamAccessor.putUnsignedInt(stream, 3000000000L);
        // Each value exceeds its signed maximum and is written little-endian. 200 is 0xC8; 40000
        // is 0x9C40, giving 0x40 0x9C; 3000000000 is 0xB2D05E00, giving 0x00 0x5E 0xD0 0xB2.
        byte[] expected = {(byte) 0xC8, 0x40, (byte) 0x9C, 0x00, 0x5E, (byte) 0xD0, (byte) 0xB2};
        assertArrayEquals(expected, stream.toByteArray());

        ByteBuffer buffer = ByteBuffer.allocate(expected.length).order(ByteOrder.LITTLE_ENDIAN);
        FrameAccessor.putUnsignedByte(buffer, (short) 200);
        FrameAccessor.putUnsignedShort(buffer, 40000);
        FrameAccessor.putUnsignedInt(buffer, 3000000000L);
        assertArrayEquals(expected, buffer.array());

        // flip sets the limit to the seven bytes written and the position back to zero, so the
        // getters read the fields in order.
        buffer.flip();
        assertEquals(200, FrameAccessor.getUnsignedByte(buffer));
        assertEquals(40000, FrameAccessor.getUnsignedShort(buffer));
        assertEquals(3000000000L, FrameAccessor.getUnsignedInt(buffer));
    }

    private void read(byte[] bytes) {
        // The buffer is passed with its position at the end of the bytes, the state a read into a
        // buffer leaves it in.
        mFramer.readPackets((id, payload) -> mPackets.add(id + ":" + payload.length),
                ByteBuffer.wrap(bytes).position(bytes.length));
    }
}
