package app.core;

/**
 * Hands a list request's completion to the callback's onComplete.
 */
final class ListDoneAdapter implements ActionCallback {
    private final ResultCallback2 listener;

    public ListDoneAdapter(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void perform() {
        listener.onComplete();
    }
}
