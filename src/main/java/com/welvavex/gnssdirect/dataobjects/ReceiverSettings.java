package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import com.welvavex.gnssdirect.enums.PositionFrequencyType;

/**
 * ReceiverSettings encapsulates the core receiver settings for
 * a host application. The settings are used to configure the
 * receiver for different operational processes.
 *
 */
public final class ReceiverSettings implements Cloneable {

    /**
     * ReceiverSettings constructor.
     * Defaults to positionFrequency of 1Hz.
     */
    public ReceiverSettings() {
        mPositionFrequencyType = PositionFrequencyType.OneHz;
    }

    /**
     * ReceiverSettings constructor.
     * @param positionFrequencyType The position frequency the receiver should update (e.g. 1Hz is 1 second update).
     */
    public ReceiverSettings(PositionFrequencyType positionFrequencyType) {
        // Null is rejected here and in the setter, so positionFrequencyType() never returns null,
        // and equals and hashCode rely on that.
        if (positionFrequencyType == null) {
            throw new IllegalArgumentException("Position Frequency must not be null.");
        }

        mPositionFrequencyType = positionFrequencyType;
    }

    /**
     * @return The receivers position frequency type.  The receiver position frequency
     * is the time between position computation on the receiver (e.g. 1Hz is a position
     * computed every 1 second).
     */
    public PositionFrequencyType positionFrequencyType() {
        return mPositionFrequencyType;
    }

    /**
     * Sets the receiver configuration position frequency type.
     * @param positionFrequencyType The new position frequency type.
     */
    public void positionFrequencyType(PositionFrequencyType positionFrequencyType) {
        if (positionFrequencyType == null) {
            throw new IllegalArgumentException("Position Frequency must not be null.");
        }

        mPositionFrequencyType = positionFrequencyType;
    }

    /**
     * Checks if two ReceiverSettings objects are equal through
     * deep value checking.
     * @param rhs The rhs object to compare to.
     * @return true if they are considered equal, and false otherwise.
     */
    public boolean equals(Object rhs) {
        if(rhs == null) return false;

        if(rhs == this) return true;

        if(!this.getClass().equals(rhs.getClass())) {
            return false;
        }

        ReceiverSettings rhsReceiverSettings = (ReceiverSettings)rhs;
        return this.positionFrequencyType().equals(rhsReceiverSettings.positionFrequencyType());
    }

    /**
     * @return The hash code for the object.
     */
    public int hashCode() {
        // 527 is 31 * 17, the usual seed and multiplier applied to a single field. For example, an
        // id of 3 gives 1581.
        return 527 * this.positionFrequencyType().positionFrequencyTypeId();
    }

    /**
     * Make a value copy of this ReceiverSettings object.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The copy holds the same PositionFrequencyType reference as this object.
        return new ReceiverSettings(mPositionFrequencyType);
    }

    @NonNull private PositionFrequencyType mPositionFrequencyType;
}
