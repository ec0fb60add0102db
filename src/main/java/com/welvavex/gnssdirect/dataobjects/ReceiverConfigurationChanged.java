package com.welvavex.gnssdirect.dataobjects;

/**
 * ReceiverConfigurationChanged notifies the receiver configuration
 * that changed has occurred (regardless of who initiated the change)
 * and the configuration that is now on the receiver
 */
public final class ReceiverConfigurationChanged {

    /**
     * Event pairing the configuration now on the receiver with the changeset that was applied.
     * Both are stored as given, and null is not rejected.
     */
    public ReceiverConfigurationChanged(ReceiverConfiguration currentConfiguration,
                                        ReceiverConfigurationChangeset changeset) {

        mCurrent = currentConfiguration;
        mCurrentChanges = changeset;
    }

    /**
     * @return The current configuration on the receiver.
     */
    public ReceiverConfiguration current() {
        return mCurrent;
    }

    /**
     * @return The change set that was actually applied. The differences between the what was applied
     * and previous configuration.
     */
    public ReceiverConfigurationChangeset currentChanges() {
        return mCurrentChanges;
    }

    /**
     * Only the references are final. A ReceiverConfiguration can still be changed through its
     * setters.
     */
    private final ReceiverConfiguration mCurrent;
    private final ReceiverConfigurationChangeset mCurrentChanges;
}
