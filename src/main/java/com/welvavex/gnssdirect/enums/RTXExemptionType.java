/*
 * Exemption codes where E1, E2 and E3 all carry 1, so fromRTXExemption(1) returns E1, the first
 * match in declaration order.
 */
package com.welvavex.gnssdirect.enums;

public enum  RTXExemptionType {
    NONE(0),
    E1(1),
    E2(1),
    E3(1);

    private final int mRTXExemption;

    private RTXExemptionType(int exemption) {
        mRTXExemption = exemption;
    }

    public static RTXExemptionType fromRTXExemption(int code) {
        for(RTXExemptionType type : RTXExemptionType.values()) {
            if(type.rtxExemption() == code) { return type; }
        }

        return null;
    }

    public int rtxExemption() {
        return mRTXExemption;
    }
}
