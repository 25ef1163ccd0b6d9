/*
 * Runnable that resets an owner's status text view and icon view: it sets a fixed text colour, the
 * text from a string resource and the icon from an image resource.
 */
package app.core;

import android.widget.TextView;

final class ThumbnailPlaceholder implements Runnable {

    private FingerprintAuthCallback owner;

    ThumbnailPlaceholder(FingerprintAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TextView statusView = owner.statusView;
        owner.statusView.getResources();
        statusView.setTextColor(1107296256);
        owner.statusView.setText(owner.statusView.getResources().getString(2131362170));
        owner.iconView.setImageResource(2130837789);
    }
}
