package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import java.util.EnumSet;

/**
 * Object with information about enhancement used to obtain and improve GNSS measurements.
 * <p>
 * The class includes information about solution type, positioning engine, source feed, occupation mode, carrier
 * frequencies, networks, and position types used in the measurements.
 */
@SuppressWarnings("unused")
public final class Augmentation {
    /**
     * The most accurate solution type used in the measurement.
     */
    @NonNull
    private final SolutionType mSolutionType;

    /**
     * The positioning engine used to obtain the measurement.
     */
    @NonNull
    private final EngineType mEngineType;

    /**
     * The type of source used to provide corrections to the positioning engine.
     */
    @NonNull
    private final SourceType mSourceType;

    /**
     * The occupation mode used to obtain the measurement.
     */
    @NonNull
    private final OccupationType mOccupationType;

    /**
     * The type of GNSS carrier frequencies used in the measurement.
     */
    @NonNull
    private final EnumSet<FrequencyType> mFrequencyTypes;

    /**
     * The type of RTX network used in the measurement.
     */
    @NonNull
    private final NetworkType mNetworkType;

    /**
     * The most accurate RTX position type used in the measurement.
     */
    @NonNull
    private final RTXType mRTXType;

    /**
     * Creates an augmentation object.
     *
     * @param solutionType   The most accurate solution type used.
     * @param engineType     The positioning engine used.
     * @param sourceType     The type of source used to provide corrections to the positioning engine.
     * @param occupationType The occupation mode used.
     * @param frequencyTypes The type of GNSS carrier frequencies used.
     * @param networkType    The type of RTX network used.
     * @param rtxType        The most accurate RTX position type used.
     */
    public Augmentation(@NonNull SolutionType solutionType, @NonNull EngineType engineType,
                        @NonNull SourceType sourceType, @NonNull OccupationType occupationType,
                        @NonNull EnumSet<FrequencyType> frequencyTypes, @NonNull NetworkType networkType,
                        @NonNull RTXType rtxType) {
        // @NonNull is only an annotation, so null is checked at run time. The message names the
        // parameter, which is clearer than a later NullPointerException.
        if (solutionType == null) {
            throw new IllegalArgumentException("solutionType must not be null");
        }
        if (engineType == null) {
            throw new IllegalArgumentException("engineType must not be null");
        }
        if (sourceType == null) {
            throw new IllegalArgumentException("sourceType must not be null");
        }
        if (occupationType == null) {
            throw new IllegalArgumentException("occupationType must not be null");
        }
        if (frequencyTypes == null) {
            throw new IllegalArgumentException("frequencyTypes must not be null");
        }
        if (networkType == null) {
            throw new IllegalArgumentException("networkType must not be null");
        }
        if (rtxType == null) {
            throw new IllegalArgumentException("rtxType must not be null");
        }

        mSolutionType = solutionType;
        mEngineType = engineType;
        mSourceType = sourceType;
        mOccupationType = occupationType;
        // The set is stored as passed and frequencyTypes() hands out that same instance, so
        // changes to it by the caller show through this object.
        mFrequencyTypes = frequencyTypes;
        mNetworkType = networkType;
        mRTXType = rtxType;
    }

    /**
     * Gets the most accurate solution type used in a measurement.
     *
     * @return The most accurate solution type used in a measurement.
     */
    public SolutionType solutionType() {
        return mSolutionType;
    }

    /**
     * Gets the positioning engine used to obtain a measurement.
     *
     * @return The positioning engine used to obtain a measurement.
     */
    public EngineType engineType() {
        return mEngineType;
    }

    /**
     * Gets the type of source used to provide corrections to the positioning engine.
     *
     * @return The type of source used to provide corrections to the positioning engine.
     */
    public SourceType sourceType() {
        return mSourceType;
    }

    /**
     * Gets the occupation mode used to obtain a measurement.
     *
     * @return The occupation mode used to obtain a measurement.
     */
    public OccupationType occupationType() {
        return mOccupationType;
    }

