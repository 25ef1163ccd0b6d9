package app.core;

/**
 * Hands the conversation's members to the list observer.
 */
final class ListNextAction implements Consumer {
    private final ResultCallback observer;

    ListNextAction(ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Object value) {
        observer.onSuccess(value);
    }
}
