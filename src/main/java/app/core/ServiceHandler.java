package app.core;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The location service's link to the platform's location updates: connect, then request updates
 * from the best enabled provider; each fix goes to the listener set last.
 */
final class ServiceHandler implements LocationListener {
    private final Context context;
    private LocationManager locationManager;
    private LocationTracker.LocationListener listener;

    ServiceHandler(Context context) {
        this.context = context;
    }

    final void connect() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    final void disconnect() {
        stopLocationUpdates();
        locationManager = null;
    }

    final void setListener(LocationTracker.LocationListener listener) {
        this.listener = listener;
    }

    /** Without a connection or an enabled provider, nothing is requested. */
    final void requestLocationUpdates() {
        if (locationManager == null) {
            return;
        }
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider != null) {
            locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
        }
    }

    final void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.handleLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
