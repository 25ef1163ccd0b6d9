/*
 * Holds the view binding and the video call activity it is given; each onAction call forwards to
 * the activity's onAnswerClick, which handles answering the call.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;
import com.renviro.ontalk.ui.call.VideoCallActivity_ViewBinding;

public final class VideoCallAnswerListener extends ClickAction {

    private VideoCallActivity_ViewBinding binding;
    private VideoCallActivity activity;

    public VideoCallAnswerListener(VideoCallActivity_ViewBinding binding, VideoCallActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.onAnswerClick();
    }

}
