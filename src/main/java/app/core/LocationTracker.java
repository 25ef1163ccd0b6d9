package app.core;

import android.location.Location;

/**
 * Location updates as the location service takes them.
 */
public final class LocationTracker {
    /** Receives each fix; a null fix may be passed. */
    public interface LocationListener {
        void handleLocation(Location location);
    }

    private LocationTracker() {
    }
}
