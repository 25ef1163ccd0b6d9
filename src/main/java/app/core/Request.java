package app.core;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * The request a target is given: a Glide request that is also told the target's size.
 */
public interface Request extends BaseRequest, SizeReadyCallback {
}
