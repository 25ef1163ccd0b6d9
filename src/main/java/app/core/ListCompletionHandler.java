/*
 * Holds a list and a SetResultObserver; ॱ calls size() on the list and then the observer's
 * onComplete. Because size() runs first, a null list throws NullPointerException and onComplete is
 * never reached.
 */
package app.core;

import java.util.List;

public final class ListCompletionHandler
    implements aDg
{

    private final List items;
    private final ContactListFragment.SetResultObserver listener;

    @Override
    public final void ॱ()
    {
        List list = items;
        ResultCallback2 resultcallback2 = listener;
        list.size();
        resultcallback2.onComplete();
    }

    public ListCompletionHandler(List list, ContactListFragment.SetResultObserver setresultobserver)
    {
        items = list;
        listener = setresultobserver;
    }
}
