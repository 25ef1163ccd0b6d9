package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Opens the camera button's menu (take a photo or record a video).
 */
public final class CameraClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public CameraClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onRecordLongClick(view);
    }
}
