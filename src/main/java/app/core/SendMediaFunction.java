package app.core;

import android.net.Uri;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Stores the media message for the conversation id it is given; gives the new message's id.
 */
final class SendMediaFunction implements Func1<Object, String> {
    private final MessageManager manager;
    private final Uri source;
    private final String mimeType;
    private final Uri thumbnail;
    private final boolean deleteSource;
    private final boolean priority;
    private final String caption;
    private final String replyToId;
    private final ArrayList tags;

    SendMediaFunction(MessageManager manager, Uri source, String mimeType, Uri thumbnail, boolean deleteSource, boolean priority, String caption, String replyToId, ArrayList tags) {
        this.manager = manager;
        this.source = source;
        this.mimeType = mimeType;
        this.thumbnail = thumbnail;
        this.deleteSource = deleteSource;
        this.priority = priority;
        this.caption = caption;
        this.replyToId = replyToId;
        this.tags = tags;
    }

    @Override
    public final String call(Object conversationId) {
        return manager.sendMediaNow(source, mimeType, thumbnail, deleteSource, priority, caption, replyToId, tags, (String) conversationId);
    }
}
