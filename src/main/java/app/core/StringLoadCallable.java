/*
 * Captures one string at construction and returns aCM.ˊ of it on each call.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class StringLoadCallable implements aDj
{
    private final String value;

    @Override
    public final Object call()
    {
        return aCM.ˊ(value);
    }

    public StringLoadCallable(String value)
    {
        this.value = value;
    }
}
