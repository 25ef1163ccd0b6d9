/*
 * Stores a name and returns aCM.ˊ applied to it only when call() runs.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class NameCallable implements aDj {
    private final String name;

    @Override
    public final Object call() {
        return aCM.ˊ(name);
    }

    public NameCallable(String name) {
        this.name = name;
    }
}
