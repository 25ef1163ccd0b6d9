/*
 * Previews a picked media item before sending. onCreate chooses a viewer fragment from the media
 * type and shows it next to a CaptionInputFragment for the conversation. The caption fragment
 * reports back through the CaptionListener methods: a submit ends the screen with the item, its
 * type, the caption and the mentions, and an error only shows a toast.
 */
package com.renviro.ontalk.ui.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.renviro.ontalk.R;

import java.util.ArrayList;

import app.core.AppComponent;
import app.core.ConversationBaseActivity;
import app.core.MediaTypes;
import app.core.SharedFileProcessor;
import app.core.Tag;

/**
 * Shows a picked or captured media item (the intent's data, typed by EXTRA_MEDIA_TYPE) with a
 * caption field. Submitting the caption returns the item, its type, the caption and its mentions.
 */
public class MediaPreviewActivity extends ConversationBaseActivity implements CaptionInputFragment.CaptionListener {
    public SharedFileProcessor sharedFileProcessor;

    private Uri mediaUri;
    /**
     * It may be null when the extra is absent, which then selects whatever MediaTypes maps a null
     * type to.
     */
    private String mimeType;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true);
        mediaUri = getIntent().getData();
        mimeType = getIntent().getStringExtra("com.renviro.talk.extras.EXTRA_MEDIA_TYPE");
        // Without a data Uri there is nothing to preview, so the screen closes with no result.
        if (mediaUri == null) {
            finish();
            return;
        }
        // On recreation the fragment manager restores both fragments, so adding them again would
        // stack duplicates.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("com.renviro.talk.extras.EXTRA_MEDIA_URI", mediaUri);
        args.putString("com.renviro.talk.extras.EXTRA_MEDIA_TYPE", mimeType);
        args.putBoolean("com.renviro.talk.extras.EXTRA_AUTO_PLAY", false);
        args.putBoolean("com.renviro.talk.extras.EXTRA_SHOW_MENU", false);
        String cls;
        // Video, audio and PDF get their own viewers. Every other type falls to the image viewer.
        switch (MediaTypes.getMediaType(mimeType)) {
            case VIDEO:
                cls = VideoPreviewFragment.class.getName();
                break;
            case AUDIO:
                cls = AudioPreviewFragment.class.getName();
                break;
            case PDF:
                cls = DocumentViewerFragment.class.getName();
                break;
            default:
                cls = ImageViewerFragment.class.getName();
                break;
        }
        Bundle captionArgs = new Bundle();
        captionArgs.putString(CaptionInputFragment.EXTRA_CONVERSATION_ID,
                getIntent().getStringExtra("com.renviro.talk.extras.CONVERSATION_ID"));
        // Both fragments are placed in one transaction. The caption fragment is tagged with its
        // class name so it can be looked up by tag.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, Fragment.instantiate(this, cls, args))
                .replace(R.id.fragment_caption_container,
                        Fragment.instantiate(this, CaptionInputFragment.class.getName(), captionArgs),
                        CaptionInputFragment.class.getName())
                .commit();
    }

    @Override
    public final void onCaptionSubmit(String caption, ArrayList<Tag> mentions) {
        Intent result = new Intent();
        // The same Uri and type that came in are returned, so the caller can match the result to
        // what it sent.
        result.setData(mediaUri);
        result.putExtra("com.renviro.talk.extras.EXTRA_MEDIA_TYPE", mimeType);
        result.putExtra("com.renviro.talk.extras.MEDIA_CAPTION", caption);
        result.putParcelableArrayListExtra("com.renviro.talk.extras.EXTRA_MENTIONS", mentions);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final void onCaptionError(String errorMessage) {
        // An error only shows a toast; the screen stays open so the caption can be corrected.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
