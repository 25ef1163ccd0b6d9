package app.core;

/**
 * Starts the external username read with the current time.
 */
final class TimeCallable6 implements Callable<aEY<Long>> {
    static final TimeCallable6 INSTANCE = new TimeCallable6();

    @Override
    public aEY<Long> call() {
        return aEY.ˋ(System.currentTimeMillis());
    }
}
