/*
 * Action that, when run, calls onComplete on the StarItemObserver it was built with.
 */
package app.core;

public final class CompletionRunnable implements Action {
    private final StarItemObserver target;

    @Override
    public final void run() {
        target.onComplete();
    }

    public CompletionRunnable(StarItemObserver target) {
        this.target = target;
    }
}
