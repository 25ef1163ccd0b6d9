package app.core;

/**
 * A room-level view of a conversation: membership, counts, role, visibility and attachment.
 */
public interface RoomDetails extends TrackableItem {
    String getName();

    void setName(String name);

    ConversationInfoView getConversation();

    void setConversation(ConversationInfoView conversation);

    int getUnreadCount();

    void setUnreadCount(int unreadCount);

    int getPosition();

    void setPosition(int position);

    boolean hasUnread();

    String getTopic();

    void setTopic(String topic);

    int getMessageCount();

    void setMessageCount(int messageCount);

    int getMemberCount();

    void setMemberCount(int memberCount);

    int getVersion();

    void setVersion(int version);

    ConversationMode getRole();

    void setRole(ConversationMode role);

    Audience getVisibility();

    void setVisibility(Audience visibility);

    MembershipState getMembership();

    void setMembership(MembershipState membership);

    long getJoinedAt();

    void setJoinedAt(long ts);

    MediaEntry getAttachment();

    void setAttachment(MessageItem attachment);

    /**
     * Room reports true only for the JOINED membership state.
     */
    boolean isJoined();

    /** The conversation's id: a group's id or the peer's jid, carried as the item's uuid. */
    default String getConversationId() {
        return getUuid();
    }

    /** The jid the conversation is addressed to; the same as its id. */
    default String getJid() {
        return getUuid();
    }

    default Audience getAudience() {
        return getVisibility();
    }

    /** What the conversation's picture is cached under: its info's avatar url. */
    default String getAvatarId() {
        return getConversation() != null ? getConversation().getAvatarUrl() : null;
    }
}
