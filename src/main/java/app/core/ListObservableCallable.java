/*
 * Defers building an Observable from the captured list until the callable is invoked.
 */
package app.core;

import java.util.List;

final class ListObservableCallable implements Callable {

    private final List items;

    @Override
    public final Object call() {
        return Observable.fromList(items);
    }

    public ListObservableCallable(List items) {
        this.items = items;
    }
}
