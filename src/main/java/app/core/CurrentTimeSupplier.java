package app.core;

/**
 * возвращает Observable с текущим временем в миллисекундах
 */
final class CurrentTimeSupplier implements Callable {
    public static final CurrentTimeSupplier INSTANCE = new CurrentTimeSupplier();

    public CurrentTimeSupplier() {
    }

    @Override
    public final Object call() {
        // Reads the clock on every call; the shared INSTANCE holds no state.
        return Observable.just(System.currentTimeMillis());
    }
}
