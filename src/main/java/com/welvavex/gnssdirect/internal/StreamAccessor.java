/*
 * Static helpers that serialize values to an OutputStream, mostly little-endian through a
 * ByteBuffer sized to the value. Booleans and plain bytes go straight to the stream, UUIDs mix
 * little- and big-endian parts, and strings are UTF-8 with a two-byte length in front.
 */
package com.welvavex.gnssdirect.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.UUID;

public class StreamAccessor {
    
    /**
     * Writes only the low 8 bits of b.
     */
    public static void putByte(OutputStream stream, byte b) throws IOException {
        stream.write(b);
    }
    
    /**
     * Example: 200 stays 200 after masking, becomes -56, and is written as the single byte 0xC8.
     */
    public static void putUnsignedByte(OutputStream stream, short b) throws IOException {
        // the sign check looks at the value as passed in, before masking
        final boolean negate = b >= 128;
        b &= 0x00FF;
        if (negate) {
            b -= 256;
        }
        
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte)b);
        stream.write(buffer.array(), 0, 1);
    }

    /**
     * Example: 0x1234 is written as 34 12.
     */
    public static void putShort(OutputStream stream, short s) throws IOException {

        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(s);
        stream.write(buffer.array(), 0, 2);
    }
    
    /**
     * Example: 40000 (0x9C40) becomes -25536 after the subtraction and is written as 40 9C.
     */
    public static void putUnsignedShort(OutputStream stream, int s) throws IOException {
        // the sign check looks at the value as passed in, before masking
        final boolean negate = s >= Short.MAX_VALUE;
        s &= 0x0000FFFF;
        if (negate) {
            s -= 65536;
        }
        
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short)s);
        stream.write(buffer.array(), 0, 2);
    }

    public static void putInt(OutputStream stream, int i) throws IOException {

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(i);
        stream.write(buffer.array(), 0, 4);
    }

    /**
     * Example: 3000000000 (0xB2D05E00) becomes -1294967296 and is written as 00 5E D0 B2.
     */
    public static void putUnsignedInt(OutputStream stream, long i) throws IOException {
        i &= 0x00000000FFFFFFFFL;
        if (i >= Integer.MAX_VALUE) {
            i -= 0x100000000L;
        }

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt((int)i);
        stream.write(buffer.array(), 0, 4);
    }

    public static void putLong(OutputStream stream, long l) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(l);
        stream.write(buffer.array(), 0, 8);
    }

    /**
     * The long is widened to a double before writing its IEEE 754 bits; for example 1 is written
     * as 00 00 00 00 00 00 F0 3F.
     */
    public static void putDouble(OutputStream stream, long d) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putDouble(d);
        stream.write(buffer.array(), 0, 8);
    }

    public static void putUuid(OutputStream stream, UUID uuid) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        // the most significant 32 bits are written as a LE int and the next two 16-bit pieces
        // as LE shorts, while the bottom 64 bits are written as a BE long
        buffer.order(ByteOrder.BIG_ENDIAN);
        // The high 64 bits are first stored big-endian and read back as int, short and short to
        // split them into fields; they are then rewritten little-endian from the start, leaving
        // position 8 for the low long.
        int startTmp = buffer.position();
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.position(startTmp);
        final int firstInt = buffer.getInt();
        final short firstShort = buffer.getShort();
        final short secondShort = buffer.getShort();

        buffer.position(startTmp);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(firstInt);
        buffer.putShort(firstShort);
        buffer.putShort(secondShort);

        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putLong(uuid.getLeastSignificantBits());
        stream.write(buffer.array(), 0, 16);
    }

    /**
     * limit() of the encoded buffer is the UTF-8 byte count; for example "abc" is written as 03 00
     * 61 62 63.
     */
    public static void putString(OutputStream stream, String s) throws IOException {
        ByteBuffer bytes = Charset.forName("UTF-8").encode(s);
        short length = (short)bytes.limit();
        ByteBuffer buffer = ByteBuffer.allocate(length + 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(length);
        buffer.put(bytes);
        stream.write(buffer.array(), 0, length + 2);
    }

    /**
     * One byte: 1 for true, 0 for false.
     */
    public static void putBoolean(OutputStream stream, boolean b) throws IOException {
        stream.write(b ? 1 : 0);
    }
}
