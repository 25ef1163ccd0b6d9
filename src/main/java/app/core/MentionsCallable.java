package app.core;

import rx.Observable;

/**
 * Starts the caption-mentions lookup with one value, the current time, which the lookup ignores.
 */
public final class MentionsCallable implements Callable {
    public static final MentionsCallable INSTANCE = new MentionsCallable();

    @Override
    public Object call() {
        return Observable.just(System.currentTimeMillis());
    }
}
