/*
 * Holds the view binding and the video call activity it is given; each onAction call forwards to
 * the activity's onDeclineClick, which handles declining the call.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;
import com.renviro.ontalk.ui.call.VideoCallActivity_ViewBinding;

public final class VideoCallDeclineListener extends ClickAction {

    private VideoCallActivity_ViewBinding binding;
    private VideoCallActivity activity;

    public VideoCallDeclineListener(VideoCallActivity_ViewBinding binding, VideoCallActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.onDeclineClick();
    }

}
