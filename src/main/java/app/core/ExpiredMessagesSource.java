package app.core;

/**
 * Emits the cutoff time before which messages have outlived the data lifespan.
 */
final class ExpiredMessagesSource implements Callable<aEY<Long>> {
    private final long cutoff;

    ExpiredMessagesSource(long cutoff) {
        this.cutoff = cutoff;
    }

    @Override
    public aEY<Long> call() {
        return aEY.ˋ(cutoff);
    }
}
