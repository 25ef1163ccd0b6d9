/*
 * Binds the five views of a file list row to the holder's fields and releases them on unbind. The
 * constructor looks each view up by id in the row, failing if one is missing or has the wrong
 * type, and unbind nulls those fields and its own reference to the holder.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public final class OnBoxFilesAdapter$FileViewHolder_ViewBinding implements Unbinder {

    private OnBoxFilesAdapter.FileViewHolder target;

    public OnBoxFilesAdapter$FileViewHolder_ViewBinding(OnBoxFilesAdapter.FileViewHolder target, View source) {
        this.target = target;

        target.textViewFilename = Utils.findRequiredViewAsType(source, R.id.text_view_filename, "field 'textViewFilename'", TextView.class);
        target.imageViewThumbnail = Utils.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
        target.textViewTags = Utils.findRequiredViewAsType(source, R.id.text_view_tag, "field 'textViewTags'", TextView.class);
        target.textViewFileSize = Utils.findRequiredViewAsType(source, R.id.text_view_file_size, "field 'textViewFileSize'", TextView.class);
        target.textViewModifiedDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewModifiedDate'", TextView.class);
    }

    @Override
    public void unbind() {
        OnBoxFilesAdapter.FileViewHolder target = this.target;
        // A repeated unbind finds target already null and returns, so calling it more than once
        // has no further effect.
        if (target == null)
            return;
        this.target = null;

        target.textViewFilename = null;
        target.imageViewThumbnail = null;
        target.textViewTags = null;
        target.textViewFileSize = null;
        target.textViewModifiedDate = null;
    }
}
