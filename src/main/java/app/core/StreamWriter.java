package app.core;

import com.bumptech.glide.load.Encoder;

import java.io.OutputStream;

/**
 * Glide's encoder under the names its implementers write (getMimeType for getId, write for
 * encode).
 */
public interface StreamWriter extends Encoder<Object> {
    String getMimeType();

    boolean write(Object data, OutputStream output);

    @Override
    default String getId() {
        return getMimeType();
    }

    @Override
    default boolean encode(Object data, OutputStream output) {
        return write(data, output);
    }
}
