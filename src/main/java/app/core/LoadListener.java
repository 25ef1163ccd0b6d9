package app.core;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image request's listener that is told only when the load fails (onLoadFailed); what it
 * returns is passed back to the image loader.
 */
public interface LoadListener<T, R> extends RequestListener<T, R> {

    boolean onLoadFailed();

    @Override
    default boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        return onLoadFailed();
    }

    @Override
    default boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache,
                                    boolean isFirstResource) {
        return false;
    }
}
