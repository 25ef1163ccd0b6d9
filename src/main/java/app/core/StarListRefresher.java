package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

/**
 * Reloads the star list after messages were deleted.
 */
public final class StarListRefresher implements Runnable {
    private final StarListActivity activity;

    public StarListRefresher(StarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StarListActivity.reload(activity);
    }
}
