package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.InternetConnectionError;
import com.welvavex.gnssdirect.enums.InternetServerType;

/**
 * Provides abstraction of Internet RTC status information
 */
public final class RTCStatusInternet {
    /**
     * These initial values are always replaced in the constructor. The fields are not final, but
     * with no setters they stay fixed after construction.
     */
    private InternetServerType mServerType = InternetServerType.NONE;
    private boolean mIsConnected = false;
    private InternetConnectionError mConnectionError = InternetConnectionError.NONE;
    private long mBytesReceived = 0;
    private long mTimeConnected = 0;

    /**
     * Initializes an instance of {@link RTCStatusInternet}
     *
     * @param serverType      Connection to Internet type
     * @param isConnected     Specifies whether we are connected to InternetServer
     * @param connectionError Connection errors
     * @param bytesReceived   Number of data bytes received from Internet server
     * @param timeConnected   Current connection time in seconds
     */
    public RTCStatusInternet(InternetServerType serverType, boolean isConnected, InternetConnectionError connectionError, long bytesReceived, long timeConnected) {
        // Arguments are stored unchecked, so serverType and connectionError may be null.
        mServerType = serverType;
        mIsConnected = isConnected;
        mConnectionError = connectionError;
        mBytesReceived = bytesReceived;
        mTimeConnected = timeConnected;
    }

    /** Get Internet server type */
    public InternetServerType serverType() {
        return mServerType;
    }

    /**
     * Specifies whether we are connected to InternetServer
     */
    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * Get connection errors
     */
    public InternetConnectionError connectionError() {
        return mConnectionError;
    }

    /**
     * Get number of data bytes received from Internet server
     */
    public long bytesReceived() {
        return mBytesReceived;
    }

    /**
     * Get current connection time in seconds
     */
    public long timeConnected() {
        return mTimeConnected;
    }
}
