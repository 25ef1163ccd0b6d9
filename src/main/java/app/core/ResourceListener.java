package app.core;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image request's listener that is told, without details, when the image could not be had and
 * a placeholder takes its place; what it returns is passed back to the image loader.
 */
public interface ResourceListener<T, R> extends RequestListener<T, R> {

    boolean onResourceReady();

    @Override
    default boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        return onResourceReady();
    }

    @Override
    default boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache,
                                    boolean isFirstResource) {
        return false;
    }
}
