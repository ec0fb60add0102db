package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

/**
 * RealtimeSettings encapsulates the RTCSettings that is used to
 * configure a receiver for realtime corrections and link. This
 * is used to keep related realtime configurations grouped.
 */
public final class RealtimeSettings implements Cloneable {

    /**
     * RealtimeSettings constructor.
     * @param rtcSettings The general settings for realtime functionality. Must not be null.
     * @param internetSettings The internet specific settings for realtime. Should be null if not used.
     * @param omniSTARSettings The OmniSTAR configurations. Should be null if not OmniSTAR based.
     * @param sbasSettings The SBAS configurations. Should be null if not SBAS based.
     * @param itrfEpochSettings The ITRF epoch configurations. Should be null if not used.
     */
    public RealtimeSettings(@NonNull RTCSettings rtcSettings,
                            RTCSettingsInternet internetSettings,
                            RTCSettingsOmniSTAR omniSTARSettings,
                            RTCSettingsSBAS       sbasSettings,
                            RTCSettingsITRFEpoch itrfEpochSettings) {

        // The @NonNull annotation is not checked at run time, so this test is what keeps the
        // general settings from being null. equals and hashCode call rtcSettings() without a null
        // guard and rely on it.
        if(rtcSettings == null) {
            throw new IllegalArgumentException("rtcSettings must not be null");
        }

        mRTCSettings = rtcSettings;
        mInternetSettings  = internetSettings;
        mOmniSTARSettings  = omniSTARSettings;
        mSBASSettings      = sbasSettings;
        mITRFEpochSettings = itrfEpochSettings;
    }

    /**
     * RealtimeSettings constructor.
     */
    public RealtimeSettings() {
        // Defaults to fresh general settings with none of the optional groups set.
        this(new RTCSettings(), null, null, null, null);
    }

    /**
     * @return The general settings.
     */
    public RTCSettings rtcSettings() {
        return mRTCSettings;
    }

    /**
     * @return The internet specific settings, or null if not used.
     */
    public RTCSettingsInternet internetSettings()  {
        return mInternetSettings;
    }

    /**
     * Sets the internet settings.
     * @param rtcInternetSettings The internet specific settings for realtime. Should be null if not used.
     */
    public void internetSettings(RTCSettingsInternet rtcInternetSettings) {
        // Passing null clears the internet group. The other setters treat null the same way.
        mInternetSettings = rtcInternetSettings;
    }

    /**
     * @return The OmniSTAR settings, or null if not used.
     */
    public RTCSettingsOmniSTAR omniSTARSettings() { return mOmniSTARSettings; }

    /**
     * Sets the OmniSTAR settings.
     * @param omniStarSettings The OmniSTAR configurations. Should be null if not OmniSTAR based.
     */
    public void omniSTARSettings(RTCSettingsOmniSTAR omniStarSettings) {
        mOmniSTARSettings = omniStarSettings;
    }

    /**
     * @return The SBAS settings, or null if not used.
     */
    public RTCSettingsSBAS sbasSettings() {
        return mSBASSettings;
    }

    /**
     * Sets the SBAS settings.
     * @param sbasSettings The SBAS configurations. Should be null if not SBAS based.
     */
    public void sbasSettings(RTCSettingsSBAS sbasSettings) { mSBASSettings = sbasSettings; }

    /**
     * @return The ITRF epoch settings, or null if not used.
     */
    public RTCSettingsITRFEpoch itrfEpochSettings() {
        return mITRFEpochSettings;
    }

    /**
     * Sets the ITRF epoch settings.
     * @param itrfEpochSettings The ITRF epoch configurations. Should be null if not ITRF epoch based.
     */
    public void itrfEpochSettings(RTCSettingsITRFEpoch itrfEpochSettings) {
        mITRFEpochSettings = itrfEpochSettings;
    }

