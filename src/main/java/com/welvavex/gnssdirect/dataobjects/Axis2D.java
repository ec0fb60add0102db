package com.welvavex.gnssdirect.dataobjects;

/**
 * Object containing conceptual axes used to communicate position information.
 * <p>
 * Position information is given along two axes: horizontal and vertical.
 */
public final class Axis2D {
    /**
     * Position information on the horizontal axis.
     */
    private final double mHorizontal;
    /**
     * Position information on the vertical axis.
     */
    private final double mVertical;

    /**
     * Creates a 2-dimensional axis.
     *
     * @param horizontal The information on the horizontal axis.
     * @param vertical   The information on the vertical axis.
     */
    public Axis2D(double horizontal, double vertical) {
        // No check is made. NaN and infinite values are stored as given, and the units are not
        // fixed here.
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    /**
     * Gets the position information on the horizontal axis.
     *
     * @return The position information on the horizontal axis.
     */
    public double horizontal() {
        return mHorizontal;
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
