package app.core;

import android.util.Pair;

/**
 * Loading the device's ringtones for the notification sound picker.
 */
public final class RingtoneLoader {
    private RingtoneLoader() {
    }

    /**
     * Told the loaded ringtones (their uris and the ringtones), a failure, or the end.
     */
    public interface RingtoneLoadObserver {
        void onSuccess(Pair ringtones);

        void onError(Throwable error);

        void onComplete();
    }
}
