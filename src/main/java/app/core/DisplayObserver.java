package app.core;

/**
 * Passes changes of the device's displays to its listener.
 */
public class DisplayObserver {

    /** Told when a display changes. */
    public interface Listener {
        void onDisplayChanged();
    }

    public Listener listener;
}
