package com.welvavex.gnssdirect.dataobjects;

/**
 * Event carrying a configuration and changeset that were attempted but denied. Both are stored as
 * given, and null is not rejected.
 */
public final class ReceiverConfigurationDenied {

    /**
     * ReceiverConfigurationDenied constructor.
     * @param attemptedConfig The configuration that was attempted.
     * @param attemptedChangeset The configuration change that was attempted.
     */
    public ReceiverConfigurationDenied(ReceiverConfiguration attemptedConfig, ReceiverConfigurationChangeset attemptedChangeset) {
        mAttempted = attemptedConfig;
        mAttemptedChanges = attemptedChangeset;
    }

    /**
     * @return The configuration that was attempted.
     */
    public ReceiverConfiguration attempted() {
        return mAttempted;
    }

    /**
     * @return The configuration change that was attempted.
     */
    public ReceiverConfigurationChangeset attemptedChanges() {
        return mAttemptedChanges;
    }

    private final ReceiverConfiguration mAttempted;
    private final ReceiverConfigurationChangeset mAttemptedChanges;
}
