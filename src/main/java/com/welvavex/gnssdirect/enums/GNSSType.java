package com.welvavex.gnssdirect.enums;

/**
 * Satellite systems, each with a display name and a one-character prefix. INVALID's prefix is a
 * single space, so every prefix is exactly one character long.
 */
public enum GNSSType {
    INVALID ("Invalid", " "),
    GPS     ("GPS", "G"),
    SBAS    ("SBAS", "S"),
    GLONASS ("GLONASS", "R"),
    GALILEO ("Galileo", "E"),
    QZSS    ("QZSS", "J"),
    BEIDOU  ("BeiDou", "C"),
    OMNISTAR("OmniSTAR", "O");

    private final String mName;
    private final String mPrefix;

    GNSSType(String name, String prefix) {
        mName = name;
        mPrefix = prefix;
    }

    public String systemName() {
        return mName;
    }

    public String prefix() {
        return mPrefix;
    }
}
