package app.core;

import android.util.Log;

/**
 * Logs a sign-in's error: the outcome reaches the screens as a state broadcast.
 */
public final class SignInError implements Consumer {
    public static final SignInError INSTANCE = new SignInError();

    @Override
    public final void accept(Object error) {
        Log.w("SignIn", "sign-in failed", (Throwable) error);
    }
}
