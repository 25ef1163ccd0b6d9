/*
 * ˊ casts its argument to List and hands it to the ListResultObserver's onSuccess; any other type
 * throws ClassCastException before the observer is reached.
 */
package app.core;

import java.util.List;

public final class ListResultConsumer
    implements aDh
{

    private final ContactListFragment.ListResultObserver listener;

    @Override
    public final void ˊ(Object obj)
    {
        listener.onSuccess((List)obj);
    }

    public ListResultConsumer(ContactListFragment.ListResultObserver listresultobserver)
    {
        listener = listresultobserver;
    }
}
