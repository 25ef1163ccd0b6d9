package app.core;

/**
 * Hands a count request's completion to the callback's onComplete.
 */
final class CountCompletionAdapter implements ActionCallback {
    private final ResultCallback2 listener;

    public CountCompletionAdapter(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void perform() {
        listener.onComplete();
    }
}
