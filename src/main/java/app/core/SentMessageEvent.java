package app.core;

import java.util.List;

import app.core.MentionedMessage.Mention;

/**
 * A copy of a message this user sent, to be stored under the id the server gave it. With a
 * sourceMessageId the local row of that id is replaced.
 */
public final class SentMessageEvent implements XmppEvent {
    public final String conversationId;
    public final String messageId;
    public final String stanzaId;
    public final long timestamp;
    public final String body;
    public final ShareInfo replyPreview;
    public final String replyThumbnail;
    public final List recipients;
    public final List<Mention> tags;
    public final int selfDestructInterval;
    public final long selfDestructTs;
    public final ForwardMode forwardMode;
    public final long activityTs;
    public final String sourceMessageId;
    public final Audience audience;
    public final boolean updateActivity;
    public final String mediaHash;
    public final String mimeType;
    public final String mediaCaption;
    public final byte[] thumbnail;

    SentMessageEvent(Builder b) {
        conversationId = b.conversationId;
        messageId = b.messageId;
        stanzaId = b.stanzaId;
        timestamp = b.timestamp;
        body = b.body;
        replyPreview = b.replyPreview;
        replyThumbnail = b.replyThumbnail;
        recipients = b.recipients;
        tags = b.tags;
        selfDestructInterval = b.selfDestructInterval;
        selfDestructTs = b.selfDestructTs;
        forwardMode = b.forwardMode;
        activityTs = b.activityTs;
        sourceMessageId = b.sourceMessageId;
        audience = b.audience;
        updateActivity = b.updateActivity;
        mediaHash = b.mediaHash;
        mimeType = b.mimeType;
        mediaCaption = b.mediaCaption;
        thumbnail = b.thumbnail;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String conversationId;
        public String messageId;
        public String stanzaId;
        public long timestamp;
        public String body;
        public ShareInfo replyPreview;
        public String replyThumbnail;
        public List recipients;
        public List<Mention> tags;
        public int selfDestructInterval;
        public long selfDestructTs;
        public ForwardMode forwardMode;
        public long activityTs;
        public String sourceMessageId;
        public Audience audience;
        public boolean updateActivity = true;
        public String mediaHash;
        public String mimeType;
        public String mediaCaption;
        public byte[] thumbnail;

        public SentMessageEvent build() {
            return new SentMessageEvent(this);
        }
    }
}
