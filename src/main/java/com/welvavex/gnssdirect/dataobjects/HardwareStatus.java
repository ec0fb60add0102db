package com.welvavex.gnssdirect.dataobjects;

/**
 * Object containing hardware status information.
 * <p>
 * Status information includes if the obtaining device is charging, battery power percentage, battery power alerts,
 * antenna connectivity, and if an external antenna is used.
 */
@SuppressWarnings("unused")
public final class HardwareStatus {
    /**
     * Indicates if the obtaining device is charging.
     */
    private final boolean mIsCharging;

    /**
     * The percentage of power remaining on the battery.
     */
    private final double mPowerPercent;

    /**
     * The battery level at which the low battery alert is raised.
     */
    private final double mBatteryLowPercent;

    /**
     * The battery level at which the dead battery alert is raised.
     */
    private final double mBatteryDeadPercent;

    /**
     * Indicates if the obtaining device is connected to an antenna.
     */
    private final boolean mAntennaConnected;

    /**
     * Indicates if an external antenna is used with the obtaining device.
     */
    private final boolean mExternalAntenna;

    /**
     * Creates a hardware status object.
     *
     * @param isCharging          Indicates if the obtaining device is charging.
     * @param powerPercent        The percentage of power remaining on the battery.
     * @param batteryLowPercent   The battery level at which the low battery alert is raised.
     * @param batteryDeadPercent  The battery level at which the dead battery alert is raised.
     * @param antennaConnected    Indicates if the obtaining device is connected to an antenna.
     * @param isExternalAntenna   Indicates if an external antenna is used with the obtaining device.
     */
    public HardwareStatus(boolean isCharging, double powerPercent, double batteryLowPercent, double batteryDeadPercent,
                          boolean antennaConnected, boolean isExternalAntenna) {
        // Nothing is validated. Percentages outside 0 to 100 are stored as given, and the low
        // threshold is not required to be above the dead threshold. The three percentage
        // parameters are consecutive doubles, so swapped arguments compile silently.
        mIsCharging = isCharging;
        mPowerPercent = powerPercent;
        mBatteryLowPercent = batteryLowPercent;
        mBatteryDeadPercent = batteryDeadPercent;
        mAntennaConnected = antennaConnected;
        mExternalAntenna = isExternalAntenna;
    }

    /**
     * Gets if a device is charging.
     *
     * @return true if the device is charging.
     */
    public boolean isCharging() {
        return mIsCharging;
    }

    /**
     * Gets the percentage of power remaining on the battery.
     *
     * @return The percentage of power remaining on the battery.
     */
    public double powerPercent() {
        return mPowerPercent;
    }

    /**
     * Gets the battery power alert when low.
     *
     * @return The battery power alert when it reaches a certain level.
     */
    public double batteryLowPercent() {
        // This returns the threshold at which the alert is raised, not whether the alert is
        // currently active. Compare it with powerPercent() to get that.
        return mBatteryLowPercent;
    }

    /**
     * Gets the battery power alert when dead.
     *
     * @return The battery power alert when it reaches a certain level.
     */
    public double batteryDeadPercent() {
        // This is a threshold as well, not an alert state.
        return mBatteryDeadPercent;
    }

    /**
     * Gets a device's antenna connection.
     *
     * @return true if the device is connected to an antenna.
     */
    public boolean antennaConnected() {
        return mAntennaConnected;
    }

    /**
     * Gets a device's external antenna connection.
     *
     * @return Indicates if an external antenna is connected to the device.
     */
    public boolean externalAntenna() {
        return mExternalAntenna;
    }
}
