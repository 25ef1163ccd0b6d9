/*
 * Checks that the service's location handler passes simulated GPS fixes to its listener and stops
 * doing so after disconnect. GPS is enabled on the shadow location manager first. The handler is
 * then connected, given a listener that collects fixes, and asked for updates. One simulated fix
 * must arrive, and a second one sent after disconnect must not.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The location report (job 45) answers a request with the next fix: the service's handler asks
 * the best enabled provider for updates and hands each fix to the listener, until stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHandlerTest {

    @Test
    public void fixesReachTheListenerUntilUpdatesStop() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<Location> fixes = new ArrayList<>();
        ServiceHandler handler = new ServiceHandler(app);
        handler.connect();
        handler.setListener(new LocationTracker.LocationListener() {
            @Override
            public void handleLocation(Location location) {
                fixes.add(location);
            }
        });
        handler.requestLocationUpdates();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Runs any delivery queued on the main looper before the fixes are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        assertNotNull(fixes.get(0));
        // Latitude 52.52 is compared with a 1e-9 tolerance because doubles are compared with a
        // delta.
        assertEquals(52.52, fixes.get(0).getLatitude(), 1e-9);

        handler.disconnect();
        // Sends the same fix again after disconnect; the count must stay at 1, showing the updates
        // were removed.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }
}
