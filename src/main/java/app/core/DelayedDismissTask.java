package app.core;

/**
 * Dismisses the {@link FingerprintDialogFragment} and reports the authenticated crypto result
 * once the delay has elapsed.
 */
final class DelayedDismissTask implements Runnable {
    private FingerprintDialogFragment fragment;

    DelayedDismissTask(FingerprintDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs after DELAY_DISMISS, when the fragment may already be detached. Each step is
        // guarded, and the button is enabled again afterwards.
        if (this.fragment.getFragmentManager() != null) {
            this.fragment.dismissAllowingStateLoss();
        }
        if (fragment.callback != null) {
            fragment.callback.onAuthenticated(fragment.cryptoResult);
        }
        fragment.button.setEnabled(true);
    }
}
