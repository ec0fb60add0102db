/*
 * Keeps a client session alive over a ServiceConnection and walks it through authorization. start
 * registers this object as the connection's listener and posts a ping on the lifecycle Handler.
 * The first PingResponse while STARTED sends the stored authorization info, and an AUTHORIZED
 * reply sends the receiver configuration. Every received packet pushes the next ping 10 s out, and
 * each ping arms a 10.5 s timeout that ends the session if no PingResponse arrives. State,
 * configuration and listener each have their own lock, and close blocks callers off the handler
 * thread until teardown has set CLOSED.
 */
package com.welvavex.gnssdirect.internal;

import android.os.Handler;
import android.util.Log;

import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.gnssdirect.internal.converters.PacketConverter;

import java.io.Closeable;
import java.nio.ByteBuffer;

public class ConnectionManagement implements ServiceConnection.Listener, Closeable{

    private static final String TAG = "CONNECTIONMANAGEMENT";

    public interface Listener {
        void onAuthorizationResponse(AuthorizationResponse response);

        void onPingTimeout();

        void onRequestClientClose();

        void onUnauthorizedAccess();

        void onConfigurationDenied(ReceiverConfiguration configuration);
    }

    /**
     * Guards mListener; every callback runs while holding it, so setListener waits until an
     * in-flight callback returns.
     */
    private final Object mListenerLock = new Object();
    private Listener mListener;

    public void setListener(Listener listener) {
        synchronized (mListenerLock) {
            mListener = listener;
        }
    }

    /**
     * Advances in the listed order; closeServiceSession returns it to CLOSED from any state, after
     * which start may be called again.
     */
    private enum ConnectionState {
        CLOSED,
        STARTED,
        AWAITING_AUTHORIZATON,
        AUTHORIZED
    }

    private final Handler mLifecycle;

    private final ServiceConnection mConnection;
    private final PacketConverter mPacketConverter;

    private final Object mConnectionStateLock = new Object();
    /**
     * Guarded by mConnectionStateLock, whose monitor also carries the wait/notify handshake
     * between close and closeServiceSession.
     */
    private ConnectionState mState;

    private final Object mConfigurationLock = new Object();
    private ReceiverConfiguration mConfiguration;
    /**
     * Set in start and read when the first PingResponse arrives, both under mConnectionStateLock
     * rather than mConfigurationLock.
     */
    private AuthorizationInfo mAuthorizationInfo;

    /**
     * Single instances are kept because Handler.removeCallbacks matches the exact Runnable object;
     * a fresh instance per post could not be cancelled later.
     */
    private final PingTimeoutRunnable mPingTimeout;
    private final PingRunnable mSendPing;
    private final PingResponseRunnable mSendPingResponse;
    private final SendConfigurationRunnable mSendConfiguration;

    public ConnectionManagement(ServiceConnection connection, Handler lifecycle) {
        this(connection, lifecycle, new PacketConverter());
    }

    /**
     * The other constructor supplies a new PacketConverter. The session starts CLOSED, so start
     * must be called before any ping is sent.
     */
    public ConnectionManagement(ServiceConnection connection, Handler lifecycle, PacketConverter converter) {
        mLifecycle = lifecycle;
        mConnection = connection;
        mPacketConverter = converter;
        mPingTimeout = new PingTimeoutRunnable();
        mSendPing = new PingRunnable();
        mSendPingResponse = new PingResponseRunnable();
        mSendConfiguration = new SendConfigurationRunnable();
        mState = ConnectionState.CLOSED;
    }

    /**
     * Whatever the id, the pending ping is cancelled on entry and reposted after the switch, so
     * the peer is pinged 10 s after the latest packet of any kind.
     */
    @Override
    public void onPacketRead(int packetId, byte[] payload) {
        // Remove the ping runnable and delay the ping for another 10 seconds
        mLifecycle.removeCallbacks(mSendPing);

        PacketID packetID = PacketID.fromPacketId(packetId);
        // A switch on a null enum would throw NullPointerException, so unlisted ids become None.
        if (packetID == null) {
            // Unknown packet ids are ignored
            packetID = PacketID.None;
        }

        AuthorizationResponse authorizationResponse;
        switch (packetID) {
            case Ping:
                mLifecycle.post(mSendPingResponse);
                break;
            // Only the first response after start, while STARTED, triggers the authorization
            // packet; later responses just cancel the timeout.
            case PingResponse:
                mLifecycle.removeCallbacks(mPingTimeout);
                synchronized (mConnectionStateLock) {
                    if(mState == ConnectionState.STARTED) {
                        mConnection.send(mPacketConverter.toPacket(mAuthorizationInfo));
                        mState = ConnectionState.AWAITING_AUTHORIZATON;
                    }
                }
                break;
            // Both ids carry a payload decoded as an AuthorizationResponse. A decoding failure is
            // logged and the packet dropped; break leaves only the switch, so the ping is still
            // rescheduled.
            case RequestAuthorization:
            case AuthorizationResponse:
                ByteBuffer buffer = ByteBuffer.wrap(payload);
                try {
                    authorizationResponse = mPacketConverter.toAuthorizationResponse(buffer);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    break;
                }
                if (authorizationResponse != null && authorizationResponse == AuthorizationResponse.AUTHORIZED) {
                    synchronized (mConnectionStateLock) {
                        mState = ConnectionState.AUTHORIZED;
                    }
                    // Run inline rather than posted, so the configuration is sent before the
                    // listener hears of the authorization.
                    mSendConfiguration.run();
                }
                // The listener is told of every decoded response, not only AUTHORIZED ones.
                synchronized (mListenerLock) {
                    if (authorizationResponse != null && null != mListener) {
                        mListener.onAuthorizationResponse(authorizationResponse);
                    }
                }
                break;
            case UnauthorizedAccessResponse:
                Log.i(TAG, "Received an UnAuthorized Access Response from the service.");
                synchronized (mListenerLock) {
                    if (null != mListener) {
                        mListener.onUnauthorizedAccess();
                    }
                }
                break;
            case ConfigurationChangeDenied:
                // Copied under its own lock, which is released before the listener lock is taken.
                // The listener gets the last value from configure, the default created when
                // sending, or null if neither happened.
                ReceiverConfiguration configuration;
                synchronized (mConfigurationLock) {
                    configuration = mConfiguration;
                }
                synchronized (mListenerLock) {
                    if (null != mListener) {
                        mListener.onConfigurationDenied(configuration);
                    }
                }
                break;
            case RequestClientClose:
                Log.i(TAG, "Service has requested we close the connection");
                synchronized (mListenerLock) {
                    if (null != mListener) {
                        mListener.onRequestClientClose();
                    }
                }
                break;
            case None:
                break;
            default:
                if(packetID.isSystemPacket()) { /* Unhandled system packet, do nothing*/ }
                break;
        }
        // Example: a ping goes out at 0 s and arms the timeout for 10.5 s; a PingResponse at 0.2 s
        // cancels it and schedules the next ping for 10.2 s.
        mLifecycle.postDelayed(mSendPing, 10000L);
    }

