/*
 * Holds a list and applies aCM.ˊ to it only when call is invoked.
 */
package app.core;

import java.util.List;

import app.core.aCM;
import app.core.aDj;

final class ListLoadTask implements aDj {
    private final List set;

    public ListLoadTask(List list) {
        this.set = list;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(this.set);
    }
}
