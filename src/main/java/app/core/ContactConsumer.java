/*
 * Casts each value given to ˊ to ConversationInfoView and forwards it to the SetResultObserver's
 * onSuccess; a value of another type throws ClassCastException.
 */
package app.core;

public final class ContactConsumer
    implements aDh
{

    private final ContactListFragment.SetResultObserver callback;

    @Override
    public final void ˊ(Object obj)
    {
        callback.onSuccess((ConversationInfoView)obj);
    }

    public ContactConsumer(ContactListFragment.SetResultObserver setresultobserver)
    {
        callback = setresultobserver;
    }
}
