/*
 * Content observer that, on any change, asks VideoCallActivity to resolve the callee again;
 * selfChange and the changed uri are ignored, and callbacks arrive on the given handler.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.call.VideoCallActivity;

public final class VideoCallContentObserver
  extends ContentObserver
{
  private VideoCallActivity activity;
  
  public VideoCallContentObserver(VideoCallActivity activity, Handler handler)
  {
    super(handler);
    this.activity = activity;
  }
  
  @Override
  public final void onChange(boolean selfChange, Uri uri)
  {
    VideoCallActivity.resolveCallee(activity);
  }
}
