/*
 * Content observer whose change callbacks, run on the given Handler, pass the changed Uri to the
 * host through access$5100. The boolean argument is ignored.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class HostContentObserver extends ContentObserver {
    private ConversationBaseActivity host;

    HostContentObserver(ConversationBaseActivity host, Handler handler) {
        super(handler);
        this.host = host;
    }

    @Override
    public final void onChange(boolean b, Uri uri) {
        ConversationBaseActivity.access$5100(this.host, uri);
    }
}
