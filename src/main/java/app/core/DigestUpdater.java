package app.core;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide's cache Key under the method name its implementers write.
 */
public interface DigestUpdater extends Key {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;

    @Override
    default void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        updateDigest(messageDigest);
    }
}
