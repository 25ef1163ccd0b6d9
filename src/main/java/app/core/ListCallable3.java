/*
 * Callable that, when invoked, wraps the list held since construction in an observable via
 * Observable.fromList.
 */
package app.core;

import java.util.List;

public final class ListCallable3 implements Callable {
    private final List futures;

    public ListCallable3(List list) {
        this.futures = list;
    }

    @Override
    public final Object call() {
        return Observable.fromList(futures);
    }
}
