/*
 * Stand-in for the GNSS Direct service app, which cannot be had here. Its locator gives the
 * address of a socket server on this machine's loopback. The server answers a Ping with a
 * PingResponse and every RequestAuthorization with NOT_AUTHORIZED: the service's check of an
 * app's authorization key is a licence check, and this stand-in always refuses. It does nothing
 * else.
 */
package com.welvavex.gnssdirect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.PacketID;
import com.welvavex.gnssdirect.internal.converters.PacketConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

public class GNSSService extends Service {

    /** AuthorizationResponse payload: one byte, 0 for NOT_AUTHORIZED. */
    private static final byte NOT_AUTHORIZED = 0;

    private ServerSocket mServer;

    @Override
    public void onCreate() {
        try {
            mServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        startDaemon(this::acceptClients);
    }

    @Override
    public IBinder onBind(Intent intent) {
        final String serviceUri = "tcp://127.0.0.1:" + mServer.getLocalPort();
        return new IGNSSDirectService.Stub() {
            @Override
            public String getServiceUri() {
                return serviceUri;
            }

            @Override
            public String getServiceUriV6() {
                return "";
            }
        };
    }

    private void acceptClients() {
        while (true) {
            final Socket client;
            try {
                client = mServer.accept();
            } catch (IOException e) {
                return;
            }
            startDaemon(() -> serve(client));
        }
    }

    private void serve(Socket client) {
        // The reading framer and the building ones are separate: a framer's buffer serves one
        // of the two at a time.
        final PacketConverter converter = new PacketConverter();
        final PacketFramer responses = new PacketFramer();
        PacketFramer framer = new PacketFramer();
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            final OutputStream out = socket.getOutputStream();
            byte[] chunk = new byte[2048];
            int read;
            while ((read = in.read(chunk)) != -1) {
                ByteBuffer received = ByteBuffer.wrap(chunk);
                received.position(read);
                framer.readPackets((packetId, payload) -> {
                    try {
                        if (packetId == PacketID.Ping.packetId()) {
                            out.write(converter.toPacket(PacketID.PingResponse));
                        } else if (packetId == PacketID.RequestAuthorization.packetId()) {
                            out.write(responses.buildPacket(PacketID.AuthorizationResponse.packetId(),
                                    (os, response) -> {
                                        try {
                                            os.write(response);
                                        } catch (IOException ignored) {
                                        }
                                    }, NOT_AUTHORIZED));
                        }
                    } catch (IOException e) {
                        // The client has gone; the read loop ends on its own.
                    }
                }, received);
            }
        } catch (IOException e) {
            // The client closed the connection.
        }
    }

    private static void startDaemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "GNSS Direct service stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
