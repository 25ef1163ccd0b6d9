/*
 * Shared stateless callable that returns System.currentTimeMillis() passed through aCM.ˊ, read
 * afresh on each call.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class CurrentTimeCallable3 implements aDj {
    public static final CurrentTimeCallable3 CURRENT_TIME = new CurrentTimeCallable3();

    public CurrentTimeCallable3() {
    }

    @Override
    public final Object call()
    {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
