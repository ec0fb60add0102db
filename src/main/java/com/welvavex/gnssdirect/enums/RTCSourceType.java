/*
 * Source kinds with ids 0 to 5, where OMNISTAR_AND_INTERNET has its own id, 5, rather than a
 * combination of bits. Unknown ids look up to null.
 */
package com.welvavex.gnssdirect.enums;

public enum  RTCSourceType {
    NONE(0),
    UNKNOWN(1),
    INTERNET(2),
    OMNISTAR(3),
    SBAS(4),
    OMNISTAR_AND_INTERNET(5);

    private final int mTypeId;

    private RTCSourceType(int value) {
        mTypeId = value;
    }

    public static RTCSourceType fromRTCSourceTypeId(int code) {
        for(RTCSourceType type : RTCSourceType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    public int sourceTypeId() {
        return mTypeId;
    }

}
