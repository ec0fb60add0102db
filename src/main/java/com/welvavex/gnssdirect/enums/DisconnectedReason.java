/*
 * Reasons a connection ended, paired with integer ids 0 to 5. fromDisconnectReasonId finds the
 * matching constant by a linear scan and returns null for any other id.
 */
package com.welvavex.gnssdirect.enums;

public enum  DisconnectedReason {
    UNKNOWN(0),
    NORMAL(1),
    TIMEOUT_OCCURRED(2),
    RECEIVER_RESET(3),
    RECEIVER_POWER_DOWN(4),
    SERVICE_ERROR(5);

    private final int mDisconnectId;

    private DisconnectedReason(int value) {
        mDisconnectId = value;
    }

    public static DisconnectedReason fromDisconnectReasonId(int code) {
        for(DisconnectedReason type : DisconnectedReason.values()) {
            if(type.mDisconnectId == code) { return type; }
        }

        return null;
    }

    public int reasonId() {
        return mDisconnectId;
    }
}
