/*
 * Maps a jid passed to ˏ to findContact(includeHidden, jid). True queries the vcard-conversations
 * URI directly and false goes through the cache. Muted or archived contacts come back null.
 */
package app.core;

public final class FindContactFunction
    implements aDk
{

    private final VCardRepository contacts;
    private final boolean includeHidden;

    public FindContactFunction(VCardRepository vcardrepository, boolean includeHiddenContacts)
    {
        contacts = vcardrepository;
        includeHidden = includeHiddenContacts;
    }

    @Override
    public final Object ˏ(Object obj)
    {
        return contacts.findContact(includeHidden, (String)obj);
    }
}
