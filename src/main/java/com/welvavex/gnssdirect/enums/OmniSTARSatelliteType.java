/*
 * Satellite choices with ids 0 to 18 in declaration order, so each id equals the constant's
 * ordinal. fromOmniSTARSatelliteTypeId still matches on the stored id, not the ordinal, and
 * returns null for values outside that range.
 */
package com.welvavex.gnssdirect.enums;

public enum  OmniSTARSatelliteType {
    AUTOSELECT(0),
    CUSTOM(1),
    PASAT(2),
    IOR(3),
    POR(4),
    ESAT(5),
    AORE(6),
    AORW(7),
    ASAT(8),
    AUSAT(9),
    MSVWN(10),
    MSVCN(11),
    MSVEN(12),
    RTXEN(13),
    RTXWN(14),
    RTXAP(15),
    RTXAE(16),
    RTXSA(17),
    RTXCN(18);

    private final int mTypeId;

    private OmniSTARSatelliteType(int value) {
        mTypeId = value;
    }

    public static OmniSTARSatelliteType fromOmniSTARSatelliteTypeId(int code) {
        for(OmniSTARSatelliteType type : OmniSTARSatelliteType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    public int omniSTARSatelliteTypeId() {
        return mTypeId;
    }
}
