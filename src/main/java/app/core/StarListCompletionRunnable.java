package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

final class StarListCompletionRunnable implements Action {
    private final StarListActivity.StarCallback listener;

    @Override
    public final void run() {
        // Relays completion to the star list callback held since construction.
        listener.onComplete();
    }

    public StarListCompletionRunnable(StarListActivity.StarCallback listener) {
        this.listener = listener;
    }
}
