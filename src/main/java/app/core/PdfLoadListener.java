package app.core;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.renviro.ontalk.ui.media.MediaGridAdapter;

/**
 * When a PDF's thumbnail cannot be made, labels the grid cell "PDF". Returns false, so the error
 * placeholder is still shown.
 */
public final class PdfLoadListener implements LoadListener<Uri, GlideDrawable> {
    private final MediaGridAdapter adapter;
    private final MediaGridAdapter.GridItemViewHolder holder;

    public PdfLoadListener(MediaGridAdapter adapter, MediaGridAdapter.GridItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed() {
        holder.mTextView.setVisibility(View.VISIBLE);
        holder.mTextView.setText("PDF");
        return false;
    }
}
