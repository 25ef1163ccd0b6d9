package app.core;

/**
 * Takes the value of the finished server time sync.
 */
final class ClearResultConsumer implements Consumer {
    static final ClearResultConsumer INSTANCE = new ClearResultConsumer();

    ClearResultConsumer() {
    }

    @Override
    public void accept(Object value) {
    }
}
