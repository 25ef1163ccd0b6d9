/*
 * Function that returns true when its String input is neither null nor empty, as TextUtils.isEmpty
 * judges it; INSTANCE is a shared copy.
 */
package app.core;

import android.text.TextUtils;

final class NonEmptyPredicate implements Function
{
    public static final NonEmptyPredicate INSTANCE;

    @Override
    public final Object apply( final Object o )
    {
        return !TextUtils.isEmpty( (String) o );
    }

    public NonEmptyPredicate()
    {
    }

    static {
        INSTANCE = new NonEmptyPredicate();
    }
}
