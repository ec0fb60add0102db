/*
 * Integer frame flags; the values run 0, 1 and 2, then 4 for UNKNOWN, skipping 3.
 */
package com.welvavex.gnssdirect.enums;

public class FrameFlagType {
    public static final int LOCAL_SITE        = 0;
    public static final int ITRF_CURRENT_EPOCH = 1;
    public static final int ITRF_FIXED_EPOCH  = 2;
    public static final int UNKNOWN           = 4;
}
