/*
 * Load listener for one media row. When a load fails, it reveals the holder's text view and labels
 * it PDF.
 */
package app.core;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import android.net.Uri;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;

public final class MediaPdfLoadListener implements LoadListener<Uri, GlideDrawable>
{
  private MediaRecyclerFragment.MediaAdapter listener;
  private MediaRecyclerFragment.MediaViewHolder holder;

  public MediaPdfLoadListener(MediaRecyclerFragment.MediaAdapter paramMediaAdapter, MediaRecyclerFragment.MediaViewHolder paramMediaViewHolder)
  {
    this.listener = paramMediaAdapter;
    this.holder = paramMediaViewHolder;
  }

  @Override public final boolean onLoadFailed()
  {
    // 0 is View.VISIBLE, so the label shows even if the row had hidden it.
    this.holder.textView.setVisibility(0);
    this.holder.textView.setText("PDF");
    // false is returned, so the failure is not reported as fully handled here.
    return false;
  }
}
