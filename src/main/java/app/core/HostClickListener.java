/*
 * On any click of the view it is set on, asks the host activity to send its pending intent.
 */
package app.core;

import android.view.View;

final class HostClickListener implements View.OnClickListener {
    private final ConversationBaseActivity host;

    public HostClickListener(ConversationBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.sendPendingIntent();
    }
}
