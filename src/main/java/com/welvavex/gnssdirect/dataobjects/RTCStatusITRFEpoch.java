package com.welvavex.gnssdirect.dataobjects;

/**
 * Provides abstraction of ITRF Epoch specific status information
 */
public final class RTCStatusITRFEpoch
{
    /**
     * Mutable: each setter shares its getter's name and differs only by taking a parameter.
     */
    private long mFrameFlag;
    private long mEpoch ;
    private long mTectonicPlate ;
    private double mVelocityX ;
    private double mVelocityY ;
    private double mVelocityZ ;

    /**
     * @return field value
     */
    public long frameFlag()
    {
        return mFrameFlag ;
    }
    /**
     * @return field value
     */
    public long epoch()
    {
        return mEpoch ;
    }
    /**
     * @return field value
     */
    public long tectonicPlate()
    {
        return mTectonicPlate ;
    }
    /**
     * @return field value
     */
    public double velocityX()
    {
        return mVelocityX ;
    }
    /**
     * @return field value
     */
    public double velocityY()
    {
        return mVelocityY ;
    }
    /**
     * @return field value
     */
    public double velocityZ()
    {
        return mVelocityZ ;
    }

    /**
     * Sets field value
     *
     * @param frame_flag frame flag
     **/
    public void frameFlag( final long frame_flag )
    {
        mFrameFlag = frame_flag ;
    }
    /**
     * Sets field value
     *
     * @param epoch epoch
     **/
    public void epoch( final long epoch )
    {
        mEpoch = epoch ;
    }
    /**
     * Sets field value
     *
     * @param tectonic_plate tectonic plate
     **/
    public void tectonicPlate( final long tectonic_plate )
    {
        mTectonicPlate = tectonic_plate ;
    }
    /**
     * Sets field value
     *
     * @param velocity_x velocity X
     **/
    public void velocityX( final double velocity_x )
    {
        mVelocityX = velocity_x ;
    }
    /**
     * Sets field value
     *
     * @param velocity_y velocity Y
     **/
    public void velocityY( final double velocity_y )
    {
        mVelocityY = velocity_y ;
    }
    /**
     * Sets field value
     *
     * @param velocity_z velocity Z
     **/
    public void velocityZ( final double velocity_z )
    {
        mVelocityZ = velocity_z ;
    }

    /**
     * Initialize an instance of {@link RTCStatusITRFEpoch}
     */
    public RTCStatusITRFEpoch()
    {
        // Defaults are all zero, matching Java's own field defaults.
        mFrameFlag = 0 ;
        mEpoch = 0 ;
        mTectonicPlate = 0 ;
        mVelocityX = 0.0 ;
        mVelocityY = 0.0 ;
        mVelocityZ = 0.0 ;
    }

    /**
     * Initialize an instance of {@link RTCStatusITRFEpoch}
     *
     * @param frameFlag frameFlag
     * @param epoch epoch
     * @param tectonicPlate tectonicPlate
     * @param velocityX velocityX
     * @param velocityY velocityY
     * @param velocityZ velocityZ
     */
    public RTCStatusITRFEpoch( int frameFlag, int epoch, int tectonicPlate, double velocityX, double velocityY, double velocityZ )
    {
        // The int arguments widen to the long fields. Values outside int range can only be set
        // through the setters.
        mFrameFlag = frameFlag ;
        mEpoch = epoch ;
        mTectonicPlate = tectonicPlate ;
        mVelocityX = velocityX ;
        mVelocityY = velocityY ;
        mVelocityZ = velocityZ ;
    }
}
