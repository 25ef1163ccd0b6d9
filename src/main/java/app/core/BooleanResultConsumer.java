/*
 * Holds a jid and a ShowRemoveCallback; ˊ casts its argument to Boolean and passes it to the
 * callback's onSuccess. fetchContact supplies it as the success consumer.
 */
package app.core;

import app.core.ProfilePhotoBaseActivity.ShowRemoveCallback;

final class BooleanResultConsumer
    implements aDh
{

    private final String jid;
    private final ShowRemoveCallback callback;

    @Override
    public final void ˊ(Object obj)
    {
        callback.onSuccess((Boolean)obj);
    }

    public BooleanResultConsumer(String s, ShowRemoveCallback showremovecallback)
    {
        jid = s;
        callback = showremovecallback;
    }
}
