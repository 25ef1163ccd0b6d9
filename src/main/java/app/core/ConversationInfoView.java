/*
 * Contract for conversation metadata beyond the TrackableItem basics: creation, update and
 * last-activity timestamps, avatar, last sender and message, description, unread and member
 * counts, and muted, archived, pinned and hidden flags. mergeFrom copies fields from another view,
 * and ConversationInfo implements it.
 */
package app.core;

public interface ConversationInfoView extends TrackableItem {
    long getCreatedAt();

    void setCreatedAt(long ts);

    long getUpdatedAt();

    void setUpdatedAt(long ts);

    String getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    long getLastActivity();

    void setLastActivity(long ts);

    String getLastSender();

    void setLastSender(String lastSender);

    String getDescription();

    void setDescription(String description);

    int getUnreadCount();

    void setUnreadCount(int unreadCount);

    String getLastMessage();

    void setLastMessage(String lastMessage);

    boolean isMuted();

    void setMuted(boolean muted);

    boolean isArchived();

    void setArchived(boolean archived);

    boolean isPinned();

    void setPinned(boolean pinned);

    boolean isHidden();

    void setHidden(boolean hidden);

    int getMemberCount();

    void setMemberCount(int memberCount);

    void mergeFrom(ConversationInfoView other);
}
