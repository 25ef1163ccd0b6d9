/*
 * Chooses TLS connection specs for a socket and converts between database rows and app model
 * objects. selectSpec walks connectionSpecs from nextSpecIndex, so successive calls on one
 * instance try only the specs after the last one chosen, and it records in isCompatible whether a
 * later spec could still be tried. The static mappers read the cursor's current row by column
 * name: required columns go through getColumnIndexOrThrow, and optional ones are skipped when
 * getColumnIndex returns -1. Several mappers call others on the same row, so a conversation row
 * must also carry contact columns, and a media message must also carry media columns.
 * configToValues goes the other way, from a ServerConfig to ContentValues.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import app.core.MediaTypes.MediaType;

/**
 * Selects connection specs for a socket, continuing after the last matched
 * spec, and maps database cursor rows to model objects.
 */
public final class ConnectionSpecSelector {

	/**
	 * Ordered candidates, so earlier entries are tried first. It is null after the no-argument
	 * constructor, and selectSpec reads its size, so selectSpec needs an instance built with a
	 * list.
	 */
	private List<ProtocolSpec> connectionSpecs;
	/**
	 * Index of the first spec not yet tried. A successful selectSpec sets it just past the matched
	 * spec, and a failed one leaves it unchanged. Example: with specs [A, B, C] where A and C
	 * match the socket, the first call returns A and sets it to 1, the second returns C and sets
	 * it to 3, and a third throws.
	 */
	private int nextSpecIndex;
	/**
	 * Set by callers, never by this class; it is only reported in the failure message and passed
	 * to the platform's TLS extension setup.
	 */
	public boolean isFallback;
	/**
	 * Written by each successful selectSpec: true when some spec after the one just chosen also
	 * matches the socket. In the A/C example it is true after choosing A and false after choosing
	 * C.
	 */
	public boolean isCompatible;

	public ConnectionSpecSelector(List<ProtocolSpec> connectionSpecs) {
		nextSpecIndex = 0;
		this.connectionSpecs = connectionSpecs;
	}

	public ConnectionSpecSelector() {
	}

	/**
	 * Selects a {@link ProtocolSpec} from the list, throwing an undeclared
	 * {@link UnknownServiceException} if no matching spec can be found.
	 */
	public final ProtocolSpec selectSpec(SSLSocket sslSocket) {
		// Linear scan from nextSpecIndex; the first spec whose matches() accepts the socket wins,
		// so list order is the priority order.
		ProtocolSpec selection = null;
		for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
			ProtocolSpec spec = connectionSpecs.get(i);
			if (spec.matches(sslSocket)) {
				selection = spec;
				// Moving past the winner means later calls on this instance never return this spec
				// again.
				nextSpecIndex = i + 1;
				break;
			}
		}

