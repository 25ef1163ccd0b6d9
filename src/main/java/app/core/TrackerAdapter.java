package app.core;

/**
 * Hands each HTTP exchange's record from the tracking interceptor to the network speed tracker.
 */
public final class TrackerAdapter {
    private final NetworkSpeedTracker tracker;

    public TrackerAdapter(NetworkSpeedTracker tracker) {
        this.tracker = tracker;
    }

    public final void recordTransfer(FetchRecord record) {
        tracker.recordTransfer(record);
    }
}
