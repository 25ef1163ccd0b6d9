package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The gallery button: opens its menu (pick an image, a video, a sound or a file).
 */
public final class GalleryClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public GalleryClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onGalleryLongClick(view);
    }
}
