package app.core;

import com.bumptech.glide.signature.StringSignature;

/**
 * Glide's StringSignature under its shrunk name.
 */
public final class C extends StringSignature {
    public C(String signature) {
        super(signature);
    }
}
