/*
 * Stores one room's state on top of TrackedItem: name, linked conversation metadata, unread and
 * message counts, member count, version, role, visibility, membership, join time, list position,
 * topic and an attachment. It parcels these after TrackedItem's state, and the Parcel constructor
 * reads them back in the same fixed order. isJoined and hasUnread derive their flags from the
 * membership and the unread count.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class Room extends TrackedItem implements RoomDetails {

    public static final Parcelable.Creator<Room> CREATOR = new RoomCreator();

    private String name;

    private ConversationInfoView conversation;

    private int unreadCount;

    private int position;

    private String topic;

    private MembershipState membership;

    private int messageCount;

    private int memberCount;

    private int version;

    private ConversationMode role;

    private Audience visibility;

    private long joinedAt;

    private MediaEntry attachment;

    /**
     * The order is name, role, visibility, membership, join time, attachment, message count,
     * member count, version, conversation, unread count, position, topic. writeToParcel must write
     * the same sequence, or later fields shift.
     */
    public Room(Parcel in) {
        super(in);
        this.name = in.readString();
        // Visibility and membership go through their fromCode methods, which throw on an unknown
        // code, so a misaligned Parcel aborts reading the room.
        this.role = ConversationMode.fromValue(in.readInt());
        this.visibility = Audience.fromCode(in.readInt());
        this.membership = MembershipState.fromCode(in.readInt());
        this.joinedAt = in.readLong();
        this.attachment = in.readParcelable(MediaEntry.class.getClassLoader());
        this.messageCount = in.readInt();
        this.memberCount = in.readInt();
        this.version = in.readInt();
        this.conversation = in.readParcelable(ConversationInfoView.class.getClassLoader());
        this.unreadCount = in.readInt();
        this.position = in.readInt();
        this.topic = in.readString();
    }

    /**
     * Passes roomTs and a null fourth argument to TrackedItem. Every room field starts null, zero
     * or false, including membership, so isJoined is false until it is set.
     */
    public Room(long conversationId, String jid, long roomTs) {
        super(conversationId, jid, roomTs, null);
    }

    @Override
    public final boolean isJoined() {
        // Only JOINED counts; UNKNOWN, LEFT, DIRTY, UPDATING, DELETED and a null membership all
        // yield false.
        return membership == MembershipState.JOINED;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final ConversationInfoView getConversation() {
        return conversation;
    }

    @Override
    public final void setConversation(ConversationInfoView conversation) {
        this.conversation = conversation;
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
    public final int getPosition() {
        return position;
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final boolean hasUnread() {
        // True only for a strictly positive count; zero or a negative count yields false.
        return unreadCount > 0;
    }

    @Override
    public final String getTopic() {
        return topic;
    }

    @Override
    public final void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public final int getMessageCount() {
        return messageCount;
    }

    @Override
    public final void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    @Override
    public final int getMemberCount() {
        return memberCount;
    }

    @Override
    public final void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public final int getVersion() {
        return version;
    }

    @Override
    public final void setVersion(int version) {
        this.version = version;
    }

    @Override
    public final ConversationMode getRole() {
        return role;
    }

    @Override
    public final void setRole(ConversationMode role) {
        this.role = role;
    }

    @Override
    public final Audience getVisibility() {
        return visibility;
    }

    @Override
    public final void setVisibility(Audience visibility) {
        this.visibility = visibility;
    }

    @Override
    public final MembershipState getMembership() {
        return membership;
    }

    @Override
    public final void setMembership(MembershipState membership) {
        this.membership = membership;
    }

    @Override
    public final long getJoinedAt() {
        return joinedAt;
    }

    @Override
    public final void setJoinedAt(long ts) {
        this.joinedAt = ts;
    }

    @Override
    public final MediaEntry getAttachment() {
        return attachment;
    }

    @Override
    public final void setAttachment(MessageItem attachment) {
        this.attachment = attachment;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        // A null role is written as -1, so the int slot is always present and the layout does not
        // shift.
        dest.writeInt(role == null ? -1 : role.getValue());
        // Visibility has no null guard, so it must be set before the room is written.
        dest.writeInt(visibility.getCode());
        dest.writeInt(membership == null ? -1 : membership.getCode());
        dest.writeLong(joinedAt);
        // writeParcelable accepts a null attachment or conversation, and readParcelable returns it
        // as null.
        dest.writeParcelable(attachment, flags);
        dest.writeInt(messageCount);
        dest.writeInt(memberCount);
        dest.writeInt(version);
        dest.writeParcelable(conversation, flags);
        dest.writeInt(unreadCount);
        dest.writeInt(position);
        dest.writeString(topic);
    }

    @Override
    public final String toString() {
        // Shows the title field inherited from TrackedItem, not the room's name.
        return title;
    }

}
