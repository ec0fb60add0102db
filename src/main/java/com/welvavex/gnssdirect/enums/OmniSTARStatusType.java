/*
 * Status states with ids 0 to 3, from NONE through ACQUIRED. Lookup by id scans all constants and
 * returns null when none matches.
 */
package com.welvavex.gnssdirect.enums;

public enum  OmniSTARStatusType {
    NONE(0),
    OFF(1),
    SEARCHING(2),
    ACQUIRED(3);

    private final int mTypeId;

    private OmniSTARStatusType(int value) {
        mTypeId = value;
    }

    public static OmniSTARStatusType fromOmniSTARStatusTypeId(int code) {
        for(OmniSTARStatusType type : OmniSTARStatusType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    public int omniSTARStatusTypeId() {
        return mTypeId;
    }
}
