/*
 * Function that binds a String and a char array at construction, then for each Long input returns
 * AccountManager.signIn with those three values.
 */
package app.core;

public final class KeyedReadFunction implements Function
{
    private final AccountManager store;
    private final String          key;
    private final char[]          data;

    public KeyedReadFunction(AccountManager arg1, String arg2, char[]  arg3)
    {
        this.store = arg1;
        this.key   = arg2;
        // The array reference itself is stored, so later changes the caller makes to it are seen
        // by apply.
        this.data  = arg3;
    }

    @Override
    public final Object apply(Object arg7)
    {
        return this.store.signIn(this.key, this.data, (Long) arg7);
    }
}