		// No remaining spec matched, which includes an empty list or nextSpecIndex already at the
		// list size. UnknownServiceException is a checked IOException subtype, thrown through
		// sneakyThrow so selectSpec needs no throws clause; the message lists the fallback flag,
		// every spec and the socket's enabled protocols.
		if (selection == null) {
			// This may be an unsupported configuration.
			throw sneakyThrow(new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + isFallback +
					", modes=" + connectionSpecs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols())));
		}

		// Must follow the index update above: hasCompatibleSpec starts at nextSpecIndex, so it
		// only looks at specs after the chosen one.
		this.isCompatible = hasCompatibleSpec(sslSocket);
		Platform.instance.configureTlsExtensions(selection, sslSocket, isFallback);

		return selection;
	}

	/**
	 * Read-only check: scans from nextSpecIndex without changing it, returning true at the first
	 * matching spec and false when none of the remaining specs match.
	 */
	private boolean hasCompatibleSpec(SSLSocket sslSocket) {
		for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
			if (connectionSpecs.get(i).matches(sslSocket)) {
				return true;
			}
		}
		return false;
	}

	/** Throws the given exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to a type variable is erased and checks nothing at run time, so the original
		// throwable, checked or not, propagates unchanged. At the call site T is inferred as
		// RuntimeException, so nothing checked is declared. The RuntimeException return type only
		// lets callers write throw sneakyThrow(...); the method never returns normally.
		throw (T) thrown;
	}


	/**
	 * Maps one vcard row to a ConversationInfo. _id is optional and defaults to 0. vcard_jid,
	 * vcard_name and vcard_color are required, and getColumnIndexOrThrow throws
	 * IllegalArgumentException if any of them is missing from the projection.
	 */
	public static ConversationInfo contactFromCursor(Cursor cursor) {
		int columnIndex = cursor.getColumnIndex("_id");
		long id = columnIndex != -1 ? cursor.getLong(columnIndex) : 0;
		String userId = cursor.getString(cursor.getColumnIndexOrThrow("vcard_jid"));
		ConversationInfo contact = new ConversationInfo(id, userId);

		contact.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("vcard_name")));

		// Each optional column below is read only when the projection includes it; otherwise that
		// property is left unset, so queries that select just part of the vcard columns still map.
		columnIndex = cursor.getColumnIndex("vcard_phone_number");
		if (columnIndex != -1)
			contact.setLastMessage(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex("vcard_secure_sms_mode");
		if (columnIndex != -1)
			contact.setMemberCount(cursor.getInt(columnIndex));

		columnIndex = cursor.getColumnIndex("vcard_status");
		if (columnIndex != -1)
			contact.setDescription(cursor.getString(columnIndex));

		contact.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow("vcard_color")));

		columnIndex = cursor.getColumnIndex("vcard_last_seen");
		if (columnIndex != -1)
			contact.setCreatedAt(cursor.getLong(columnIndex));

		columnIndex = cursor.getColumnIndex("vcard_etag");
		if (columnIndex != -1)
			contact.setAvatarUrl(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex("vcard_server_ts");
		if (columnIndex != -1)
			contact.setUpdatedAt(cursor.getLong(columnIndex));

		columnIndex = cursor.getColumnIndex("vcard_avatar_ts");
		if (columnIndex != -1)
			contact.setLastActivity(cursor.getLong(columnIndex));

		columnIndex = cursor.getColumnIndex("vcard_avatar_etag");
		if (columnIndex != -1)
			contact.setLastSender(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex("vcard_is_server");
		// Flag columns count as true only when the stored integer is exactly 1; 0, 2 or any other
		// value gives false.
		if (columnIndex != -1)
			contact.setMuted(cursor.getInt(columnIndex) == 1);

		columnIndex = cursor.getColumnIndex("vcard_is_self");
		if (columnIndex != -1)
			contact.setArchived(cursor.getInt(columnIndex) == 1);

		columnIndex = cursor.getColumnIndex("vcard_is_visible");
		if (columnIndex != -1)
			contact.setPinned(cursor.getInt(columnIndex) == 1);

		columnIndex = cursor.getColumnIndex("participant_is_admin");
		if (columnIndex != -1)
			contact.setHidden(cursor.getInt(columnIndex) == 1);

		return contact;
	}

	/**
	 * Maps a delivery row, and all five columns are required. The recipient id goes to
	 * setThumbnailUrl, delivery_ts to setSentAt and delivery_read_ts to setReceivedAt.
	 */
	public static MessageBase deliveryFromCursor(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		String messageId = cursor.getString(cursor.getColumnIndexOrThrow("delivery_message_id"));

		MessageBase delivery = new MessageBase(id, messageId);

		String recipientId = cursor.getString(cursor.getColumnIndexOrThrow("delivery_recipient_id"));

		delivery.setThumbnailUrl(recipientId);

		long deliveredAt = cursor.getLong(cursor.getColumnIndexOrThrow("delivery_ts"));

		delivery.setSentAt(deliveredAt);

		long readAt = cursor.getLong(cursor.getColumnIndexOrThrow("delivery_read_ts"));

		delivery.setReceivedAt(readAt);

		return delivery;
	}

	public static StatefulMessageImpl ackFromCursor(Cursor cursor) {
		String id = cursor.getString(cursor.getColumnIndexOrThrow("unacknowledged_message_id"));

		StatefulMessageImpl ack = new StatefulMessageImpl(id);

		int status = cursor.getInt(cursor.getColumnIndexOrThrow("unacknowledged_delivery_status"));
		DeliveryState deliveryStatus = DeliveryState.fromCode(status);
		// The single unacknowledged_ts column is interpreted according to the state. It becomes
		// the received time for RECEIVED and the read time for READ, and it is not read at all for
		// any other state, so only those two states require the column.
		ack.setState(deliveryStatus);

		if (deliveryStatus == DeliveryState.RECEIVED)
			ack.setReceivedAt(cursor.getLong(cursor.getColumnIndexOrThrow("unacknowledged_ts")));
		else if (deliveryStatus == DeliveryState.READ)
			ack.setReadAt(cursor.getLong(cursor.getColumnIndexOrThrow("unacknowledged_ts")));

		// Sender and conversation ids come from message_* columns that the query may omit, so both
		// are optional here.
		int columnIndex = cursor.getColumnIndex("message_sender_id");
		if (columnIndex != -1)
			ack.setSenderId(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex("message_conversation_id");
		if (columnIndex != -1)
			ack.setConversationId(cursor.getString(columnIndex));

		return ack;
	}

	/**
	 * Maps a conversation row to a Room, taking the last message and the peer contact from the
	 * same row. _id is optional and defaults to 0; every column read through getColumnIndexOrThrow
	 * is required.
	 */
	public static Room conversationFromCursor(Cursor cursor) {
		int columnIndex = cursor.getColumnIndex("_id");
		long id = columnIndex != -1 ? cursor.getLong(columnIndex) : 0;
		String conversationId = cursor.getString(cursor.getColumnIndexOrThrow("conversation_id"));
		long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_created_ts"));

		Room room = new Room(id, conversationId, creationTime);

		int value = cursor.getInt(cursor.getColumnIndexOrThrow("conversation_type"));
		// The decoded audience is kept in type because it later decides where the title comes
		// from.
		Audience type = Audience.fromCode(value);

		room.setVisibility(type);

		value = cursor.getInt(cursor.getColumnIndexOrThrow("conversation_state"));
		MembershipState membershipState = MembershipState.fromCode(value);

		room.setMembership(membershipState);

		value = cursor.getInt(cursor.getColumnIndexOrThrow("conversation_notification_state"));
		ConversationMode role = ConversationMode.fromValue(value);

		room.setRole(role);

		String pendingMessage = cursor.getString(cursor.getColumnIndexOrThrow("conversation_pending_message"));
		room.setName(pendingMessage);

		columnIndex = cursor.getColumnIndex("conversation_updated_ts");
		if (columnIndex != -1) {
			long joined = cursor.getLong(columnIndex);
			room.setJoinedAt(joined);
		}

		// A last message is attached only when this column exists, its value is non-empty, and
		// messageFromCursor finds a message_id column. That message is built from the same row, so
		// its _id is the conversation row's _id.
		columnIndex = cursor.getColumnIndex("conversation_last_message_id");
		if (columnIndex != -1) {
			String messageId = cursor.getString(columnIndex);
			if (!TextUtils.isEmpty(messageId)) {
				MessageItem message = messageFromCursor(cursor);
				if (message != null) {
					if (message.getDownloadInfo() == MessageType.MEDIA)
						message.copyFromItem(mediaFromCursor(cursor));

					room.setAttachment(message);
				}
			}
		}

		// Unread, missed-call and participant counts are required columns, stored through
		// setMessageCount, setMemberCount and setVersion respectively.
		room.setMessageCount(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_unread_count")));
		room.setMemberCount(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_missed_call_count")));
		room.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_participants_count")));

		// The contact is mapped from this same row, so every conversation query must include
		// vcard_jid, vcard_name and vcard_color, or this throws. Its title is used just below.
		ConversationInfo contact = contactFromCursor(cursor);

		room.setConversation(contact);

		String value1 = cursor.getString(cursor.getColumnIndex("conversation_title"));
		String normalized;

		// Group rooms take their title from conversation_title, and all others from the contact's
		// title. Either way, runs of whitespace collapse to one space, the ends are trimmed, and
		// null or empty becomes ""; for example " Project   Team " becomes "Project Team".
		if (type == Audience.GROUP)
			normalized = TextUtils.isEmpty(value1) ? "" : value1.replaceAll("\\s+", " ").trim();
		else
			normalized = TextUtils.isEmpty(contact.getTitle()) ? "" : contact.getTitle().replaceAll("\\s+", " ").trim();

		room.setTitle(normalized);

		room.setUnreadCount(cursor.getInt(cursor.getColumnIndex("conversation_group_self_destruct_message_interval")));

		// Admin count and avatar etag are optional and are stored as position and topic only when
		// present.
		columnIndex = cursor.getColumnIndex("conversation_admin_count");
		if (columnIndex != -1)
			room.setPosition(cursor.getInt(columnIndex));

		columnIndex = cursor.getColumnIndex("conversation_avatar_etag");
		if (columnIndex != -1)
			room.setTopic(cursor.getString(columnIndex));

		return room;
	}

	/**
	 * Returns null only when the projection has no message_id column; the column's presence
	 * decides this, not its value. Once past that check, the core message_* and sms_* columns read
	 * below are all required.
	 */
	public static MessageItem messageFromCursor(Cursor cursor) {
		if (cursor.getColumnIndex("message_id") == -1)
			return null;

		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		String messageId = cursor.getString(cursor.getColumnIndexOrThrow("message_id"));
		long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("message_created_ts"));
		String content = cursor.getString(cursor.getColumnIndexOrThrow("message_content"));

		MessageItem message = new MessageItem(id, messageId, creationTime, content);

		String conversationId = cursor.getString(cursor.getColumnIndexOrThrow("message_conversation_id"));
		String senderId = cursor.getString(cursor.getColumnIndexOrThrow("message_sender_id"));

		message.setLocalPath(conversationId);
		message.setName(senderId);

		int value = cursor.getInt(cursor.getColumnIndexOrThrow("message_direction"));
		message.setLocation(MessageDirection.fromCode(value));

		value = cursor.getInt(cursor.getColumnIndexOrThrow("message_type"));
		message.setDownloadInfo(MessageType.fromCode(value));

		value = cursor.getInt(cursor.getColumnIndexOrThrow("message_sub_type"));
		message.setSharing(ChatEventType.fromCode(value));

		value = cursor.getInt(cursor.getColumnIndexOrThrow("message_state"));
		message.setMetadata(DeliveryState.fromCode(value));

		value = cursor.getInt(cursor.getColumnIndexOrThrow("sms_verification_status"));
		message.setMediaType(SendStatus.fromCode(value));

		// Like the other flags in this method, sms_server_signed is true only for exactly 1.
		int serverSigned = cursor.getInt(cursor.getColumnIndexOrThrow("sms_server_signed"));
		message.setPinned(serverSigned == 1);

		String encryptedContent = cursor.getString(cursor.getColumnIndexOrThrow("sms_encrypted_content"));
		message.setPath(encryptedContent);

		// message_server_ts is stored through setId, separately from the row _id passed to the
		// constructor.
		long sentAt = cursor.getLong(cursor.getColumnIndexOrThrow("message_server_ts"));
		message.setId(sentAt);

		int lifetime = cursor.getInt(cursor.getColumnIndexOrThrow("message_self_destruct_interval"));
		message.setRank(lifetime);

		long expiresAt = cursor.getLong(cursor.getColumnIndexOrThrow("message_self_destruct_ts"));
		message.setModifiedAt(expiresAt);

		int priority = cursor.getInt(cursor.getColumnIndexOrThrow("message_is_priority"));
		message.setShared(priority == 1);

		String callId = cursor.getString(cursor.getColumnIndexOrThrow("message_call_id"));
		message.setAlbum(callId);

		// optional columns
		int columnType = cursor.getColumnIndex("quote_type");
		int columnQuoteTs = cursor.getColumnIndex("quote_ts");
		int columnQuoteMessageId = cursor.getColumnIndex("quote_mid");
		int columnQuoteSender = cursor.getColumnIndex("quote_sender");
		int columnQuoteContent = cursor.getColumnIndex("quote_body");
		int columnQuoteMediaType = cursor.getColumnIndex("quote_media_type");
		cursor.getColumnIndex("quote_thumbnail_base64");

		// A quote is attached only when the type, timestamp, message id, sender and body columns
		// all exist. Even then, the quoted id and sender must be non-empty, the timestamp
		// positive, and the type code must decode to a ShareType; for example, a row with quote_ts
		// 0 gets no quote.
		if (columnType != -1 && columnQuoteTs != -1 &&
				columnQuoteMessageId != -1 && columnQuoteSender != -1 && columnQuoteContent != -1) {

			String quoteMessageId = cursor.getString(columnQuoteMessageId);
			String quoteSender = cursor.getString(columnQuoteSender);
			long quoteTs = cursor.getLong(columnQuoteTs);
			String quoteContent = cursor.getString(columnQuoteContent);
			ShareType shareType = ShareType.fromCode(cursor.getInt(columnType));

			if (!TextUtils.isEmpty(quoteMessageId) && !TextUtils.isEmpty(quoteSender) &&
					quoteTs > 0 && shareType != null) {

				// The quote record reuses this message's row _id as its own id.
				ShareInfoImpl sharedContent = new ShareInfoImpl(id, quoteMessageId, quoteTs, quoteContent);

				sharedContent.setShareType(shareType);
				sharedContent.setUrl(quoteSender);

				// Only media quotes read quote_media_type; the raw string is kept as the title and
				// also mapped to a MediaType.
				if (shareType == ShareType.MEDIA) {
					String mediaType = cursor.getString(columnQuoteMediaType);
					sharedContent.setTitle2(mediaType);
					sharedContent.setMediaType(MediaTypes.getMediaType(mediaType));
				}

				message.setOwnerInfo(sharedContent);
			}
		}

		int isStarred = cursor.getInt(cursor.getColumnIndexOrThrow("message_is_starred"));
		message.setSubtitle(isStarred == 1);

		int isRead = cursor.getInt(cursor.getColumnIndexOrThrow("message_is_read"));
		message.setNew(isRead == 1);

		int isMention = cursor.getInt(cursor.getColumnIndexOrThrow("message_is_mention"));
		message.setFavorite(isMention == 1);

		value = cursor.getInt(cursor.getColumnIndexOrThrow("message_forward_type"));
		message.setPlaybackInfo(ForwardMode.fromCode(value));

		long recalledAt = cursor.getLong(cursor.getColumnIndexOrThrow("message_recalled_ts"));
		message.setCreatedAt(recalledAt);

		long deletedAt = cursor.getLong(cursor.getColumnIndexOrThrow("message_deleted_ts"));
		message.setSize(deletedAt);

		// Media messages merge in the Transfer from mediaFromCursor, so a MEDIA row must also
		// carry every media_* column that method requires, or this throws.
		if (message.getDownloadInfo() == MessageType.MEDIA)
			message.copyFromItem(mediaFromCursor(cursor));

		return message;
	}

	/**
	 * Wraps messageFromCursor's result with conversation and contact titles from the same row, and
	 * returns null whenever messageFromCursor does. conversation_type and vcard_name are required
	 * here.
	 */
	public static ChatItemWrapper conversationMessageFromCursor(Cursor cursor) {
		MessageItem message = messageFromCursor(cursor);
		if (message != null) {
			ChatItemWrapper conversationMessage = new ChatItemWrapper(message);

			String conversationTitle = cursor.getString(cursor.getColumnIndex("conversation_title"));
			Audience type = Audience.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_type")));
			String contactTitle = cursor.getString(cursor.getColumnIndexOrThrow("vcard_name"));

			conversationMessage.setKey(conversationTitle);
			conversationMessage.setThread(type);
			conversationMessage.setLabel(contactTitle);

			return conversationMessage;
		}

		return null;
	}

	/**
	 * Reads a mention's jid, start and length; the Tag constructor takes start and length before
	 * the jid.
	 */
	public static Tag mentionFromCursor(Cursor cursor) {
		String userId = cursor.getString(cursor.getColumnIndex("mention_jid"));
		int start = cursor.getInt(cursor.getColumnIndex("mention_start"));
		int length = cursor.getInt(cursor.getColumnIndex("mention_length"));

		return new Tag(start, length, userId);
	}

	/**
	 * Maps a media row, and every column is required. The MIME string is stored as-is through
	 * setLocalPath and also mapped by MediaTypes.getMediaType for setStatus, so both come from one
	 * value.
	 */
	public static Transfer mediaFromCursor(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		String contentId = cursor.getString(cursor.getColumnIndexOrThrow("media_id"));
		long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("media_created_ts"));

		Transfer media = new Transfer(id, contentId, creationTime);

		String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("media_mime_type"));
		media.setLocalPath(mimeType);

		MediaType mediaType = MediaTypes.getMediaType(mimeType);
		media.setStatus(mediaType);

		String remoteUrl = cursor.getString(cursor.getColumnIndexOrThrow("media_key"));
		media.setRemoteUrl(remoteUrl);

		String caption = cursor.getString(cursor.getColumnIndexOrThrow("media_caption"));
		media.setChecksum(caption);

		int width = cursor.getInt(cursor.getColumnIndexOrThrow("media_width"));
		media.setProgress(width);

		int height = cursor.getInt(cursor.getColumnIndexOrThrow("media_height"));
		media.setSpeed(height);

		int stateValue = cursor.getInt(cursor.getColumnIndexOrThrow("media_state"));
		TransferState state = TransferState.fromCode(stateValue);
		media.setState(state);

		String conversationId = cursor.getString(cursor.getColumnIndexOrThrow("media_conversation_id"));
		media.setThumbnailUrl(conversationId);

		String messageId = cursor.getString(cursor.getColumnIndexOrThrow("media_message_id"));
		media.setDescription(messageId);

		String senderId = cursor.getString(cursor.getColumnIndexOrThrow("media_sender_id"));
		media.setMimeType(senderId);

		return media;
	}

	/**
	 * Builds the peer Room from this same row through conversationFromCursor, so call queries must
	 * also carry the conversation and vcard columns that method requires. The Room gets the call
	 * row's _id.
	 */
	public static CallRecord2 callFromCursor(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		String callId = cursor.getString(cursor.getColumnIndexOrThrow("call_id"));
		long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("call_created_ts"));

		CallRecord2 callRecord = new CallRecord2(id, callId, creationTime);

		int direction = cursor.getInt(cursor.getColumnIndexOrThrow("call_type"));
		callRecord.setDirection(CallDirection.fromCode(direction));

		long duration = cursor.getLong(cursor.getColumnIndexOrThrow("call_duration"));
		callRecord.setDuration(duration);

		Room peer = conversationFromCursor(cursor);
		callRecord.setPeer(peer);

		return callRecord;
	}

	/**
	 * Builds the stored values for one ServerConfig, keyed by uid in config_id; this runs in the
	 * reverse direction from the cursor mappers above.
	 */
	public static ContentValues configToValues(String uid,
											   ServerConfig config) {
		String xmppServer = config.xmppServer;
		String voipServer = config.voipServer;
		boolean messagingEnabled = config.enableMessaging;
		boolean voiceEnabled = config.enableVoice;
		boolean conferenceEnabled = config.enableConferenceCall;
		boolean secureSmsEnabled = config.enableSecureSms;
		int secureSmsMode = config.secureSmsMode;
		boolean callRecordEnabled = config.enableCallRecord;
		// guiIdleTimeout is a long while xmppIdleTimeout is an int; both are stored unchanged.
		long guiIdle = config.guiIdleTimeout;
		int xmppIdle = config.xmppIdleTimeout;
		int messageExpiry = config.messageExpiry;
		boolean sendToSelfEnabled = config.enableSendToSelf;
		boolean adminBroadcastEnabled = config.enableAdminBroadcast;
		boolean videoCallEnabled = config.enableVideoCall;

		// Null server addresses are stored as empty strings, so these two columns never receive
		// null from here.
		if (xmppServer == null)
			xmppServer = "";
		if (voipServer == null)
			voipServer = "";

		ContentValues cv = new ContentValues();

		cv.put("config_id", uid);
		cv.put("config_xmpp_server", xmppServer);
		cv.put("config_voip_server", voipServer);
		cv.put("config_enable_messaging", messagingEnabled);
		cv.put("config_enable_voice", voiceEnabled);
		cv.put("config_enable_call_record", callRecordEnabled);
		cv.put("config_enable_conference_call", conferenceEnabled);
		cv.put("config_enable_secure_sms", secureSmsEnabled);
		cv.put("config_secure_sms_mode", secureSmsMode);
		cv.put("config_message_expiry", messageExpiry);
		cv.put("config_gui_idle_timeout", guiIdle);
		cv.put("config_xmpp_idle_timeout", xmppIdle);
		cv.put("config_enable_send_to_self", sendToSelfEnabled);
		cv.put("config_enable_admin_broadcast", adminBroadcastEnabled);
		cv.put("config_enable_video_call", videoCallEnabled);

		return cv;
	}

}
