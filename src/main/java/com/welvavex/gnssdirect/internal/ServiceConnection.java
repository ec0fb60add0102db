/*
 * Runs one non-blocking TCP connection on its own thread and relays its traffic to registered
 * listeners. open creates a Selector and starts CommsThread, which connects, then loops on
 * select(): incoming bytes go to a PacketFramer, whose packet callbacks are posted to each
 * listener's Handler, and arrays queued by send are written whole in queue order. close sets
 * mIsStopped, wakes the selector and joins the thread. The thread's finally block closes the
 * channel and selector, nulls the shared fields under mOpenCloseLock and tells listeners whether
 * the close was unexpected.
 */
package com.welvavex.gnssdirect.internal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

public class ServiceConnection implements Closeable {
     
    private static final String TAG = "GNSSDIRECT";

    /**
     * Filled by send on any thread and drained by the comms thread one array at a time; open
     * clears it, so anything queued before an open is dropped.
     */
    private final ConcurrentLinkedQueue<byte[]> mToBeSent = new ConcurrentLinkedQueue<>();
    /**
     * Each listener maps to the Handler whose thread runs its callbacks; putIfAbsent keeps the
     * first Handler given for a listener.
     */
    private final ConcurrentMap<Listener, Handler> mListeners = new ConcurrentHashMap<>();

    /**
     * Volatile because close sets it on the caller's thread while the comms thread reads it on
     * every loop pass.
     */
    private volatile boolean mIsStopped = false;
    /**
     * Created by open, then closed and set to null by the comms thread on exit; other threads
     * touch it only under mOpenCloseLock.
     */
    private Selector mChannelSelector;
    /**
     * Non-null only between open starting a thread and that thread's cleanup, so close uses it to
     * see whether anything is running.
     */
    private Thread mCommsThread;
    private final Object mOpenCloseLock = new Object();

    /**
     * If Selector.open fails, listeners get onClosed(true) and no thread starts; the stop flag is
     * cleared before start so the new loop does not exit at once.
     */
    public void open(final InetSocketAddress address) {
        synchronized (mOpenCloseLock) {
            try {
                mChannelSelector = Selector.open();
            } catch (IOException e) {
                publishClosed(true);
                return;
            }
            mToBeSent.clear();
            mIsStopped = false;
            mCommsThread = new Thread(new CommsThread(address));
            mCommsThread.setName("GNSS Direct Comms Thread");
            mCommsThread.start();
        }
    }