    /**
     * Gets the type of GNSS carrier frequencies used to obtain a measurement
     *
     * @return The type of GNSS carrier frequencies used to obtain a measurement.
     */
    public EnumSet<FrequencyType> frequencyTypes() {
        return mFrequencyTypes;
    }

    /**
     * Gets the type of RTX network used to obtain a measurement.
     *
     * @return The type of RTX network used to obtain a measurement.
     */
    public NetworkType rtxNetworkType() {
        return mNetworkType;
    }

    /**
     * Gets the most accurate RTX position type used to obtain a measurement.
     *
     * @return The most accurate RTX position type used to obtain a measurement.
     */
    public RTXType rtxPositionType() {
        return mRTXType;
    }

    /**
     * Solution type used to obtain a measurement.
     */
    public enum SolutionType {
        /**
         * Ids must stay unique: fromSolutionTypeId returns the first constant whose id matches.
         */
        UNCORRECTED(0),
        UNKNOWN(1),
        CODE_CORRECTED(2),
        CARRIER_FLOAT(3),
        CARRIER_FIXED(4);

        private final int mTypeId;

        private SolutionType(int typeId) {
            mTypeId = typeId;
        }

        /**
         * This scans values() in a loop. An id with no constant gives null, not an exception, so
         * check the result before passing it to the Augmentation constructor, which throws on
         * null.
         */
        public static SolutionType fromSolutionTypeId(int typeId) {
            for (SolutionType type : SolutionType.values()) {
                if (type.mTypeId == typeId) {
                    return type;
                }
            }
            return null;
        }

        public int typeId() {
            return mTypeId;
        }

