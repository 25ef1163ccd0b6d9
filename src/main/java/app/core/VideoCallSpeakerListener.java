/*
 * Holds the view binding and the video call activity it is given; each onAction call forwards to
 * the activity's onSpeakerButtonClick, which handles the speaker toggle.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;
import com.renviro.ontalk.ui.call.VideoCallActivity_ViewBinding;

public final class VideoCallSpeakerListener extends ClickAction {

    private VideoCallActivity_ViewBinding binding;
    private VideoCallActivity activity;

    public VideoCallSpeakerListener(VideoCallActivity_ViewBinding binding, VideoCallActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.onSpeakerButtonClick();
    }

}
