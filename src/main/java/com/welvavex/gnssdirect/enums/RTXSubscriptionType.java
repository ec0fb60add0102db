/*
 * Subscription tiers with ids 0 to 4 and display names. Lookup by id returns null for unknown
 * codes, and toString gives the display text instead of the constant name.
 */
package com.welvavex.gnssdirect.enums;

public enum  RTXSubscriptionType {
    NONE(0),
    CENTERPOINT(1),
    RANGEPOINT(2),
    FIELDPOINT(3),
    VIEWPOINT(4);

    private final int mTypeId;

    private RTXSubscriptionType(int value) {
        mTypeId = value;
    }

    public static RTXSubscriptionType fromRTXSubscriptionTypeId(int code) {
        for(RTXSubscriptionType type : RTXSubscriptionType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    /**
     * For example CENTERPOINT prints as "CenterPoint", so valueOf on this output throws. No
     * declared constant reaches the default branch.
     */
    public String toString() {
        switch (this) {
            case NONE:
                return "none";
            case CENTERPOINT:
                return "CenterPoint";
            case RANGEPOINT:
                return "RangePoint";
            case FIELDPOINT:
                return "FieldPoint";
            case VIEWPOINT:
                return "ViewPoint";
            default:
                throw new IllegalArgumentException();
        }
    }

    public int typeId() {
        return mTypeId;
    }

}
