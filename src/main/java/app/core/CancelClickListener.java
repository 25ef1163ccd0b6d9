/*
 * Forwards a cancel-button tap to ShareConversationActivity.cancel(), which sets RESULT_CANCELED
 * and calls finishAffinity().
 */
package app.core;

import android.view.View;

/**
 * OnClick callback for the "cancel" button.
 */

final class CancelClickListener implements View.OnClickListener {
    private final ShareConversationActivity activity;

    public CancelClickListener(ShareConversationActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.cancel();
    }
}
