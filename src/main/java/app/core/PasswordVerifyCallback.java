/*
 * Ends FingerprintPasswordFragment after the password check. A true result reports onSuccess2; a
 * false or null result, or an error, reports onError2. In every one of these cases the dialog is
 * dismissed if it is still attached.
 */
package app.core;

/**
 * Listener that handles the events of verifying the entered password
 * for {@link PasswordConfirmListener}.
 */
public final class PasswordVerifyCallback implements ResultCallback2<Boolean> {
    private PasswordConfirmListener listener;

    PasswordVerifyCallback(PasswordConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        // Only Boolean.TRUE counts as success; a null result is handled like a failed check with
        // no cause.
        if (result != null && result) {
            if (listener.fragment.callback != null) {
                listener.fragment.callback.onSuccess2();
            }
        } else if (listener.fragment.callback != null) {
            listener.fragment.callback.onError2(null);
        }
        if (listener.fragment.getFragmentManager() != null) {
            listener.fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (listener.fragment.callback != null) {
            listener.fragment.callback.onError2(error);
        }
        if (listener.fragment.getFragmentManager() != null) {
            listener.fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onComplete() {

    }
}
