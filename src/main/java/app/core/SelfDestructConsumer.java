package app.core;

/**
 * Takes the time of the next self-destruct check; the alarm is already set.
 */
final class SelfDestructConsumer implements Consumer {
    static final SelfDestructConsumer INSTANCE = new SelfDestructConsumer();

    SelfDestructConsumer() {
    }

    @Override
    public void accept(Object value) {
    }
}
