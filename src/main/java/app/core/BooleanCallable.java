package app.core;

/**
 * Starts a one-shot job with true.
 */
final class BooleanCallable implements Callable<aEY<Boolean>> {
    static final BooleanCallable INSTANCE = new BooleanCallable();

    BooleanCallable() {
    }

    @Override
    public aEY<Boolean> call() {
        return aEY.ˋ(Boolean.TRUE);
    }
}
