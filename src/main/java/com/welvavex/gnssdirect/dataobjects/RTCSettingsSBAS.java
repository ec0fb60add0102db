package com.welvavex.gnssdirect.dataobjects;

/**
 * Provide data structure for SBAS satellite settings
 */
public final class RTCSettingsSBAS implements Cloneable {
    /**
     * A single flag decides equality, hash and clone.
     */
    private final boolean mAllowTestMode;

    /**
     * Initializes an instance of {@link RTCSettingsSBAS}
     *
     * @param allowTestMode Sets the test mode parameter for the SBAS satellites
     */
    public RTCSettingsSBAS(final boolean allowTestMode) {
        mAllowTestMode = allowTestMode;
    }

    /**
     * Gets the test mode parameter for the SBAS satellites
     */
    public boolean allowTestMode() {
        return mAllowTestMode;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new RTCSettingsSBAS(mAllowTestMode);
    }

    /**
     * Compares two RTCSettingsSBAS objects
     *
     * @param other Another RTCSettingsSBAS object to compare
     */
    @Override
    public boolean equals(final Object other) {

        if (other == null) return false;
        if (!getClass().equals(other.getClass())) return false;
        if (this == other) return true;

        RTCSettingsSBAS rtcSettingsSBAS = (RTCSettingsSBAS) other;

        return allowTestMode() == rtcSettingsSBAS.allowTestMode();
    }

    @Override
    public int hashCode() {
        // The hash is 1 for true and 0 for false, matching equals on the one field.
        return mAllowTestMode ? 1 : 0;
    }
}
