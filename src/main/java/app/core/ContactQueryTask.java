/*
 * Stores one SyncOptions and, on call(), returns aCM.ˊ applied to it.
 */
package app.core;

public final class ContactQueryTask
    implements aDj
{

    private final Loader.SyncOptions query;

    @Override
    public final Object call()
    {
        return aCM.ˊ(query);
    }

    public ContactQueryTask(Loader.SyncOptions syncoptions)
    {
        query = syncoptions;
    }
}
