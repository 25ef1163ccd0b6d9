/*
 * Keeps the given name and applies aCM.ˊ to it lazily, when call() runs.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class NameCallable2 implements aDj {
    private final String name;

    @Override
    public final Object call() {
        return aCM.ˊ(name);
    }

    public NameCallable2(String name) {
        this.name = name;
    }
}
