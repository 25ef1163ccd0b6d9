/*
 * Forwards every content change notification, whatever its uri or selfChange flag, to
 * DeliveryStatusActivity.refresh for the activity it was built with.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;

public final class DeliveryStatusObserver extends ContentObserver {

    private DeliveryStatusActivity activity;

    public DeliveryStatusObserver(DeliveryStatusActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Runs on the handler given to the constructor, and the uri is not consulted.
        DeliveryStatusActivity.refresh(activity);
    }
}
