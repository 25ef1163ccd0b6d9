/*
 * Keeps the list passed to the constructor and, on call(), returns aCM.ˏ applied to that list.
 */
package app.core;

import java.util.List;

public final class ContactListTask
    implements aDj
{

    private final List items;

    public ContactListTask(List list)
    {
        items = list;
    }

    @Override
    public final Object call()
    {
        return aCM.ˏ(items);
    }
}
