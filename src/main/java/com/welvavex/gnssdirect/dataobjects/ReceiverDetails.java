/*
 * Pairs a receiver's identity data with its capability flags so both travel as one value; neither
 * part is checked for null.
 */
package com.welvavex.gnssdirect.dataobjects;

public final class ReceiverDetails {

    public ReceiverDetails(ReceiverInfo info, ReceiverCapabilities capabilities) {
        mInfo = info;
        mCapabilities = capabilities;
    }

    public ReceiverInfo getReceiverInfo() {
        return mInfo;
    }

    public ReceiverCapabilities getReceiverCapabilities() {
        return mCapabilities;
    }

    private final ReceiverInfo mInfo;
    private final ReceiverCapabilities mCapabilities;
}
