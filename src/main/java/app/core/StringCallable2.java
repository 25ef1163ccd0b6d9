/*
 * Holds a name and defers aCM.ˊ on it until call() runs, then returns that result.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class StringCallable2 implements aDj {
    private final String name;

    @Override
    public final Object call() {
        return aCM.ˊ(name);
    }

    public StringCallable2(String name) {
        this.name = name;
    }
}
