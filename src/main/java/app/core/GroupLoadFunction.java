/*
 * Adapts Booking.ensureGroupLoaded to aDk: ˏ casts its argument to String and returns whatever
 * that call returns.
 */
package app.core;

import app.core.aDk;

public final class GroupLoadFunction
        implements aDk
{
    private final Booking groupManager;
    @Override
    public final Object ˏ(Object value)
    {
        return groupManager.ensureGroupLoaded((String) value);
    }

    public GroupLoadFunction(Booking groupManager)
    {
        this.groupManager = groupManager;
    }
}
