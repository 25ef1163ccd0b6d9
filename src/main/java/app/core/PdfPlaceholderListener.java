/*
 * Image-load listener for one grid cell. When the resource is ready, it labels the cell by showing
 * the holder's text view with the text PDF, and it returns false to the loader.
 */
package app.core;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import android.net.Uri;
import android.view.View;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class PdfPlaceholderListener implements ResourceListener<Uri, GlideDrawable> {
  private MediaGridAdapter adapter;
  private MediaGridAdapter.GridItemViewHolder holder;

  public PdfPlaceholderListener(MediaGridAdapter adapter,
      MediaGridAdapter.GridItemViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final boolean onResourceReady() {
    this.holder.mTextView.setVisibility(View.VISIBLE);
    this.holder.mTextView.setText("PDF");
    return false;
  }
}
