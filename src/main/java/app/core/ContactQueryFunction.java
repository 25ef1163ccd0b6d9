/*
 * Binds a VCardRepository and a flag, then maps each SyncOptions passed to ˏ to that repository's
 * listContacts result, using the flag as listContacts' filterMode.
 */
package app.core;

public final class ContactQueryFunction
    implements aDk
{

    private final VCardRepository store;
    private final boolean flag;

    public ContactQueryFunction(VCardRepository vcardrepository, boolean flag)
    {
        store = vcardrepository;
        this.flag = flag;
    }

    @Override
    public final Object ˏ(Object obj)
    {
        return store.listContacts(flag, (Loader.SyncOptions)obj);
    }
}
