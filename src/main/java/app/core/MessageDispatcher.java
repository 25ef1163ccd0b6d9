package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;

/**
 * Turns parsed server events into records and hands each to MessageManager only when shouldStore
 * accepts it.
 */
public final class MessageDispatcher {
    MessageManager messageStore;
    Gson gson;
    AccountManager receiptStore;

    public MessageDispatcher(MessageManager messageStore, Gson contactStore, AccountManager receiptStore) {
        this.messageStore = messageStore;
        this.gson = contactStore;
        this.receiptStore = receiptStore;
    }

    /**
     * Messages sent by this endpoint become a Conversation record; all others take the incoming
     * path below.
     */
    final void handleMessage(ReceivedMessage events, String myEndpoint) {
        long expiresTs = 0;
        if (TextUtils.equals(myEndpoint, events.sender)) {
            Conversation.Builder builder = new Conversation.Builder();
            ShareInfo shareInfo = null;
            String peerId = null;
            String groupId = null;
            Audience permissions;
            List<Tag> participants = null;
            // Only recipients whose jid passes KeyCodec.isValid are kept; this list also becomes
            // the labels.
            List<String> ids = filterValidContacts(events.recipients);
            if (events instanceof MentionedMessage) {
                groupId = ((MentionedMessage) events).groupId;
                // Only group messages set builder.id; broadcast and private messages leave it
                // null.
                peerId = groupId;
                participants = convertAttachments(((MentionedMessage) events).mentions);
                permissions = Audience.GROUP;
            } else if (events instanceof TenantMessage) {
                groupId = ((TenantMessage) events).tenantJid;
                permissions = Audience.BROADCAST;
            } else if (ids.size() != 1) {
                return;
            } else {
                permissions = Audience.PRIVATE;
                groupId = (String) ids.get(0);
            }
            // validity is in seconds. Example: receivedTs 5000000 with validity 60 gives 5060000;
            // zero or negative leaves 0.
            if (events.validity > 0) {
                expiresTs = events.receivedTs + events.validity * 1000;
            }
            builder.cachedTitle = groupId;
            builder.id = peerId;
            builder.ownerJid = events.messageId;
            builder.createdTs = events.receivedTs;
            // Only a TEXT quote with text or a MEDIA quote with media yields share info; any other
            // quote leaves category null.
            if (events.quote != null) {
                ReceivedMessage.MessageType ct = ReceivedMessage.MessageType.fromValue(events.quote.type);
                if (ct == ReceivedMessage.MessageType.TEXT) {
                    if (events.quote.text != null) {
                        shareInfo = new ShareInfoImpl(-1, events.quote.messageId, events.quote.receivedTs, events.quote.text.body);
                        shareInfo.setShareType(ShareType.TEXT);
                    }
                } else if (ct == ReceivedMessage.MessageType.MEDIA && events.quote.media != null) {
                    shareInfo = new ShareInfoImpl(-1, events.quote.messageId, events.quote.receivedTs, events.quote.media.caption);
                    shareInfo.setShareType(ShareType.MEDIA);
                    shareInfo.setThumbnailUrl(events.quote.media.thumbnailUrl);
                }
                if (shareInfo != null) {
                    // The quote's sender is recorded only when share info was built.
                    shareInfo.setUrl(events.quote.sender);
                }
            }
            builder.category = shareInfo;
            // Taken from the quote's media whatever the quote type; null without a quote or
            // without media.
            builder.themeName = (events.quote == null || events.quote.media == null) ? null : events.quote.media.contactName;
            builder.participants = participants;
            builder.unreadCount = events.validity;
            builder.lastActivityTs = expiresTs;
            // forwardType 1 and 2 map to forward modes; every other value, including 0, is NONE.
            switch (events.forwardType) {
                default:
                    builder.visibility = ForwardMode.NONE;
                    break;
                case 1:
                    builder.visibility = ForwardMode.FORWARD;
                    break;
                case 2:
                    builder.visibility = ForwardMode.FORWARD_WITH_EDIT;
                    break;
            }
            builder.labels = ids;
            builder.mutedUntilTs = events.receivedTs;
            builder.description = events.clientCustomRef;
            builder.permissions = permissions;
            builder.archived = true;
            // An empty or null fileId means a text message. Otherwise the file fields are copied,
            // and the thumbnail is Base64-decoded only if present.
            if (TextUtils.isEmpty(events.fileId)) {
                builder.inviteCode = events.message;
            } else {
                builder.inviteCode = events.fileMediaType;
                builder.avatarUrl = events.fileId;
                builder.subtitle = events.fileMediaType;
                builder.title = events.fileMediaCaption;
                if (!TextUtils.isEmpty(events.thumbnail)) {
                    builder.iconBytes = Base64Util.decode(events.thumbnail);
                }
            }
            MessageManager messageManager = this.messageStore;
            Conversation conversation = builder.build();
            if (messageManager.shouldStore(conversation)) {
                messageManager.storeConversation(conversation);
            }
            // Own messages stop here and never reach the received and read marks below.
            return;
        }
        OutgoingMessage outgoing = new OutgoingMessage();
        String conversationId = null;
        outgoing.recipientJid = events.messageId;
        Audience chatType;
        // The conversation id is the group id, the tenant jid, or for private chats the sender.
        if (events instanceof MentionedMessage) {
            conversationId = ((MentionedMessage) events).groupId;
            outgoing.recipients = convertAttachments(((MentionedMessage) events).mentions);
            chatType = Audience.GROUP;
        } else if (events instanceof TenantMessage) {
            conversationId = ((TenantMessage) events).tenantJid;
            chatType = Audience.BROADCAST;
        } else {
            conversationId = events.sender;
            chatType = Audience.PRIVATE;
        }
        outgoing.text = conversationId;
        outgoing.messageId = events.sender;
        outgoing.attachment = MessageDirection.INCOMING;
        outgoing.location = DeliveryState.PENDING;
        outgoing.expiresTs = events.receivedTs;
        outgoing.sentTs = events.receivedTs;
        outgoing.forwarded = false;
        outgoing.quote = chatType;
        if (events.quote != null) {
            ReceivedMessage.MessageType type = ReceivedMessage.MessageType.fromValue(events.quote.type);
            ShareType st;
            // Unknown quote types map to UNKNOWN: no caption is copied, but the quote id, sender
            // and timestamp still are.
            switch (type) {
                case TEXT:
                    st = ShareType.TEXT;
                    break;
                case MEDIA:
                    st = ShareType.MEDIA;
                    break;
                case SELF_DESTRUCT:
                    st = ShareType.SELF_DESTRUCT;
                    break;
                default:
                    st = ShareType.UNKNOWN;
                    break;
            }
            outgoing.delivery = st;
            if (st == ShareType.TEXT && events.quote.text != null) {
                outgoing.caption = events.quote.text.body;
            } else if (st == ShareType.MEDIA && events.quote.media != null) {
                outgoing.caption = events.quote.media.caption;
                outgoing.thumbnailUrl = events.quote.media.thumbnailUrl;
                outgoing.contactName = events.quote.media.contactName;
            }
            outgoing.mediaUrl = events.quote.messageId;
            outgoing.fileName = events.quote.sender;
            outgoing.timestamp = events.quote.receivedTs;
        }
        outgoing.status = events.validity;
        outgoing.encrypted = events.priority;
        // Same forwardType mapping as for own messages.
        switch (events.forwardType) {
            default:
                outgoing.visibility = ForwardMode.NONE;
                break;
            case 1:
                outgoing.visibility = ForwardMode.FORWARD;
                break;
            case 2:
                outgoing.visibility = ForwardMode.FORWARD_WITH_EDIT;
                break;
        }
        // Same text and file split as above, including the optional thumbnail decode.
        if (TextUtils.isEmpty(events.fileId)) {
            outgoing.media = MessageType.TEXT;
            outgoing.contentType = ChatEventType.UNKNOWN;
            outgoing.senderJid = events.message;
        } else {
            outgoing.media = MessageType.MEDIA;
            outgoing.contentType = ChatEventType.UNKNOWN;
            outgoing.senderJid = events.fileMediaType;
            outgoing.mimeType = events.fileId;
            outgoing.groupId = events.fileMediaType;
            outgoing.tenantJid = events.fileMediaCaption;
            if (!TextUtils.isEmpty(events.thumbnail)) {
                outgoing.encryptionKey = Base64Util.decode(events.thumbnail);
            }
        }
        MessageManager messageManager = this.messageStore;
        if (messageManager.shouldStore(outgoing)) {
            messageManager.updateMessage(conversationId, outgoing, events.receivedTs);
        }
        // Received and read marks are sent even when shouldStore rejected the message.
        this.messageStore.markReceived(conversationId, events.sender, events.messageId);
        this.messageStore.onMessageRead(conversationId, events.sender, events.messageId);
    }

