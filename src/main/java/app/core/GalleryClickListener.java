package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Opens the gallery button's menu (pick an image, a video or an audio file).
 */
public final class GalleryClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public GalleryClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onGalleryLongClick(view);
    }
}
