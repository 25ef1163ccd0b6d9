/*
 * Holds the view binding and the video call activity it is given; each onAction call forwards to
 * the activity's onBluetoothButtonClick, which handles the Bluetooth toggle.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;
import com.renviro.ontalk.ui.call.VideoCallActivity_ViewBinding;

public final class VideoCallBluetoothListener extends ClickAction {

    private VideoCallActivity_ViewBinding binding;
    private VideoCallActivity activity;

    public VideoCallBluetoothListener(VideoCallActivity_ViewBinding binding, VideoCallActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.onBluetoothButtonClick();
    }

}
