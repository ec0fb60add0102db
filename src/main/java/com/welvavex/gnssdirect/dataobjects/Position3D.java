package com.welvavex.gnssdirect.dataobjects;

/**
 * Object containing latitude, longitude, and altitude.
 * <p>
 * The class includes information on the latitude, longitude, and altitude of a position as well as if the altitude is
 * provided in Height Above Ellipsoid (HAE) or above mean sea level (MSL).
 */
public final class Position3D {
    /**
     * The latitude of a position.
     */
    private final double mLatitude;

    /**
     * The longitude of a position.
     */
    private final double mLongitude;

    /**
     * The altitude of a position.
     */
    private final double mAltitude;

    /**
     * Indicates if a position's altitude is provided in Height Above Ellipsoid (HAE).
     */
    private final boolean mAltitudeIsHAE;

    /**
     * Creates a 3-dimensional position object.
     *
     * @param latitude    The latitude of a position.
     * @param longitude   The longitude of a position.
     * @param altitude    The altitude of a position.
     * @param altitudeHae true if the position's altitude is provided in Height Above Ellipsoid (HAE). If false the
     *                    altitude is provided in Mean Sea Level (MSL).
     */
    public Position3D(double latitude, double longitude, double altitude, boolean altitudeHae) {
        // Latitude and longitude are not range-checked. The meaning of the altitude depends on
        // altitudeHae: true means height above ellipsoid and false means mean sea level.
        mLatitude = latitude;
        mLongitude = longitude;
        mAltitude = altitude;
        mAltitudeIsHAE = altitudeHae;
    }

    /**
     * Gets the latitude of a position.
     *
     * @return The latitude of a position.
     */
    public double latitude() {
        return mLatitude;
    }

    /**
     * Gets the longitude of a position.
     *
     * @return The longitude of a position.
     */
    public double longitude() {
        return mLongitude;
    }

    /**
     * Gets the altitude of a position.
     *
     * @return The altitude of a position.
     */
    public double altitude() {
        // Two altitudes can only be compared directly when altitudeIsHAE() is the same for both.
        return mAltitude;
    }

    /**
     * Gets the altitude's measurement unit.
     *
     * @return true if the position's altitude is provided in Height Above Ellipsoid (HAE) and false if the altitude is
     * provided in Mean Sea Level (MSL).
     */
    public boolean altitudeIsHAE() {
        return mAltitudeIsHAE;
    }
}
