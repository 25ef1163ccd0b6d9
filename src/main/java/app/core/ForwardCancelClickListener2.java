/*
 * Routes every click, whatever view was clicked, to the forward activity's cancel, which returns
 * RESULT_CANCELED and finishes.
 */
package app.core;

import android.view.View;

final class ForwardCancelClickListener2 implements View.OnClickListener {
    private final ForwardToShareActivity activity;

    public ForwardCancelClickListener2(ForwardToShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.cancel();
    }
}
