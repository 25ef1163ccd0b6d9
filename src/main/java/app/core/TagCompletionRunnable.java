/*
 * Action that, when run, calls onComplete on the ResultCallback2 it was built with; the tag is
 * only stored.
 */
package app.core;

final class TagCompletionRunnable implements Action {
    private final String tag;
    private final ResultCallback2 listener;

    @Override
    public final void run() {
        listener.onComplete();
    }

    public TagCompletionRunnable(String tag, ResultCallback2 listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
