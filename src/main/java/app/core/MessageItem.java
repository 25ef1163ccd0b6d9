/*
 * Holds one chat message: text fields, an attachment view, transfer and share records, a
 * participant tag list, several enum states, flags and timestamps, all exposed through MediaEntry
 * accessors. Instances move between Android components as Parcelables: writeToParcel appends the
 * fields after the TrackedItem part, and the Parcel constructor reads them back in the same order,
 * turning stored int codes back into enums through each type's fromCode. copyFrom merges the
 * changeable state of another entry with the same uuid, and equality rests on the uuid alone.
 */
package app.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageItem extends TrackedItem implements MediaEntry
{
    /**
     * Used by Android to rebuild MessageItem instances from a Parcel through the Parcel
     * constructor.
     */
    public final static Parcelable.Creator<MessageItem> CREATOR = new MessageItemCreator();
    public MessageType type;
    public MessageDirection deliveryState;
    /**
     * Message time; getTitleText formats it as milliseconds since the epoch.
     */
    public long timestamp2;
    private DeliveryState readState;
    private ForwardMode visibility;
    private boolean archived;
    private boolean starred;
    private long updateTime;
    private String recipient;
    private ConversationInfoView attachment;
    private String body;
    private int count;
    private SendStatus status;
    private String senderName;
    private boolean hidden;
    private String subject;
    private ChatEventType category;
    private boolean pinned;
    private boolean flagged;
    private long readTime;
    private List<Tag> participants;
    private TransferItem preview;
    private ShareInfo shareInfo;
    /**
     * Cache for getTitleText; it is built once from timestamp2 and no other code here resets it.
     */
    private SpannableString formattedTime;
    private long sortKey;

    public MessageItem(final Parcel parcel)
    {
        // The superclass reads its own fields first; every read below must keep the order and type
        // of the matching write in writeToParcel, or each later field is read from the wrong
        // position.
        super(parcel);
        this.subject = parcel.readString();
        this.recipient = parcel.readString();
        this.attachment = (ConversationInfoView)parcel.readParcelable(ConversationInfoView.class.getClassLoader());
        // Enums travel as their int code and are mapped back by fromCode; for the type read next,
        // an unknown code throws IllegalArgumentException and aborts construction.
        this.deliveryState = MessageDirection.fromCode(parcel.readInt());
        this.type = MessageType.fromCode(parcel.readInt());
        this.category = ChatEventType.fromCode(parcel.readInt());
        this.readState = DeliveryState.fromCode(parcel.readInt());
        this.body = parcel.readString();
        this.timestamp2 = parcel.readLong();
        this.count = parcel.readInt();
        this.sortKey = parcel.readLong();
        // Booleans are stored as one byte each, 1 for true; any other byte value reads as false.
        this.pinned = (parcel.readByte() == 1);
        this.starred = (parcel.readByte() == 1);
        this.status = SendStatus.fromCode(parcel.readInt());
        this.senderName = parcel.readString();
        // Nested parcelables are read with their own class loader; a null written by
        // writeParcelable reads back as null.
        this.preview = (TransferItem)parcel.readParcelable(TransferItem.class.getClassLoader());
        this.shareInfo = (ShareInfo)parcel.readParcelable(ShareInfo.class.getClassLoader());
        this.flagged = (parcel.readByte() == 1);
        this.hidden = (parcel.readByte() == 1);
        // readList appends into the list it is given, so a fresh empty list is created first.
        this.participants = new ArrayList<>();
        parcel.readList(this.participants, Tag.class.getClassLoader());
        this.archived = (parcel.readByte() == 1);
        this.visibility = ForwardMode.fromCode(parcel.readInt());
        this.readTime = parcel.readLong();
        this.updateTime = parcel.readLong();
    }

    /**
     * Passes the four values to the superclass; only deliveryState, the participant list and
     * visibility get defaults, and every other field stays null, zero or false until set.
     */
    public MessageItem(final long n, final String s, final long n2, final String s2)
    {
        super(n, s, n2, s2);
        this.deliveryState = MessageDirection.UNKNOWN;
        this.participants = new ArrayList<>();
        this.visibility = ForwardMode.NONE;
    }

    /**
     * Accessor names do not match the fields: getAlbum and setLocalPath share subject, getPath and
     * setName share recipient, and getName and setAlbum share body.
     */
    @Override
    public final String getAlbum() {
        return this.subject;
    }

    @Override
    public final void setLocalPath(final String subject) {
        this.subject = subject;
    }

    @Override
    public final String getPath() {
        return this.recipient;
    }

    @Override
    public final void setName(final String recipient) {
        this.recipient = recipient;
    }

    @Override
    public final ConversationInfoView getThumbnail() {
        return this.attachment;
    }

    @Override
    public final void setThumbnail(final ConversationInfoView attachment) {
        this.attachment = attachment;
    }

    @Override
    public final String getName() {
        return this.body;
    }

    @Override
    public final void setAlbum(final String body) {
        this.body = body;
    }

    @Override
    public final MessageDirection getLocation() {
        return this.deliveryState;
    }

    @Override
    public final void setLocation(final MessageDirection deliveryState) {
        this.deliveryState = deliveryState;
    }

    @Override
    public final MessageType getDownloadInfo() {
        return this.type;
    }

    @Override
    public final void setDownloadInfo(final MessageType type) {
        this.type = type;
    }

    @Override
    public final ChatEventType getSharing() {
        return this.category;
    }

    @Override
    public final void setSharing(final ChatEventType category) {
        this.category = category;
    }

    @Override
    public final DeliveryState getMetadata() {
        return this.readState;
    }

    @Override
    public final void setMetadata(final DeliveryState readState) {
        this.readState = readState;
    }

    /**
     * getSize and setId both act on timestamp2, getFlags and setRank on count, and setModifiedAt
     * and getModifiedAt on sortKey.
     */
    @Override
    public final long getSize() {
        return this.timestamp2;
    }

    @Override
    public final void setId(final long timestamp2) {
        this.timestamp2 = timestamp2;
    }

    @Override
    public final int getFlags() {
        return this.count;
    }

    @Override
    public final void setRank(final int count) {
        this.count = count;
    }

    @Override
    public final void setModifiedAt(final long sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final long getModifiedAt() {
        return this.sortKey;
    }

    /**
     * isLocked and setShared use pinned, while setPinned writes starred, which is otherwise only
     * written to the parcel.
     */
    @Override
    public final boolean isLocked() {
        return this.pinned;
    }

    @Override
    public final void setShared(final boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public final void setPinned(final boolean starred) {
        this.starred = starred;
    }

    @Override
    public final SendStatus getMediaType() {
        return this.status;
    }

    @Override
    public final void setMediaType(final SendStatus status) {
        this.status = status;
    }

    /**
     * setPath stores senderName, which only writeToParcel reads; getPath above returns recipient
     * instead.
     */
    @Override
    public final void setPath(final String senderName) {
        this.senderName = senderName;
    }

    @Override
    public final TransferItem getTransfer() {
        return this.preview;
    }

    @Override
    public final void copyFromItem(final TransferItem preview) {
        this.preview = preview;
    }

    @Override
    public final ShareInfo getExtra() {
        return this.shareInfo;
    }

    /**
     * Accepts the concrete ShareInfoImpl, while getExtra hands it back as the ShareInfo interface.
     */
    @Override
    public final void setOwnerInfo(final ShareInfoImpl shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Formats timestamp2 as a local time in the context's time format on the first call and
     * returns the cached text afterwards, so a later setId or a different context does not change
     * the result.
     */
    @Override
    public final SpannableString getTitleText(final Context context) {
        if (this.formattedTime == null) {
            final DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            this.formattedTime = new SpannableString(timeFormat.format(new Date(this.timestamp2)));
        }
        return this.formattedTime;
    }

    // Takes over the changeable state of an entry with the same uuid.
    @Override
    public final void copyFrom(final MediaEntry mediaEntry) {
        // TextUtils.equals treats two null uuids as equal, so two entries without a uuid also
        // merge; with different uuids nothing changes. Subject, body, type and the other fields
        // not named below keep their values.
        if (TextUtils.equals(this.uuid, mediaEntry.getUuid())) {
            if (!TextUtils.equals(this.title, mediaEntry.getTitle())) {
                this.title = mediaEntry.getTitle();
            }
            if (this.readState != mediaEntry.getMetadata()) {
                this.readState = mediaEntry.getMetadata();
            }
            if (this.sortKey != mediaEntry.getModifiedAt()) {
                this.sortKey = mediaEntry.getModifiedAt();
            }
            if (this.count != mediaEntry.getFlags()) {
                this.count = mediaEntry.getFlags();
            }
            // On another MessageItem, isShared, getDuration and getCreatedAt return its flagged,
            // readTime and updateTime, so these three fields copy across one to one.
            if (this.flagged != mediaEntry.isShared()) {
                this.flagged = mediaEntry.isShared();
            }
            if (this.readTime != mediaEntry.getDuration()) {
                this.readTime = mediaEntry.getDuration();
            }
            if (this.updateTime != mediaEntry.getCreatedAt()) {
                this.updateTime = mediaEntry.getCreatedAt();
            }
        }
    }

    /**
     * isShared and setSubtitle use flagged, isFavorite and setNew use hidden, and isPinned and
     * setFavorite use archived.
     */
    @Override
    public final boolean isShared() {
        return this.flagged;
    }

    @Override
    public final void setSubtitle(final boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public final boolean isFavorite() {
        return this.hidden;
    }

    @Override
    public final void setNew(final boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public final boolean isPinned() {
        return this.archived;
    }

    @Override
    public final void setFavorite(final boolean archived) {
        this.archived = archived;
    }

    @Override
    public final List<Tag> getTags() {
        return this.participants;
    }

    @Override
    public final void setTags(final List<Tag> participants) {
        // Stores the given list itself, so later changes the caller makes to that list show up
        // here.
        this.participants = participants;
    }

    @Override
    public final ForwardMode getPlaybackInfo() {
        return this.visibility;
    }

    @Override
    public final void setPlaybackInfo(final ForwardMode visibility) {
        this.visibility = visibility;
    }

    /**
     * getDuration and setCreatedAt use readTime, and getCreatedAt and setSize use updateTime.
     */
    @Override
    public final long getDuration() {
        return this.readTime;
    }

    @Override
    public final void setCreatedAt(final long readTime) {
        this.readTime = readTime;
    }

    @Override
    public final long getCreatedAt() {
        return this.updateTime;
    }

    @Override
    public final void setSize(final long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The order below is the layout the Parcel constructor reads; a new field must be added at
        // the same position in both places.
        super.writeToParcel(parcel, n);
        parcel.writeString(this.subject);
        parcel.writeString(this.recipient);
        parcel.writeParcelable(this.attachment, n);
        // Each enum field is written through its code, so deliveryState, type, category,
        // readState, status and visibility must all be non-null by now.
        parcel.writeInt(this.deliveryState.code);
        parcel.writeInt(this.type.code);
        parcel.writeInt(this.category.code);
        parcel.writeInt(this.readState.code);
        parcel.writeString(this.body);
        parcel.writeLong(this.timestamp2);
        parcel.writeInt(this.count);
        parcel.writeLong(this.sortKey);
        parcel.writeByte((byte)(this.pinned ? 1 : 0));
        parcel.writeByte((byte)(this.starred ? 1 : 0));
        parcel.writeInt(this.status.code);
        parcel.writeString(this.senderName);
        parcel.writeParcelable(this.preview, n);
        parcel.writeParcelable(this.shareInfo, n);
        parcel.writeByte((byte)(this.flagged ? 1 : 0));
        parcel.writeByte((byte)(this.hidden ? 1 : 0));
        // writeList writes each Tag by Parcel's value rules, so the constructor's readList can
        // rebuild them with the Tag class loader.
        parcel.writeList(this.participants);
        parcel.writeByte((byte)(this.archived ? 1 : 0));
        parcel.writeInt(this.visibility.code);
        parcel.writeLong(this.readTime);
        parcel.writeLong(this.updateTime);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MessageItem messageItem = (MessageItem)o;
        // Two items are equal only when both uuids are non-null and match, so an item without a
        // uuid equals nothing but itself; all other fields are ignored.
        return messageItem.uuid != null && this.uuid != null && TextUtils.equals(messageItem.uuid, this.uuid);
    }
}