    /**
     * Make a value copy of this RealtimeSettings object.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {

        // Each group that is present is cloned on its own. A group that is null in this object
        // stays null in the copy.
        RTCSettings clonedRTCSettings = mRTCSettings != null ? (RTCSettings)mRTCSettings.clone() : null;
        RTCSettingsInternet clonedInternetSettings = mInternetSettings != null ? (RTCSettingsInternet)mInternetSettings.clone() : null;
        RTCSettingsOmniSTAR clonedOmniSTARSettings = mOmniSTARSettings != null ? (RTCSettingsOmniSTAR)mOmniSTARSettings.clone() : null;
        RTCSettingsSBAS clonedSBASSettings = mSBASSettings != null ? (RTCSettingsSBAS)mSBASSettings.clone() : null;
        RTCSettingsITRFEpoch clonedITRFEpochSettings = mITRFEpochSettings != null ? (RTCSettingsITRFEpoch)mITRFEpochSettings.clone() : null;

        // The copy is built through the public constructor, so it passes the same non-null check
        // on the general settings as any new instance.
        return new RealtimeSettings(clonedRTCSettings,
                clonedInternetSettings,
                clonedOmniSTARSettings,
                clonedSBASSettings,
                clonedITRFEpochSettings);
    }

    /**
     * Determines if two RealtimeSettings are equal through
     * deep value comparison.
     * @param rhs The RealtimeSettings on the right hand side.
     * @return true if they are equal, false otherwise.
     */
    public boolean equals(Object rhs) {
        if(rhs == null) return false;

        if(rhs == this) return true;

        if(!this.getClass().equals(rhs.getClass())) {
            return false;
        }

        RealtimeSettings rhsRealtimeSettings = (RealtimeSettings)rhs;

        boolean internetSettingsEquals = true;
        // Each optional group matches when both sides are null, or when this side's equals accepts
        // the other side's value. A group set on only one side makes the objects unequal.
        if(internetSettings() == null) {
            internetSettingsEquals = rhsRealtimeSettings.internetSettings() == null;
        }
        else {
            internetSettingsEquals = internetSettings().equals(rhsRealtimeSettings.internetSettings());
        }

        boolean omniSTARSettingsEquals = true;
        if(omniSTARSettings() == null) {
            omniSTARSettingsEquals = rhsRealtimeSettings.omniSTARSettings() == null;
        }
        else {
            omniSTARSettingsEquals = omniSTARSettings().equals(rhsRealtimeSettings.omniSTARSettings());
        }

        boolean sbasSettingsEquals = true;
        if(sbasSettings() == null) {
            sbasSettingsEquals = rhsRealtimeSettings.sbasSettings() == null;
        }
        else {
            sbasSettingsEquals = sbasSettings().equals(rhsRealtimeSettings.sbasSettings());
        }

        boolean itrfEpochSettingsEquals = true;
        if(itrfEpochSettings() == null) {
            itrfEpochSettingsEquals = rhsRealtimeSettings.itrfEpochSettings() == null;
        }
        else {
            itrfEpochSettingsEquals = itrfEpochSettings().equals(rhsRealtimeSettings.itrfEpochSettings());
        }

        // The general settings are compared without a null test, since the constructor never lets
        // them be null.
        return (rtcSettings().equals(rhsRealtimeSettings.rtcSettings()) &&
                internetSettingsEquals &&
                omniSTARSettingsEquals &&
                sbasSettingsEquals &&
                itrfEpochSettingsEquals);
    }

    /**
     * Computes the hash code for the realtime settings instance.
     * @return The hash code of the realtime settings instance.
     */
    public int hashCode() {
        int result = 17;
        // Seed 17 and multiplier 31. A missing optional group is skipped rather than folded in as
        // zero. With only general settings of hash h, the result is 31 * 17 + h = 527 + h.
        result = 31 * result + rtcSettings().hashCode();

        if (internetSettings() != null) {
            result = 31 * result + internetSettings().hashCode();
        }

        if (omniSTARSettings() != null) {
            result = 31 * result + omniSTARSettings().hashCode();
        }

        if (sbasSettings() != null) {
            result = 31 * result + sbasSettings().hashCode();
        }

        if (itrfEpochSettings() != null) {
            result = 31 * result + itrfEpochSettings().hashCode();
        }

        return result;
    }

    @NonNull
    private final RTCSettings mRTCSettings;
    /**
     * Optional groups. Null means the group is not used, and every setter accepts null.
     */
    private RTCSettingsInternet mInternetSettings = null;
    private RTCSettingsOmniSTAR mOmniSTARSettings = null;
    private RTCSettingsSBAS mSBASSettings = null;
    private RTCSettingsITRFEpoch mITRFEpochSettings = null;
}
