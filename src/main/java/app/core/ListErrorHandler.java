/*
 * Holds a list and a SetResultObserver; ˊ casts its argument to Throwable and passes it to the
 * observer's onError. size() is called on the list first, so a null list throws before onError
 * runs. A non-Throwable argument throws ClassCastException.
 */
package app.core;

import java.util.List;

public final class ListErrorHandler
    implements aDh
{

    private final List items;
    private final ContactListFragment.SetResultObserver listener;

    @Override
    public final void ˊ(Object obj)
    {
        List list = items;
        ResultCallback2 resultcallback2 = listener;
        Throwable throwable = (Throwable)obj;
        list.size();
        resultcallback2.onError(throwable);
    }

    public ListErrorHandler(List list, ContactListFragment.SetResultObserver setresultobserver)
    {
        items = list;
        listener = setresultobserver;
    }
}
