package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.RTXErrorType;

/**
 * RTC status data structure.
 */
public final class RTCStatus {
    /**
     * These initial values are always overwritten by the only constructor. rtcAge is stored as
     * passed, so -1 is never seen unless a caller passes it.
     */
    private int mRTCAge = -1;
    private int mAntennaType = 0;
    private RTXErrorType mRTXError = RTXErrorType.NONE;


    /**
     * Initializes an instance of {@link RTCStatus}
     *
     * @param rtcAge      Age of RTC correction information in seconds
     * @param antennaType Antenna configured in the receiver
     * @param rtxError    RTX-specific error type
     */
    public RTCStatus(int rtcAge, int antennaType, RTXErrorType rtxError) {
        mRTCAge = rtcAge;
        mAntennaType = antennaType;
        // Stored as given, so the error type is null if null is passed.
        mRTXError = rtxError;
    }

    /**
     * Get age of RTC correction information in seconds
     */
    public int rtcAge() {
        return mRTCAge;
    }

    /**
     * Get the antenna configured in the receiver
     */
    public int antennaType() {
        return mAntennaType;
    }

    /**
     * Get the RTX-specific error type
     */
    public RTXErrorType rtxError() {
        return mRTXError;
    }
}
