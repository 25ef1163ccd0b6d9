/*
 * Content observer whose onChange runs on the handler it was built with and asks the video call
 * activity to resolve the callee again, whatever URI or selfChange flag arrives.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.call.VideoCallActivity;

public final class VideoCallObserver extends ContentObserver {

    private VideoCallActivity activity;

    public VideoCallObserver(VideoCallActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        VideoCallActivity.resolveCallee(activity);
    }

}
