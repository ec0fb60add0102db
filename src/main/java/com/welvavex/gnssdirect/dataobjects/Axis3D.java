package com.welvavex.gnssdirect.dataobjects;

/**
 * Object containing conceptual axes used to communicate position information.
 * <p>
 * Position information is given along three axes: north, east, and vertical.
 */
public final class Axis3D {
    /**
     * Position information on the north axis.
     */
    private final double mNorth;

    /**
     * Position information on the east axis.
     */
    private final double mEast;

    /**
     * Position information on the vertical axis.
     */
    private final double mVertical;

    /**
     * Creates a 3-dimensional axis.
     *
     * @param north    The information on the north axis.
     * @param east     The information on the east axis.
     * @param vertical The information on the vertical axis.
     */
    public Axis3D(double north, double east, double vertical) {
        // All three parameters are doubles in the order north, east, vertical. Swapped arguments
        // still compile, so keep this order at call sites.
        mNorth = north;
        mEast = east;
        mVertical = vertical;
    }

    /**
     * Gets the position information on the north axis.
     *
     * @return The position information on the north axis.
     */
    public double north() {
        return mNorth;
    }

    /**
     * Gets the position information on the east axis.
     *
     * @return The position information on the east axis.
     */
    public double east() {
        return mEast;
    }

    /**
     * Gets the position information on the vertical axis.
     *
     * @return The position information on the vertical axis.
     */
    public double vertical() {
        return mVertical;
    }
}
