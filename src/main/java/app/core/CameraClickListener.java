package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The camera button: opens its menu (take a photo, record a video).
 */
public final class CameraClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public CameraClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRecordLongClick(view);
    }
}
