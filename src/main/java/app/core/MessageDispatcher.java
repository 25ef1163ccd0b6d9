/*
 * Turns decoded server events into MessageManager events. handleMessage builds a sent-copy event
 * when the sender is the user's own endpoint and an incoming message otherwise. handleReceipt
 * builds recalls, handleMarkers deletions, handleNotification group events and handleCallEvent
 * call events. Each handler picks the conversation from the payload's subclass (group, tenant or
 * peer) and drops the event when none fits. The matching MessageManager callback runs only when
 * enqueueEvent returns true. Participant lists pass through filterValidContacts and mentions
 * through convertAttachments.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;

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
     * The sender is compared with TextUtils.equals, so a null sender with a null endpoint also
     * takes the own-message branch.
     */
    final void handleMessage(ReceivedMessage events, String myEndpoint) {
        // Stays 0 unless the message has a positive validity.
        long expiresTs = 0;
        if (TextUtils.equals(myEndpoint, events.sender)) {
            // An own message sent from elsewhere is the message manager's sent copy.
            SentMessageEvent.Builder builder = new SentMessageEvent.Builder();
            ShareInfo shareInfo = null;
            String peerId = null;
            String groupId = null;
            Audience permissions;
            List<Tag> participants = null;
            // Recipients whose jids pass validation. A private sent copy needs exactly one of
            // them, and that one becomes the conversation id.
            List<String> ids = filterValidContacts(events.recipients);
            if (events instanceof MentionedMessage) {
                groupId = ((MentionedMessage) events).groupId;
                // Only group messages set peerId; broadcast and private messages leave it
                // null.
                peerId = groupId;
                // Mentions are read only from group messages; for broadcast and private copies,
                // participants stays null.
                participants = convertAttachments(((MentionedMessage) events).mentions);
                permissions = Audience.GROUP;
            } else if (events instanceof TenantMessage) {
                // A broadcast copy is filed under the tenant jid.
                groupId = ((TenantMessage) events).tenantJid;
                permissions = Audience.BROADCAST;
            } else if (ids.size() != 1) {
                // A private copy with zero or several valid recipients has no single conversation,
                // so it is dropped before anything is enqueued.
                return;
            } else {
                permissions = Audience.PRIVATE;
                groupId = (String) ids.get(0);
            }
            if (events.validity > 0) {
                // Validity is multiplied by 1000 before it is added: receivedTs 1000 with validity
                // 60 gives 61000.
                expiresTs = events.receivedTs + events.validity * 1000;
            }
            builder.conversationId = groupId;
            builder.messageId = events.messageId;
            // The message id is also used as the stanza id.
            builder.stanzaId = events.messageId;
            builder.timestamp = events.receivedTs;
            if (events.quote != null) {
                // A reply preview is made only for a text quote that has a text body or a media
                // quote that has media; other quote types leave shareInfo null.
                ReceivedMessage.MessageType ct = ReceivedMessage.MessageType.fromValue(events.quote.type);
                if (ct == ReceivedMessage.MessageType.TEXT) {
                    if (events.quote.text != null) {
                        shareInfo = new ShareInfoImpl(-1, events.quote.messageId, events.quote.receivedTs, events.quote.text.body);
                        shareInfo.setShareType(ShareType.TEXT);
                    }
                } else if (ct == ReceivedMessage.MessageType.MEDIA && events.quote.media != null) {
                    shareInfo = new ShareInfoImpl(-1, events.quote.messageId, events.quote.receivedTs, events.quote.media.caption);
                    shareInfo.setShareType(ShareType.MEDIA);
                    // setTitle2 carries the quoted media type.
                    shareInfo.setTitle2(events.quote.media.mediaType);
                }
                if (shareInfo != null) {
                    // The quoted sender is stored through setUrl.
                    shareInfo.setUrl(events.quote.sender);
                }
            }
            builder.replyPreview = shareInfo;
            // The thumbnail is taken from any quote that has media, whatever its type.
            builder.replyThumbnail = (events.quote == null || events.quote.media == null) ? null : events.quote.media.thumbnail;
            builder.tags = MessageExtensions.toMentions(participants);
            builder.selfDestructInterval = events.validity;
            builder.selfDestructTs = expiresTs;
            // forwardType 1 maps to FORWARD and 2 to FORWARD_WITH_EDIT; any other value, including
            // 0, maps to NONE.
            switch (events.forwardType) {
                default:
                    builder.forwardMode = ForwardMode.NONE;
                    break;
                case 1:
                    builder.forwardMode = ForwardMode.FORWARD;
                    break;
                case 2:
                    builder.forwardMode = ForwardMode.FORWARD_WITH_EDIT;
                    break;
            }
            builder.recipients = ids;
            builder.activityTs = events.receivedTs;
            builder.sourceMessageId = events.clientCustomRef;
            builder.audience = permissions;
            // A message without a file id is text. With a file id, the body holds the file's media
            // type and the file id becomes the media hash.
            if (TextUtils.isEmpty(events.fileId)) {
                builder.body = events.message;
            } else {
                builder.body = events.fileMediaType;
                builder.mediaHash = events.fileId;
                builder.mimeType = events.fileMediaType;
                builder.mediaCaption = events.fileMediaCaption;
                if (!TextUtils.isEmpty(events.thumbnail)) {
                    // The thumbnail arrives as Base64 and is stored as decoded bytes.
                    builder.thumbnail = Base64Util.decode(events.thumbnail);
                }
            }
            MessageManager messageManager = this.messageStore;
            SentMessageEvent conversation = builder.build();
            // onOutgoingCopy runs only when enqueueEvent accepts the event; a refused event is not
            // passed on.
            if (messageManager.enqueueEvent(conversation)) {
                messageManager.onOutgoingCopy(conversation);
            }
            return;
        }
        OutgoingMessage outgoing = new OutgoingMessage();
        String conversationId = null;
        // For messages from anyone else, the message id is stored in recipientJid, the
        // conversation id in text and the sender in messageId.
        outgoing.recipientJid = events.messageId;
        Audience chatType;
        if (events instanceof MentionedMessage) {
            conversationId = ((MentionedMessage) events).groupId;
            outgoing.recipients = convertAttachments(((MentionedMessage) events).mentions);
            chatType = Audience.GROUP;
        } else if (events instanceof TenantMessage) {
            conversationId = ((TenantMessage) events).tenantJid;
            chatType = Audience.BROADCAST;
        } else {
            // A private incoming message is filed under the sender's jid.
            conversationId = events.sender;
            chatType = Audience.PRIVATE;
        }
        outgoing.text = conversationId;
        outgoing.messageId = events.sender;
        outgoing.attachment = MessageDirection.INCOMING;
        outgoing.location = DeliveryState.PENDING;
        // Both expiresTs and sentTs take the received time; validity goes into status below.
        outgoing.expiresTs = events.receivedTs;
        outgoing.sentTs = events.receivedTs;
        outgoing.forwarded = false;
        outgoing.quote = chatType;
        if (events.quote != null) {
            ReceivedMessage.MessageType type = ReceivedMessage.MessageType.fromValue(events.quote.type);
            ShareType st;
            // Unlike the sent-copy branch, this keeps every quote type: SELF_DESTRUCT has its own
            // mapping and anything else becomes UNKNOWN. The quoted id, sender and time are stored
            // even when the quote has no text or media.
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
                // The quoted media type goes into thumbnailUrl and the quoted thumbnail into
                // contactName.
                outgoing.thumbnailUrl = events.quote.media.mediaType;
                outgoing.contactName = events.quote.media.thumbnail;
            }
            outgoing.mediaUrl = events.quote.messageId;
            outgoing.fileName = events.quote.sender;
            outgoing.timestamp = events.quote.receivedTs;
        }
        outgoing.status = events.validity;
        // The message priority is stored in encrypted.
        outgoing.encrypted = events.priority;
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
        // contentType is UNKNOWN for both text and media.
        if (TextUtils.isEmpty(events.fileId)) {
            outgoing.media = MessageType.TEXT;
            outgoing.contentType = ChatEventType.UNKNOWN;
            outgoing.senderJid = events.message;
        } else {
            outgoing.media = MessageType.MEDIA;
            outgoing.contentType = ChatEventType.UNKNOWN;
            outgoing.senderJid = events.fileMediaType;
            // The file id goes into mimeType, the media type into both senderJid and groupId, and
            // the caption into tenantJid.
            outgoing.mimeType = events.fileId;
            outgoing.groupId = events.fileMediaType;
            outgoing.tenantJid = events.fileMediaCaption;
            if (!TextUtils.isEmpty(events.thumbnail)) {
                outgoing.encryptionKey = Base64Util.decode(events.thumbnail);
            }
        }
        MessageManager messageManager = this.messageStore;
        if (messageManager.enqueueEvent(outgoing)) {
            // onIncomingMessage receives the conversation id and the received time, and runs only
            // if the event was enqueued.
            messageManager.onIncomingMessage(conversationId, outgoing, events.receivedTs);
        }
        // markReceived and markRead run for every incoming message, including one that
        // enqueueEvent refused.
        this.messageStore.markReceived(conversationId, events.sender, events.messageId);
        this.messageStore.markRead(conversationId, events.sender, events.messageId);
    }

    final void handleReceipt(RecalledMessage events, String myEndpoint) {
        RecallEvent.Builder builder = new RecallEvent.Builder();
        builder.messageId = events.messageId;
        builder.timestamp = events.recalledTs;
        // A group recall is filed under the group id, a recall of the user's own message under its
        // single recipient, and any other recall under the sender.
        if (events instanceof GroupMessage) {
            builder.jid = ((GroupMessage) events).groupId;
        } else if (TextUtils.equals(myEndpoint, events.sender)) {
            if (events.recipients.size() != 1) {
                // An own recall with zero or several recipients has no single conversation and is
                // dropped.
                return;
            }
            builder.jid = events.recipients.get(0).jid;
        } else {
            builder.jid = events.sender;
        }
        MessageManager messageManager = this.messageStore;
        // The builder only gathers fields; the recall is built straight from these three.
        RecallEvent contact = new RecallEvent(builder.jid, builder.messageId, builder.timestamp);
        // onMessageRecalled runs only when the recall was enqueued.
        if (messageManager.enqueueEvent(contact)) {
            messageManager.onMessageRecalled(contact);
        }
    }

    final void handleMarkers(DeletionNotice events) {
        String conversationId = null;
        if (events instanceof GroupDeleteNotice) {
            conversationId = ((GroupDeleteNotice) events).groupId;
        } else if (events instanceof TenantDeleteNotice) {
            conversationId = ((TenantDeleteNotice) events).tenantJid;
        } else if (events instanceof PeerDeleteNotice) {
            conversationId = ((PeerDeleteNotice) events).peerJid;
        } else {
            // A notice of any other subclass is ignored.
            return;
        }
        // Each deleted entry becomes its own DeleteEvent in the same conversation, and each one is
        // enqueued separately.
        for (DeletionNotice.DeletedMessageEntry dm : events.deletedMessages) {
            DeleteEvent.Builder builder = new DeleteEvent.Builder();
            builder.conversationId = conversationId;
            builder.messageId = dm.messageId;
            builder.timestamp = dm.deletedTs;
            MessageManager messageManager = this.messageStore;
            DeleteEvent signedText = new DeleteEvent(builder.conversationId, builder.messageId, builder.timestamp);
            if (messageManager.enqueueEvent(signedText)) {
                messageManager.onMessageDeleted(signedText);
            }
        }
    }

    final void handleNotification(ContentUpdate events) {
        // Payload subclasses map to numeric types: media ack 1, join 2, leave 3, name 5, settings
        // 6, admin change 7, read ack 8 and delete ack 9. An unmatched payload is dropped before
        // anything is built.
        GroupEventRecord.Builder builder = new GroupEventRecord.Builder();
        builder.groupJid = events.groupId;
        builder.eventId = events.contentId;
        builder.actorJid = events.actor;
        builder.timestamp = events.updatedTs;
        if (events instanceof MediaAckPayload) {
            builder.type = 1;
        } else if (events instanceof NameUpdatePayload) {
            builder.type = 5;
            builder.subject = ((NameUpdatePayload) events).updatedName;
        } else if (events instanceof SettingsPayload) {
            builder.type = 6;
            builder.messageValidity = ((SettingsPayload) events).updatedSettings.messageValidity;
        } else if (events instanceof JoinPayload) {
            builder.type = 2;
            // Joined and left member lists keep only validated jids.
            builder.members = filterValidContacts(((JoinPayload) events).joinedParticipants);
        } else if (events instanceof LeavePayload) {
            builder.type = 3;
            builder.members = filterValidContacts(((LeavePayload) events).leftParticipants);
        } else if (events instanceof AdminChangePayload) {
            // Old admins are the demoted and new admins the promoted.
            builder.demoted = filterValidContacts(((AdminChangePayload) events).oldAdmins);
            builder.promoted = filterValidContacts(((AdminChangePayload) events).newAdmins);
            // Both admin lists are validated, so an invalid jid drops out of demoted or promoted.
            builder.type = 7;
        } else if (events instanceof ReadAckPayload) {
            builder.type = 8;
        } else if (events instanceof DeleteAckPayload) {
            builder.type = 9;
        } else {
            return;
        }
        MessageManager messageManager = this.messageStore;
        GroupEventRecord info = builder.build();
        if (messageManager.enqueueEvent(info)) {
            messageManager.onGroupEvent(info);
        }
    }

    /**
     * Call kinds: peer started, peer ended, group started, group ended. Payloads carrying peerJid fill
     * calleeJid; those carrying groupId fill groupId.
     */
    final void handleCallEvent(CallInviteInfo events) {
        // All four call kinds share the message id, call id, caller and video flag. Only a peer
        // end carries answeredTs, and only the two end kinds carry endedTs.
        CallEvent.Builder builder = new CallEvent.Builder();
        builder.messageId = events.contentId;
        builder.callId = events.callId;
        builder.callerJid = events.callerJid;
        builder.video = events.isVideo;
        if (events instanceof CallStartedPayload) {
            builder.type = CallEvent.Type.PEER_CALL_START;
            builder.calleeJid = ((CallStartedPayload) events).peerJid;
            builder.startedTs = ((CallStartedPayload) events).startedTs;
        } else if (events instanceof CallAnswerPayload) {
            builder.type = CallEvent.Type.PEER_CALL_END;
            builder.calleeJid = ((CallAnswerPayload) events).peerJid;
            builder.startedTs = ((CallAnswerPayload) events).startedTs;
            builder.answeredTs = ((CallAnswerPayload) events).answeredTs;
            builder.endedTs = ((CallAnswerPayload) events).endedTs;
        } else if (events instanceof CallStartPayload) {
            builder.type = CallEvent.Type.GROUP_CALL_START;
            builder.groupId = ((CallStartPayload) events).groupId;
            builder.startedTs = ((CallStartPayload) events).startedTs;
        } else if (events instanceof CallEndPayload) {
            builder.type = CallEvent.Type.GROUP_CALL_END;
            builder.groupId = ((CallEndPayload) events).groupId;
            builder.startedTs = ((CallEndPayload) events).startedTs;
            builder.endedTs = ((CallEndPayload) events).endedTs;
        } else {
            // Any other payload type is dropped.
            return;
        }
        MessageManager messageManager = this.messageStore;
        CallEvent cal = builder.build();
        if (messageManager.enqueueEvent(cal)) {
            messageManager.onCallEvent(cal);
        }
    }

    /**
     * Keeps each participant jid that KeyCodec.isValid accepts, in input order and with duplicates
     * kept. A jid whose check throws is skipped, and a null list gives an empty list, so the
     * result is never null. For example, participants [a (valid), b (invalid)] give [a].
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
     * Copies each mention's start, length and jid into a Tag, keeping the order. Null input
     * returns null, while an empty list returns an empty list.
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
