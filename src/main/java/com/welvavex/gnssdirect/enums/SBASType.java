/*
 * SBAS system kinds, INVALID first, with no explicit ids or lookup.
 */
package com.welvavex.gnssdirect.enums;

public enum SBASType {

    INVALID,
    WAAS,
    EGNOS,
    MSAS,
    QZSS,
    GAGAN,
    SDCM;
}
