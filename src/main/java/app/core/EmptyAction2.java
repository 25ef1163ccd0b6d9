/*
 * A shared aDg whose ॱ does nothing, for places that need an action but should run none.
 */
package app.core;

import app.core.aDg;

final class EmptyAction2 implements aDg
{
    public static final EmptyAction2 INSTANCE = new EmptyAction2();

    public EmptyAction2()
    {
    }

    @Override
    public final void ॱ()
    {
    }
}
