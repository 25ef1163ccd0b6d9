/*
 * Action that, when run, calls onComplete on the ResultCallback2 it was built with.
 */
package app.core;


public final class MediaCompletionRunnable implements Action {
    private final ResultCallback2 listener;

    @Override
    public final void run() {
        listener.onComplete();
    }

    public MediaCompletionRunnable(ResultCallback2 listener) {
        this.listener = listener;
    }
}
