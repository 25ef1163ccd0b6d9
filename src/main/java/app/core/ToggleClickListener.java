/*
 * Dialog button listener that ignores which button was pressed and calls the host's
 * refreshOnChange with the flag fixed at construction.
 */
package app.core;

import android.content.DialogInterface;

final class ToggleClickListener implements DialogInterface.OnClickListener {
    private final boolean flag;
    private final ConversationBaseActivity host;

    public ToggleClickListener(ConversationBaseActivity host, boolean flag) {
        this.host = host;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.host.refreshOnChange(this.flag);
    }
}
