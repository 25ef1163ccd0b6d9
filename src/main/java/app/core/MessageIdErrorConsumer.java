package app.core;

/**
 * Ends a failed last-seen request for the address here.
 */
final class MessageIdErrorConsumer implements Consumer {
    private final String id;

    MessageIdErrorConsumer(String id) {
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
