/*
 * Dialog used by FingerprintDialogFragment in which the back button works only when the fragment's
 * cancellable flag is set; it then closes the dialog and reports onCancelled to an attached
 * callback.
 */
package app.core;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

final class BackPressDialog extends AppCompatDialog {
        private FingerprintDialogFragment fragment;

        BackPressDialog(FingerprintDialogFragment fragment, Context context, int themeResId) {
            super(context, themeResId);
            this.fragment = fragment;
        }

        @Override
        public final void onBackPressed() {
            // Only a cancellable dialog reacts to the back button
            if (this.fragment.cancellable) {
                // Dismissal comes first, so the callback runs after the dialog has already closed.
                dismiss();
                if (fragment.callback != null) {
                    fragment.callback.onCancelled();
                }
            }
        }
    }
