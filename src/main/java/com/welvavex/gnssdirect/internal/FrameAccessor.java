/*
 * Static helpers that read or write one field at a ByteBuffer's position and advance it. Numeric
 * fields follow the buffer's current byte order. The UUID and string helpers switch order
 * temporarily and restore the caller's order before returning. Unsigned getters widen into the
 * next larger Java type, and unsigned putters fold the value back into the signed range of the
 * stored width. prettyPrint renders a buffer's bytes with position, limit and capacity markers.
 */
package com.welvavex.gnssdirect.internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

public class FrameAccessor {

    public static byte getByte(ByteBuffer bb) {
        return bb.get();
    }

    public static void putByte(ByteBuffer bb, byte value) {
        bb.put(value);
    }

    /**
     * Widens to 0..255; e.g. stored 0xF0 reads as -16, plus 256 gives 240.
     */
    public static short getUnsignedByte(ByteBuffer bb) {
        short value = bb.get();
        if (value < 0) {
            value += 256;
        }
        return value;
    }

    /**
     * Values 128 and up are shifted into byte range; e.g. 200 becomes -56, stored as 0xC8.
     */
    public static void putUnsignedByte(ByteBuffer bb, short value) {
        boolean setSign = value >= 128;
        value = (short) (value & 0xFF);
        if (setSign) {
            value -= 256;
        }

        bb.put((byte)value);
    }

    public static short getShort(ByteBuffer bb) {
        return bb.getShort();
    }

    public static void putShort(ByteBuffer bb, short value) {
        bb.putShort(value);
    }

    /**
     * Example: 0xFFFE reads as -2, plus 65536 gives 65534.
     */
    public static int getUnsignedShort(ByteBuffer bb) {
        int value = bb.getShort();
        if (value < 0) {
            value += 65536;
        }
        return value;
    }

    /**
     * Example: 40000 masks to 40000, minus 65536 gives -25536, stored as 0x9C40.
     */
    public static void putUnsignedShort(ByteBuffer bb, int value) {
        boolean setSign = value >= Short.MAX_VALUE;
        value = (value & 0xFFFF);
        if (setSign) {
            value -= 65536;
        }

        bb.putShort((short)value);
    }

    public static int getInt(ByteBuffer bb) {
        return bb.getInt();
    }

    public static void putInt(ByteBuffer bb, int value) {
        bb.putInt(value);
    }

    /**
     * Example: four 0xFF bytes read as -1, plus 2^32 gives 4294967295.
     */
    public static long getUnsignedInt(ByteBuffer bb) {
        long value = bb.getInt();
        if (value < 0) {
            value += 0x100000000L;
        }
        return value;
    }

    /**
     * Masking first keeps only the low 32 bits; e.g. 3000000000 minus 2^32 gives -1294967296,
     * stored as 0xB2D05E00.
     */
    public static void putUnsignedInt(ByteBuffer bb, long value) {
        value = (value & 0xFFFFFFFFL);
        boolean setSign = value >= Integer.MAX_VALUE;
        if (setSign) {
            value -= 0x100000000L;
        }

        bb.putInt((int)value);
    }

    public static long getLong(ByteBuffer bb) {
        return bb.getLong();
    }

    public static void putLong(ByteBuffer bb, long value) {
        bb.putLong(value);
    }

    public static double getDouble(ByteBuffer bb) {
        return bb.getDouble();
    }

    public static void putDouble(ByteBuffer bb, double value) {
        bb.putDouble(value);
    }

    /**
     * Reads the whole backing array, so the buffer must be array-backed. After a hex line, four
     * marker rows have capacity+1 three-character columns, column i under byte i and the last one
     * past the end. E.g. capacity 4, position 1, limit 3 puts carets in columns 1, 3 and 4, with
     * p, l and c below them.
     */
    public static String prettyPrint(ByteBuffer bb) {
        int position = bb.position();
        int limit = bb.limit();
        int capacity = bb.capacity();
        byte[] bytes = bb.array();
        StringBuilder sb = new StringBuilder(bytes.length * 3 * 4);

        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X ", b));
        }

        sb.append('\n');
        for (int i = 0; i <= capacity; i++) {
            if (i == position || i == limit || i == capacity) {
                sb.append("^  ");
            } else {
                sb.append("   ");
            }
        }

        sb.append('\n');
        for (int i = 0; i <= capacity; i++) {
            if (i == position) {
                sb.append("p  ");
            } else if (i == limit || i == capacity) {
                sb.append("|  ");
            } else {
                sb.append("   ");
            }
        }

