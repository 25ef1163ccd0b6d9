/*
 * Looks up the audio icon and the anchor layout by resource id and stores them in the fragment's
 * fields, after the MediaViewerFragment binding has run. findRequiredViewAsType fails if a view is
 * missing or has another type.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import butterknife.internal.Utils;


public class AudioViewerFragment_ViewBinding extends MediaViewerFragment_ViewBinding {
    private AudioViewerFragment target;

    public AudioViewerFragment_ViewBinding(AudioViewerFragment target, View source) {
        super(target, source);
        this.target = target;
        target.audioIconImageView = Utils.findRequiredViewAsType(source, 2131886145, "field 'audioIconImageView'", ImageView.class);
        // Here the anchor is cast to FrameLayout, matching AudioViewerFragment's field type.
        target.mAnchorView = Utils.findRequiredViewAsType(source, 2131886671, "field 'mAnchorView'", FrameLayout.class);
    }
}
