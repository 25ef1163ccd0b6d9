package app.core;

import android.location.Location;

/**
 * Posted for each pending request when a fix arrives: reports the fix for the request's response
 * key when it lies within the request's zone. A request without a zone (radius below 0, as a push
 * without zone fields gives) is answered with any fix.
 */
final class NearbyCheck extends NetworkMonitorService.WakeLockTask
{
    private final LocationService service;
    private final LocationRequest request;
    private final Location location;

    NearbyCheck(LocationService locationService, LocationRequest request, Location location)
    {
        locationService.super();
        this.service = locationService;
        this.request = request;
        this.location = location;
    }

    @Override
    public final void runTask()
    {
        if (request.zoneRadius >= 0)
        {
            float[] distance = new float[1];
            Location.distanceBetween(request.zoneLatitude, request.zoneLongitude,
                    location.getLatitude(), location.getLongitude(), distance);
            if (distance[0] > request.zoneRadius)
            {
                return;
            }
        }
        try
        {
            LocationService.reportLocation(service, location, request.responseKey);
        }
        catch (Exception e)
        {
            // A report that can't be sent is dropped.
        }
    }
}
