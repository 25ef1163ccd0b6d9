/*
 * Each call wraps the captured list with EventStream.fromList, so the list's contents are read at
 * call time rather than at construction.
 */
package app.core;

import java.util.ArrayList;

final class ListCallable4 implements StreamFactory {
    private final ArrayList items;

    @Override
    public final Object call() {
        return EventStream.fromList(this.items);
    }

    public ListCallable4(final ArrayList items) {
        this.items = items;
    }
}
