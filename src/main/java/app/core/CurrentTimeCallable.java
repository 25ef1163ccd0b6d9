/*
 * Shared stateless aDj whose call reads System.currentTimeMillis when invoked, not at
 * construction, and wraps it with aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class CurrentTimeCallable implements aDj
{
    public static final CurrentTimeCallable INSTANCE = new CurrentTimeCallable();

    /**
     * Both static fields refer to the same single object.
     */
    public static final CurrentTimeCallable instance = INSTANCE;

    @Override
    public final Object call()
    {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