    /**
     * Picks the contact jid: the group id for groups, the single recipient for own messages,
     * otherwise the sender.
     */
    final void handleReceipt(RecalledMessage events, String myEndpoint) {
        Contact.Builder builder = new Contact.Builder();
        builder.displayName = events.messageId;
        builder.lastSeenTs = events.recalledTs;
        if (events instanceof GroupMessage) {
            builder.jid = ((GroupMessage) events).groupId;
        } else if (TextUtils.equals(myEndpoint, events.sender)) {
            // An own receipt with other than exactly one recipient is dropped.
            if (events.recipients.size() != 1) {
                return;
            }
            builder.jid = events.recipients.get(0).jid;
        } else {
            builder.jid = events.sender;
        }
        MessageManager messageManager = this.messageStore;
        // The builder only gathers fields; the Contact is built straight from these three.
        Contact contact = new Contact(builder.jid, builder.displayName, builder.lastSeenTs);
        if (messageManager.shouldStore(contact)) {
            messageManager.updateContact(contact);
        }
    }

    /**
     * Only group, tenant and peer notices are handled; any other notice type is ignored.
     */
    final void handleMarkers(DeletionNotice events) {
        String conversationId = null;
        if (events instanceof GroupDeleteNotice) {
            conversationId = ((GroupDeleteNotice) events).groupId;
        } else if (events instanceof TenantDeleteNotice) {
            conversationId = ((TenantDeleteNotice) events).tenantJid;
        } else if (events instanceof PeerDeleteNotice) {
            conversationId = ((PeerDeleteNotice) events).peerJid;
        } else {
            return;
        }
        // Each deleted entry becomes its own record and passes shouldStore separately; an empty
        // list stores nothing.
        for (DeletionNotice.DeletedMessageEntry dm : events.deletedMessages) {
            SignedText.Builder builder = new SignedText.Builder();
            builder.jid = conversationId;
            builder.body = dm.messageId;
            builder.timestamp = dm.deletedTs;
            MessageManager messageManager = this.messageStore;
            SignedText signedText = new SignedText(builder.jid, builder.body, builder.timestamp);
            if (messageManager.shouldStore(signedText)) {
                messageManager.onMessageDeletedRemote(signedText);
            }
        }
    }

