/*
 * Closes FingerprintPasswordFragment when cancel is clicked, but only while it still has a
 * FragmentManager; no PasswordCallback method is called.
 */
package app.core;

import android.view.View;

final class PasswordCancelListener implements View.OnClickListener {
    private FingerprintPasswordFragment fragment;

    PasswordCancelListener(FingerprintPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.callback != null) {
            FingerprintPasswordFragment.PasswordCallback callback = this.fragment.callback;
        }
        if (this.fragment.getFragmentManager() != null) {
            this.fragment.dismissAllowingStateLoss();
        }
    }
}
