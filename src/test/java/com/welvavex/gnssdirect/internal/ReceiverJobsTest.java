/*
 * Runs a PacketTranslator and a ConnectionManagement on one HandlerThread over a ServiceConnection
 * to a local ReceiverPeer, and scripts both sides. A test either sends packets from the peer and
 * checks the listener calls, or calls a translator or management method and waits for the packet
 * the peer reads. Both listeners are recorders that put each call into mCalls as an array of
 * method name and argument, and next() takes them in order. drainHandler lets a test wait for the
 * handler before moving the clock.
 */
package com.welvavex.gnssdirect.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;

import com.welvavex.gnssdirect.dataobjects.Augmentation;
import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanged;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanging;
import com.welvavex.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.gnssdirect.dataobjects.SVID;
import com.welvavex.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.gnssdirect.dataobjects.TrackingState;
import com.welvavex.gnssdirect.dataobjects.VersionInfo;
import com.welvavex.gnssdirect.dataobjects.WeekTime;
import com.welvavex.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.gnssdirect.enums.DisconnectedReason;
import com.welvavex.gnssdirect.enums.GNSSType;
import com.welvavex.gnssdirect.enums.InternetServerType;
import com.welvavex.gnssdirect.enums.OmniSTARStatusType;
import com.welvavex.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.gnssdirect.enums.RTCSourceType;
import com.welvavex.gnssdirect.enums.RTXErrorType;
import com.welvavex.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.gnssdirect.enums.ReceiverOperationType;
import com.welvavex.gnssdirect.enums.SVBandType;
import com.welvavex.gnssdirect.enums.SourceBaseType;
import com.welvavex.gnssdirect.internal.converters.PacketConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The receiver's jobs behind authorization: PacketTranslator and ConnectionManagement over a real
 * ServiceConnection, joined as GNSSEngine.connectInternal joins them, with a peer that plays the
 * receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverJobsTest {

    /**
     * A blocking queue, so next() can wait up to 5 s for a call to arrive from the handler thread.
     */
    private final BlockingQueue<Object[]> mCalls = new LinkedBlockingQueue<>();
    private ReceiverPeer mPeer;
    private HandlerThread mThread;
    private Handler mHandler;
    private ServiceConnection mConnection;
    private PacketTranslator mTranslator;
    private ConnectionManagement mManagement;

    @Before
    public void setUp() throws Exception {
        mPeer = new ReceiverPeer();
        mThread = new HandlerThread("test engine");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mConnection = new ServiceConnection();
        // Translator and management share one connection and one handler, so their callbacks run
        // on one thread in the order they are posted.
        mTranslator = new PacketTranslator(mConnection, mHandler,
                ReceiverPeer.recorder(PacketTranslator.Listener.class, mCalls));
        mManagement = new ConnectionManagement(mConnection, mHandler);
        mManagement.setListener(ReceiverPeer.recorder(ConnectionManagement.Listener.class, mCalls));
        // The client opens the connection first and the peer then accepts it, so every test starts
        // with a live connection.
        mConnection.open(mPeer.address());
        mPeer.accept();
    }

    @After
    public void tearDown() throws Exception {
        mConnection.close();
        mThread.quit();
        mPeer.close();
    }

    @Test
    public void connectAndDisconnectRequests() throws Exception {
        mTranslator.connect(new ConnectRequest(Uri.parse("receiver://test")));
        // The ConnectRequest payload starts with the receiver URI as a string, read back with
        // FrameAccessor.getString.
        assertEquals("receiver://test", FrameAccessor.getString(mPeer.expect(PacketID.ConnectRequest)));

        // After the version string come an empty string, which the test expects back as a null
        // alpha-beta version, and then ten booleans.
        mPeer.send(PacketID.Connected, "R12", (short) 4321, "Maker", "5.45 03/14/2024", "",
                true, false, false, false, false, false, false, false, false, true);
        ReceiverDetails details = next("onConnected");
        assertEquals("R12", details.getReceiverInfo().deviceID());
        assertEquals(4321, details.getReceiverInfo().recieverID());
        assertEquals(new VersionInfo("5.45 03/14/2024"), details.getReceiverInfo().productVersion());
        assertNull(details.getReceiverInfo().alphaBetaVersion());
        assertTrue(details.getReceiverCapabilities().isConfigurationCapable());
        assertFalse(details.getReceiverCapabilities().isInstallOptionCapable());

        mPeer.send(PacketID.ConnectFailed, (byte) 3);
        assertEquals(ConnectFailedReason.TIMEOUT_OCCURRED, next("onConnectFailed"));

        mTranslator.disconnect();
        // onDisconnect is checked after the peer's Disconnected packet, whose code 1 decodes to
        // NORMAL.
        mPeer.expect(PacketID.DisconnectRequest);
        mPeer.send(PacketID.Disconnected, (byte) 1);
        assertEquals(DisconnectedReason.NORMAL, next("onDisconnect"));
    }

    @Test
    public void receiverDataIsDecodedAndRouted() throws Exception {
        // An id that PacketID does not know comes first: the packets after it still arrive.
        mPeer.send(7999);
        // Flags 0xCB: position, 2D velocity, heading, augmentation and satellites.
        mPeer.send(PacketID.PositionSolutionReceived, (short) 2345, 345600000, (short) 18, (byte) 4, (short) 0xCB,
                -43.5, 172.5, 12.5, true, 1.5, -0.25, 87.5, 88.0,
                new byte[] {4, 4, 0, 2, 3, 2, 0}, new byte[] {2, 5, 1, 120, 2});
        mPeer.send(PacketID.WeekTimeReceived, (short) 2345, 345601000, (short) 18);
        mPeer.send(PacketID.TrackingStateReceived, (byte) 1, new byte[] {7, 1}, 1, (byte) 1, 45.5, true, false,
                30.0, 120.0, true, false, true, true);
        mPeer.send(PacketID.HardwareStatusReceived, true, 80.0, 20.0, 5.0, false, true);
        mPeer.send(PacketID.RTCStatusReceived, 3, (short) 512, (byte) 1);
        mPeer.send(PacketID.InternetStatusReceived, (byte) 2, true, (byte) 0, 1000L, 60L);
        mPeer.send(PacketID.SBASStatusReceived, (byte) 0);
        mPeer.send(PacketID.OmniSTARStatusReceived, (byte) 4, (byte) 3, (byte) 0, 1545000000, (short) 1200, 41.5);
        mPeer.send(PacketID.ITRFEpochStatusReceived, 1L, 2014L, 5L, 0.01, 0.02, 0.03);
        mPeer.send(PacketID.RTXSubscriptionStatusReceived, (byte) 1, (byte) 1,
                621355968000000000L + 10000L * 1700000000000L, 0L, (byte) 0);

        // Calls are taken in the order the packets were sent. The unknown 7999 yields no call,
        // since the first one recorded is the position solution.
        PositionSolution solution = next("onPositionSolutionReceived");
        assertEquals(345600000L, solution.weekTime().timeOfWeekMS());
        assertEquals(PositionSolution.ModeType.LAT_LON_ALT, solution.modeType());
        assertEquals(-43.5, solution.position().latitude(), 0);
        assertEquals(-0.25, solution.velocity2D().vertical(), 0);
        // 3D velocity is not among the parts the flags select, so it is null while the 2D velocity
        // is filled.
        assertNull(solution.velocity3D());
        // The unlocked heading is the second of the two values, 88.0 after 87.5.
        assertEquals(88.0, solution.heading().unlocked(), 0);
        assertEquals(Augmentation.EngineType.RTK, solution.augmentation().engineType());
        assertEquals(EnumSet.of(Augmentation.FrequencyType.L1, Augmentation.FrequencyType.L2),
                solution.augmentation().frequencyTypes());
        assertEquals(Arrays.asList(new SVID((short) 5, GNSSType.GPS), new SVID((short) 120, GNSSType.SBAS)),
                solution.satellites());

        // next is generic, so a call used inline rather than assigned needs the explicit type
        // witness to give a WeekTime.
        assertEquals(345601000L, this.<WeekTime>next("onWeekTimeReceived").timeOfWeekMS());

        TrackingState trackingState = next("onTrackingStateReceived");
        assertEquals(1, trackingState.count());
        // Details are looked up by SVID and then by band; 45.5 and 30.0 are among the doubles sent
        // in the TrackingState packet.
        assertEquals(45.5, trackingState.getDetails(new SVID((short) 7, GNSSType.GPS)).bands().get(SVBandType.L1).snr(), 0);
        assertEquals(30.0, trackingState.getDetails(new SVID((short) 7, GNSSType.GPS)).elevation(), 0);

        HardwareStatus hardwareStatus = next("onHardwareStatusReceived");
        assertTrue(hardwareStatus.isCharging());
        assertEquals(80.0, hardwareStatus.powerPercent(), 0);
        assertTrue(hardwareStatus.externalAntenna());

        RTCStatus rtcStatus = next("onRTCStatusReceived");
        // The short 512 comes back as the antenna type.
        assertEquals(512, rtcStatus.antennaType());
        assertEquals(RTXErrorType.MARINE_AREA, rtcStatus.rtxError());

        RTCStatusInternet internet = next("onInternetStatusReceived");
        assertEquals(InternetServerType.NTRIP, internet.serverType());
        assertEquals(1000L, internet.bytesReceived());

        // A single zero byte gives an empty satellite list, not null, since isEmpty is called on
        // it.
        assertTrue(this.<RTCStatusSBAS>next("onSBASStatusReceived").satellites().isEmpty());

        RTCStatusOmniSTAR omniSTAR = next("onRTCStatusOmniSTARReceived");
        assertEquals(OmniSTARStatusType.ACQUIRED, omniSTAR.status());
        // The int 1545000000 is read back as a long frequency.
        assertEquals(1545000000L, omniSTAR.frequencyHz());
        assertEquals(41.5, omniSTAR.snr(), 0);

        RTCStatusITRFEpoch epoch = next("onITRFEpochStatusReceived");
        assertEquals(2014L, epoch.epoch());
        assertEquals(0.03, epoch.velocityZ(), 0);

        // Only the first subscription is checked.
        RTXSubscription subscription = this.<RTXSubscriptionStatus>next("onRTXSubscriptionStatusReceived").subscriptions().get(0);
        assertEquals(RTXSubscriptionType.CENTERPOINT, subscription.type());
        assertEquals(new Date(1700000000000L), subscription.startDate());
    }

    @Test
    public void configurationChangesAreReportedAndAcked() throws Exception {
        ReceiverConfiguration configuration = new ReceiverConfiguration();
        configuration.receiverSettings(new ReceiverSettings(PositionFrequencyType.FiveHz));
        configuration.realtimeSettings(new RealtimeSettings(
                new RTCSettings(RTCSourceType.INTERNET, RTCBackupSourceType.SBAS, 3),
                new RTCSettingsInternet(SourceBaseType.VRS, Uri.parse("ntrip://caster.test:2101"),
                        new SettingsNTRIP("MOUNT", "user", "secret")),
                null, new RTCSettingsSBAS(true), null));
        // unframe strips the frame from the converter's packet, so the bare payload can be decoded
        // here and sent again by the peer.
        byte[] payload = ReceiverPeer.unframe(new PacketConverter().toPacket(configuration));
        // Decoding the payload must give back an equal configuration, NTRIP credentials and SBAS
        // backup included.
        assertEquals(configuration, new PacketConverter().toReceiverConfiguration(ByteBuffer.wrap(payload)));

        mPeer.send(PacketID.ConfigurationChanging, payload);
        ReceiverConfigurationChanging changing = next("onConfigurationChanging");
        assertEquals(configuration, changing.attempted());
        // Both parts are flagged as changed for this first change.
        assertTrue(changing.attemptedChanges().realtime() && changing.attemptedChanges().receiver());
        // The translator acknowledges ConfigurationChanging with its own packet, which the peer
        // reads before the next step.
        mPeer.expect(PacketID.ConfigurationChangingReceivedAck);

        mPeer.send(PacketID.ConfigurationChanged);
        ReceiverConfigurationChanged changed = next("onConfigurationChanged");
        // ConfigurationChanged is sent with no payload. The translator reports the very object it
        // got from ConfigurationChanging as current.
        assertSame(changing.attempted(), changed.current());
        assertEquals(changing.attemptedChanges(), changed.currentChanges());

        // A denial is answered with the same configuration object that ConnectionManagement was
        // given by configure, here after start.
        mManagement.configure(configuration);
        mManagement.start(authorization());
        mPeer.send(PacketID.ConfigurationChangeDenied);
        assertSame(configuration, next("onConfigurationDenied"));
    }

    @Test
    public void receiverOperationsAreRequestedAndReported() throws Exception {
        mTranslator.resetReceiver();
        mTranslator.powerDownReceiver();
        mTranslator.installOptionKey("OPTION-KEY");
        // The three requests reach the peer in the order they were made.
        mPeer.expect(PacketID.ResetRequest);
        mPeer.expect(PacketID.PowerDownRequest);
        assertEquals("OPTION-KEY", FrameAccessor.getString(mPeer.expect(PacketID.InstallOptionRequest)));

        // Operation code 0 decodes to RESET, matching ReceiverOperationType.fromPacketCode. For
        // OperationOccurred, the false after code 1 comes back as isOriginator() false.
        mPeer.send(PacketID.OperationOccurring, (byte) 0, true);
        assertEquals(ReceiverOperationType.RESET,
                this.<ReceiverOperationOccurring>next("onOperationOccurring").operation().type());
        // An occurring operation is acknowledged to the receiver, as a configuration change is.
        mPeer.expect(PacketID.OperationOccurringAck);

        mPeer.send(PacketID.OperationOccurred, (byte) 1, false);
        ReceiverOperationOccurred occurred = next("onOperationOccurred");
        assertEquals(ReceiverOperationType.POWER_DOWN, occurred.operation().type());
        assertFalse(occurred.isOriginator());

        mPeer.send(PacketID.OperationRequestDenied);
        // For a denial, the test checks only that an argument is passed.
        assertNotNull(next("onOperationDenied"));
    }

    @Test
    public void keepAlive() throws Exception {
        // start sends a Ping at once, before any packet comes from the peer.
        mManagement.start(authorization());
        mPeer.expect(PacketID.Ping);

        mPeer.send(PacketID.Ping);
        mPeer.expect(PacketID.PingResponse);

        mPeer.send(PacketID.UnauthorizedAccessResponse);
        next("onUnauthorizedAccess");
        mPeer.send(PacketID.RequestClientClose);
        next("onRequestClientClose");

        // After 10 s without packets a ping goes out; 10.5 s without its response is a timeout.
        drainHandler();
        ShadowSystemClock.advanceBy(Duration.ofMillis(10000));
        mPeer.expect(PacketID.Ping);
        // Draining again lets the ping go out and its wait begin before the clock moves on by 10.5
        // s.
        drainHandler();
        ShadowSystemClock.advanceBy(Duration.ofMillis(10500));
        next("onPingTimeout");
    }

    /**
     * A new random id on each call; start takes it as the app's authorization.
     */
    private static AuthorizationInfo authorization() {
        return new AuthorizationInfo(new ParcelUuid(UUID.randomUUID()), "ReceiverJobsTest", "some key");
    }

    /** Waits until the handler has run what was posted to it before. */
    private void drainHandler() throws InterruptedException {
        // A handler runs posts in order, so once this one runs, every earlier one has run. Waiting
        // longer than 5 s fails the test.
        CountDownLatch done = new CountDownLatch(1);
        mHandler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Takes the next recorded call and fails if none comes within 5 s or if it is for another
     * method. Otherwise it returns the argument cast to the caller's type, so a wrong type fails
     * only where the caller uses it.
     */
    @SuppressWarnings("unchecked")
    private <T> T next(String method) throws InterruptedException {
        Object[] call = mCalls.poll(5, TimeUnit.SECONDS);
        assertNotNull("no call " + method, call);
        assertEquals(method, call[0]);
        return (T) call[1];
    }
}
