package app.core;

import rx.Notification;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.util.InternalObservableUtils;

/**
 * rx's internal Observable helpers: ˊ is the error handler that reports a missing onError,
 * ॱ turns a retryWhen handler into a notification handler.
 */
public final class aEL {
    private aEL() {
    }

    public interface u2cb extends Action1<Throwable> {
    }

    public static final u2cb ˊ = InternalObservableUtils.ERROR_NOT_IMPLEMENTED::call;

    public static Func1<rx.Observable<? extends Notification<?>>, rx.Observable<?>> ॱ(Func1<? super rx.Observable<? extends Throwable>, ? extends rx.Observable<?>> handler) {
        return InternalObservableUtils.createRetryDematerializer(handler);
    }
}
