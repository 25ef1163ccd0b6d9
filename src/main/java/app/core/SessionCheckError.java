package app.core;

import android.util.Log;

/**
 * Logs the failure of a session check.
 */
final class SessionCheckError implements Consumer {
    public static final SessionCheckError INSTANCE = new SessionCheckError();

    @Override
    public final void accept(Object error) {
        Log.w("AccountManager", "a session check failed", (Throwable) error);
    }
}
