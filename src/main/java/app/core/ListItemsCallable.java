/*
 * Each call passes the list given at construction to Observable.fromList and returns the result.
 */
package app.core;

import java.util.ArrayList;

public final class ListItemsCallable implements Callable {
    private final ArrayList list;

    @Override
    public final Object call() {
        return Observable.fromList(list);
    }

    public ListItemsCallable(ArrayList list) {
        this.list = list;
    }
}
