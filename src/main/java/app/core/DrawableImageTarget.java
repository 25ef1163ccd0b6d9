/*
 * Adapts an ImageView as a load target. Image, loading and placeholder drawables all go straight
 * into the view, and a finished resource is either handed to the transition callback or set
 * through the subclass's setResource.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public abstract class DrawableImageTarget<Z> extends ViewTarget<ImageView, Z> implements ResourceCallback.ViewTarget {

  public DrawableImageTarget(ImageView imageView) {
    super(imageView);
  }

  @Override
  public final ImageView getImageView() { return view; }

  @Override
  public final Drawable getDrawable2() { return view.getDrawable(); }

  /**
   * Installing the TransitionDrawable in the view lets it blend from the drawable reported by
   * getDrawable2 to the new one.
   */
  @Override
  public final void setTransitionDrawable(TransitionDrawable transitionDrawable) { view.setImageDrawable(transitionDrawable); }

  public final void setDrawable(Drawable drawable) { view.setImageDrawable(drawable); }

  public final void setLoadingDrawable(Drawable loadingDrawable) { view.setImageDrawable(loadingDrawable); }

  public final void setPlaceholderDrawable(Drawable placeholderDrawable) { view.setImageDrawable(placeholderDrawable); }

  protected abstract void setResource(Z resource);

  @Override
  public void onResourceReady(Z resource, ResourceCallback<? super Z> transition) {
    // Set the resource directly unless the transition has handled it
    if (transition == null || !transition.onResourceReady(resource, this)) {
      // Reached when transition is null or its onResourceReady returns false; a true return means
      // the transition took over putting the image in the view.
      setResource(resource);
    }
  }
}
