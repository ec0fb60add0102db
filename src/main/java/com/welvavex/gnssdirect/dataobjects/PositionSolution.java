package com.welvavex.gnssdirect.dataobjects;

import java.util.Collections;
import java.util.List;

/**
 * The SDK provides basic navigation data in this class as received from the GNSS Direct device.
 * <p>
 * It includes position, velocity and heading data, dilution of precision factors and details of SVIDs
 * used to calculate the position.
 */
public final class PositionSolution {
    /**
     * Plain holder: the constructor checks nothing, so any of these fields may be null, and every
     * getter returns exactly what was passed in.
     */
    private final WeekTime mWeekTime;
    private final ModeType mModeType;
    private final Position3D mPosition;
    private final Axis2D mVelocity2D;
    private final Axis3D mVelocity3D;
    private final Heading mHeading;
    private final Axis2D mCEA;
    private final DOPInfo mDOPInfo;
    private final Augmentation mAugmentation;
    /**
     * A read-only view of the caller's list, and the one that satellites() returns.
     */
    private final List<SVID> mSatellites;


    /**
     * Creates an instance of {@link PositionSolution}
     *
     * @param weekTime     Receiver report time stamp
     * @param modeType     Position mode type
     * @param position     Position solution
     * @param velocity2D   2D Velocity
     * @param velocity3D   3D Velocity
     * @param heading      Heading and pitch data
     * @param cea          Position accuracy estimate
     * @param dopInfo      List of DOP (Dilution Of Precision).
     * @param augmentation Augmentation indicator
     * @param satellites   List of satellite vehicle IDs (SVIDs)
     */
    public PositionSolution(WeekTime weekTime, ModeType modeType, Position3D position, Axis2D velocity2D, Axis3D velocity3D, Heading heading, Axis2D cea, DOPInfo dopInfo, Augmentation augmentation, List<SVID> satellites) {
        mWeekTime = weekTime;
        mModeType = modeType;
        mPosition = position;
        mVelocity2D = velocity2D;
        mVelocity3D = velocity3D;
        mHeading = heading;
        mCEA = cea;
        mDOPInfo = dopInfo;
        mAugmentation = augmentation;
        mSatellites = satellites != null ? Collections.unmodifiableList(satellites) : null;
    }

    /**
     * The date and time in GPS Week format
     *
     * @return Receiver report time stamp
     */
    public WeekTime weekTime() {
        return mWeekTime;
    }

    /**
     * The mode type
     *
     * @return Position mode type
     */
    public ModeType modeType() {
        return mModeType;
    }

    /**
     * The 3D position
     *
     * @return Position solution
     */
    public Position3D position() {
        return mPosition;
    }

    /**
     * The 2D velocity
     *
     * @return 2D Velocity
     */
    public Axis2D velocity2D() {
        return mVelocity2D;
    }

    /**
     * The 3D velocity
     *
     * @return 3D Velocity
     */
    public Axis3D velocity3D() {
        return mVelocity3D;
    }

    /**
     * The Heading object
     *
     * @return Heading and pitch data
     */
    public Heading heading() {
        return mHeading;
    }

    /**
     * Position covariance
     *
     * @return Position accuracy estimate
     */
    public Axis2D cea() {
        return mCEA;
    }

    /**
     * Dilution of Precision information
     *
     * @return List of DOP (Dilution Of Precision).
     */
    public DOPInfo dopInfo() {
        return mDOPInfo;
    }

    /**
     * Information about the correction being used
     *
     * @return Augmentation indicator
     */
    public Augmentation augmentation() {
        return mAugmentation;
    }

    /**
     * List of satellite IDs
     *
     * @return List of satellite vehicle IDs (SVIDs)
     */
    public List<SVID> satellites() {
        // Returns the read-only view of the list given to the constructor, which may be null.
        return mSatellites;
    }

    /**
     * Solution mode
     */
    public enum ModeType {
        /**
         * Default invalid value
         */
        NONE(0),
        /**
         * In this mode, the solution time was not as recent as expected
         */
        OLD(1),
        /**
         * Only the time is valid, the position must be fixed previously
         */
        CLOCK_ONLY(2),
        /**
         * Latitude and longitude are valid, altitude is fixed at mean sea level
         */
        LAT_LON(3),
        /**
         * All 3D coordinates are valid
         */
        LAT_LON_ALT(4);

        /**
         * Returns the ModeType that corresponds to the Mode Type Id provided
         *
         * @param modeTypeId A Mode Type Id
         */
        public static ModeType fromModeTypeId(int modeTypeId) {
            // Linear scan over the five constants. Each id is the number in its declaration, so 0
            // through 4 map in order.
            for (ModeType mode : ModeType.values()) {
                if (mode.mTypeId == modeTypeId)
                    return mode;
            }
            // Ids with no matching constant give null rather than an exception, so callers must
            // check the result.
            return null;
        }

        private final int mTypeId;

        ModeType(int id) {
            mTypeId = id;
        }

        /**
         * Returns a string provided for a ModeType
         */
        @Override
        public String toString() {
            // Every constant has its own case here. The default case is reached only if a constant
            // is added without one.
            switch (this) {
                case NONE:
                    return "none";
                case OLD:
                    return "old";
                case CLOCK_ONLY:
                    return "clock only";
                case LAT_LON:
                    return "latitude and longitude";
                case LAT_LON_ALT:
                    return "latitude, longitude and altitude";
                default:
                    throw new IllegalArgumentException();
            }
        }

        /**
         * Returns an integer value for a ModeType
         */
        public int typeId() {
            // The value given in the declaration, matching what fromModeTypeId accepts.
            return mTypeId;
        }
    }
}
