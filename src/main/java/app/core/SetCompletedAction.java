package app.core;

/**
 * Tells the set observer the lookup of the numbers is done.
 */
final class SetCompletedAction implements Action {
    private final java.util.List numbers;
    private final ResultCallback observer;

    SetCompletedAction(java.util.List numbers, ResultCallback observer) {
        this.numbers = numbers;
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.onComplete();
    }
}
