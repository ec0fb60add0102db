/*
 * Checks value rules of several data objects. These are which parts of two ReceiverConfigurations
 * a changeset flags, that clone keeps equality, how an SVID maps to an SBAS system, and how
 * VersionInfo splits its text.
 */
package com.welvavex.gnssdirect.dataobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvavex.gnssdirect.enums.GNSSType;
import com.welvavex.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.gnssdirect.enums.RTCSourceType;
import com.welvavex.gnssdirect.enums.SBASType;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DataObjectRulesTest {

    @Test
    public void changesetTellsWhichSettingsDiffer() {
        ReceiverConfiguration base = new ReceiverConfiguration();
        ReceiverConfiguration otherRealtime = new ReceiverConfiguration();
        otherRealtime.realtimeSettings(new RealtimeSettings(new RTCSettings(RTCSourceType.SBAS, RTCBackupSourceType.NONE),
                null, null, new RTCSettingsSBAS(false), null));
        ReceiverConfiguration otherReceiver = new ReceiverConfiguration();
        otherReceiver.receiverSettings(new ReceiverSettings(PositionFrequencyType.TenHz));

        assertTrue(new ReceiverConfigurationChangeset(base, new ReceiverConfiguration()).none());

        ReceiverConfigurationChangeset realtime = new ReceiverConfigurationChangeset(base, otherRealtime);
        assertTrue(realtime.realtime());
        assertFalse(realtime.receiver());

        ReceiverConfigurationChangeset receiver = new ReceiverConfigurationChangeset(base, otherReceiver);
        assertFalse(receiver.realtime());
        assertTrue(receiver.receiver());

        // With one side null, both parts count as changed rather than none.
        ReceiverConfigurationChangeset oneSideNull = new ReceiverConfigurationChangeset(null, base);
        assertTrue(oneSideNull.realtime() && oneSideNull.receiver());
    }

    @Test
    public void aConfigurationWithCasterOnlyInternetSettingsClones() throws Exception {
        ReceiverConfiguration configuration = new ReceiverConfiguration();
        configuration.realtimeSettings(new RealtimeSettings(new RTCSettings(RTCSourceType.INTERNET, RTCBackupSourceType.NONE),
                new RTCSettingsInternet("caster.test"), null, null, null));

        // Only the caster is set in the internet settings, leaving its other parts as that
        // constructor gives them, and the clone must still equal the original.
        assertEquals(configuration, configuration.clone());
    }

    @Test
    public void sbasSatellitesAndVersions() throws Exception {
        assertEquals(SBASType.WAAS, SVID.sbasSystem(new SVID((short) 133, GNSSType.SBAS)));
        assertEquals(SBASType.QZSS, SVID.sbasSystem(new SVID((short) 193, GNSSType.QZSS)));
        // The same id 133 under GPS gives INVALID, so the GNSS type is checked as well as the
        // number.
        assertEquals(SBASType.INVALID, SVID.sbasSystem(new SVID((short) 133, GNSSType.GPS)));
        assertTrue(SVID.isSBASId(new SVID((short) 1, GNSSType.QZSS)));
        assertFalse(SVID.isSBASId(new SVID((short) 1, GNSSType.GPS)));

        VersionInfo dated = new VersionInfo("5.45 03/14/2024");
        // The part before the space is the numeric version and the rest is parsed as a date. With
        // no date part, date() is null, and two values that differ only in the date are not equal.
        assertEquals(5.45, dated.value(), 0);
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 14).getTime(), dated.date());
        assertNull(new VersionInfo("5.45").date());
        assertNotEquals(dated, new VersionInfo("5.45"));
    }
}
