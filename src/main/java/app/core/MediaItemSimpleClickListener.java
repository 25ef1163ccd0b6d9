/*
 * Click listener that ignores the clicked view and calls reloadMedia on its MediaAdapter; it
 * carries no item.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;

public final class MediaItemSimpleClickListener implements View.OnClickListener
{
  private final MediaRecyclerFragment.MediaAdapter listener;

  @Override public final void onClick(View paramView)
  {
    this.listener.reloadMedia();
  }

  public MediaItemSimpleClickListener(MediaRecyclerFragment.MediaAdapter paramMediaAdapter)
  {
    this.listener = paramMediaAdapter;
  }
}
