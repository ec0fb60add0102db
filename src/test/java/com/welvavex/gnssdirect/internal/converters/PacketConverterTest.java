/*
 * Pins down byte layouts that the packet converters read and write: the realtime settings body,
 * the order of optional sections in a position solution, how dates are decoded from ticks, and the
 * field order of an authorization request. Frames are built and stripped with ReceiverPeer, so
 * each check sees only the payload bytes.
 */
package com.welvavex.gnssdirect.internal.converters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.ParcelUuid;

import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.gnssdirect.enums.RTCSourceType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketID;
import com.welvavex.gnssdirect.internal.ReceiverPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PacketConverterTest {

    @Test
    public void realtimeSettingsNeedTheSourcesSectionAndWriteSBASOnce() {
        RealtimeSettingsConverter converter = new RealtimeSettingsConverter();
        // With an INTERNET source and every later section null, build throws NullPointerException
        // rather than writing a partial body.
        assertThrows(NullPointerException.class, () -> converter.build(new ByteArrayOutputStream(),
                new RealtimeSettings(new RTCSettings(RTCSourceType.INTERNET, RTCBackupSourceType.NONE), null, null, null, null)));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Source and backup are both SBAS, yet the expected bytes end with a single byte for the
        // SBAS section.
        converter.build(out, new RealtimeSettings(new RTCSettings(RTCSourceType.SBAS, RTCBackupSourceType.SBAS),
                null, null, new RTCSettingsSBAS(true), null));
        // Mask 0x0008, the RTC settings (SBAS, SBAS, antenna 0), then the SBAS section once.
        assertArrayEquals(new byte[] {8, 0, 4, 2, 0, 0, 1}, out.toByteArray());
    }

    @Test
    public void positionSolutionReadsDOPBeforeCEA() throws Exception {
        // Flags 0x30: CEA (bit 4) and DOP (bit 5).
        byte[] payload = ReceiverPeer.unframe(ReceiverPeer.frame(7003, (short) 2345, 0, (short) 0, (byte) 3, (short) 0x30,
                1.8, 0.9, 1.5, 1.1, 0.02, 0.04));
        // Framing and then unframing yields the raw payload; the doubles were written as their
        // exact bits, so the asserts below can use a delta of 0.
        PositionSolution solution = new PacketConverter().toPositionSolution(
                ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));

        // PDOP is the first double and TDOP the fourth, so the four DOP values are read before the
        // two CEA values even though CEA has the lower flag bit.
        assertEquals(1.8, solution.dopInfo().PDOP(), 0);
        assertEquals(1.1, solution.dopInfo().TDOP(), 0);
        assertEquals(0.02, solution.cea().horizontal(), 0);
        assertEquals(0.04, solution.cea().vertical(), 0);
    }

    @Test
    public void datesAreTicksSinceYearOneAndZeroIsNone() {
        // Ticks are 100 ns, so 10000 per millisecond; 621355968000000000 is the tick count from
        // year one to 1970, which makes the second value one day past the epoch.
        ByteBuffer dates = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(0).putLong(621355968000000000L + 10000L * 86400000L).flip();

        // Each toDate call consumes one long from the buffer, so the first call reads the zero and
        // the second reads the one-day value.
        assertNull(new PacketConverter().toDate(dates));
        assertEquals(new Date(86400000L), new PacketConverter().toDate(dates));
    }

    @Test
    public void authorizationRequestHoldsTheAppIdThenNameThenKey() {
        UUID appId = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff");
        byte[] frame = new PacketConverter().toPacket(new AuthorizationInfo(new ParcelUuid(appId), "App", "Key"));
        ByteBuffer payload = ByteBuffer.wrap(ReceiverPeer.unframe(frame)).order(ByteOrder.LITTLE_ENDIAN);

        // The packet id is checked in the framed bytes at offset 5, and the payload fields are
        // read in order from the unframed payload.
        assertEquals(PacketID.RequestAuthorization.packetId(), frame[5]);
        assertEquals(appId, FrameAccessor.getUuid(payload));
        assertEquals("App", FrameAccessor.getString(payload));
        assertEquals("Key", FrameAccessor.getString(payload));
        // Nothing may follow the key, so the request carries exactly these three fields.
        assertFalse(payload.hasRemaining());
    }
}
