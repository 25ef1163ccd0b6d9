/*
 * Captures a MediaEntry at construction and defers aCM.ˊ on it until call() runs, then returns
 * that result.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class ItemCallable2 implements aDj {
    private final MediaEntry request;

    @Override
    public final Object call() {
        return aCM.ˊ(request);
    }

    public ItemCallable2(MediaEntry request) {
        this.request = request;
    }
}
