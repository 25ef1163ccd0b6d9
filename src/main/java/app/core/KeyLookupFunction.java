/*
 * Function that casts each input to Long and returns AccountManager.refreshSsoLocked for that
 * value.
 */
package app.core;

final class KeyLookupFunction implements Function
{
    private final AccountManager store;

    public KeyLookupFunction(AccountManager arg1)
    {
        this.store = arg1;
    }

    @Override
    public final Object apply(Object arg3)
    {
        return this.store.refreshSsoLocked((Long) arg3);
    }
}
