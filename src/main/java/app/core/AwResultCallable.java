package app.core;

import rx.Observable;
import rx.functions.Func0;

/**
 * Each call() returns a new Observable of the media item captured at construction.
 */
final class AwResultCallable implements Func0<Observable<TransferItem>> {
    private final TransferItem item;

    public AwResultCallable(TransferItem item) {
        this.item = item;
    }

    @Override
    public final Observable<TransferItem> call() {
        return Observable.just(this.item);
    }
}