        @Override
        public String toString() {
            // The default branch cannot be reached while every constant has a case. A constant
            // added without a case makes toString throw.
            switch (this) {
                case UNCORRECTED:
                    return "uncorrected";
                case UNKNOWN:
                    return "unknown";
                case CODE_CORRECTED:
                    return "code corrected";
                case CARRIER_FLOAT:
                    return "carrier float";
                case CARRIER_FIXED:
                    return "carrier fixed";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Positioning engine used to obtain a measurement.
     */
    public enum EngineType {
        NONE(0),
        UNKNOWN(1),
        RTX(2),
        SBAS(3),
        RTK(4);

        private final int mTypeId;

        private EngineType(int typeId) {
            mTypeId = typeId;
        }

        /**
         * This returns null for an unmatched id, the same as the other lookups.
         */
        public static EngineType fromEngineTypeId(int typeId) {
            for (EngineType type : EngineType.values()) {
                if (type.mTypeId == typeId) {
                    return type;
                }
            }
            return null;
        }

        public int typeId() {
            return mTypeId;
        }

        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "none";
                case UNKNOWN:
                    return "unknown";
                case RTX:
                    return "RTX";
                case SBAS:
                    return "SBAS";
                case RTK:
                    return "RTK";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Type of source used to provide corrections to the positioning engine.
     */
    public enum SourceType {
        NONE(0),
        UNKNOWN(1),
        SBAS(2),
        INTERNET(3);

        private final int mTypeId;

        private SourceType(int typeId) {
            mTypeId = typeId;
        }

        /**
         * This returns null for an unmatched id, for example 4.
         */
        public static SourceType fromSourceTypeId(int typeId) {
            for (SourceType type : SourceType.values()) {
                if (type.mTypeId == typeId) {
                    return type;
                }
            }
            return null;
        }

        public int typeId() {
            return mTypeId;
        }

        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "none";
                case UNKNOWN:
                    return "unknown";
                case SBAS:
                    return "SBAS";
                case INTERNET:
                    return "internet";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Occupation mode used to obtain a measurement.
     */
    public enum OccupationType {
        NONE(0),
        UNKNOWN(1),
        STATIC(2),
        KINEMATIC(3);

        private final int mTypeId;

        private OccupationType(int typeId) {
            mTypeId = typeId;
        }

        /**
         * This returns null for an unmatched id.
         */
        public static OccupationType fromOccupationTypeId(int typeId) {
            for (OccupationType type : OccupationType.values()) {
                if (type.mTypeId == typeId) {
                    return type;
                }
            }
            return null;
        }

        public int typeId() {
            return mTypeId;
        }

        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "none";
                case UNKNOWN:
                    return "unknown";
                case STATIC:
                    return "static";
                case KINEMATIC:
                    return "kinematic";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Type of GNSS carrier frequencies used to obtain a measurement
     */
    public enum FrequencyType {
        NONE(0),
        L1(1),
        L2(2),
        /**
         * The ids are bit flags: L1 is bit 0, L2 is bit 1, and UNKNOWN uses 0x80 so it has its own
         * bit. NONE (0) cannot be tested as a bit.
         */
        UNKNOWN(0x80);

        private final int mTypeId;

        private FrequencyType(int typeId) {
            mTypeId = typeId;
        }

        /**
         * This decodes a bit mask into a set, not a single value. For example, 3 gives {L1, L2},
         * 0x81 gives {L1, UNKNOWN}, and 0 gives an empty set. NONE is never included, because 0
         * AND any value is 0. Unlike the other lookups, this never returns null.
         */
        public static EnumSet<FrequencyType> fromFrequencyTypeId(int typeId) {
            EnumSet<FrequencyType> types = EnumSet.noneOf(FrequencyType.class);
            for (FrequencyType type : FrequencyType.values()) {
                // The ids are at most 0x80, so the AND is never negative, and testing "> 0" means
                // "any shared bit".
                if ((type.mTypeId & typeId) > 0) {
                    types.add(type);
                }
            }
            return types;
        }

        public int typeId() {
            return mTypeId;
        }

        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "none";
                case L1:
                    return "L1";
                case L2:
                    return "L2";
                case UNKNOWN:
                    return "unknown";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Type of RTX network used to obtain a measurement.
     */
    public enum NetworkType {
        NONE(0),
        LOCAL(1),
        REGIONAL(2),
        GLOBAL(3);

        private final int mTypeId;

        private NetworkType(int typeId) {
            mTypeId = typeId;
        }

        /**
         * This returns null for an unmatched id.
         */
        public static NetworkType fromNetworkTypeId(int typeId) {
            for (NetworkType type : NetworkType.values()) {
                if (type.mTypeId == typeId) {
                    return type;
                }
            }
            return null;
        }

        public int typeId() {
            return mTypeId;
        }

        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "none";
                case LOCAL:
                    return "Local";
                case REGIONAL:
                    return "Regional";
                case GLOBAL:
                    return "Global";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Type of RTX solution used to obtain a measurement.
     */
    public enum RTXType {
        NONE(0),
        CENTERPOINT(1),
        XFILL(2),
        RANGEPOINT(3),
        FIELDPOINT(4),
        VIEWPOINT(5),
        GVBS(6);

        private final int mTypeId;

        private RTXType(int typeId) {
            mTypeId = typeId;
        }

        /**
         * This returns null for an unmatched id. The ids run from 0 to 6 in declaration order.
         */
        public static RTXType fromRTXTypeId(int typeId) {
            for (RTXType type : RTXType.values()) {
                if (type.mTypeId == typeId) {
                    return type;
                }
            }
            return null;
        }

        public int typeId() {
            return mTypeId;
        }

        @Override
        public String toString() {
            // The order of the cases differs from the declaration order. That is harmless, because
            // each constant maps to its own string.
            switch (this) {
                case NONE:
                    return "none";
                case GVBS:
                    return "GVBS";
                case XFILL:
                    return "xFill";
                case CENTERPOINT:
                    return "CenterPoint";
                case RANGEPOINT:
                    return "RangePoint";
                case VIEWPOINT:
                    return "ViewPoint";
                case FIELDPOINT:
                    return "FieldPoint";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }
}
