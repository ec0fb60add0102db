package com.welvavex.gnssdirect.dataobjects;

/**
 * Object containing dilution of precision (DOP) information.
 * <p>
 * DOP is a measurement of how much the geometry of satellites influences the accuracy of a position measurement.
 * <p>
 * The class includes specific DOP information such as 3-dimensional position dilution of precision (PDOP),
 * horizontal dilution of precision (HDOP), vertical dilution of precision (VDOP), and time dilution of precision
 * (TDOP).
 */
public final class DOPInfo {
    /**
     * The 3-dimensional position dilution of precision (PDOP).
     */
    private final double mPDOP;

    /**
     * The horizontal dilution of precision (HDOP).
     */
    private final double mHDOP;

    /**
     * The vertical dilution of precision (VDOP).
     */
    private final double mVDOP;

    /**
     * The time dilution of precision (TDOP).
     */
    private final double mTDOP;

    /**
     * Creates a dilution of precision (DOP) object.
     *
     * @param pdop The 3-dimensional position dilution of precision (PDOP).
     * @param hdop The horizontal dilution of precision (HDOP).
     * @param vdop The vertical dilution of precision (VDOP).
     * @param tdop The time dilution of precision (TDOP).
     */
    public DOPInfo(double pdop, double hdop, double vdop, double tdop) {
        // The four parameters are doubles in the order pdop, hdop, vdop, tdop. A misordered call
        // compiles without warning. No range check is made, so any double, including NaN, is
        // stored.
        mPDOP = pdop;
        mHDOP = hdop;
        mVDOP = vdop;
        mTDOP = tdop;
    }

    /**
     * Gets the 3-dimensional position dilution of precision (PDOP).
     *
     * @return The 3-dimensional position dilution of precision (PDOP).
     */
    public double PDOP() {
        return mPDOP;
    }

    /**
     * Gets the horizontal dilution of precision (HDOP).
     *
     * @return The horizontal dilution of precision (HDOP).
     */
    public double HDOP() {
        return mHDOP;
    }

    /**
     * Gets the vertical dilution of precision (VDOP).
     *
     * @return The vertical dilution of precision (VDOP).
     */
    public double VDOP() {
        return mVDOP;
    }

    /**
     * Gets the time dilution of precision (TDOP).
     *
     * @return The time dilution of precision (TDOP).
     */
    public double TDOP() {
        return mTDOP;
    }
}
