/*
 * Holds the metadata for one conversation: a numeric id and a jid fixed at construction, plus a
 * mutable title, description, counts, flags and timestamps. It crosses process boundaries as a
 * Parcelable, so the field order in the Parcel constructor and in writeToParcel must stay in step.
 * mergeFrom refreshes this record from another view of the same jid. Equality and hashing look at
 * the jid and some of the descriptive fields, not at counts or timestamps.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ConversationInfo implements ConversationInfoView {
    public static final Parcelable.Creator<ConversationInfo> CREATOR = new ConversationInfoCreator();

    /**
     * Returned by getId; final, so only the constructors set it.
     */
    private final long conversationId;
    /**
     * Returned as the uuid, and compared by mergeFrom and equals.
     */
    private final String jid;
    private String title;
    private String description;
    private int unreadCount;
    private String lastMessage;
    private boolean muted;
    private boolean archived;
    private long createdAt;
    private long updatedAt;
    private String avatarUrl;
    private long lastActivity;
    private String lastSender;
    private boolean pinned;
    private int memberCount;
    private boolean hidden;


    /**
     * Reads fields in the exact order writeToParcel writes them: id, jid, title, description,
     * unread count, last message, muted, archived, created, updated, avatar, last activity, last
     * sender, pinned, member count, hidden. Booleans travel as one byte, and only 1 reads as true.
     */
    public ConversationInfo(Parcel source) {
        this.conversationId = source.readLong();
        this.jid = source.readString();
        this.title = source.readString();
        this.description = source.readString();
        this.unreadCount = source.readInt();
        this.lastMessage = source.readString();
        this.muted = source.readByte() == 1;
        this.archived = source.readByte() == 1;
        this.createdAt = source.readLong();
        this.updatedAt = source.readLong();
        this.avatarUrl = source.readString();
        this.lastActivity = source.readLong();
        this.lastSender = source.readString();
        this.pinned = source.readByte() == 1;
        this.memberCount = source.readInt();
        this.hidden = source.readByte() == 1;

    }

    /**
     * All other fields start at Java defaults: null strings, zero counts and timestamps, false
     * flags.
     */
    public ConversationInfo(long conversationId, String jid) {
        this.conversationId = conversationId;
        this.jid = jid;
    }


    @Override
    public final long getId() {
        return conversationId;
    }

    @Override
    public final String getUuid() {
        return jid;
    }

    @Override
    public final long getTimestamp() {
        // Always 0; the record's times come from getCreatedAt, getUpdatedAt and getLastActivity
        // instead.
        return 0;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final long getCreatedAt() {
        return createdAt;
    }

    @Override
    public final void setCreatedAt(long ts) {
        this.createdAt = ts;
    }


    @Override
    public final long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public final String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final long getLastActivity() {
        return lastActivity;
    }

    @Override
    public final void setLastActivity(long lastActivityTs) {
        this.lastActivity = lastActivityTs;
    }

    @Override
    public final String getLastSender() {
        return lastSender;
    }

    @Override
    public final void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public final int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public final void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public final String getLastMessage() {
        return lastMessage;
    }

    @Override
    public final void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public final boolean isMuted() {
        return muted;
    }

    @Override
    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public final boolean isArchived() {
        return archived;
    }

    @Override
    public final void setArchived(boolean archived) {
        this.archived = archived;
    }

    @Override
    public final boolean isPinned() {
        return pinned;
    }

    @Override
    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public final boolean isHidden() {
        return hidden;
    }

    @Override
    public final void setHidden(boolean hide) {
        this.hidden = hide;
    }

    @Override
    public final int getMemberCount() {
        return memberCount;
    }

    @Override
    public final void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Does nothing unless the other view's uuid equals this jid; TextUtils.equals treats two nulls
     * as equal. Title and description are copied only when they differ, which gives the same
     * result as copying them. The other descriptive fields are overwritten even with null or zero.
     * unreadCount, muted and archived are left untouched, so the local values of these survive a
     * merge.
     */
    @Override
    public final void mergeFrom(ConversationInfoView other) {
        if (!TextUtils.equals(jid, other.getUuid())) {
            return;
        }

        if (!TextUtils.equals(title, other.getTitle())) {
            title = other.getTitle();
        }
        if(!TextUtils.equals(description,other.getDescription())){
            description = other.getDescription();
        }
        createdAt = other.getCreatedAt();
        avatarUrl = other.getAvatarUrl();
        updatedAt = other.getUpdatedAt();
        lastActivity = other.getLastActivity();
        lastSender = other.getLastSender();
        lastMessage = other.getLastMessage();
        pinned = other.isPinned();
        memberCount = other.getMemberCount();
        hidden = other.isHidden();

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * A field added here must be read at the same position in the Parcel constructor, or every
     * later field shifts.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(conversationId);
        dest.writeString(this.jid);
        dest.writeString(title);
        dest.writeString(this.description);
        dest.writeInt(this.unreadCount);
        dest.writeString(this.lastMessage);
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (archived ? 1 : 0));
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.avatarUrl);
        dest.writeLong(this.lastActivity);
        dest.writeString(this.lastSender);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeInt(this.memberCount);
        dest.writeByte((byte) (hidden ? 1 : 0));

    }

    /**
     * Compares jid, title, avatar url, last sender, description, pinned and hidden. Id, counts,
     * timestamps, last message, muted and archived are ignored, so two records that differ only in
     * unread count are equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        ConversationInfo that = (ConversationInfo) other;
        if (!TextUtils.equals(jid, that.jid)){
            return false;
        }

        if (!TextUtils.equals(title, that.title)){
            return false;
        }

        if (!TextUtils.equals(avatarUrl, that.avatarUrl)){
            return false;
        }

        if (!TextUtils.equals(lastSender, that.lastSender)){
            return false;
        }

        if (!TextUtils.equals(description, that.description)){
            return false;
        }

        if (pinned != that.pinned){
            return false;
        }

        return hidden == that.hidden;
    }

    @Override
    public final int hashCode() {
        // Sums the string hashes of the five compared text fields and skips null or empty ones.
        // For example, a record with only a jid and a title hashes to jid.hashCode() +
        // title.hashCode(). The sum does not depend on which field holds a value, and overflow
        // wraps as int addition does.
        int result = 0;

        if (!TextUtils.isEmpty(jid)) {
            result += jid.hashCode();
        }

        if (!TextUtils.isEmpty(title)) {
            result += title.hashCode();
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            result += avatarUrl.hashCode();
        }

        if (!TextUtils.isEmpty(lastSender)) {
            result += lastSender.hashCode();
        }

        if(!TextUtils.isEmpty(description)){
            result += description.hashCode();
        }
        // No identifying text set: fall back to the identity hash.
        if (result == 0) {
            result = super.hashCode();
        }

        return result;
    }

    @Override
    public final String toString() {
        // Renders as the title followed by the jid in angle brackets; a null title prints as the
        // word null.
        return title + " <" + jid + ">";
    }

}
