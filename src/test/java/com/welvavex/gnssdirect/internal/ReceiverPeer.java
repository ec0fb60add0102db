package com.welvavex.gnssdirect.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test peer on a loopback socket that plays the receiver's side. It builds its frames with
 * PacketFramer and StreamAccessor, and records the packets that it gets.
 */
public class ReceiverPeer implements Closeable {

    private final ServerSocket mServer;
    private final BlockingQueue<Object[]> mReceived = new LinkedBlockingQueue<>();
    private Socket mSocket;

    public ReceiverPeer() throws IOException {
        mServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        mServer.setSoTimeout(5000);
    }

    public InetSocketAddress address() {
        return new InetSocketAddress(mServer.getInetAddress(), mServer.getLocalPort());
    }

    /** Takes the connection, then reads its frames on a thread of its own. */
    public void accept() throws IOException {
        mSocket = mServer.accept();
        final InputStream in = mSocket.getInputStream();
        Thread reader = new Thread(() -> {
            PacketFramer framer = new PacketFramer();
            byte[] chunk = new byte[4096];
            try {
                for (int read; (read = in.read(chunk)) != -1; ) {
                    framer.readPackets((id, payload) -> mReceived.add(new Object[] {id, payload}),
                            ByteBuffer.wrap(chunk).position(read));
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public void send(int packetId, Object... fields) throws IOException {
        mSocket.getOutputStream().write(frame(packetId, fields));
    }

    public void send(PacketID packetId, Object... fields) throws IOException {
        send(packetId.packetId(), fields);
    }

    /** Checks the id of the next packet that the peer got and returns its payload. */
    public ByteBuffer expect(PacketID packetId) throws InterruptedException {
        Object[] packet = mReceived.poll(5, TimeUnit.SECONDS);
        assertNotNull("no packet " + packetId, packet);
        assertEquals(packetId.packetId(), packet[0]);
        return ByteBuffer.wrap((byte[]) packet[1]).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public void close() throws IOException {
        if (mSocket != null) {
            mSocket.close();
        }
        mServer.close();
    }

    /**
     * A frame whose payload holds the fields in turn: Byte, Boolean, Short, Integer, Long and
     * String as StreamAccessor writes them, a Double as its 8 bits, a byte[] as it is.
     */
    public static byte[] frame(int packetId, Object... fields) {
        return new PacketFramer().buildPacket(packetId, ReceiverPeer::write, fields);
    }

    /** The payload of the one frame in bytes, read by PacketFramer. */
    public static byte[] unframe(byte[] bytes) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        new PacketFramer().readPackets((id, data) -> payload.writeBytes(data),
                ByteBuffer.wrap(bytes).position(bytes.length));
        return payload.toByteArray();
    }

    /** An implementation of the listener type that records each call as {method name, argument}. */
    public static <T> T recorder(Class<T> type, BlockingQueue<Object[]> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    calls.add(new Object[] {method.getName(), args == null ? null : args[0]});
                    return null;
                }));
    }

    private static void write(OutputStream os, Object[] fields) {
        try {
            for (Object field : fields) {
                if (field instanceof Byte) {
                    StreamAccessor.putByte(os, (Byte) field);
                } else if (field instanceof Boolean) {
                    StreamAccessor.putBoolean(os, (Boolean) field);
                } else if (field instanceof Short) {
                    StreamAccessor.putShort(os, (Short) field);
                } else if (field instanceof Integer) {
                    StreamAccessor.putInt(os, (Integer) field);
                } else if (field instanceof Long) {
                    StreamAccessor.putLong(os, (Long) field);
                } else if (field instanceof Double) {
                    StreamAccessor.putLong(os, Double.doubleToLongBits((Double) field));
                } else if (field instanceof String) {
                    StreamAccessor.putString(os, (String) field);
                } else {
                    os.write((byte[]) field);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
