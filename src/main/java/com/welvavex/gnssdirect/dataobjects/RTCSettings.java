package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import com.welvavex.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.gnssdirect.enums.RTCSourceType;

/**
 * This class holds the settings for RTC
 */
public final class RTCSettings implements Cloneable {
    /**
     * Non-null is enforced by the argument checks in both validating constructors, and the
     * no-argument constructor sets both enums to NONE.
     */
    @NonNull
    private final RTCSourceType mSource;
    @NonNull
    private final RTCBackupSourceType mBackupSource;
    private final int mAntennaType;

    /**
     * Initializes an instance of {@link RTCSettings}
     */
    public RTCSettings() {
        mSource = RTCSourceType.NONE;
        mBackupSource = RTCBackupSourceType.NONE;
        // Antenna type 0 here and in the two-argument constructor, so the results compare equal to
        // new RTCSettings(source, backup, 0).
        mAntennaType = 0;
    }

    /**
     * Initializes an instance of {@link RTCSettings} with the given settings for
     * primary and backup RTC source without antenna assignment overrides.
     *
     * @param source       Primary RTC source type
     * @param backupSource Backup RTC source type
     */
    public RTCSettings(@NonNull final RTCSourceType source, @NonNull final RTCBackupSourceType backupSource) {
        if (null == source) {
            throw new IllegalArgumentException("Primary source type cannot be null");
        }
        if (null == backupSource) {
            throw new IllegalArgumentException("Secondary source type cannot be null");
        }

        mSource = source;
        mBackupSource = backupSource;
        mAntennaType = 0;
    }

    /**
     * Initializes an instance of {@link RTCSettings} with the given settings for
     * primary and backup RTC source and antenna assignment overrides
     *
     * @param source       Primary RTC source type
     * @param backupSource Backup RTC source type
     * @param antennaType  GPS Antenna type ID
     */
    public RTCSettings(@NonNull final RTCSourceType source, @NonNull final RTCBackupSourceType backupSource, final int antennaType) {
        if (null == source) {
            throw new IllegalArgumentException("Primary source type cannot be null");
        }
        if (null == backupSource) {
            throw new IllegalArgumentException("Secondary source type cannot be null");
        }

        mSource = source;
        mBackupSource = backupSource;
        mAntennaType = antennaType;
    }

    /**
     * @return Primary source type
     */
    public RTCSourceType source() {
        return mSource;
    }

    /**
     * @return Backup source type
     */
    public RTCBackupSourceType backupSource() {
        return mBackupSource;
    }

    /**
     * @return GPS Antenna type ID
     */
    public int antennaType() {
        return mAntennaType;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Goes through the checked constructor. The fields are never null, so the null checks
        // there cannot throw.
        return new RTCSettings(mSource, mBackupSource, mAntennaType);
    }

    /**
     * Compares two RTCSettings objects
     *
     * @param other Another RTCSettings object to compare
     */
    @Override
    public boolean equals(final Object other) {

        if (other == this) return true;
        if (other == null) return false;
        // Exact class match. The class is final, so this only rejects other types.
        if (!getClass().equals(other.getClass())) return false;

        RTCSettings rtcSettings = (RTCSettings) other;

        return source().equals(rtcSettings.source()) &&
                backupSource().equals(rtcSettings.backupSource()) &&
                antennaType() == rtcSettings.antennaType();
    }

    @Override
    public int hashCode() {
        // Antenna type is left out of the hash. Settings that differ only in antenna type collide,
        // but equal settings still hash alike because equals compares a superset of these fields.
        int result = 17;

        result = 31 * result + source().hashCode();
        result = 31 * result + backupSource().hashCode();
        return result;
    }
}
