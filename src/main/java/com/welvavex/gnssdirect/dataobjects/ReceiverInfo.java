/*
 * Carries a receiver's identity and firmware version details, set once in the constructor and read
 * back through plain getters with no setters.
 */
package com.welvavex.gnssdirect.dataobjects;

public final class ReceiverInfo {

    /**
     * Nothing ties alphaBetaVersion to isAlphaBetaFirmware; both are stored exactly as passed, so
     * the version may be present or null whatever the flag says.
     */
    public ReceiverInfo(
            String deviceID,
            int receiverID,
            String serialID,
            VersionInfo productVersion,
            boolean isAlphaBetaFirmware,
            VersionInfo alphaBetaVersion) {

        mDeviceID            = deviceID;
        mReceiverID          = receiverID;
        mSerialID            = serialID;
        mProductVersion      = productVersion;
        mIsAlphaBetaFirmware = isAlphaBetaFirmware;
        mAlphaBetaVersion    = alphaBetaVersion;
    }

    public String      deviceID()           { return mDeviceID; }
    /**
     * The receiver ID is the only numeric identifier; the device and serial IDs are strings.
     */
    public int         recieverID()         { return mReceiverID; }
    public String      serialID()           { return mSerialID; }
    public VersionInfo productVersion()     { return mProductVersion; }
    public boolean     isAlphaBetaFirmware(){ return mIsAlphaBetaFirmware; }
    public VersionInfo alphaBetaVersion()   { return mAlphaBetaVersion; }

    private String  mDeviceID;
    private int     mReceiverID;
    private String  mSerialID;
    private VersionInfo mProductVersion;
    private boolean  mIsAlphaBetaFirmware;
    private VersionInfo mAlphaBetaVersion;
}