    /**
     * Throws IllegalStateException unless CLOSED. The ping is posted at once; its response, not
     * this call, starts authorization.
     */
    public void start(AuthorizationInfo authorizationInfo) {
        synchronized (mConnectionStateLock) {
            if (mState != ConnectionState.CLOSED) {
                throw new IllegalStateException("Connection Management already started!");
            }

            mAuthorizationInfo = authorizationInfo;
            mConnection.addConnectionListener(this, mLifecycle);

            mLifecycle.post(mSendPing);
            mState = ConnectionState.STARTED;
        }
    }

    /**
     * The configuration is always stored but sent only when AUTHORIZED; otherwise it waits and
     * goes out when an AUTHORIZED response arrives.
     */
    public void configure(ReceiverConfiguration configuration) {
        synchronized (mConfigurationLock) {
            mConfiguration = configuration;
        }
        synchronized (mConnectionStateLock) {
            if(mState != ConnectionState.AUTHORIZED) {
                return;
            }

            mLifecycle.post(mSendConfiguration);
        }
    }

    /**
     * On the handler thread the teardown runs inline, since waiting there would block the thread
     * that must run it. Elsewhere it is posted to the front of the queue and the caller waits;
     * wait releases the lock so closeServiceSession can take it. An interrupt restores the flag
     * and returns without waiting further.
     */
    @Override
    public void close() {
        final Runnable closeRunnable = new Runnable() {
            @Override
            public void run() {
                closeServiceSession();
            }
        };

        if(Thread.currentThread() == mLifecycle.getLooper().getThread()) {
            closeRunnable.run();
        } else {
            synchronized (mConnectionStateLock) {
                mLifecycle.postAtFrontOfQueue(closeRunnable);
                try {
                    while (mState != ConnectionState.CLOSED) {
                        mConnectionStateLock.wait();
                    }
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Cancels all four runnables so no ping, reply, timeout or configuration fires after close,
     * unregisters from the connection, sets CLOSED and wakes a thread waiting in close.
     */
    private void closeServiceSession() {
        synchronized (mConnectionStateLock) {
            mLifecycle.removeCallbacks(mSendPing);
            mLifecycle.removeCallbacks(mSendPingResponse);
            mLifecycle.removeCallbacks(mPingTimeout);
            mLifecycle.removeCallbacks(mSendConfiguration);
            mConnection.removeConnectionListener(this);
            mState = ConnectionState.CLOSED;
            mConnectionStateLock.notify();
        }
    }

    /**
     * A closed connection triggers the same teardown whether or not it was expected; the listener
     * is not called.
     */
    @Override
    public void onClosed(boolean expected) {
        closeServiceSession();
    }

    /**
     * Answers a ping from the service; that ping also shows the peer is alive, so the pending
     * timeout is cancelled too.
     */
    class PingResponseRunnable implements Runnable {
        @Override
        public void run() {
            mLifecycle.removeCallbacks(mPingTimeout);
            mConnection.send(mPacketConverter.toPacket(PacketID.PingResponse));
        }
    }

    /**
     * Does not repost itself; the next ping is scheduled by onPacketRead when a packet arrives.
     */
    class PingRunnable implements Runnable {
        @Override
        public void run() {
            mConnection.send(mPacketConverter.toPacket(PacketID.Ping));
            mLifecycle.postDelayed(mPingTimeout, 10500L);
        }
    }

    /**
     * Teardown runs before the callback, so the listener already sees a CLOSED session.
     */
    class PingTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            closeServiceSession();
            synchronized (mListenerLock) {
                if (null != mListener) {
                    mListener.onPingTimeout();
                }
            }
        }
    }

    /**
     * Posted by configure or run directly on authorization. When nothing was configured, a default
     * ReceiverConfiguration is created and kept, so a later denial reports that default.
     */
    class SendConfigurationRunnable implements Runnable {

        @Override
        public void run() {
            synchronized (mConfigurationLock) {
                if(mConfiguration == null) {
                    mConfiguration = new ReceiverConfiguration();
                }

                mConnection.send(mPacketConverter.toPacket(mConfiguration));
            }
        }
    }
}
