/*
 * Binds a conversation id and a Uri. For each emitted String it calls sendScreenshotNotice with
 * the id, the Uri and that String, and returns the call's result.
 */
package app.core;

import android.net.Uri;

public final class MessageUriFunction implements Mapper {
    private final String conversationId;
    private final MessageManager messageManager;
    private final Uri uri;

    @Override
    public final Object map(Object p1) {
        return this.messageManager.sendScreenshotNotice(this.conversationId, this.uri, ((String)p1));
    }

    public MessageUriFunction(final MessageManager messageManager, final String conversationId, final Uri uri) {
        this.messageManager = messageManager;
        this.conversationId = conversationId;
        this.uri = uri;
    }
}
