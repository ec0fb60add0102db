/*
 * Internet server kinds with ids 0 to 3. The lookup scans all constants and returns null for an
 * unmatched id.
 */
package com.welvavex.gnssdirect.enums;

public enum  InternetServerType {
    NONE(0),
    DIRECT(1),
    NTRIP(2),
    RTX(3);

    private final int mTypeId;

    private InternetServerType(int value) {
        mTypeId = value;
    }

    public static InternetServerType fromInternetServerTypeId(int code) {
        for(InternetServerType type : InternetServerType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    public int internetServerTypeId() {
        return mTypeId;
    }
}
