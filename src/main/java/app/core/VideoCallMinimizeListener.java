/*
 * Holds the view binding and the video call activity it is given; each onAction call forwards to
 * the activity's onMinimizeCallActivity, which handles minimizing the call screen.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;
import com.renviro.ontalk.ui.call.VideoCallActivity_ViewBinding;

public final class VideoCallMinimizeListener extends ClickAction {

    private VideoCallActivity_ViewBinding binding;
    private VideoCallActivity activity;

    public VideoCallMinimizeListener(VideoCallActivity_ViewBinding binding, VideoCallActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.onMinimizeCallActivity();
    }

}