    @Override
    public void close() {
        Thread commsThread;
        synchronized (mOpenCloseLock) {
            commsThread = mCommsThread;
            if (commsThread == null) {
                return;
            }

            mIsStopped = true;
            mChannelSelector.wakeup();
        }

        try {
            commsThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status; close then returns possibly before the thread has
            // finished.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Owns the socket channel and the read and write buffers, which only this thread touches; it
     * is also the PacketListener the framer reports packets to.
     */
    private class CommsThread implements Runnable, PacketListener {
        private final InetSocketAddress mConnectionTarget;
        private SocketChannel mSocketChannel;
        private PacketFramer mFramer = new PacketFramer();
        
        /**
         * Holds what is left of the current outgoing array; it starts empty so the first write
         * polls the queue.
         */
        private ByteBuffer mInFlightWrittenBytes;
        private ByteBuffer mIncomingBytes;

        public CommsThread(final InetSocketAddress connectionTarget) {
            mConnectionTarget = connectionTarget;
            mInFlightWrittenBytes = ByteBuffer.allocate(0);
            mIncomingBytes = ByteBuffer.allocate(2048);
        }

        /**
         * Returns false at end of stream (-1), which makes run leave its loop; otherwise hands the
         * bytes read this pass to the framer, which calls onPacketRead for the packets it finds.
         */
        private boolean read(final SelectionKey selectionKey) throws IOException {
            final SocketChannel channel = (SocketChannel) selectionKey.channel();
            mIncomingBytes.clear();
            if (channel.read(mIncomingBytes) == -1) {
                return false;
            }
            
            mFramer.readPackets(this, mIncomingBytes);
            return true;
        }

        /**
         * A new array is taken only once the previous one is fully written, so a partial write
         * leaves the rest for the next writable pass and arrays never interleave.
         */
        private void write() throws IOException {
            if (!mInFlightWrittenBytes.hasRemaining()) {
                final byte[] newData = mToBeSent.poll();
                if (newData == null) {
                    return;
                } else {
                    mInFlightWrittenBytes = ByteBuffer.wrap(newData);
                }
            }

            mSocketChannel.write(mInFlightWrittenBytes);
        }

        @Override
        public void run() {
            SelectionKey selectionKey = null;
            try {
                mSocketChannel = SocketChannel.open();
                mSocketChannel.configureBlocking(false);
                // Read interest is registered before connecting, together with connect interest.
                selectionKey = mSocketChannel.register(mChannelSelector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ);
                mSocketChannel.connect(mConnectionTarget);

                // The non-blocking connect has to complete before any reads or writes
                boolean finishOpen = true;
                while (!mIsStopped) {
                    // Blocks until the channel is ready or until send or close calls wakeup.
                    mChannelSelector.select();
                    if (finishOpen) {
                        // finishConnect returns false while the connect is still pending, and
                        // continue skips reading and writing until it returns true; a failed
                        // connect throws IOException, ending the loop.
                        if (mSocketChannel.finishConnect()) {
                            finishOpen = false;
                        } else {
                            continue;
                        }
                    }

                    int interestedOps = SelectionKey.OP_READ;
                    // Write interest is asked for only while data is queued or partly written; a
                    // connected socket is nearly always writable, so asking for it unconditionally
                    // would make select() return at once.
                    if (!mToBeSent.isEmpty() || mInFlightWrittenBytes.hasRemaining()) {
                        interestedOps |= SelectionKey.OP_WRITE;
                    }

                    // The interest set is changed only when it differs from the computed one.
                    if (mSocketChannel.keyFor(mChannelSelector).interestOps() != interestedOps) {
                        mSocketChannel.keyFor(mChannelSelector).interestOps(interestedOps);
                    }

                    if (selectionKey.isReadable()) {
                        if (!read(selectionKey)) {
                            break;
                        }
                    }

                    // Writing needs both write interest for this pass and a key that reports
                    // writable.
                    if (((interestedOps & SelectionKey.OP_WRITE) != 0) && selectionKey.isWritable()) {
                        write();
                    }
                }
            } catch (final IOException ex) {
                Log.e(TAG, "Caught exception:", ex);
            } catch (final CancelledKeyException ex) {
                Log.e(TAG, "Connection has been closed", ex);
            } finally {
                // True when the loop ended without close setting mIsStopped, for example on end of
                // stream or an IOException; after close it is false.
                final boolean unexpected = !mIsStopped;
                // Cleanup runs under the lock so send cannot call wakeup on a selector that is
                // being closed before it is nulled.
                synchronized (mOpenCloseLock) {
                    if (selectionKey != null) {
                        selectionKey.cancel();
                    }
                    if (mSocketChannel.keyFor(mChannelSelector) != null) {
                        mSocketChannel.keyFor(mChannelSelector).cancel();
                    }
                    try {
                        mSocketChannel.close();
                    } catch (IOException ex) {
                        Log.w(TAG, "caught exception closing socket channel", ex);
                    }
                    try {
                        mChannelSelector.close();
                    } catch (IOException ex) {
                        Log.w(TAG, "caught exception closing channel selector", ex);
                    }
                    // With these null, send skips its wakeup and close returns at once.
                    mChannelSelector = null;
                    mCommsThread = null;
                }

                // Called outside the lock.
                publishClosed(unexpected);
            }
        }

        @Override
        public void onPacketRead(final int packetId, final byte[] packet) {
            for (Map.Entry<Listener, Handler> entry : mListeners.entrySet()) {
                final Handler handler = entry.getValue();
                final Listener listener = entry.getKey();
                final Message message = Message.obtain(handler, new Runnable() {
                    @Override
                    public void run() {
                        listener.onPacketRead(packetId, packet);
                    }
                });
                message.obj = listener;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Also called from open on the caller's thread; any exception while posting is swallowed, so a
     * failure does not escape to the caller.
     */
    private void publishClosed(final boolean unexpected) {
        try {
            for (final Map.Entry<Listener, Handler> entry : mListeners.entrySet()) {
                final Handler handler = entry.getValue();
                final Listener listener = entry.getKey();
                final Message message = Message.obtain(handler, new Runnable() {
                    @Override
                    public void run() {
                        listener.onClosed(unexpected);
                    }
                });
                message.obj = listener;
                handler.sendMessage(message);
            }
        } catch (final Exception ex) {
            // If something goes wrong when trying to publish then we really can't do anything about it
        }
    }

    /**
     * Data is queued before the wakeup so the woken loop sees a non-empty queue and asks for write
     * interest; with no selector the data just waits in the queue until the next open clears it.
     */
    public void send(final byte[] data) {
        mToBeSent.add(data);

        synchronized (mOpenCloseLock) {
            if (mChannelSelector == null) return;
            mChannelSelector.wakeup();
        }
    }

    public void addConnectionListener(final Listener listener, final Handler handler) {
        mListeners.putIfAbsent(listener, handler);
    }

    public void removeConnectionListener(final Listener listener) {
        // removeCallbacksAndMessages with the listener as token drops that listener's posted but
        // not yet run callbacks.
        mListeners.remove(listener).removeCallbacksAndMessages(listener);
    }

    /**
     * Listeners also receive onClosed once a connection ends or fails to open.
     */
    public interface Listener extends PacketListener {
        void onClosed(boolean unexpectedly);
    }
}
