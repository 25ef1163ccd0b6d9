/*
 * Callback that receives a loaded resource of type R together with a ViewTarget exposing the
 * target ImageView, its current drawable and a setter for a TransitionDrawable.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public interface ResourceCallback<R> {
  public interface ViewTarget {
    Drawable getDrawable2();

    ImageView getImageView();

    void setTransitionDrawable(TransitionDrawable transitionDrawable);
  }

  boolean onResourceReady(R r, ViewTarget facsimileViewHolder);
}
