package app.core;

/**
 * Starts the store's lookup with the id given at construction.
 */
final class StringCallable4 implements aDj {
    private final String id;

    public StringCallable4(String id) {
        this.id = id;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(id);
    }
}
