/*
 * On call(), returns aCM.ˊ applied to the constructor's jid; fetchContact builds one per request.
 */
package app.core;

final class ContactLoadTask
    implements aDj
{

    private final String jid;

    @Override
    public final Object call()
    {
        return aCM.ˊ(jid);
    }

    public ContactLoadTask(String s)
    {
        jid = s;
    }
}
