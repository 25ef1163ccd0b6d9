/*
 * Click listener bound to one TransferItem that calls MediaGridAdapter.onItemDownload with it; the
 * clicked view is not consulted.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class MediaGridItemClickListener2 implements View.OnClickListener {
   private final TransferItem mediaItem;
   private final MediaGridAdapter adapter;

   public MediaGridItemClickListener2(MediaGridAdapter adapter, TransferItem mediaItem) {
      this.adapter = adapter;
      this.mediaItem = mediaItem;
   }

   @Override
   public final void onClick(View view) {
      this.adapter.onItemDownload(this.mediaItem);
   }
}
