package app.core;

import android.util.Log;

/**
 * Logs the failure of an SSO refresh.
 */
final class RefreshError implements Consumer {
    public static final RefreshError INSTANCE = new RefreshError();

    @Override
    public final void accept(Object error) {
        Log.w("AccountManager", "an SSO refresh failed", (Throwable) error);
    }
}
