package app.core;

/**
 * Emits the message whose self-destruct timer is started.
 */
final class MessageDelivery implements Callable<aEY<MediaEntry>> {
    private final MediaEntry message;

    MessageDelivery(MediaEntry message) {
        this.message = message;
    }

    @Override
    public aEY<MediaEntry> call() {
        return aEY.ˋ(message);
    }
}
