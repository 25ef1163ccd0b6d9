package app.core;

import android.content.Context;

final class BackPressDialog extends ThemedDialog {
        private FingerprintDialogFragment fragment;

        BackPressDialog(FingerprintDialogFragment fragment, Context context, int themeResId) {
            super(context, themeResId);
            this.fragment = fragment;
        }

        @Override
        public final void onBackPressed() {
            // Only a cancellable dialog reacts to the back button
            if (this.fragment.cancellable) {
                dismiss();
                if (fragment.callback != null) {
                    fragment.callback.onCancelled();
                }
            }
        }
    }
