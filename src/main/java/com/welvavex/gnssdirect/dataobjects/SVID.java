package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import com.welvavex.gnssdirect.enums.GNSSType;
import com.welvavex.gnssdirect.enums.SBASType;

import java.util.Arrays;
import java.util.List;

public final class SVID {

    /**
     * ID for a satellite.
     * @param prn The SV prn number
     * @param system The system type
     */
    public SVID(short prn, @NonNull GNSSType system) {

        // The prn is limited to 0..255 so that it fits in the byte hashCode places above the
        // system index.
        if(prn < 0) {
            throw new IllegalArgumentException("prn must be greater than or equal to 0");
        }

        if(prn > 255) {
            throw new IllegalArgumentException("prn must be less than 256");
        }

        if(system == null) {
            throw new IllegalArgumentException("system must not be null");
        }

        mPRN    = prn;
        mSystem = system;
    }

    /**
     * @return The SV's prn number
     */
    public short prn() { return mPRN; }

    /**
     * @return The SV's system type
     */
    public GNSSType system() { return mSystem; }

    /**
     * Determines if SVID is from a SBAS Satellite. These are the same systems defined
     * in SBAS systems. See {@link SBASType} for possible systems.
     * @param svid The SVID to check.
     * @return true if the SVID is from a SBAS satellite or satellite system, false otherwise.
     */
    public static boolean isSBASId(SVID svid) {
        // Every QZSS prn counts as SBAS here, while sbasSystem maps only QZSS prn 193 to an SBAS
        // system.
        return svid.system() == GNSSType.SBAS || svid.system() == GNSSType.QZSS;
    }

    /**
     * Maps a svid to the SBAS system if it defines an SBAS satellite.
     * @param svid The svid to identify the SBAS system of
     * @return The SBAS system the svid belongs to, or
     * {@see com.welvavex.gnssdirect.enums.SBASType#INVALID} if it isn't
     * classified as an SBAS system.
     */
    public static SBASType sbasSystem(SVID svid) {

        // Special case
        if (svid.system() == GNSSType.QZSS && svid.prn() == QZSS_SBAS_PRN) {
            // This case is checked before the SBAS system test, because QZSS satellites are not
            // GNSSType.SBAS.
            return SBASType.QZSS;
        }

        // Not SBAS from here onward
        if (svid.system() != GNSSType.SBAS) {
            return SBASType.INVALID;
        }

        // Any SBAS prn not listed here maps to SBASType.INVALID.
        switch (svid.prn()) {
            case 124:
            case 126: {
                return SBASType.EGNOS;             } // Europe
            case 125: {
                return SBASType.SDCM;              } // Russia
            case 127:
            case 128: {
                return SBASType.GAGAN;             } // India
            case 120: {
                return SBASType.EGNOS;             } // Europe
            case 133:
            case 135: {
                return SBASType.WAAS;              } // US
            case 138: {
                return SBASType.WAAS;              } // Ditto
            case 129: {
                return SBASType.MSAS;              } // Japan
            case 137: {
                return SBASType.MSAS;              } // Ditto
            case 140:
            case 141: {
                return SBASType.SDCM;              } // Russia
            default: {
                return SBASType.INVALID;           }
        }
    }

    public int hashCode() {
        // The system index goes in the low byte and the prn in the next byte. For example, GALILEO
        // (index 4) with prn 12 gives 4 | 3072 = 3076. A system missing from HASH_ORDERING gives
        // index -1, which makes the whole hash -1.
        int index = HASH_ORDERING.indexOf(mSystem);
        return index | (mPRN << 8);
    }

    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }

        if (!getClass().equals(rhs.getClass())) {
            return false;
        }

        SVID rhsSVID = (SVID)rhs;
        return (prn() == rhsSVID.prn() && system() == rhsSVID.system());
    }

    /**
     * Construct a SVID using the internal representation that it is constructed from.
     * @param prn The svid's prn
     * @param systemIndex The index of the svid's system, the lower byte of {@link SVID#hashCode()}
     * @return The svid produced from the prn and system index.
     */
    public static SVID fromPRNAndSystem(short prn, short systemIndex) {

        // Rejects a system index past the end of HASH_ORDERING and any prn outside 0..255.
        if((systemIndex >= HASH_ORDERING.size()) ||
           (prn < 0 || prn > 255)) {
            throw new IllegalArgumentException("invalid hashcode");
        }

        GNSSType system = HASH_ORDERING.get(systemIndex);
        return new SVID(prn, system);
    }

    private static final int QZSS_SBAS_PRN = 193;
    /**
     * The order of this list defines the low byte of hashCode and the indexes fromPRNAndSystem
     * accepts. Reordering or inserting entries changes both.
     */
    private static final List<GNSSType> HASH_ORDERING = Arrays.asList(
        GNSSType.INVALID,
        GNSSType.GPS,
        GNSSType.SBAS,
        GNSSType.GLONASS,
        GNSSType.GALILEO,
        GNSSType.QZSS,
        GNSSType.BEIDOU,
        GNSSType.OMNISTAR);

    @NonNull  private final GNSSType mSystem;
    private final short mPRN;
}
