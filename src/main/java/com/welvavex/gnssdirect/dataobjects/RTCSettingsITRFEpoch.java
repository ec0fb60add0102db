/*
 * Holds four integer ITRF epoch settings (frame flag, epoch, tectonic plate and apply flag) that
 * are fixed at construction and compared by value. clone builds a new instance from the same four
 * values. equals and hashCode both use every field, so equal objects always produce the same hash.
 */
package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.ApplyFlagType;
import com.welvavex.gnssdirect.enums.FrameFlagType;
import com.welvavex.gnssdirect.enums.TectonicPlateType;

public final class RTCSettingsITRFEpoch implements Cloneable
{
    private final int mFrameFlag ;
    private final int mEpoch ;
    private final int mTectonicPlate ;
    private final int mApplyFlag ;

    /**
     * Initialize an instance of {@link RTCSettingsITRFEpoch}
     */
    public RTCSettingsITRFEpoch()
    {
        // Delegates to the four-argument constructor with int constants from the frame, plate and
        // apply flag types, and an epoch of 0.
        this( FrameFlagType.ITRF_FIXED_EPOCH, 0, TectonicPlateType.AUTO, ApplyFlagType.All ) ;
    }

    /**
     * Initialize an instance of {@link RTCSettingsITRFEpoch}
     * @param frame_flag frame_flag
     * @param epoch epoch
     * @param tectonic_plate tectonic_plate
     * @param apply_flag apply_flag
     */
    public RTCSettingsITRFEpoch( final int frame_flag, final int epoch, final int tectonic_plate, final int apply_flag )
    {
        mFrameFlag = frame_flag ;
        mEpoch = epoch ;
        mTectonicPlate = tectonic_plate ;
        mApplyFlag = apply_flag ;
    }

    /**
     * @return frame_flag
     */
    public int frameFlag()
    {
        return mFrameFlag ;
    }

    /**
     * @return epoch
     */
    public int epoch()
    {
        return mEpoch ;
    }

    /**
     * @return tectonic_plate
     */
    public int tectonicPlate()
    {
        return mTectonicPlate ;
    }

    /**
     * @return apply_flag
     */
    public int applyFlag()
    {
        return mApplyFlag ;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new RTCSettingsITRFEpoch( mFrameFlag, mEpoch, mTectonicPlate, mApplyFlag ) ;
    }

    @Override
    public boolean equals( Object other )
    {
        if ( other == null )
        {
            return false ;
        }

        if ( this == other )
        {
            return true ;
        }

        if ( !this.getClass().equals( other.getClass() ) )
        {
            return false ;
        }

        RTCSettingsITRFEpoch otherItrfEpoch = (RTCSettingsITRFEpoch)other ;

        // Two instances are equal only when all four fields match; no range is checked, so any int
        // value takes part as it is.
        return ( mFrameFlag == otherItrfEpoch.mFrameFlag &&
                 mEpoch == otherItrfEpoch.mEpoch &&
                 mTectonicPlate == otherItrfEpoch.mTectonicPlate &&
                 mApplyFlag == otherItrfEpoch.mApplyFlag ) ;
    }

    @Override
    public int hashCode()
    {
        int hash = 17 ;

        // Example with fields 1, 2, 3 and 4: 17 becomes 528, then 16370, then 507473, then
        // 15731667. Larger values simply wrap on int overflow.
        hash = 31 * hash + frameFlag() ;
        hash = 31 * hash + epoch() ;
        hash = 31 * hash + tectonicPlate() ;
        hash = 31 * hash + applyFlag() ;

        return hash ;
    }
}
