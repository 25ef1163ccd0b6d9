/*
 * Captures eight media-send arguments at construction. map then calls sendMediaNow with those
 * arguments and the emitted String as its ninth and last argument, and returns that call's result.
 */
package app.core;

import android.net.Uri;

import java.util.ArrayList;

final class MessageSendFunction implements Mapper {
    private final boolean autoDownload;
    private final ArrayList attachments;
    private final String caption;
    private final boolean compressed;
    private final String extraText;
    private final String mimeType;
    private final Uri mediaUri;
    private final MessageManager messageManager;
    private final Uri thumbUri;

    @Override
    public final Object map(Object p1) {
        // Only the last argument changes from one emission to the next, and a non-String value
        // fails the cast. The attachments list is held by reference and read at each call.
        return this.messageManager.sendMediaNow(this.mediaUri, this.caption, this.thumbUri, this.compressed, this.autoDownload, this.mimeType, this.extraText, this.attachments, ((String)p1));
    }

    /**
     * The parameters follow sendMediaNow's order; the two booleans, or the two Strings, can
     * be swapped without any compile error.
     */
    public MessageSendFunction(final MessageManager messageManager, final Uri mediaUri, final String caption, final Uri thumbUri, final boolean compressed, final boolean autoDownload, final String mimeType, final String extraText, final ArrayList attachments) {
        this.messageManager = messageManager;
        this.mediaUri = mediaUri;
        this.caption = caption;
        this.thumbUri = thumbUri;
        this.compressed = compressed;
        this.autoDownload = autoDownload;
        this.mimeType = mimeType;
        this.extraText = extraText;
        this.attachments = attachments;
    }
}