        sb.append('\n');
        for (int i = 0; i <= capacity; i++) {
            if (i == limit) {
                sb.append("l  ");
            } else if (i == capacity) {
                sb.append("|  ");
            } else {
                sb.append("   ");
            }
        }

        sb.append('\n');

        for (int i = 0; i <= capacity; i++) {
            if (i == capacity) {
                sb.append("c  ");
            } else {
                sb.append("   ");
            }
        }
        sb.append('\n');

        return sb.toString();
    }

    /**
     * Reads 16 bytes whose first 4-, 2- and 2-byte fields are little-endian and the rest
     * big-endian. Those three fields are rewritten in place in big-endian order so both halves can
     * be read with getLong, so the buffer must be writable and those 8 bytes change. E.g. 33 22 11
     * 00 55 44 77 66 yields high bits 0x0011223344556677.
     */
    public static UUID getUuid(ByteBuffer bb) {
        ByteOrder original = bb.order();
        bb.order(ByteOrder.LITTLE_ENDIAN);

        int mark = bb.position();
        int a = bb.getInt();
        short b = bb.getShort();
        short c = bb.getShort();

        bb.position(mark);
        bb.order(ByteOrder.BIG_ENDIAN);

        bb.putInt(a);
        bb.putShort(b);
        bb.putShort(c);

        bb.position(mark);
        long mostSignificant = bb.getLong();
        long leastSignificant = bb.getLong();

        bb.order(original);

        return new UUID(mostSignificant, leastSignificant);
    }

    /**
     * Inverse of getUuid: writes the high half big-endian, reads its three fields back and
     * rewrites them little-endian over the same 8 bytes, then appends the low half big-endian, 16
     * bytes in all.
     */
    public static void putUuid(ByteBuffer bb, UUID value) {
        ByteOrder original = bb.order();
        bb.order(ByteOrder.BIG_ENDIAN);

        int mark = bb.position();
        long temp = value.getMostSignificantBits();
        bb.putLong(temp);

        bb.position(mark);
        int a = bb.getInt();
        short b = bb.getShort();
        short c = bb.getShort();

        bb.position(mark);

        bb.order(ByteOrder.LITTLE_ENDIAN);

        bb.putInt(a);
        bb.putShort(b);
        bb.putShort(c);

        bb.order(ByteOrder.BIG_ENDIAN);
        temp = value.getLeastSignificantBits();
        bb.putLong(temp);

        bb.order(original);
    }

    public static String getString(ByteBuffer bb) {
        // Format for strings is as follows
        // ushort len -- number of bytes that are used to represent the string
        // byte[] data -- UTF-8 encoding of the string
        ByteOrder original = bb.order();
        bb.order(ByteOrder.LITTLE_ENDIAN);

        // The prefix is little-endian whatever the caller's order; a zero length returns "" with
        // only the 2 prefix bytes consumed.
        int stringByteCount = getUnsignedShort(bb);
        if (stringByteCount == 0) {
            bb.order(original);
            return "";
        }

        // Throws BufferUnderflowException if fewer bytes than the prefix states remain.
        byte[] temp = new byte[stringByteCount];
        bb.get(temp);
        bb.order(original);

        return new String(temp, Charset.forName("UTF-8"));
    }

    public static void putString(ByteBuffer bb, String value) {
        // Format for strings is as follows
        // ushort len -- number of bytes that are used to represent the string
        // byte[] data -- UTF-8 encoding of the string
        ByteOrder original = bb.order();
        bb.order(ByteOrder.LITTLE_ENDIAN);

        // The encoder's result may sit in a larger backing array, so its limit, not an array
        // length, gives the byte count; e.g. "ab" is written as 02 00 61 62.
        ByteBuffer encoded = Charset.forName("UTF-8").encode(value);
        bb.putShort((short) encoded.limit());
        bb.put(encoded);
        bb.order(original);
    }

    /**
     * Only 0 and 1 are accepted; any other byte throws FramingException after the byte has been
     * consumed.
     */
    public static boolean getBoolean(ByteBuffer bb) throws FramingException {
        byte b = bb.get();
        switch (b) {
            case 0:
                return false;
            case 1:
                return true;
        }

        throw new FramingException();
    }

    public static void putBoolean(ByteBuffer bb, boolean value) {
        bb.put(value ? (byte) 0x1 : (byte) 0x0);
    }
}
