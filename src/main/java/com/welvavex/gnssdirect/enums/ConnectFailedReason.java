/*
 * Reasons a connection attempt failed, each tied to an integer id. fromConnectFailedReasonId scans
 * the values in order and returns null for any id outside 0 to 6.
 */
package com.welvavex.gnssdirect.enums;

public enum  ConnectFailedReason {
    UNKNOWN(0),
    FAILED_TO_OPEN(1),
    FAILED_TO_CONNECT(2),
    TIMEOUT_OCCURRED(3),
    BAD_URI(4),
    SERVICE_NOT_LOCATED(5),
    SERVICE_ERROR(6);

    private final int mFailureId;

    private ConnectFailedReason(int value) {
        mFailureId = value;
    }

    public static ConnectFailedReason fromConnectFailedReasonId(int code) {
        for(ConnectFailedReason type : ConnectFailedReason.values()) {
            if(type.mFailureId == code) { return type; }
        }

        return null;
    }

    public int reasonId() {
        return mFailureId;
    }
}
