/*
 * Maps a jid to a Boolean that says whether its vcard row has a non-null avatar blob; fetchContact
 * uses it as its mapping step.
 */
package app.core;

final class HasAvatarFunction
    implements aDk
{

    private final VCardRepository store;

    public HasAvatarFunction(VCardRepository vcardrepository)
    {
        store = vcardrepository;
    }

    @Override
    public final Object ˏ(Object obj)
    {
        return store.hasAvatar((String)obj);
    }
}
