package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import com.welvavex.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.gnssdirect.enums.OmniSTARServiceType;

/**
 * This class holds the settings for OmniSTAR
 */
public final class RTCSettingsOmniSTAR implements Cloneable {
    /**
     * Both enums are non-null and both numbers are zero or greater, because the constructor
     * rejects anything else.
     */
    @NonNull
    private final OmniSTARServiceType mServiceType;
    @NonNull
    private final OmniSTARSatelliteType mSatelliteType;
    private final long mFrequencyHz;
    private final int mDataRate;

    /**
     * Initializes an instance of {@link RTCSettingsOmniSTAR}
     *
     * @param serviceType   OmniSTAR service
     * @param satelliteType OmniSTAR satellite type
     * @param frequencyHz   OmniSTAR satellite search frequency in Hz. Must not be negative.
     * @param dataRate      OmniSTAR satellite data rate. Must not be negative.
     */
    public RTCSettingsOmniSTAR(@NonNull final OmniSTARServiceType serviceType, @NonNull final OmniSTARSatelliteType satelliteType, final long frequencyHz, final int dataRate) {
        if (null == serviceType) {
            throw new IllegalArgumentException("ServiceType cannot be null");
        }
        if (null == satelliteType) {
            throw new IllegalArgumentException("SatelliteType cannot be null");
        }
        // Zero passes both range checks; only negative values are rejected.
        if (frequencyHz < 0) {
            throw new IllegalArgumentException("Frequency must be a positive number");
        }
        if (dataRate < 0) {
            throw new IllegalArgumentException("DataRate must be a positive number");
        }

        mServiceType = serviceType;
        mSatelliteType = satelliteType;
        mFrequencyHz = frequencyHz;
        mDataRate = dataRate;
    }

    /**
     * @return OmniSTAR service
     */
    public final OmniSTARServiceType serviceType() {
        return mServiceType;
    }

    /**
     * @return OmniSTAR satellite type
     */
    public final OmniSTARSatelliteType satelliteType() {
        return mSatelliteType;
    }

    /**
     * @return The OmniSTAR satellite frequency in Hz
     */
    public final long frequencyHz() {
        return mFrequencyHz;
    }

    /**
     * @return OmniSTAR satellite data rate.
     */
    public final int dataRate() {
        return mDataRate;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Rebuilt through the validating constructor. Stored values already passed those checks,
        // so this cannot throw.
        return new RTCSettingsOmniSTAR(mServiceType, mSatelliteType, mFrequencyHz, mDataRate);
    }

    /**
     * Compares two RTCSettingsOmniSTAR objects
     *
     * @param other Another RTCSettingsOmniSTAR object to compare
     */
    @Override
    public boolean equals(final Object other) {

        if (other == null) return false;
        // The class check comes before the identity check. The result is the same either way,
        // since the same object always has the same class.
        if (!getClass().equals(other.getClass())) return false;
        if (other == this) return true;

        RTCSettingsOmniSTAR rtcSettingsOmniSTAR = (RTCSettingsOmniSTAR) other;

        return serviceType().equals(rtcSettingsOmniSTAR.serviceType()) &&
                satelliteType().equals(rtcSettingsOmniSTAR.satelliteType()) &&
                frequencyHz() == rtcSettingsOmniSTAR.mFrequencyHz &&
                dataRate() == rtcSettingsOmniSTAR.dataRate();
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 31 * result + mServiceType.ordinal();
        result = 31 * result + mSatelliteType.ordinal();
        // Folds the 64-bit frequency into 32 bits by XOR of its halves. For example, 0x1_0000_0001
        // gives 1 ^ 1 = 0, and any value below 2^32 contributes itself.
        result = 31 * result + (int) (mFrequencyHz ^ (mFrequencyHz >>> 32));
        result = 31 * result + mDataRate;

        return result;
    }
}
