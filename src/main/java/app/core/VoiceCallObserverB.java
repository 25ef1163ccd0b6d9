/*
 * Second content observer with the same behaviour: any change it is notified of, on its handler,
 * makes the voice call activity resolve its remote party again.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

public final class VoiceCallObserverB extends ContentObserver {

    private VoiceCallActivity activity;

    public VoiceCallObserverB(VoiceCallActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        VoiceCallActivity.resolveRemotePartyFor(activity);
    }

}
