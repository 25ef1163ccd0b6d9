package app.core;

/**
 * Starts the photo removal stream with one placeholder value.
 */
public enum RemovePhotoProducer implements Callable {
    INSTANCE;

    @Override
    public Object call() {
        return rx.Observable.just(Boolean.TRUE);
    }
}
