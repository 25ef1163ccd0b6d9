/*
 * Function that casts each input to Long and returns AccountManager.signOutLocked for that value.
 */
package app.core;

final class SingleKeyReadFunction implements Function
{
    private final AccountManager store;

    public SingleKeyReadFunction(AccountManager arg1)
    {
        this.store = arg1;
    }

    @Override
    public final Object apply(Object arg3) {
        return this.store.signOutLocked((Long) arg3);
    }
}
