package app.core;

/**
 * Ends a failed self-destruct check here.
 */
final class SelfDestructErrorConsumer implements Consumer {
    static final SelfDestructErrorConsumer INSTANCE = new SelfDestructErrorConsumer();

    SelfDestructErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
