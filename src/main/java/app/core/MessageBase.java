/*
 * Base implementation of Message2 that stores the message fields on top of TrackedItem's tracked
 * state and parcels them after that state. Subclasses such as StatefulMessageImpl call the Parcel
 * constructor and super.writeToParcel first and then append their own fields. The order here is
 * therefore fixed for them too.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBase extends TrackedItem implements Message2 {

    public static final Parcelable.Creator<MessageBase> CREATOR = new MessageBaseCreator();

    private ConversationInfoView sender;

    private String body;

    private String mediaUrl;

    private String thumbnailUrl;

    private long sentAt;

    private long receivedAt;

    /**
     * Passes 0L and null as TrackedItem's last two constructor arguments; the message fields start
     * null or zero.
     */
    public MessageBase(long conversationId, String jid) {
        super(conversationId,jid,0L,null);
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: TrackedItem state, body,
     * media url, thumbnail url, sender, sent time, received time.
     */
    public MessageBase(Parcel in) {
        super(in);
        this.body = in.readString();
        this.mediaUrl = in.readString();
        this.thumbnailUrl = in.readString();
        // The sender is rebuilt through its own CREATOR, found with ConversationInfoView's class
        // loader; a null sender written by writeParcelable reads back as null.
        this.sender = in.readParcelable(ConversationInfoView.class.getClassLoader());
        this.sentAt = in.readLong();
        this.receivedAt = in.readLong();

    }

    @Override
    public final String getBody() {
        return body;
    }

    @Override
    public final void setBody(String body) {
        this.body = body;
    }

    @Override
    public final String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public final void setMediaUrl(String url) {
        this.mediaUrl = url;
    }

    @Override
    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public final void setThumbnailUrl(String url) {
        this.thumbnailUrl = url;
    }

    @Override
    public final ConversationInfoView getSender() {
        return sender;
    }

    @Override
    public final void setSender(ConversationInfo sender) {
        this.sender = sender;
    }

    @Override
    public final long getSentAt() {
        return sentAt;
    }

    @Override
    public final void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    @Override
    public final long getReceivedAt() {
        return receivedAt;
    }

    @Override
    public final void setReceivedAt(long receivedAt) {
        this.receivedAt = receivedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Not final, so subclasses can override it, but they must call this first to keep the layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.body);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeParcelable(sender,flags);
        dest.writeLong(this.sentAt);
        dest.writeLong(this.receivedAt);
    }

}
