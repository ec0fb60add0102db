/*
 * Names the numeric packet ids carried in frames and converts between number and constant; each
 * constant keeps its id in mPacketId.
 */
package com.welvavex.gnssdirect.internal;

public enum PacketID {
    None(0),
    Ping(1),
    PingResponse(2),
    RequestAuthorization(3),
    AuthorizationResponse(4),
    UnauthorizedAccessResponse(5),
    RequestClientClose(6),
    ConnectRequest(1000),
    DisconnectRequest(1001),
    ConfigurationChangeRequest(4004),
    ConfigurationChanging(4005),
    ConfigurationChanged(4006),
    ConfigurationChangeDenied(4007),
    ConfigurationChangingReceivedAck(4008),
    ResetRequest(5000),
    PowerDownRequest(5001),
    InstallOptionRequest(5002),
    Connected(6001),
    Disconnected(6002),
    OperationOccurring(6003),
    OperationOccurred(6004),
    OperationRequestDenied(6005),
    OperationOccurringAck(6006),
    ConnectFailed(6007),
    HardwareStatusReceived(7000),
    WeekTimeReceived(7001),
    TrackingStateReceived(7002),
    PositionSolutionReceived(7003),
    RTCStatusReceived(7004),
    InternetStatusReceived(7005),
    SBASStatusReceived(7006),
    OmniSTARStatusReceived(7007),
    ITRFEpochStatusReceived(7008),
    RTXSubscriptionStatusReceived(7009);

    private final int mPacketId;

    PacketID(int packetId) {
        mPacketId = packetId;
    }

    /**
     * Linear search over all constants; an unlisted id gives null, e.g. 3 returns
     * RequestAuthorization but 4000 returns null, so callers must handle null.
     */
    public static PacketID fromPacketId(int packetId) {
        for (PacketID id : values()) {
            if (id.mPacketId == packetId) {
                return id;
            }
        }

        return null;
    }

    public int packetId() {
        return mPacketId;
    }

    /**
     * True for ids below 1000, None through RequestClientClose, and for ConfigurationChangeDenied
     * at 4007; ConfigurationChanged at 4006 is false.
     */
    public boolean isSystemPacket() {
        return mPacketId < 1000 || this == ConfigurationChangeDenied;
    }
}
