package app.core;

import android.content.Context;
import android.text.SpannableString;

import java.util.List;

/**
 * A tracked media item combining transfer data, tags, timestamps, flags and display state.
 * copyFromItem copies from a TransferItem and copyFrom from another MediaEntry. Several members
 * use types whose names differ from the member name, for example getPlaybackInfo returns
 * ForwardMode, so go by the declared types.
 */
public interface MediaEntry extends TrackableItem {
    TransferItem getTransfer();
    void copyFromItem(TransferItem transfer);
    String getAlbum();
    void setAlbum(String album);
    String getName();
    void setName(String name);
    void setThumbnail(ConversationInfoView thumbnail);
    ConversationInfoView getThumbnail();
    int getFlags();
    void copyFrom(MediaEntry item);
    List<Tag> getTags();
    void setTags(List<Tag> tags);
    long getCreatedAt();
    void setCreatedAt(long createdAt);
    long getModifiedAt();
    void setModifiedAt(long modifiedAt);
    ForwardMode getPlaybackInfo();
    void setPlaybackInfo(ForwardMode playbackInfo);
    String getPath();
    void setPath(String path);
    boolean isLocked();
    ChatEventType getSharing();
    boolean isShared();
    void setShared(boolean shared);
    void setSharing(ChatEventType sharing);
    boolean isFavorite();
    void setFavorite(boolean favorite);
    boolean isPinned();
    void setPinned(boolean pinned);
    DeliveryState getMetadata();
    void setMetadata(DeliveryState metadata);
    ShareInfo getExtra();
    void setOwnerInfo(ShareInfoImpl info);
    void setNew(boolean isNew);
    long getSize();
    void setSize(long size);
    long getDuration();
    void setId(long id);
    MessageDirection getLocation();
    void setLocation(MessageDirection location);
    SendStatus getMediaType();
    void setMediaType(SendStatus mediaType);
    void setLocalPath(String localPath);
    void setDownloadInfo(MessageType downloadInfo);
    MessageType getDownloadInfo();
    void setRank(int rank);
    void setSubtitle(boolean subtitle);
    SpannableString getTitleText(Context context);

    /** The message's id, which the item carries as its uuid. */
    default String getMessageId() {
        return getUuid();
    }

    /** The message text, which the item carries as its title. */
    default String getText() {
        return getTitle();
    }

    /** When the message was sent. */
    default long getSentTimestamp() {
        return getTimestamp();
    }

    default ChatEventType getEventType() {
        return getSharing();
    }

    default MessageType getType() {
        return getDownloadInfo();
    }

    default MessageDirection getDirection() {
        return getLocation();
    }

    default DeliveryState getDeliveryState() {
        return getMetadata();
    }

    /** The conversation the message belongs to, which the item carries as its album. */
    default String getConversationId() {
        return getAlbum();
    }

    /** The message text, carried as the title. */
    default String getBody() {
        return getTitle();
    }

    /** The sender's jid, which the item carries as its path. */
    default String getSenderJid() {
        return getPath();
    }

    /** The server's timestamp, which the item carries as its size. */
    default long getServerTs() {
        return getSize();
    }

    /** When the self-destruct timer ends (0 before it starts), carried as the modified time. */
    default long getSelfDestructTs() {
        return getModifiedAt();
    }

    /** When the message was recalled, carried as the duration. */
    default long getRecalledTs() {
        return getDuration();
    }

    /** When the message was deleted, carried as the created time. */
    default long getDeletedTs() {
        return getCreatedAt();
    }

    /** Whether the message is not yet marked read (the read flag is carried as favourite). */
    default boolean isUnread() {
        return !isFavorite();
    }

    default DeliveryState getState() {
        return getMetadata();
    }

    default ChatEventType getPlaybackInfoType() {
        return getSharing();
    }

    /** The thread a reply belongs to; the store keeps no threads, so every message is top-level. */
    default long getThreadId() {
        return 0L;
    }
}
