/*
 * Looks up the audio icon and the anchor layout in the inflated view by resource id and stores
 * them in the fragment's fields, after the base binding has filled MediaViewerFragment's own
 * fields. findRequiredViewAsType fails when a view is absent or of another type.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.internal.Utils;


public class AudioPreviewFragment_ViewBinding extends MediaViewerFragment_ViewBinding {
    private AudioPreviewFragment target;

    public AudioPreviewFragment_ViewBinding(AudioPreviewFragment target, View source) {
        super(target, source);
        this.target = target;
        target.audioIconImageView = Utils.findRequiredViewAsType(source, 2131886145, "field 'audioIconImageView'", ImageView.class);
        // Here the anchor is cast to LinearLayout, matching the field's type in
        // AudioPreviewFragment.
        target.mAnchorView = Utils.findRequiredViewAsType(source, 2131886671, "field 'mAnchorView'", LinearLayout.class);
    }
}
