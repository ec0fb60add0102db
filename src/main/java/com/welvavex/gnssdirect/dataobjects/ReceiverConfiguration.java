package com.welvavex.gnssdirect.dataobjects;

/**
 * ReceiverConfiguration encapsulates all the configuration
 * changes that are made to the GNSS receiver for a given
 * application.
 *
 */
public final class ReceiverConfiguration implements Cloneable {

    /**
     * @return The receiver configurations such as update frequency for the receiver.
     */
    public ReceiverSettings receiverSettings() {
        // Never returns null. When nothing has been set, it returns a new default object, and
        // changes to that object are not kept unless it is passed back to the setter.
        return mReceiverSettings == null ? new ReceiverSettings() : mReceiverSettings;
    }

    /**
     * Sets the receiver settings used to configure the core receiver.
     * @param receiverSettings The receiver settings to use.
     */
    public void receiverSettings(ReceiverSettings receiverSettings) {
        mReceiverSettings = receiverSettings;
    }

    /**
     * @return The realtime settings used to create a differential link with the receiver and
     * to configure the receiver for correction sources.
     */
    public RealtimeSettings realtimeSettings() {
        // Same rule as receiverSettings(): an unset field yields a new default RealtimeSettings
        // each time.
        return mRealtimeSettings == null ? new RealtimeSettings() : mRealtimeSettings;
    }

    /**
     * Sets the realtime settings, such as correction source, used for differential positioning.
     * @param realtimeSettings The realtime settings to use.
     */
    public void realtimeSettings(RealtimeSettings realtimeSettings) {
        mRealtimeSettings = realtimeSettings;
    }

    /**
     * Make a value copy of this ReceiverConfiguration object.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {

        // The copy is filled through the getters, so a field that is unset here becomes a cloned
        // default in the copy.
        ReceiverConfiguration configuration = new ReceiverConfiguration();

        configuration.receiverSettings((ReceiverSettings)receiverSettings().clone());
        configuration.realtimeSettings((RealtimeSettings)realtimeSettings().clone());

        return configuration;
    }

    /**
     * Performs a deep value equality check on two ReceiverConfigurations to determine
     * if they are equal.
     *
     * @param rhs The ReceiverConfiguration on the right hand side.
     * @return true if they are equal in value, false otherwise.
     */
    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }

        if (this == rhs) {
            return true;
        }

        if (!getClass().equals(rhs.getClass())) {
            return false;
        }

        ReceiverConfiguration rhsReceiverConfiguration = (ReceiverConfiguration)rhs;

        if ((receiverSettings() == null) && (rhsReceiverConfiguration.receiverSettings() != null)) {
            return false;
        }

        if ((realtimeSettings() == null) && (rhsReceiverConfiguration.realtimeSettings() != null)) {
            return false;
        }

        boolean receiverSettingsEquals = true;
        if (receiverSettings() == null) {
            receiverSettingsEquals = rhsReceiverConfiguration.receiverSettings() == null;
        }
        else {
            receiverSettingsEquals = receiverSettings().equals(rhsReceiverConfiguration.receiverSettings());
        }

        boolean realtimeSettingsEquals = true;
        if (realtimeSettings() == null) {
            realtimeSettingsEquals = rhsReceiverConfiguration.realtimeSettings() == null;
        }
        else {
            realtimeSettingsEquals = realtimeSettings().equals(rhsReceiverConfiguration.realtimeSettings());
        }

        // Both sides are read through the getters, so an unset field equals an explicitly stored
        // default, as long as the defaults themselves compare equal.
        return (realtimeSettingsEquals && receiverSettingsEquals);
    }

    /**
     * Computes the hash code for the receiver configuration.
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        // Seed 17 and multiplier 31, with realtime first and then receiver. The getters never
        // return null, so both terms always contribute.
        int result = 17;
        if (realtimeSettings() != null) {
            result = 31 * result + realtimeSettings().hashCode();
        }

        if (receiverSettings() != null) {
            result = 31 * result + receiverSettings().hashCode();
        }

        return result;
    }

    private ReceiverSettings mReceiverSettings;
    private RealtimeSettings mRealtimeSettings;
}
