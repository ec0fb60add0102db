/*
 * Checks that ServiceConnection.send delivers a payload far larger than a socket's buffers intact,
 * reading it back through a loopback server socket.
 */
package com.welvavex.gnssdirect.internal;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionTest {

    @Test
    public void aSendLargerThanTheSocketTakesIsWrittenWhole() throws Exception {
        byte[] data = new byte[16 << 20];
        // Only the last byte is nonzero, so a write that stops short or loses its tail cannot
        // match.
        data[data.length - 1] = 7;
        ServiceConnection connection = new ServiceConnection();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            connection.open(new InetSocketAddress(server.getInetAddress(), server.getLocalPort()));
            connection.send(data);
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                // readNBytes waits for all 16 MiB or end of stream, and the 5-second timeout turns
                // a stall into a failure instead of a hang.
                assertArrayEquals(data, socket.getInputStream().readNBytes(data.length));
            }
        } finally {
            connection.close();
        }
    }
}
