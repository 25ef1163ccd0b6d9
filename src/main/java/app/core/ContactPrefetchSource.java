package app.core;

import rx.Observable;
import rx.functions.Func0;

/**
 * Starts one of the sync manager's side jobs with the current time; the mapper after it does the
 * work.
 */
final class ContactPrefetchSource implements Func0<Observable<Long>> {
    public static final ContactPrefetchSource INSTANCE = new ContactPrefetchSource();

    @Override
    public final Observable<Long> call() {
        return Observable.just(System.currentTimeMillis());
    }
}
