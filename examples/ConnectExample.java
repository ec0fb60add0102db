import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelUuid;

import com.welvavex.gnssdirect.GNSSEngine;
import com.welvavex.gnssdirect.GNSSService;
import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.UUID;

/**
 * Connects to a receiver as an app does, under Robolectric, with the stand-in for the GNSS Direct
 * service app (stubs/). Run it with: mvn -q test -Dtest=ConnectExample
 * <p>
 * The stand-in refuses authorization, so this prints the service error NOT_AUTHORIZED, then the
 * connect failure SERVICE_ERROR.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectExample {

    @Test
    public void connect() throws Exception {
        Application application = RuntimeEnvironment.getApplication();

        // The host's part: the service app runs, and binding to its component reaches it.
        GNSSService service = Robolectric.setupService(GNSSService.class);
        Shadows.shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.welvavex.gnssdirect", "com.welvavex.gnssdirect.GNSSService"),
                service.onBind(new Intent()));

        // The app's part.
        GNSSEngine engine = new GNSSEngine(
                new AuthorizationInfo(new ParcelUuid(UUID.randomUUID()), "ConnectExample", "example key"),
                application);
        engine.addConnectedListener(details ->
                System.out.println("Connected: " + details.getReceiverInfo().deviceID()));
        engine.addConnectFailedListener(reason -> System.out.println("Connect failed: " + reason));
        engine.addServiceErrorListener(error -> System.out.println("Service error: " + error.errorType()));
        engine.connect(Uri.parse("receiver://example"));

        // The locator's callback runs on the main looper and returns once authorization is answered.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
