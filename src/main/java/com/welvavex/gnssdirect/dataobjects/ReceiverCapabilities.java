/*
 * Holds a fixed set of yes/no capability flags for a receiver, filled once through the constructor
 * and read back through one getter per flag. Nothing here derives, combines or checks the flags,
 * so their meaning rests wholly on whoever builds the object.
 */
package com.welvavex.gnssdirect.dataobjects;

public final class ReceiverCapabilities {

    /**
     * All ten arguments are booleans taken by position, so callers must pass them in exactly this
     * order; swapping two would still compile and misreport a capability.
     */
    public ReceiverCapabilities(boolean powerLevelCapable,
                                boolean hasInternalAntenna,
                                boolean hasExternalAntenna,
                                boolean multiHzCapable,
                                boolean rtxCapable,
                                boolean rtxSatelliteCapable,
                                boolean rtxSatelliteSettingsCapable,
                                boolean dualRTXCapable,
                                boolean installOptionCapable,
                                boolean configurationCapable) {
        mPowerLevelCapable = powerLevelCapable;
        mHasInternalAntenna = hasInternalAntenna;
        mHasExternalAntenna = hasExternalAntenna;
        mMultiHzCapable = multiHzCapable;
        // The RTX-related flags are stored independently and never derived from each other, so
        // isRTXSatelliteCapable can be true while isRTXCapable is false.
        mRTXCapable = rtxCapable;
        mRTXSatelliteCapable = rtxSatelliteCapable;
        mRTXSatelliteSettingsCapable = rtxSatelliteSettingsCapable;
        mDualRTXCapable = dualRTXCapable;
        mInstallOptionCapable = installOptionCapable;
        mConfigurationCapable = configurationCapable;
    }

    /**
     * Each getter returns its flag as stored; there are no setters, so a value changes only by
     * building a new instance.
     */
    public boolean isPowerLevelCapable()            { return mPowerLevelCapable; }
    public boolean hasInternalAntenna()             { return mHasInternalAntenna; }
    public boolean hasExternalAntenna()             { return mHasExternalAntenna; }
    public boolean isMultiHzCapable()               { return mMultiHzCapable; }
    public boolean isRTXCapable()                   { return mRTXCapable; }
    public boolean isRTXSatelliteCapable()          { return mRTXSatelliteCapable; }
    public boolean isRTXSatelliteSettingsCapable()  { return mRTXSatelliteSettingsCapable; }
    public boolean isDualRTXCapable()               { return mDualRTXCapable; }
    public boolean isInstallOptionCapable()         { return mInstallOptionCapable; }
    public boolean isConfigurationCapable()         { return mConfigurationCapable; }

    /**
     * These fields are assigned only in the constructor.
     */
    private boolean mPowerLevelCapable;
    private boolean mHasInternalAntenna;
    private boolean mHasExternalAntenna;
    private boolean mMultiHzCapable;
    private boolean mRTXCapable;
    private boolean mRTXSatelliteCapable;
    private boolean mRTXSatelliteSettingsCapable;
    private boolean mDualRTXCapable;
    private boolean mInstallOptionCapable;
    private boolean mConfigurationCapable;
}
