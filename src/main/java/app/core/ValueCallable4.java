/*
 * Keeps a string given at construction and, on each call, returns the result of aCM.ˊ for that
 * string.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class ValueCallable4 implements aDj {

    private final String value;

    public ValueCallable4(String value) {
        this.value = value;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(value);
    }
}
