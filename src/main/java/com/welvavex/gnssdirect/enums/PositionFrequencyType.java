/*
 * Position output rates coded as ids 0 to 4. The id is an index, not the rate, so FiveHz is 3 and
 * TenHz is 4; unknown ids map to null.
 */
package com.welvavex.gnssdirect.enums;

public enum  PositionFrequencyType {
    None(0),
    OneHz(1),
    TwoHz(2),
    FiveHz(3),
    TenHz(4);

    private final int mTypeId;

    private PositionFrequencyType(int value) {
        mTypeId = value;
    }

    public static PositionFrequencyType fromPositionFrequencyTypeId(int code) {
        for(PositionFrequencyType type : PositionFrequencyType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

    public int positionFrequencyTypeId() {
        return mTypeId;
    }
}
