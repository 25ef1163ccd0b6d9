package app.core;

/**
 * Starts the changed star item's reload with the current time.
 */
final class CallableFlow5 implements Callable<aEY<Long>> {
    static final CallableFlow5 INSTANCE = new CallableFlow5();

    @Override
    public aEY<Long> call() {
        return aEY.ˋ(System.currentTimeMillis());
    }
}
