/*
 * Shared stateless function that sorts an ArrayList in place with MediaSortComparators.COMPARATOR
 * and returns that same list; a null input is returned unchanged.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;

public final class SortedListFunction implements Function
{
    public final static SortedListFunction INSTANCE = new SortedListFunction();

    @Override
    public Object apply(Object value)
    {
        ArrayList list = (ArrayList) value;
        if (list != null)
        {
            Collections.sort(list, MediaSortComparators.COMPARATOR);
        }
        return list;
    }
}
