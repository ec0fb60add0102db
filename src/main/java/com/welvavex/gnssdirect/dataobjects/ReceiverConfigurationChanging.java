package com.welvavex.gnssdirect.dataobjects;

/**
 * ReceiverConfigurationChanging notifies the receiver a configuration
 * change is pending (regardless of who initiated the change) for all
 * affected slots
 */
public final class ReceiverConfigurationChanging {

    /**
     * Event for a configuration change that has not yet been applied. The configuration and
     * changeset are stored as given, and null is not rejected.
     */
    public ReceiverConfigurationChanging(ReceiverConfiguration attemptedChange,
                                         ReceiverConfigurationChangeset changeset) {

        mAttempted = attemptedChange;
        mAttemptedChanges = changeset;
    }

    /**
     * @return The attempted change of receiver configuration.
     */
    public ReceiverConfiguration attempted() {
        return mAttempted;
    }

    /**
     * @return The changes that were made to the receiver configuration.
     */
    public ReceiverConfigurationChangeset attemptedChanges() {
        return mAttemptedChanges;
    }

    /**
     * Only the references are final. The configuration they point to can still change.
     */
    private final ReceiverConfiguration mAttempted;
    private final ReceiverConfigurationChangeset mAttemptedChanges;
}
