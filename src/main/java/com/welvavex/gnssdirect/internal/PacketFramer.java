package com.welvavex.gnssdirect.internal;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Frame layout: A0 AF, version 02, payload size, packet id, payload, E0 EF. Header fields are
 * little-endian, so overhead is 9 bytes: a 10-byte payload gives a 19-byte frame. Received bytes
 * wait in one backing buffer between reads; building uses a buffer of its own of the same size.
 */
public class PacketFramer {

    private static final String TAG = "GNSSDIRECT";
    private static final byte FRAME_PACKET_STX1 = (byte) 0xA0;
    private static final byte FRAME_PACKET_STX2 = (byte) 0xAF;
    private static final byte FRAME_PACKET_VERSION = 0x02;
    private static final byte FRAME_PACKET_ETX1 = (byte) 0xE0;
    private static final byte FRAME_PACKET_ETX2 = (byte) 0xEF;

    /**
     * Count of unconsumed received bytes held at the start of mBacking, carried between
     * readPackets calls.
     */
    private int mLengthOfReadData;
    private ByteBuffer mBacking;

    public PacketFramer(int backingSize) {
        resize(backingSize);
        mLengthOfReadData = 0;
    }

    public PacketFramer() {
        this(2048);
    }

    private void resize(int size) {
        mBacking = ByteBuffer.allocate(size);
        mBacking.order(ByteOrder.LITTLE_ENDIAN);
    }

    public interface StreamBuilder<T> {
        void build(OutputStream os, T value);
    }

    /**
     * The in buffer must be in write mode, since it is flipped here. Partial frames stay buffered
     * and are parsed again on the next call. Bytes before a delivered frame are dropped by
     * compact. After a false start, only its bytes that cannot begin a frame are skipped.
     */
    public void readPackets(PacketListener listener, ByteBuffer in) {
        // Start by positioning the backing buffer at the end of the data
        mBacking.limit(mBacking.capacity());
        mBacking.position(mLengthOfReadData);

        // Prepare in to be consumed requiring flipping it over
        in.flip();

        // Ensure that we can consume all of the associated data by increasing the backing size
        if (mBacking.remaining() < in.remaining()) {
            ByteBuffer previousData = mBacking;
            // Grows by exactly the incoming byte count, so all of in always fits.
            resize(mBacking.capacity() + in.remaining());
            previousData.flip();
            mBacking.put(previousData);
        }

        // Consume data into our backing buffer
        mBacking.put(in);
        mLengthOfReadData = mBacking.position();
        mBacking.flip();

        // Start parsing out packets and send them to the listener
        try {
            byte currentByte;
            do {
                currentByte = mBacking.get();
                if (currentByte != FRAME_PACKET_STX1) {
                    continue;
                }

                currentByte = mBacking.get();
                if (currentByte != FRAME_PACKET_STX2) {
                    mBacking.position(mBacking.position() - 1);
                    continue;
                }

                currentByte = mBacking.get();
                if (currentByte != FRAME_PACKET_VERSION) {
                    mBacking.position(mBacking.position() - 1);
                    continue;
                }

                int payloadSize = FrameAccessor.getUnsignedShort(mBacking);
                int packetId = FrameAccessor.getUnsignedShort(mBacking);
                if (payloadSize > mBacking.remaining()) {
                    return;
                }

                int payloadStart = mBacking.position();
                int payloadEnd = payloadStart + payloadSize;
                mBacking.position(payloadEnd);

                currentByte = mBacking.get();
                if (currentByte != FRAME_PACKET_ETX1) {
                    mBacking.position(payloadStart - 4);
                    continue;
                }

                currentByte = mBacking.get();
                if (currentByte != FRAME_PACKET_ETX2) {
                    mBacking.position(payloadStart - 4);
                    continue;
                }

                int packetEnd = mBacking.position();
                byte[] payload = new byte[payloadSize];
                if (payloadSize > 0) {
                    mBacking.position(payloadStart);
                    mBacking.get(payload, 0, payloadSize);
                    mBacking.position(packetEnd);
                }

                // Compacts before calling the listener, so the buffer already excludes the
                // delivered frame and any skipped bytes before it.
                mBacking.compact();
                mLengthOfReadData = mBacking.position();
                mBacking.flip();

                listener.onPacketRead(packetId, payload);
            } while (mBacking.hasRemaining());
        } catch (BufferUnderflowException e) {
            // This is expected if a valid packet doesn't exist yet. Do nothing.
        } catch (BufferOverflowException e) {
            // This signifies that the packet is still waiting to be completely received. Do nothing.
        }
    }

    /**
     * A payload larger than capacity minus 9 bytes (2039 for the default 2048) throws
     * BufferOverflowException, since this path never resizes.
     */
    public <T> byte[] buildPacket(int packetId, StreamBuilder<T> streamBuilder, T value) {
        if (packetId > 0xFFFF || packetId < 0) {
            throw new IllegalArgumentException("packetId must fit in unsigned short");
        }

        if (streamBuilder == null) {
            throw new IllegalArgumentException("buildable must not be null");
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        streamBuilder.build(bos, value);
        int payloadSize = bos.size();

        ByteBuffer frame = ByteBuffer.allocate(mBacking.capacity());
        frame.order(ByteOrder.LITTLE_ENDIAN);

        frame.put(FRAME_PACKET_STX1);
        frame.put(FRAME_PACKET_STX2);
        frame.put(FRAME_PACKET_VERSION);

        FrameAccessor.putUnsignedShort(frame, payloadSize);
        FrameAccessor.putUnsignedShort(frame, packetId);

        if (payloadSize > 0) {
            frame.put(bos.toByteArray());
        }

        frame.put(FRAME_PACKET_ETX1);
        frame.put(FRAME_PACKET_ETX2);

        byte[] packet = new byte[frame.position()];

        frame.flip();
        frame.get(packet);

        return packet;
    }
}
