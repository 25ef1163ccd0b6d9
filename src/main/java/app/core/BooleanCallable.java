package app.core;

/**
 * Starts a one-shot job with the current time (the share's send step takes a Long).
 */
final class BooleanCallable implements Callable<aEY<Long>> {
    static final BooleanCallable INSTANCE = new BooleanCallable();

    BooleanCallable() {
    }

    @Override
    public aEY<Long> call() {
        return aEY.ˋ(Long.valueOf(System.currentTimeMillis()));
    }
}
