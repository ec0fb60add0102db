/*
 * Backup source kinds with ids 0 to 2. fromRTCSourceTypeId scans these constants, not
 * RTCSourceType's, and returns null for any other id.
 */
package com.welvavex.gnssdirect.enums;

public enum  RTCBackupSourceType {
    NONE(0),
    UNKNOWN(1),
    SBAS(2);

    private final int mTypeId;

    private RTCBackupSourceType(int value) {
        mTypeId = value;
    }

    public static RTCBackupSourceType fromRTCSourceTypeId(int code) {
        for(RTCBackupSourceType type : RTCBackupSourceType.values()) {
            if(type.mTypeId == code) { return type; }
        }

        return null;
    }

     public int backupSourceTypeId() {
        return mTypeId;
    }
}
