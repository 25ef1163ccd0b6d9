/*
 * Content observer whose onChange runs on the handler it was built with and makes the voice call
 * activity resolve its remote party again, whatever URI or selfChange flag arrives.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

public final class VoiceCallObserver extends ContentObserver {

    private VoiceCallActivity activity;

    public VoiceCallObserver(VoiceCallActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        VoiceCallActivity.resolveRemotePartyFor(activity);
    }

}
