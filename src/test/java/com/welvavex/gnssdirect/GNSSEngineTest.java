/*
 * Drives GNSSEngine under Robolectric, and each test sets the binder that bindService returns for
 * the GNSS Direct service component. Every listener appends a line to one shared list. connect()
 * clears that list, starts a connection and idles the main looper, then returns the list for an
 * ordered comparison. Chosen locator answers reach the not-located, failed-to-open and
 * refused-authorization outcomes, and the last test checks the generated AIDL proxy.
 */
package com.welvavex.gnssdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GNSSEngine as an app uses it, with the stand-in for the GNSS Direct service app.
 */
@RunWith(RobolectricTestRunner.class)
public class GNSSEngineTest {

    /**
     * A copy-on-write list, so listener calls can add to it while assertEquals iterates over it.
     */
    private final List<String> mEvents = new CopyOnWriteArrayList<>();
    private Application mApplication;
    private GNSSEngine mEngine;
    private IGNSSDirectService mService;

    @Before
    public void setUp() throws RemoteException {
        mApplication = RuntimeEnvironment.getApplication();
        // For a binder in the same process, asInterface returns the service object itself, so
        // mService calls GNSSService directly.
        mService = IGNSSDirectService.Stub.asInterface(
                Robolectric.setupService(GNSSService.class).onBind(new Intent()));
        mEngine = new GNSSEngine(
                new AuthorizationInfo(new ParcelUuid(UUID.randomUUID()), "GNSSEngineTest", "some key"),
                mApplication);
        mEngine.addServiceErrorListener(error -> mEvents.add("service error " + error.errorType()));
        mEngine.addConnectFailedListener(reason -> mEvents.add("connect failed " + reason));
        mEngine.addConnectedListener(details -> mEvents.add("connected"));
    }

    @Test
    public void connectIsRefusedAuthorizationAndTheEngineIsFreeAgain() throws Exception {
        locateAt(mService.asBinder());

        assertEquals(Arrays.asList("service error NOT_AUTHORIZED", "connect failed SERVICE_ERROR"), connect());

        // The engine's thread ends once the engine is torn down.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each thread with the engine's thread name is joined for at most 5 s. join returns
            // early if the thread ends, and the test goes on even if the thread is still alive.
            if (thread.getName().equals("GNSSDirect GNSSEngine")) {
                thread.join(5000);
            }
        }
        assertEquals(Arrays.asList("service error NOT_AUTHORIZED", "connect failed SERVICE_ERROR"), connect());
    }

    @Test
    public void locatorPrefersIPv6AndReportsNoAddressAsNotLocated() throws Exception {
        // With both URIs empty the engine reports SERVICE_NOT_LOCATED and, as the next line
        // checks, leaves no service bound.
        locateAt(locator("", ""));
        assertEquals(Collections.singletonList("connect failed SERVICE_NOT_LOCATED"), connect());
        assertEquals(Collections.emptyList(), Shadows.shadowOf(mApplication).getBoundServiceConnections());

        // An address with no port cannot be opened.
        locateAt(locator("tcp://127.0.0.1", ""));
        assertEquals(Collections.singletonList("connect failed FAILED_TO_OPEN"), connect());

        // An IPv4 address that cannot be opened: only the IPv6 one reaches the stand-in.
        locateAt(locator(mService.getServiceUri(), "unusable"));
        // The IPv6 slot gets GNSSService's own URI, so reaching its refused authorization shows
        // that the engine opened the IPv6 address.
        assertEquals(Arrays.asList("service error NOT_AUTHORIZED", "connect failed SERVICE_ERROR"), connect());

        assertThrows(IllegalArgumentException.class, () -> mEngine.connect(null));
    }

    @Test
    public void receiverCommandsWhileNotConnectedAreNotAuthorized() {
        mEngine.reset();
        mEngine.powerDown();
        mEngine.installOption("option");
        mEngine.disconnect();

        // Four calls but three errors: reset, powerDown and installOption each report
        // NOT_AUTHORIZED, while disconnect with no connection adds nothing.
        assertEquals(Collections.nCopies(3, "service error NOT_AUTHORIZED"), mEvents);
    }

    @Test
    public void proxyCarriesBothCallsAcrossABinder() throws RemoteException {
        // A binder whose local interface is not found, as when the service is in another process.
        IBinder remote = new IGNSSDirectService.Stub() {
            @Override
            public String getServiceUri() {
                return "tcp://v4.test:7000";
            }

            @Override
            public String getServiceUriV6() {
                return "tcp://v6.test:7000";
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }
        };
        IGNSSDirectService proxy = IGNSSDirectService.Stub.asInterface(remote);

        assertNotSame(remote, proxy);
        assertEquals("tcp://v4.test:7000", proxy.getServiceUri());
        assertEquals("tcp://v6.test:7000", proxy.getServiceUriV6());
    }

    /**
     * Each call replaces the binder Robolectric hands to bindService for this component, so the
     * locator's answer can change between connects.
     */
    private void locateAt(IBinder binder) {
        Shadows.shadowOf(mApplication).setComponentNameAndServiceForBindService(
                new ComponentName("com.welvavex.gnssdirect", "com.welvavex.gnssdirect.GNSSService"), binder);
    }

    private List<String> connect() throws Exception {
        mEvents.clear();
        mEngine.connect(Uri.parse("receiver://test"));
        // Robolectric delivers the service connection callback on the main looper, so no events
        // appear until the looper is idled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return mEvents;
    }

    /**
     * The parameters come in IPv6, IPv4 order, while the overrides pair getServiceUri with IPv4
     * and getServiceUriV6 with IPv6.
     */
    private static IBinder locator(String ipv6, String ipv4) {
        return new IGNSSDirectService.Stub() {
            @Override
            public String getServiceUri() {
                return ipv4;
            }

            @Override
            public String getServiceUriV6() {
                return ipv6;
            }
        };
    }
}
