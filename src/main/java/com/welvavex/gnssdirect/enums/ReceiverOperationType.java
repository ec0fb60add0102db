package com.welvavex.gnssdirect.enums;

/**
 * The operations the engine can request. Codes follow the order of their request packet ids
 * (5000, 5001, 5002). Unknown codes look up as null.
 */
public enum  ReceiverOperationType {
    RESET(0),
    POWER_DOWN(1),
    INSTALL_OPTION(2);

    private final int mPacketCode;

    private ReceiverOperationType(int value) {
        mPacketCode = value;
    }

    public static ReceiverOperationType fromPacketCode(int code) {
        for(ReceiverOperationType type : ReceiverOperationType.values()) {
            if(type.mPacketCode == code) { return type; }
        }

        return null;
    }
}
