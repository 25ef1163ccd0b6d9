package app.core;

/**
 * Each call() returns a new Observable of the media item captured at construction.
 */
public final class MediaCallable implements Callable {
    private final TransferItem media;

    public MediaCallable(TransferItem media) {
        this.media = media;
    }

    @Override
    public final Object call() {
        return rx.Observable.just(this.media);
    }
}
