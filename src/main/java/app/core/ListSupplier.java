/*
 * Each call passes the whole list given at construction as the single argument to Observable.just.
 */
package app.core;

import java.util.List;

final class ListSupplier implements Callable {
    private final List list;

    @Override
    public final Object call() {
        return Observable.just(list);
    }

    public ListSupplier(List list) {
        this.list = list;
    }
}
