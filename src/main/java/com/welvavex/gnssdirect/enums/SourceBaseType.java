/*
 * Base source modes with ids 0 to 2, AUTO being 0. Lookup scans the constants and returns null for
 * any other id.
 */
package com.welvavex.gnssdirect.enums;

public enum  SourceBaseType {
    AUTO(0),
    SINGLE_BASE(1),
    VRS(2);

    private final int mTypeId;

    private SourceBaseType(int value) {
        mTypeId = value;
    }

    public static SourceBaseType fromSourceBaseTypeId(int code) {
        for(SourceBaseType type : SourceBaseType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    public int sourceBaseId() {
        return mTypeId;
    }
}
