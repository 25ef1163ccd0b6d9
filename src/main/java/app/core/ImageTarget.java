/*
 * Abstract base for a load target of resource type Z. It keeps the Request it is given and has
 * subclasses supply the size and handle the ready resource. Its load and lifecycle hooks are left
 * empty.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class ImageTarget<Z> implements LifecycleListener {

    private Request request;

    public abstract void getSize(Request request);

    public void setRequest(Request request) {
        this.request = request;
    }

    public BaseRequest getRequest() {
        return request;
    }


    public abstract void onResourceReady(Z object, ResourceCallback<? super Z> callback);


    public void onLoadStarted(Drawable errorDrawable) {
    }


    public void onLoadFailed(Drawable errorDrawable) {
    }


    public void onLoadCleared(Drawable placeholderDrawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Declared final, so subclasses cannot add teardown here.
     */
    public final void onDestroy() {
    }


}
