/*
 * Integer apply flags: NONE is 0, RTX is 1, and All is 0xFFFF, which sets sixteen bits.
 */
package com.welvavex.gnssdirect.enums;

public class ApplyFlagType {
    public static final int NONE = 0;
    public static final int RTX  = 1;
    public static final int All  = 0xFFFF;
}