    /**
     * Tags each payload type with a version code: media ack 1, join 2, leave 3, name 5, settings
     * 6, admin change 7, read ack 8, delete ack 9.
     */
    final void handleNotification(ContentUpdate events) {
        RoomInfo.Builder builder = new RoomInfo.Builder();
        builder.subject = events.groupId;
        builder.jid = events.contentId;
        builder.description = events.actor;
        builder.createdAt = events.updatedTs;
        // Checks run in order and the first matching type wins; unmatched payloads return without
        // storing.
        if (events instanceof MediaAckPayload) {
            builder.version = 1;
        } else if (events instanceof NameUpdatePayload) {
            builder.version = 5;
            builder.avatarUrl = ((NameUpdatePayload) events).updatedName;
        } else if (events instanceof SettingsPayload) {
            builder.version = 6;
            builder.flags = ((SettingsPayload) events).updatedSettings.value;
        } else if (events instanceof JoinPayload) {
            builder.version = 2;
            builder.members = filterValidContacts(((JoinPayload) events).joinedParticipants);
        } else if (events instanceof LeavePayload) {
            builder.version = 3;
            builder.members = filterValidContacts(((LeavePayload) events).leftParticipants);
        } else if (events instanceof AdminChangePayload) {
            // Old admins go into settings and new admins into admins.
            builder.settings = filterValidContacts(((AdminChangePayload) events).oldAdmins);
            builder.admins = filterValidContacts(((AdminChangePayload) events).newAdmins);
            builder.version = 7;
        } else if (events instanceof ReadAckPayload) {
            builder.version = 8;
        } else if (events instanceof DeleteAckPayload) {
            builder.version = 9;
        } else {
            return;
        }
        MessageManager messageManager = this.messageStore;
        RoomInfo info = builder.build();
        if (messageManager.shouldStore((ChatRecord) info)) {
            messageManager.handleGroupEvent(info);
        }
    }

