/*
 * Shows a toast with a string resource on the given SelfDestructViewerActivity, then finishes that
 * activity.
 */
package app.core;

import com.renviro.ontalk.ui.media.SelfDestructViewerActivity;

public final class FinishSelfDestructRunnable implements Runnable {

    private final SelfDestructViewerActivity activity;

    public FinishSelfDestructRunnable(SelfDestructViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SelfDestructViewerActivity.showToast(activity, activity.getString(R.string.ask_map_open_maps));
        activity.finish();
    }
}
