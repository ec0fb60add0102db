/*
 * Signal bands with ids 0 to 14. fromSVBandTypeId returns the matching band or null, and no
 * accessor exposes the id itself.
 */
package com.welvavex.gnssdirect.enums;

public enum  SVBandType {
    NONE(0),
    L1(1),
    L2(2),
    L5(3),
    G1(4),
    G2(5),
    G3(6),
    E1(7),
    E5A(8),
    E5B(9),
    E5AB(10),
    E6(11),
    B1(12),
    B2(13),
    B3(14);

    private final int mTypeId;

    private SVBandType(int value) {
         mTypeId = value;
    }

    public static SVBandType fromSVBandTypeId(int code) {
        for(SVBandType type : SVBandType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }
}
