package app.core;

/**
 * Ends a failed server time sync here.
 */
final class ClearErrorConsumer implements Consumer {
    static final ClearErrorConsumer INSTANCE = new ClearErrorConsumer();

    ClearErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
