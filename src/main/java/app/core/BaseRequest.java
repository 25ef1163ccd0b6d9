package app.core;

/**
 * The request a target hands back from getRequest: Glide's request.
 */
public interface BaseRequest extends com.bumptech.glide.request.Request {
}
