/*
 * Error codes 0 and 1. fromRTXError compares each constant's rtxError value and returns null for
 * any other code.
 */
package com.welvavex.gnssdirect.enums;

public enum  RTXErrorType {
    NONE(0),
    MARINE_AREA(1);

    private final int mRTXError;

    private RTXErrorType(int error) {
        mRTXError = error;
    }

    public static RTXErrorType fromRTXError(int code) {
        for(RTXErrorType type : RTXErrorType.values()) {
            if(type.rtxError() == code) { return type; }
        }

        return null;
    }

    public int rtxError() {
        return mRTXError;
    }
}
