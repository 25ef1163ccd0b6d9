/*
 * Holds the view binding and the video call activity it is given; each onAction call forwards to
 * the activity's onRecordButtonClick, which handles the record toggle.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;
import com.renviro.ontalk.ui.call.VideoCallActivity_ViewBinding;

public final class VideoCallRecordListener extends ClickAction {

    private VideoCallActivity_ViewBinding binding;
    private VideoCallActivity activity;

    public VideoCallRecordListener(VideoCallActivity_ViewBinding binding, VideoCallActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.onRecordButtonClick();
    }

}
