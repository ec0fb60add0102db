/*
 * Service modes with ids 0 to 8 in declaration order, starting with OFF at 0.
 * fromOmniSTARServiceTypeId scans the constants and returns null for an unknown id, and
 * omniSTARSeriviceTypeId returns the stored id.
 */
package com.welvavex.gnssdirect.enums;

//------------------------------------------------------------------------
/// OmniSTAR service.
//------------------------------------------------------------------------
public enum  OmniSTARServiceType {
    OFF(0),
    AUTO_TRACK(1),
    VBS(2),
    XP(3),
    HP(4),
    HPXP(5),
    G2(6),
    HPG2(7),
    RTX(8);

    private final int mTypeId;

    private OmniSTARServiceType(int value) {
        mTypeId = value;
    }

    public static OmniSTARServiceType fromOmniSTARServiceTypeId(int code) {
        for(OmniSTARServiceType type : OmniSTARServiceType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    public int omniSTARSeriviceTypeId() {
        return mTypeId;
    }
}
