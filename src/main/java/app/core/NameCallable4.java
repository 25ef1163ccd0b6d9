/*
 * Stores a name and defers aCM.ˊ on it until call() runs.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class NameCallable4 implements aDj {
    private final String name;

    @Override
    public final Object call() {
        return aCM.ˊ(name);
    }

    public NameCallable4(String name) {
        this.name = name;
    }
}
