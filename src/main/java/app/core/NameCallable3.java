/*
 * Captures a name at construction and returns aCM.ˊ of it only once call() runs.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class NameCallable3 implements aDj {
    private final String name;

    @Override
    public final Object call() {
        return aCM.ˊ(name);
    }

    public NameCallable3(String name) {
        this.name = name;
    }
}
