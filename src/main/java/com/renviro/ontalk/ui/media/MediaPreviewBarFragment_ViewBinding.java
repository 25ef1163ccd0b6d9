/*
 * Wires one MediaPreviewBarFragment to its inflated view: the constructor fills the fragment's two
 * view fields and sets a click listener on the cancel button, and unbind undoes each of these.
 * unbind works once; a second call throws because target is already null.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.MediaPreviewBarCancelAction;

/**
 * Binds the thumbnail and label of MediaPreviewBarFragment, and its cancel button to
 * onCancelMedia.
 */
public class MediaPreviewBarFragment_ViewBinding implements Unbinder {
    private MediaPreviewBarFragment target;
    private View cancelView;

    public MediaPreviewBarFragment_ViewBinding(MediaPreviewBarFragment target, View source) {
        this.target = target;
        // The quoted field name ends up in the error raised when the id is missing or the view has
        // another type.
        target.mPreviewImageView = Utils.findRequiredViewAsType(source, R.id.media_preview_bar_image, "field 'mPreviewImageView'", ImageView.class);
        target.mPreviewLabelView = Utils.findRequiredViewAsType(source, R.id.media_preview_bar_label, "field 'mPreviewLabelView'", TextView.class);
        cancelView = Utils.findRequiredView(source, R.id.media_preview_bar_cancel, "method 'onCancelMedia'");
        cancelView.setOnClickListener(new MediaPreviewBarCancelAction(this, target));
    }

    @Override
    public void unbind() {
        MediaPreviewBarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPreviewImageView = null;
        target.mPreviewLabelView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
