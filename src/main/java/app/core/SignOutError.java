package app.core;

import android.util.Log;

/**
 * Logs the failure of a sign-out.
 */
final class SignOutError implements Consumer {
    public static final SignOutError INSTANCE = new SignOutError();

    @Override
    public final void accept(Object error) {
        Log.w("AccountManager", "a sign-out failed", (Throwable) error);
    }
}
