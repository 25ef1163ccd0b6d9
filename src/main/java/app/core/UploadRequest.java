package app.core;

import java.util.ArrayList;

/**
 * A stored message to be sent through the portal, with its media, thumbnails, mentions and
 * recipients.
 */
public final class UploadRequest {
    public final MediaEntry message;
    public final Audience audience;
    public final TransferItem media;
    public final byte[] thumbnail;
    public final String replyThumbnail;
    public final ArrayList tags;
    public final ArrayList recipients;

    UploadRequest(Builder builder) {
        this.message = builder.message;
        this.audience = builder.audience;
        this.media = builder.media;
        this.thumbnail = builder.thumbnail;
        this.replyThumbnail = builder.replyThumbnail;
        this.tags = builder.tags;
        this.recipients = builder.recipients;
    }

    /** Collects the values before the request is made. */
    public static final class Builder {
        public MediaEntry message;
        public Audience audience;
        public TransferItem media;
        public byte[] thumbnail;
        public String replyThumbnail;
        public ArrayList tags;
        public ArrayList recipients;

        public final UploadRequest build() {
            return new UploadRequest(this);
        }
    }
}
