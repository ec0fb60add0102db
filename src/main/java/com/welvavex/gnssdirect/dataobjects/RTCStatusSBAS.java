package com.welvavex.gnssdirect.dataobjects;

import java.util.List;

/**
 * Provide data structure for SBAS satellite status
 */
public final class RTCStatusSBAS {
    private final List<SatelliteDetails> mSatellites;

    /**
     * Initializes an instance of {@link RTCStatusSBAS}
     *
     * @param satelliteDetails List of {@link SatelliteDetails}
     */
    public RTCStatusSBAS(List<SatelliteDetails> satelliteDetails) {
        // Holds the caller's list reference unchecked, so it may be null, and satellites() returns
        // that same list.
        mSatellites = satelliteDetails;
    }

    /**
     * Get the list of SBAS satellites information
     */
    public List<SatelliteDetails> satellites() {
        return mSatellites;
    }
}
