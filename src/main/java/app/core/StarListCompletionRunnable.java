/*
 * Action that, when run, calls onComplete on the StarListActivity StarListCallback it was built
 * with, so that callback receives the end of the stream.
 */
package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

final class StarListCompletionRunnable implements Action {
    private final StarListActivity.StarListCallback listener;

    @Override
    public final void run() {
        listener.onComplete();
    }

    public StarListCompletionRunnable(StarListActivity.StarListCallback listener) {
        this.listener = listener;
    }
}
