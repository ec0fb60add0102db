package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.SVBandType;

import java.util.Map;

/**
 * Immutable per-satellite snapshot. The bands map is kept by reference, so changes made through
 * the caller's map show here.
 */
public final class SatelliteDetails {
    /// Unique identifier for the satellite
    private final SVID mId;

    /// Represents the detailed data of all GNSS signal bands supported by the
    /// satellite receiver

    private final Map<SVBandType, SVBandDetails> mBands;

    /// Elevation angle in degrees for the given unique satellite
    private final double mElevation;

    /// Azimuth angle in degrees for the given unique satellite
    private final double mAzimuth;

    /// Indicates if the satellite is currently being tracked by the receiver
    private final boolean mIsTracked;

    /// Indicates if the satellite is disabled
    private final boolean mIsDisabled;

    /// Indicates if the satellite is unhealthy
    private final boolean mIsUnhealthy;

    /// Indicates if the satellite is being used in position
    private final boolean mIsUsed;

    /**
     * No argument is checked: a null id or bands, and angles outside any range, are stored as
     * given. The four flags are independent; any combination is accepted.
     */
    public SatelliteDetails(SVID id, Map<SVBandType, SVBandDetails> bands, double elevationDegrees, double azimuthDegrees,
                            boolean isTracked, boolean isDisabled, boolean isUnhealthy, boolean isUsed) {
        mId = id;
        mBands = bands;
        mElevation = elevationDegrees;
        mAzimuth = azimuthDegrees;
        mIsTracked = isTracked;
        mIsDisabled = isDisabled;
        mIsUnhealthy = isUnhealthy;
        mIsUsed = isUsed;
    }

    /* RO */
    public SVID id() {
        return mId;
    }

    /* RO */
    public Map<SVBandType, SVBandDetails> bands() {
        // Returns the same map instance given to the constructor, not a copy.
        return mBands;
    }

    /* RO */
    public double elevation() {
        return mElevation;
    }

    /* RO */
    public double azimuth() {
        return mAzimuth;
    }

    /* RO */
    public boolean isTracked() {
        return mIsTracked;
    }

    /* RO */
    public boolean isDisabled() {
        return mIsDisabled;
    }

    /* RO */
    public boolean isUnhealthy() {
        return mIsUnhealthy;
    }

    /* RO */
    public boolean isUsed() {
        return mIsUsed;
    }
}