    /**
     * Call type codes are started 1, answer 2, start 3, end 4. Payloads carrying peerJid fill
     * senderJid; those carrying groupId fill body.
     */
    final void handleCallEvent(CallInviteInfo events) {
        Message.Builder builder = new Message.Builder();
        builder.messageId = events.contentId;
        builder.recipientJid = events.callId;
        builder.groupId = events.callerJid;
        builder.deleted = events.isVideo;
        if (events instanceof CallStartedPayload) {
            builder.type = 1;
            builder.senderJid = ((CallStartedPayload) events).peerJid;
            builder.sentTs = ((CallStartedPayload) events).startedTs;
        } else if (events instanceof CallAnswerPayload) {
            builder.type = 2;
            builder.senderJid = ((CallAnswerPayload) events).peerJid;
            builder.sentTs = ((CallAnswerPayload) events).startedTs;
            builder.updatedTs = ((CallAnswerPayload) events).answeredTs;
            builder.expiresTs = ((CallAnswerPayload) events).endedTs;
        } else if (events instanceof CallStartPayload) {
            builder.type = 3;
            builder.body = ((CallStartPayload) events).groupId;
            builder.sentTs = ((CallStartPayload) events).startedTs;
        } else if (events instanceof CallEndPayload) {
            builder.type = 4;
            builder.body = ((CallEndPayload) events).groupId;
            builder.sentTs = ((CallEndPayload) events).startedTs;
            builder.expiresTs = ((CallEndPayload) events).endedTs;
        } else {
            // Any other payload type is ignored.
            return;
        }
        MessageManager messageManager = this.messageStore;
        Message cal = builder.build();
        if (messageManager.shouldStore(cal)) {
            messageManager.handleCallEvent(cal);
        }
    }

    /**
     * Null input gives an empty list. Entries that fail KeyCodec.isValid, or make it throw, are
     * skipped, and order is kept.
     */
    private static ArrayList<String> filterValidContacts(List<Participant2> participants) {
        ArrayList<String> valid = new ArrayList();
        if (participants != null) {
            for (Participant2 p : participants) {
                try {
                    if (KeyCodec.isValid(p.jid)) {
                        valid.add(p.jid);
                    }
                } catch (Exception e) {
                }
            }
        }
        return valid;
    }

    /**
     * Null stays null rather than empty, so participants remain null without a mentions list. Each
     * mention keeps its start, length and jid.
     */
    private static ArrayList<Tag> convertAttachments(List<MentionedMessage.Mention> attachments) {
        if (attachments == null) {
            return null;
        }
        ArrayList<Tag> tags = new ArrayList();
        for (MentionedMessage.Mention t : attachments) {
            tags.add(new Tag(t.start, t.length, t.jid));
        }
        return tags;
    }
}
