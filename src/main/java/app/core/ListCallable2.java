/*
 * Captures a List and defers aCM.ˊ on it until call() runs, then returns that result to the
 * caller.
 */
package app.core;

import java.util.List;

import app.core.aCM;
import app.core.aDj;

public final class ListCallable2 implements aDj {
    private final List items;

    @Override
    public final Object call() {
        return aCM.ˊ(items);
    }

    public ListCallable2(List items) {
        this.items = items;
    }
}
