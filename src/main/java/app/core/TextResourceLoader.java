package app.core;

import android.util.Base64;

import java.io.ByteArrayInputStream;

/**
 * Reads a message's quoted thumbnail, stored as base64 text, as an image stream.
 */
final class TextResourceLoader implements ResourceLoader {
    private final TextLoaderFactory factory;
    private final String messageId;

    TextResourceLoader(TextLoaderFactory factory, String messageId) {
        this.factory = factory;
        this.messageId = messageId;
    }

    /** Returns null when the message has no thumbnail. */
    @Override
    public final Object readPage(int page) {
        String thumbnail = factory.storage.getQuoteThumbnail(messageId);
        if (thumbnail == null) {
            return null;
        }
        return new ByteArrayInputStream(Base64.decode(thumbnail, Base64.DEFAULT));
    }

    @Override
    public final void close() {
    }

    @Override
    public final String getName() {
        return messageId;
    }

    @Override
    public final void open() {
    }
}
