package app.core;

import com.bumptech.glide.signature.StringSignature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide's StringSignature: an image's cache signature made from one string.
 */
public class AvatarKey extends StringSignature implements DigestUpdater {
    public AvatarKey(String signature) {
        super(signature);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        updateDiskCacheKey(messageDigest);
    }
}
