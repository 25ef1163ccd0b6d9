/*
 * Mutable outgoing message that is also an XmppEvent. Its public fields hold ids, JIDs, text,
 * media details, delivery timestamps and status. Callers fill the fields directly; no builder or
 * validation applies.
 */
package app.core;

import java.util.List;

public final class OutgoingMessage extends Model implements XmppEvent {
    public String caption;
    public String contactName;
    public String messageId;
    public String senderJid;
    public String recipientJid;
    public String groupId;
    public String text;
    public String tenantJid;
    public String mediaUrl;
    public String thumbnailUrl;
    public String title;
    public String fileName;
    public String mimeType;

    /**
     * Only forwarded (false), readTs and deliveredTs (0) and visibility (ForwardMode.NONE) have
     * explicit starting values. Every other field keeps Java's default of null, 0 or false.
     */
    public boolean forwarded = false;
    public boolean encrypted;

    public long timestamp;
    public long expiresTs;
    public long sentTs;
    public long readTs = 0;
    public long deliveredTs = 0;

    public byte[] encryptionKey;

    public int status;

    public DeliveryState location;
    public MessageDirection attachment;
    public MessageType media;
    public ChatEventType contentType;
    public Audience quote;
    public ForwardMode visibility = ForwardMode.NONE;

    public ShareType delivery;
    public TransferState reaction;
    public ContentInfo content;

    public List<Tag> recipients;

    public long fileSize;
}
