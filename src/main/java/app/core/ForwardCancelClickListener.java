/*
 * Click handler that closes the ForwardToPreviewActivity it was built with, ignoring which view
 * was clicked.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.share.ForwardToPreviewActivity;

public final class ForwardCancelClickListener
  implements View.OnClickListener
{
  private final ForwardToPreviewActivity activity;
  
  public ForwardCancelClickListener(ForwardToPreviewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.close();
  }
}
