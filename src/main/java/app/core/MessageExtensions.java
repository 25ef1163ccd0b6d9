/*
 * Static helpers that read, attach and test the custom extension elements carried on Smack Message
 * stanzas, plus timestamp, UUID, control-character and status-text utilities. Each has/get/set
 * group keys on one element name and namespace pair, so a getter finds only what the matching
 * setter or an incoming stanza put there. Getters cast the found element to its class and return
 * null when it is absent. formatTimestamp writes the UTC form that parseTimestamp's first pattern
 * reads back, and toTags and toMentions convert mention lists between the Mention and Tag shapes.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import app.core.MentionedMessage.Mention;

public final class MessageExtensions {

	/**
	 * Tried in this order by parseTimestamp, so the literal-Z forms win first; the X, XX and XXX
	 * forms also accept offsets such as +02, +0200 and +02:00.
	 */
	private final static List<String> DATE_FORMATS = Arrays.asList("yyyy-MM-dd'T'HH:mm:ss'Z'",
		"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
		"yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
		"yyyy-MM-dd'T'HH:mm:ssXXX",
		"yyyy-MM-dd'T'HH:mm:ss.SSSXX",
		"yyyy-MM-dd'T'HH:mm:ssXX",
		"yyyy-MM-dd'T'HH:mm:ss.SSSX",
		"yyyy-MM-dd'T'HH:mm:ssX");

	/**
	 * Second precision only: the milliseconds are dropped, so 1500 formats as
	 * 1970-01-01T00:00:01Z.
	 */
	public static String formatTimestamp(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date(timestamp));
	}

	/**
	 * The first pattern that parses wins; "2020-01-01T10:00:00+02:00" fails the three earlier
	 * patterns and is read by "ssXXX" as 08:00 UTC. A fresh formatter per attempt means no
	 * SimpleDateFormat instance is shared between threads.
	 */
	public static long parseTimestamp(String timestamp) {
		for (String pattern : DATE_FORMATS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				// DateFormat.parse reads from the start and may leave trailing text unread, which
				// is why pattern order matters.
				Date date = sdf.parse(timestamp);
				return date.getTime();
			} catch (Exception e) {
				continue;
			}
		}
		// Input that no pattern parses yields 0, so callers cannot tell it from the epoch.
		return 0;
	}

	/**
	 * matches() needs the whole string to be five hex groups of 8-4-4-4-12, in either case.
	 */
	public static boolean isUuid(String id) {
		return id != null && id.length() > 0 && id.matches("[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}");
	}

	/**
	 * Only the composing state gets text; every other state, and a null state, gives the empty
	 * string.
	 */
	public static String chatStateText(Context context, ChatState state) {
		String text = "";
		if (state != null) {
			switch (state) {
				case composing:
					text = context.getString(2131361951);
					break;
				case active:
				case inactive:
				case paused:
				case gone:
					break;
			}
		}
		return text;
	}

	public static String stripControlChars(String text) {
		char[] data = text.toCharArray();
		boolean modified = false;

		for (int i = 0; i < data.length; i++) {
			char c = data[i];
			if (c < 0x20 && (c != ' ') && (c != '\t') && (c != '\n') && (c != '\r') && (c != '\0')) {
				data[i] = 0x0;
				modified = true;
			}
		}

		// Hands back the same instance when nothing was replaced, which avoids building a new
		// String.
		return modified ? new String(data) : text;
	}

	public static boolean hasSelfDestruct(Message message) {
		return message.getExtension("com.renviro.messageselfdestruct") != null;
	}

	public static SelfDestructExtension getSelfDestruct(Message message) {
		return (SelfDestructExtension) message.getExtension("com.renviro.messageselfdestruct");
	}

	public static void setSelfDestruct(Message message, int timer) {
		SelfDestructExtension sd = new SelfDestructExtension();
		sd.seconds = timer;
		message.addExtension(sd);
	}

	public static boolean hasQuote(Message message) {
		return message.getExtension("quote", "com.renviro.message") != null;
	}

	public static QuoteElement getQuote(Message message) {
		return (QuoteElement) message.getExtension("quote", "com.renviro.message");
	}

	/**
	 * Copies the ShareInfo fields into the quote element: uuid to messageId, url to sender, title
	 * to body, title2 to mediaType, and the url argument to mediaData.
	 */
	public static void setQuote(Message message, ShareInfo quote, String url) {
		QuoteElement qr = new QuoteElement(quote.getShareType());

		qr.messageId = quote.getUuid();
		qr.timestamp = quote.getTimestamp();
		qr.sender = quote.getUrl();

		String text = quote.getTitle();
		// An empty or null title leaves body at the element's own default.
		if (!TextUtils.isEmpty(text))
			qr.body = stripControlChars(text);

		qr.mediaType = quote.getTitle2();
		qr.mediaData = url;
		message.addExtension(qr);
	}

	public static boolean hasMedia(Message message) {
		return message.getExtension("media", "com.renviro.media") != null;
	}

	public static MediaElement getMedia(Message message) {
		return (MediaElement) message.getExtension("media", "com.renviro.media");
	}

	public static void setMedia(Message message, String type, String url, byte[] hash, String length) {
		// the element's key is the media's url (its file id), its type the MIME type
		message.addExtension(new MediaElement(url, type, hash, length));
	}

	public static boolean hasMentions(Message message) {
		return message.getExtension("mentions", "com.renviro.message") != null;
	}

	public static MentionsExtension getMentions(Message message) {
		return (MentionsExtension) message.getExtension("mentions", "com.renviro.message");
	}

	/**
	 * Null or empty lists attach nothing, so hasMentions stays false for them.
	 */
	public static void setMentions(Message message, List<Mention> mentions) {
		if (mentions != null && mentions.size() > 0) {
			message.addExtension(new MentionsExtension(mentions));
		}
	}

	public static boolean hasForwardType(Message message) {
		return message.getExtension("forward_type", "com.renviro.forwardtype") != null;
	}

	public static ForwardTypeElement getForwardType(Message message) {
		return (ForwardTypeElement) message.getExtension("forward_type", "com.renviro.forwardtype");
	}

	public static void setForwardType(Message message, ForwardTypeElement.ForwardType type) {
		message.addExtension(new ForwardTypeElement(type));
	}

	public static TimestampElement getTimestamp(Message message) {
		return (TimestampElement) message.getExtension("timestamp", "com.renviro.message");
	}

	public static boolean hasGroup(Message message) {
		return message.getExtension("group", "com.renviro.groupchat") != null;
	}

	public static GroupElement getGroup(Message message) {
		return (GroupElement) message.getExtension("group", "com.renviro.groupchat");
	}

	public static void setGroup(Message message, String group) {
		GroupElement grp = new GroupElement();
		grp.id = group;
		message.addExtension(grp);
	}

	/**
	 * Looks up by namespace alone, so any element in the receipts namespace counts, including the
	 * received element that getReceived reads.
	 */
	public static boolean hasReceipts(Message message) {
		return message.getExtension("urn:xmpp:receipts") != null;
	}

	public static void setReceipts(Message message) {
		message.addExtension(new ReceiptRequest2());
	}

	public static ExtensionElement getChatState(Message message) {
		return message.getExtension("http://jabber.org/protocol/chatstates");
	}

	public static ReceivedElement getReceived(Message message) {
		return (ReceivedElement) message.getExtension("received", "urn:xmpp:receipts");
	}

	public static ReadReceiptElement getRead(Message message) {
		return (ReadReceiptElement) message.getExtension("read", "com.renviro.readreceipt");
	}

	public static boolean hasDelay(Message message) {
		return message.getExtension("delay", "urn:xmpp:delay") != null;
	}

	public static Date getDelayDate(Message message) {
		DelayInformation di = (DelayInformation) message.getExtension("delay", "urn:xmpp:delay");
		if (di != null) {
			return di.getStamp();
		} else {
			return null;
		}
	}

	public static void setPriority(Message priority) {
		priority.addExtension(new PriorityElement());
	}

	public static boolean hasPriority(Message message) {
		return (PriorityElement) message.getExtension("priority", "com.renviro.prioritymessage") != null;
	}

	public static void setScreenshot(Message screenshot) {
		screenshot.addExtension(new ScreenshotElement());
	}

	public static boolean hasScreenshot(Message message) {
		return (ScreenshotElement) message.getExtension("screenshot", "com.renviro.screenshot") != null;
	}

	/**
	 * A missing or empty sender counts as anonymous.
	 */
	public static boolean isAnonymousSender(Message message) {
		String from = message.getFrom() == null ? null : message.getFrom().toString();
		if (TextUtils.isEmpty(from))
			return true;

		// Also anonymous when the address has no local part, as JidUtils.getLocalPart reports it.
		String address = JidUtils.getLocalPart(from);
		return TextUtils.isEmpty(address);
	}

	/**
	 * Either a sender beginning with "notify." or an attached broadcast element marks the message
	 * as a broadcast.
	 */
	public static boolean isBroadcast(Message message) {
		String from = message.getFrom() == null ? null : message.getFrom().toString();
		if (!TextUtils.isEmpty(from) && from.startsWith("notify."))
			return true;

		return (BroadcastElement) message.getExtension("broadcast", "com.renviro.broadcast") != null;
	}

	public static RecalledElement getRecalled(Message message) {
		return (RecalledElement) message.getExtension("recalled", "com.renviro.recallnotice");
	}

	public static DeletedElement getDeleted(Message message) {
		return (DeletedElement) message.getExtension("deleted", "com.renviro.deletenotice");
	}

	public static PeerElement getPeer(Message message) {
		return (PeerElement) message.getExtension("peer", "com.renviro.peer");
	}

	public static BroadcastElement getBroadcast(Message message) {
		return (BroadcastElement) message.getExtension("broadcast", "com.renviro.broadcast");
	}

	public static String authStatusText(XmppService context, AuthState state, int error) {
		String text = "";
		// Switching on a null state throws NullPointerException.
		switch (state) {
			case AUTHENTICATING:
				text = context.getString(2131361964);
				break;

			case UNAUTHENTICATED:
				text = context.getString(2131362505);
				// A non-zero error code is appended in parentheses after a label, so error 7 gives
				// "<status> (<label> 7)".
				if (error != 0) {
					text += " (" + context.getString(2131362108) + " " + error + ")";
				}
				break;

			case AUTHENTICATED:
				text = context.getString(2131362508);
				break;

			case DEAUTHENTICATING:
				text = context.getString(2131362050);
				break;
		}

		return text;
	}

	/**
	 * Mentions in the form the message store keeps them: start, length and jid.
	 */
	public static java.util.List<Tag> toTags(java.util.List<MentionedMessage.Mention> mentions) {
		// Null maps to null, not an empty list, so callers can keep telling "no mentions" apart
		// from an empty list.
		if (mentions == null) {
			return null;
		}
		java.util.List<Tag> tags = new java.util.ArrayList<>();
		// Order is kept; each Mention's start, length and jid go positionally into the Tag
		// constructor.
		for (MentionedMessage.Mention mention : mentions) {
			tags.add(new Tag(mention.start, mention.length, mention.jid));
		}
		return tags;
	}

	/**
	 * Stored mentions (start, length, jid) in the form the message senders take.
	 */
	public static java.util.List<MentionedMessage.Mention> toMentions(java.util.List<Tag> tags) {
		// Null maps to null; each Tag's id, rank and label go positionally into the Mention
		// constructor, in list order.
		if (tags == null) {
			return null;
		}
		java.util.List<MentionedMessage.Mention> mentions = new java.util.ArrayList<>();
		for (Tag tag : tags) {
			mentions.add(new MentionedMessage.Mention(tag.id, tag.rank, tag.label));
		}
		return mentions;
	}
}
