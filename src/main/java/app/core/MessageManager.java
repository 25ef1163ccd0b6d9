/*
 * Handles the life of chat messages, receipts, media and call or group events. Outgoing text,
 * media and screenshot notices are checked, stored as pending rows and then handed to
 * SyncOperations by sendStoredMessage or uploadMedia, and sendPendingMessages feeds them all
 * pending rows in order. Incoming messages, call events, group events, receipts, recalls and
 * deletions are written into MessageStore and the conversation store. Each public entry point that
 * touches storage builds a chain that is given ioScheduler (mainScheduler for retries) and ends
 * with three handler objects; the package-private method it calls does the actual synchronous
 * work. While ready is false, enqueueEvent parks events in eventQueue for drainEventQueue.
 * Receipts and group events that arrive before their message or group exists are held in the
 * pending maps and replayed later.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.OtpActivity;
import com.renviro.ontalk.ui.call.RecordPlaybackFragment;
import com.renviro.ontalk.ui.conversation.ChatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core.aCM;
import rx.Scheduler;
import app.core.aCY;
import app.core.aDA;
import app.core.aDE;
import app.core.aDG;
import app.core.aDY;
import app.core.aEU;
import app.core.aEY;
import app.core.aEb;
import app.core.u1506;

import org.spongycastle.util.encoders.Hex;

import rx.schedulers.Schedulers;
import app.core.MentionedMessage.Mention;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Core messaging logic: sending, receiving, forwarding, retrying and bookkeeping
 * of messages, receipts, media and call/group events.
 */
public final class MessageManager {

    /**
     * Application object, used for string resources, the content resolver, system services and
     * starting activities.
     */
    private final OnTalk app;
    private final TalkConfig settings;
    public final AccountManager session;
    public final ConversationManager conversationManager;
    final ContactManager contactService;
    private final MessageStore messageStore;
    final NotificationHelper notifier;
    public final SyncOperations messageSender;
    public final Scheduler ioScheduler;
    private final AdminPolicy soundPlayer;
    private final MediaManager mediaStorage;
    private final CallStore callStore;
    private final MediaDownloadManager eventBus;
    final Booking groupManager;
    /**
     * Single-thread executor scheduler used only by retryPendingMessages, so pending-message
     * retries run one after another on one worker, never side by side.
     */
    private Scheduler mainScheduler;
    /**
     * Guards ready together with the decision to queue an event, so enqueueEvent and
     * retryPendingMessages see one consistent value of ready.
     */
    final Object eventLock;
    /**
     * Group events whose group isn't stored yet, keyed by group id; a second event for the same
     * group replaces the first, so only the latest one per group is replayed by
     * replayPendingGroupEvents.
     */
    final ConcurrentHashMap pendingGroupEvents;
    /**
     * Delivery receipts that could not be applied yet, keyed by message id; onOutgoingCopy replays
     * the entry once the message row exists, and a successful onReceivedReceipt removes it.
     */
    final ConcurrentHashMap pendingReceipts;
    /**
     * Read receipts waiting for their message, keyed by message id; handled the same way as
     * pendingReceipts but by onReadReceipt and replayReadReceipt.
     */
    final ConcurrentHashMap pendingReadReceipts;
    /**
     * Events received while ready is false; drainEventQueue empties it in arrival order. Created
     * without a capacity, so put only waits if the queue ever fills.
     */
    final LinkedBlockingQueue eventQueue;
    /**
     * Built in the constructor with a ReadStateListener for this manager and a value of 1000 ms;
     * onIncomingMessage schedules every newly stored message on it.
     */
    public final DelayedTaskScheduler periodicTimer;
    /**
     * Guards visibleConversationId: markRead, onIncomingMessage and onCallEvent read it under this
     * lock and decide inside it between marking read and notifying.
     */
    public final Object conversationLock;
    /**
     * Held by deleteMessagesBefore for its whole sweep, so two sweeps never interleave their
     * count-delete-marker steps.
     */
    private final Object callLock;
    /**
     * False until set by outside code; while false, enqueueEvent queues events and
     * retryPendingMessages does nothing.
     */
    boolean ready;
    /**
     * Id of the conversation currently on screen, or null; incoming messages and calls for it are
     * marked read instead of sounding a notification.
     */
    public String visibleConversationId;

    /**
     * Stores all collaborators and prepares the locks, pending maps and queue before any of them
     * can be used by the receiver registered at the end.
     */
    public MessageManager(OnTalk onTalk, TalkConfig talkConfig, AccountManager contextAccountManager, ConversationManager conversationManager, ContactManager contactManager, MessageStore messageStore, NotificationHelper notificationHelper, SyncOperations syncOperations, Scheduler schedulerF, AdminPolicy soundPlayer, MediaManager mediaManager, CallStore callStore, MediaDownloadManager mediaDownloadManager, Booking groupManager) {
        this.eventLock = new Object();
        this.pendingGroupEvents = new ConcurrentHashMap();
        this.pendingReceipts = new ConcurrentHashMap();
        this.pendingReadReceipts = new ConcurrentHashMap();
        this.eventQueue = new LinkedBlockingQueue();
        // The listener gets this manager, so the timer can call back into it; the second argument
        // is one second expressed in milliseconds (1000).
        this.periodicTimer = new DelayedTaskScheduler(new ReadStateListener(this), TimeUnit.SECONDS.toMillis(1L));
        this.conversationLock = new Object();
        this.callLock = new Object();

        this.app = onTalk;
        this.settings = talkConfig;
        this.session = contextAccountManager;
        this.conversationManager = conversationManager;
        this.contactService = contactManager;
        this.messageStore = messageStore;
        this.notifier = notificationHelper;
        this.messageSender = syncOperations;
        this.ioScheduler = schedulerF;
        this.soundPlayer = soundPlayer;
        this.mediaStorage = mediaManager;
        this.callStore = callStore;
        this.eventBus = mediaDownloadManager;
        // Stores this manager on the download queue held by MediaDownloadManager, which links the
        // two objects both ways.
        this.eventBus.queue.notifier = this;
        this.groupManager = groupManager;
        // mainScheduler has no initializer, so at this point it is always null and the
        // single-thread scheduler is always created here.
        if (this.mainScheduler == null) {
            this.mainScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        }
        // The receiver for the APP_STATE_CHANGED action is registered last, after every field is
        // assigned, so a broadcast delivered to it never meets an unset field.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renviro.talk.action.APP_STATE_CHANGED");
        u1506.ॱ(onTalk).ˊ(new AppStateReceiver6(this), intentFilter);
    }

    /**
     * Puts media rows that were mid-upload (transferring or queued) back to UPLOAD_PENDING and
     * mid-download rows back to DOWNLOAD_PENDING, so no row is left in a transferring or queued
     * state; sendPendingMessages later moves pending uploads to UPLOAD_IN_QUEUE again. Returns its
     * argument unchanged, with the same Long-in, Long-out shape as sendPendingMessages and
     * flushPendingReceipts.
     */
    final Long resetTransferStates(Long l) {
        MediaManager mediaStorage = this.mediaStorage;
        ContentValues contentValues = new ContentValues();
        contentValues.put("media_state", Integer.valueOf(TransferState.UPLOAD_PENDING.code));
        mediaStorage.app.getContentResolver().update(TalkContract.Medias.MEDIAS_URI, contentValues, "media_state=? OR media_state=?", new String[]{String.valueOf(TransferState.UPLOAD_TRANSFERRING.code), String.valueOf(TransferState.UPLOAD_IN_QUEUE.code)});
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("media_state", Integer.valueOf(TransferState.DOWNLOAD_PENDING.code));
        mediaStorage.app.getContentResolver().update(TalkContract.Medias.MEDIAS_URI, contentValues2, "media_state=? OR media_state=?", new String[]{String.valueOf(TransferState.DOWNLOAD_TRANSFERRING.code), String.valueOf(TransferState.DOWNLOAD_IN_QUEUE.code)});
        return l;
    }

    /** Queues the event while not ready; returns true when it should be handled right away. */
    public final boolean enqueueEvent(XmppEvent on) {
        // The check of ready and the put happen under eventLock, so an event can't be queued after
        // another thread under the same lock has decided the manager is ready.
        synchronized (this.eventLock) {
            if (!this.ready) {
                try {
                    // Returning false tells the caller the event is now owned by eventQueue and
                    // must not be handled again; replayGroupEvent, replayReceivedReceipt and
                    // replayReadReceipt stop on false.
                    this.eventQueue.put(on);
                    StringBuilder sb = new StringBuilder("Queued event ");
                    sb.append(on);
                    return false;
                } catch (InterruptedException e) {
                    // If the put is interrupted the event never reached the queue, so true makes
                    // the caller handle it at once instead of losing it.
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Validates a text message and stores it as a pending outgoing row; nothing is sent here,
     * since sendPendingMessages later picks rows in state PENDING and hands them to
     * sendStoredMessage. Rejects an inactive account, an empty body, a missing or not-joined
     * conversation and, for private chats, a contact that is missing or not pinned. Returns the
     * new random message id. The caption parameter is the id of the message being replied to, as
     * sendTextToConversation passes its replyToId here.
     */
    private String sendTextMessage(String conversationId, String body, boolean skipSendEvent, String caption, List<Mention> tags, ForwardMode contentDisposition) {
        if (!this.settings.active) {
            throw new IllegalArgumentException(app.getString(2131362407));
        } else if (TextUtils.isEmpty(body)) {
            throw new IllegalArgumentException("invalid message content");
        } else {
            String visibleJid = this.session.jid;
            Room conversation = this.conversationManager.conversationStore.getConversation(conversationId);
            if (conversation == null) {
                throw new IllegalArgumentException("invalid conversation");
            } else if (conversation.getMembership() != MembershipState.JOINED) {
                throw new IllegalArgumentException("invalid conversation state");
            } else {
                if (conversation.getVisibility() == Audience.PRIVATE) {
                    ConversationInfoView contact = this.contactService.contactStore.getOrLoadContact(conversationId);
                    if (contact == null) {
                        throw new IllegalArgumentException("contact does not exist");
                    } else if (!contact.isPinned()) {
                        throw new IllegalArgumentException("user not in contact list");
                    } else {
                        // Private chats never carry mentions, so any tags are dropped before they
                        // reach the stored row.
                        tags = null;
                    }
                }
                // Bodies are capped at 5000 characters: a 6000-character body keeps its first 5000
                // and the rest is cut silently.
                if (body.length() > 5000) {
                    body = body.substring(0, 5000);
                }
                if (!this.settings.config.features.mentionsEnabled) {
                    tags = null;
                }
                // One timestamp is taken and used for both sentTs and expiresTs and for the
                // conversation's last-message time, so all three agree.
                long currentTimestamp = TalkPreferences.currentTime((Context) this.app);

                // Ensure at least one recipient besides self.
                List<String> recipientJids = this.conversationManager.getParticipants(conversationId);
                // getParticipants returns a list this method changes; removing our own JID leaves
                // only the other members, which become the delivery recipients.
                recipientJids.remove(visibleJid);

                // With nobody else left, a group or broadcast fails with IllegalStateException; a
                // private chat instead adds the peer, whose JID is the conversation id, as
                // participant and recipient.
                if (recipientJids.isEmpty()) {
                    if (conversation.getVisibility() != Audience.PRIVATE) {
                        throw new IllegalStateException(app.getString(2131362133));
                    }
                    try {
                        this.conversationManager.addParticipant(conversationId);
                        recipientJids.add(conversationId);
                    } catch (Exception e) {
                        throw new IllegalStateException(app.getString(2131362134));
                    }
                }

                // Reply preview and base64 thumbnail of the quoted message; both are null when
                // replies are disabled, no reply id is given or the quoted message can't be found.
                ShareInfoImpl extAttachment = buildShareInfo(caption);
                String extJson = getMediaDigest(caption, extAttachment);
                MessageStore store = this.messageStore;
                // Seconds until self-destruct from getExpirySeconds; 0 means none, and only a
                // positive value is written to status below.
                int expirySeconds = getExpirySeconds(conversation);
                ShareInfo preview = extAttachment;
                List<Mention> taggedContacts = tags;
                String messageId = UUID.randomUUID().toString();

                OutgoingMessage outgoingMsg = new OutgoingMessage();
                outgoingMsg.attachment = MessageDirection.OUTGOING;
                outgoingMsg.media = MessageType.TEXT;
                outgoingMsg.contentType = ChatEventType.UNKNOWN;
                // The conversation id goes to text, own JID to messageId, the new id to
                // recipientJid and the body to senderJid; onIncomingMessage and drainEventQueue
                // read id, body and conversation back from those same fields.
                outgoingMsg.text = conversationId;
                outgoingMsg.messageId = visibleJid;
                outgoingMsg.recipientJid = messageId;
                outgoingMsg.senderJid = body;
                outgoingMsg.encrypted = skipSendEvent;
                outgoingMsg.location = DeliveryState.PENDING;
                outgoingMsg.sentTs = currentTimestamp;
                outgoingMsg.expiresTs = currentTimestamp;
                // Every outgoing row built in this class sets forwarded to true, including plain
                // text that isn't a forward.
                outgoingMsg.forwarded = true;
                outgoingMsg.recipients = MessageExtensions.toTags(taggedContacts);
                outgoingMsg.visibility = contentDisposition;

                if (expirySeconds > 0) {
                    outgoingMsg.status = expirySeconds;
                }

                // Reply fields are copied only while replies are enabled, and each one only when
                // non-empty or positive, so a partial preview leaves the other fields at their
                // defaults.
                if (store.config.config.features.repliesEnabled && preview != null) {
                    if (!TextUtils.isEmpty(preview.getUuid())) {
                        outgoingMsg.mediaUrl = preview.getUuid();
                    }
                    if (preview.getTimestamp() > 0L) {
                        outgoingMsg.timestamp = preview.getTimestamp();
                    }
                    if (!TextUtils.isEmpty(preview.getUrl())) {
                        outgoingMsg.fileName = preview.getUrl();
                    }
                    if (!TextUtils.isEmpty(preview.getTitle())) {
                        outgoingMsg.caption = preview.getTitle();
                    }
                    if (!TextUtils.isEmpty(preview.getTitle2())) {
                        outgoingMsg.thumbnailUrl = preview.getTitle2();
                    }
                    if (!TextUtils.isEmpty(extJson)) {
                        // contactName carries the base64 thumbnail of the quoted media from
                        // getMediaDigest.
                        outgoingMsg.contactName = extJson;
                    }
                    if (preview.getShareType() != null) {
                        outgoingMsg.delivery = preview.getShareType();
                    }
                }

                // Row first, then its recipient list, then the conversation summary, so the
                // summary never points at a message that has not been stored.
                store.persistMessage(outgoingMsg);
                this.messageStore.insertDeliveryRecipients(messageId, recipientJids);
                this.conversationManager.conversationStore.updateLastMessage(conversationId, messageId, currentTimestamp, false);
                return messageId;
            }
        }
    }

    /**
     * Validates a media file, stores an encrypted copy under a new message id and inserts the
     * pending media message; the upload itself is started by uploadMediaMessage. skipSendEvent
     * makes it delete the source file after storing, skipMessage is passed on to
     * insertMediaMessage, and mediaId is the id of a message being replied to. Any failure in the
     * main block is rethrown as IllegalArgumentException carrying the original text, or "Error
     * sending media!" when that is empty.
     */
    private String sendMediaMessage(String conversationId, Uri source, String mimeType, Uri thumbnail, boolean skipSendEvent, boolean skipMessage, String caption, String mediaId, List<Mention> tags) {
        File tempFile = null;
        FileInputStream mediaStream = null;
        String messageId;
        try {
            try {
                if (!this.settings.active) {
                    throw new IllegalArgumentException(app.getString(2131362407));
                }
                String visibleJid = this.session.jid;
                Room conversation = this.conversationManager.conversationStore.getConversation(conversationId);
                if (conversation == null) {
                    throw new IllegalArgumentException("invalid conversation");
                }
                if (conversation.getMembership() != MembershipState.JOINED) {
                    throw new IllegalArgumentException("invalid conversation state");
                }
                if (conversation.getVisibility() == Audience.PRIVATE) {
                    ConversationInfoView contact = this.contactService.contactStore.getOrLoadContact(conversationId);
                    if (contact == null) {
                        throw new IllegalArgumentException("contact does not exist");
                    }
                    if (!contact.isPinned()) {
                        throw new IllegalArgumentException("user not in contact list");
                    }
                    tags = null;
                }
                // Captions are capped at 255 characters here, while sendSharedItems rejects a
                // longer display name before ever calling this method.
                if (caption != null && caption.length() > 255) {
                    caption = caption.substring(0, 255);
                }
                if (!this.settings.config.features.mentionsEnabled) {
                    tags = null;
                }

                List<String> peerJids = this.conversationManager.getParticipants(conversationId);
                peerJids.remove(visibleJid);

                if (peerJids.isEmpty()) {
                    if (conversation.getVisibility() != Audience.PRIVATE) {
                        throw new IllegalStateException(app.getString(2131362133));
                    }
                    try {
                        this.conversationManager.addParticipant(conversationId);
                        peerJids.add(conversationId);
                    } catch (Exception e) {
                        throw new IllegalStateException(app.getString(2131362134));
                    }
                }

                // && binds tighter than ||: the type fails when it is unsupported, or when it is a
                // GIF while GIFs are disabled. A supported PNG passes; a GIF passes only with
                // gifsEnabled.
                if (!MediaTypes.isSupported(mimeType) || MediaTypes.isGif(mimeType) && !this.settings.config.features.gifsEnabled) {
                    throw new IllegalArgumentException(String.format(app.getString(2131362334), mimeType));
                }

                boolean isImage = MediaTypes.isImage(mimeType);
                // For an image with a thumbnail Uri, the thumbnail file replaces the source for
                // the size check, the copy and the thumbnail image; other types always use the
                // source.
                Uri effectiveSource = isImage && thumbnail != null ? thumbnail : source;

                // The size limit applies to the file actually sent, so a large image whose
                // thumbnail Uri is small passes.
                if (FileSizeFormatter.getFileSize(this.app, effectiveSource) > this.settings.config.features.maxMediaBytes) {
                    throw new IllegalArgumentException(String.format(app.getString(2131361934), FileSizeFormatter.formatSize(this.settings.config.features.maxMediaBytes)));
                }
                messageId = UUID.randomUUID().toString();
                // The temp name joins elapsed time and the new message id, so two sends started in
                // the same millisecond still get separate files.
                tempFile = FileSizeFormatter.createTempFile(this.app, "send_media_" + SystemClock.elapsedRealtime() + "_" + messageId);

                if (!this.mediaStorage.copyUriToFile(effectiveSource, tempFile)) {
                    throw new IllegalArgumentException(app.getString(2131361928));
                }

                if (!TextUtils.isEmpty(effectiveSource.getLastPathSegment())) {
                    effectiveSource.getLastPathSegment();
                }

                // The checksum is taken over the plain temp copy and, with the message id, selects
                // the cache file that receives the encrypted bytes.
                String mediaHash = ApduBuilder.Digests.checksum(tempFile);
                File cacheFile = this.mediaStorage.getCacheFile(messageId, mediaHash);
                mediaStream = new FileInputStream(tempFile);
                this.mediaStorage.encryptStreamToFile(mediaStream, cacheFile);

                //  Generate thumbnail
                Bitmap thumbnailBitmap = null;
                // Image, video and PDF get a preview bitmap from ThumbnailLoader; every other type
                // is stored with no thumbnail.
                if (isImage) {
                    thumbnailBitmap = ThumbnailLoader.imageThumbnail(app, effectiveSource);
                } else if (MediaTypes.isVideo(mimeType)) {
                    thumbnailBitmap = ThumbnailLoader.videoThumbnail(app, effectiveSource);
                } else if (MediaTypes.isPdf(mimeType)) {
                    thumbnailBitmap = ThumbnailLoader.pdfThumbnail(app, effectiveSource);
                }

                ByteArrayOutputStream thumbnailStream2 = null;
                if (thumbnailBitmap != null) {
                    thumbnailStream2 = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the bytes
                    // written.
                    thumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbnailStream2);
                }

                ShareInfoImpl extAttachment = buildShareInfo(mediaId);
                String extJson = getMediaDigest(mediaId, extAttachment);
                long currentTimestamp = TalkPreferences.currentTime((Context) this.app);

                // Body text is "media" when genericMediaLabel is set, else a fixed string for
                // audio, else the mime type. A blank caption is stored as null, a non-empty one
                // trimmed.
                this.messageStore.insertMediaMessage(conversationId, visibleJid, messageId,
                        this.settings.config.features.genericMediaLabel ? "media" : MediaTypes.isAudio(mimeType) ? app.getString(2131361875) : mimeType,
                        mediaHash, mimeType, thumbnailStream2 != null ? thumbnailStream2.toByteArray() : null,
                        getExpirySeconds(conversation), skipMessage, currentTimestamp,
                        TextUtils.isEmpty(caption) ? null : caption.trim(), extAttachment, extJson, MessageExtensions.toTags(tags), ForwardMode.NONE);

                if (thumbnailStream2 != null) {
                    thumbnailStream2.close();
                }

                this.messageStore.insertDeliveryRecipients(messageId, peerJids);
                this.conversationManager.conversationStore.updateLastMessage(conversationId, messageId, currentTimestamp, false);
            } catch (Exception e) {
                throw new IllegalArgumentException(TextUtils.isEmpty(e.getMessage()) ? "Error sending media!" : e.getMessage());
            }
            try {
                // Runs only after the message is stored. Only a file-scheme Uri pointing at a
                // regular file is deleted; sendSharedItems passes true here because the source it
                // gives is its own temp copy.
                if (skipSendEvent) {
                    if (source.getScheme().equalsIgnoreCase("file")) {
                        File file = new File(FileSizeFormatter.getFilePath(this.app, source));
                        if (file.exists()) {
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // A file-scheme thumbnail file is deleted whether or not skipSendEvent is set; errors
            // from both cleanups are swallowed so they can't fail a send that already succeeded.
            try {
                if (thumbnail != null) {
                    if (thumbnail.getScheme().equalsIgnoreCase("file")) {
                        File file2 = new File(FileSizeFormatter.getFilePath(this.app, thumbnail));
                        if (file2.exists()) {
                            if (file2.isFile()) {
                                file2.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } finally {
            // Runs on success and failure alike: closes the input stream and removes the plain
            // temp copy, leaving only the encrypted cache file.
            if (mediaStream != null) {
                try {
                    mediaStream.close();
                } catch (IOException e) {
                }
            }
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        return messageId;
    }

    /**
     * For each target conversation, ImQueryFunction forwards pendingMessages with the caption
     * edits and delete flag; the chain ends with NoOpConsumer, LogConsumerC and StopRunnable for
     * this manager.
     */
    public final void forwardMessages(ArrayList pendingMessages, ArrayList conversations, HashMap captionEdits, boolean deleteOnReceiverDevice) {
        ArrayListCallable2 source = new ArrayListCallable2(conversations);
        // ArrayListCallable2 wraps the conversation list and is the start of the chain.
        aCM a1 = aCM.ˏ(new aDA(source));

        // Forward the messages into each conversation.
        ImQueryFunction mapped = new ImQueryFunction(this, pendingMessages, captionEdits, deleteOnReceiverDevice);
        aCM a2 = aCM.ˏ(new aDG(a1, mapped));

        // Work on the io scheduler, results on the main thread.
        aCM scheduled1 = a2 instanceof aEY
                ? ((aEY) a2).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(a2, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = scheduled1 instanceof aEY
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(NoOpConsumer.INSTANCE, LogConsumerC.INSTANCE, new StopRunnable(this));
    }

    /**
     * Copies each message into one target conversation as a new outgoing pending row and returns
     * the conversation's JID. An exception for one message is swallowed, so the rest are still
     * forwarded; media rows reuse the stored file and thumbnail, text rows go through
     * sendTextMessage.
     */
    final String forwardMessagesToConversation(ArrayList messages, HashMap captionEdits, boolean deleteFlag, RoomDetails conversation) {
        for (MediaEntry msg : (ArrayList<MediaEntry>) messages) {
            try {
                if (msg.getDownloadInfo() == MessageType.MEDIA) {
                    TransferItem item = msg.getTransfer();
                    String originalCaption = null;
                    if (item != null) {
                        // The transfer's getChecksum value serves as the caption, as it does in
                        // buildShareInfo and onUploadCompleted.
                        originalCaption = item.getChecksum();
                        // A caption of only whitespace is treated as no caption, so "  " and null
                        // compare equal when deciding between FORWARD and FORWARD_WITH_EDIT.
                        if (originalCaption != null && TextUtils.isEmpty(originalCaption.trim())) {
                            originalCaption = null;
                        }
                    }
                    String newCaption = originalCaption;

                    // Edits are keyed by getId(), not getMessageId(); a present key replaces the
                    // caption even with null, and a blank edit removes it.
                    if (captionEdits != null && captionEdits.containsKey(msg.getId())) {
                        newCaption = (String) captionEdits.get(msg.getId());
                        if (newCaption != null && TextUtils.isEmpty(newCaption.trim())) {
                            newCaption = null;
                        }
                    }

                    // With deleteFlag the copy is marked NONE. Otherwise an incoming or
                    // already-forwarded message gets FORWARD when the caption is unchanged and
                    // FORWARD_WITH_EDIT when it differs, e.g. "cat" edited to "my cat".
                    ForwardMode playbackInfo = deleteFlag ? ForwardMode.NONE : resolveForwardMode(msg, originalCaption, newCaption);
                    String conversationId = conversation.getJid();
                    String sourceId = msg.getMessageId();
                    if (!this.settings.active) {
                        throw new IllegalArgumentException(app.getString(2131362407));
                    }
                    String visibleJid = this.session.jid;
                    Room room = this.conversationManager.conversationStore.getConversation(conversationId);
                    if (room == null) {
                        throw new IllegalArgumentException("invalid conversation");
                    }
                    if (room.getMembership() != MembershipState.JOINED) {
                        throw new IllegalArgumentException("invalid conversation state");
                    }
                    if (room.getVisibility() == Audience.PRIVATE) {
                        ConversationInfoView contact = this.contactService.contactStore.getOrLoadContact(conversationId);
                        if (contact == null) {
                            throw new IllegalArgumentException("contact does not exist");
                        }
                        if (!contact.isPinned()) {
                            throw new IllegalArgumentException("user not in contact list");
                        }
                    }
                    long currentTimestamp = TalkPreferences.currentTime((Context) this.app);
                    // The stored media item of the source is required; without it this message
                    // fails and is skipped by the catch below.
                    TransferItem sourceMedia = this.mediaStorage.getMedia(sourceId);
                    if (sourceMedia == null) {
                        throw new IllegalArgumentException("Invalid media item");
                    }
                    if (newCaption != null && newCaption.length() > 255) {
                        newCaption = newCaption.substring(0, 255);
                    }
                    String sourceMessageId = sourceMedia.getMessageId();
                    String mediaHash = sourceMedia.getHash();
                    String messageId = UUID.randomUUID().toString();
                    List<String> peerJids = this.conversationManager.getParticipants(conversationId);
                    peerJids.remove(visibleJid);
                    if (peerJids.isEmpty()) {
                        if (room.getVisibility() != Audience.PRIVATE) {
                            throw new IllegalStateException(app.getString(2131362133));
                        }
                        try {
                            this.conversationManager.addParticipant(conversationId);
                            peerJids.add(conversationId);
                        } catch (Exception e1) {
                            throw new IllegalStateException(app.getString(2131362134));
                        }
                    }
                    MediaManager storage = this.mediaStorage;
                    // The source's stored file is named "<source message id>_<hash>" inside the
                    // Media folder of the storage dir, which is created if missing before the copy
                    // into the new message's cache file.
                    String fileName = sourceMessageId + "_" + mediaHash;
                    File baseDir = storage.getStorageDir();
                    File mediaDir;
                    if (!(mediaDir = new File(baseDir, "Media")).exists()) {
                        mediaDir.mkdirs();
                    }
                    MediaManager.copyFile(new File(mediaDir, fileName), this.mediaStorage.getCacheFile(messageId, mediaHash));
                    String sourceMimeType = sourceMedia.getMimeType();
                    // The thumbnail and hash of the source are reused, so the forwarded copy needs
                    // no new checksum or preview.
                    byte[] thumbnailBytes = this.mediaStorage.getThumbnail(sourceMessageId);
                    this.messageStore.insertMediaMessage(conversationId, visibleJid, messageId,
                            MediaTypes.isAudio(sourceMimeType) ? app.getString(2131361875) : sourceMimeType,
                            mediaHash, sourceMimeType, thumbnailBytes, getExpirySeconds(room), false, currentTimestamp,
                            newCaption, null, null, null, playbackInfo);
                    this.messageStore.insertDeliveryRecipients(messageId, peerJids);
                    this.conversationManager.conversationStore.updateLastMessage(conversationId, messageId, currentTimestamp, false);

                } else if (msg.getDownloadInfo() == MessageType.TEXT) {
                    // For text the edit, if any, replaces the whole body.
                    String s5 = msg.getBody();
                    String originalBody = s5;
                    if (captionEdits != null && captionEdits.containsKey(msg.getId())) {
                        s5 = (String) captionEdits.get(msg.getId());
                    }

                    ForwardMode playbackInfo2 = deleteFlag ? ForwardMode.NONE : resolveForwardMode(msg, originalBody, s5);
                    // A body that is null or only whitespace after editing is not sent at all; no
                    // error is raised.
                    if (s5 != null && !TextUtils.isEmpty(s5.trim())) {
                        // skipSendEvent is false and there is no reply or mentions; only the
                        // forward mode is carried over.
                        sendTextMessage(conversation.getJid(), s5, false, null, null, playbackInfo2);
                    }
                }
            } catch (Exception e) {
            }
        }
        return conversation.getJid();
    }

    /**
     * Only triggers the pending-message retry; that does nothing while ready is false.
     */
    final void syncConversationsDeferred() {
        retryPendingMessages();
    }

    /**
     * SetCallable carries the conversation ids into ImSetFunction; ImClearConsumer for this
     * manager, ThrowableLogConsumer and NoOpActionB are the three handlers.
     */
    public final void deleteConversations(final Set<String> conversationIds) {
        SetCallable source = new SetCallable(conversationIds);
        aCM createOp = aCM.ˏ(new aDA(source));

        ImSetFunction mapped = new ImSetFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new ImClearConsumer(this), ThrowableLogConsumer.INSTANCE, NoOpActionB.INSTANCE);
    }

    /**
     * Passes the ids to messageStore.updateUnread with the current time, then to
     * conversationManager.removeParticipants, and returns the same set unchanged.
     */
    final Set archiveConversations(Set conversationIds) {
        ArrayList<String> list = new ArrayList<>(conversationIds);
        this.messageStore.updateUnread(list, TalkPreferences.currentTime((Context) this.app));
        this.conversationManager.removeParticipants(list);
        return conversationIds;
    }

    /** After a forward: sends the forwarded messages, stored as pending, and checks self-destruct. */
    final void resumeEventProcessing() {
        // Retry runs first, then the self-destruct check; both are asynchronous and neither waits
        // for the other.
        retryPendingMessages();
        checkSelfDestruct();
    }

    /**
     * BooleanCallable starts the chain and QueryCallable2 gets this manager with the participants,
     * recipients and sender; the callback is wrapped in BooleanConsumer, ThrowableConsumerF and
     * DeferredRunnable.
     */
    public final void createGroup(ArrayList participants, final ArrayList recipients, final String sender, final ResultCallback2 callback) {
        BooleanCallable source = BooleanCallable.INSTANCE;
        aCM createOp = aCM.ˏ(new aDA(source));

        QueryCallable2 mapped = new QueryCallable2(this, participants, recipients, sender);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new BooleanConsumer(callback), new ThrowableConsumerF(callback), new DeferredRunnable(this, callback));
    }

    /**
     * Sends every share item to every joined target conversation and returns TRUE. All items are
     * checked before anything is sent, so one bad item aborts the whole share with nothing stored.
     * Text items propagate their errors; media items that fail are skipped.
     */
    final Boolean sendSharedItems(ArrayList shareInfos, ArrayList conversations, String sender) {
        // The item count is compared with maxRecipients; with a limit of 10, eleven items fail
        // before any check of the items themselves.
        if (shareInfos.size() > this.settings.config.features.maxRecipients) {
            throw new IllegalArgumentException(String.format(this.app.getString(2131362138), String.valueOf(this.settings.config.features.maxRecipients)));
        } else {
            Iterator<ShareItemInfo> itItems = ((ArrayList<ShareItemInfo>) shareInfos).iterator();

            while (itItems.hasNext()) {
                ShareItemInfo item = itItems.next();
                String s = "";
                // Four media states each map to an error text (the third names the size limit);
                // any other state gives an empty text and the item passes.
                switch (ErrorSwitchMaps.$SwitchMap$o$RF[item.getMediaState().ordinal()]) {
                    case 1:
                        s = app.getString(2131362135);
                        break;
                    case 2:
                        s = app.getString(2131362136);
                        break;
                    case 3:
                        s = String.format(app.getString(2131362137), FileSizeFormatter.formatSize(this.settings.config.features.maxMediaBytes));
                        break;
                    case 4:
                        s = app.getString(2131362140);
                        break;
                    default:
                        break;
                }

                if (!TextUtils.isEmpty(s)) {
                    throw new IllegalArgumentException(String.format(app.getString(2131362139), s));
                }

                // A display name over 255 characters is rejected here rather than cut down as
                // sendMediaMessage would.
                if (!TextUtils.isEmpty(item.getDisplayName())) {
                    if (item.getDisplayName().length() > 255) {
                        String error = String.format(app.getString(2131362124), Integer.valueOf(255));
                        throw new IllegalArgumentException(String.format(app.getString(2131362139), error));
                    }
                }
            }

            // The priority flag is read once and cleared at once, so every message of this share
            // carries the same value and the next send starts unarmed.
            boolean hasAppPriority = TalkPreferences.isPriorityArmed((ContextWrapper) this.app);
            if (hasAppPriority) {
                TalkPreferences.setPriorityArmed(this.app, false);
            }

            // Mentions are kept only when sharing into exactly one conversation and mentions are
            // enabled.
            boolean sendTags = this.settings.config.features.mentionsEnabled && conversations.size() == 1;

            for (RoomDetails conversation : (ArrayList<RoomDetails>) conversations) {
                // Null and not-joined targets are skipped without error, so a share to only left
                // conversations still returns TRUE.
                if (conversation == null) {
                    continue;
                }

                if (conversation.getMembership() != MembershipState.JOINED) {
                    continue;
                }

                for (ShareItemInfo itemInfo : (ArrayList<ShareItemInfo>) shareInfos) {
                    List<Mention> tags = null;
                    if (sendTags) {
                        tags = MessageExtensions.toMentions(itemInfo.getTags());
                    }

                    // Text items send their title as the body through sendTextMessage, with no
                    // reply and ForwardMode.NONE.
                    if (itemInfo.getMediaType() == MediaTypes.MediaType.TEXT) {
                        sendTextMessage(conversation.getJid(), itemInfo.getTitle(), hasAppPriority, null, tags, ForwardMode.NONE);
                    } else {
                        Uri itemUri = itemInfo.getUri();
                        if (itemUri == null) {
                            continue;
                        }

                        // Each media item gets its own temp copy per conversation; the random id
                        // and elapsed time keep names unique across items and targets.
                        File shareFile = FileSizeFormatter.createTempFile(this.app, "share_upload_" + UUID.randomUUID().toString() + "_" + SystemClock.elapsedRealtime());
                        if (this.mediaStorage.copyUriToFile(itemUri, shareFile)) {
                            try {
                                // skipSendEvent true makes sendMediaMessage delete this copy (its
                                // Uri has the file scheme); sender is passed as the reply id.
                                sendMediaMessage(conversation.getJid(), Uri.fromFile(shareFile), itemInfo.getMimeType(), itemInfo.getThumbnailUri(), true, hasAppPriority, itemInfo.getDisplayName(), sender, tags);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            return Boolean.TRUE;
        }
    }

    /**
     * The callback runs before the retry is started.
     */
    final void finishAndRefresh(ResultCallback2 callback) {
        callback.onComplete();
        retryPendingMessages();
    }

    /**
     * Decides how a copy is labelled. An outgoing message that isn't already a forward gives NONE;
     * an incoming or already-forwarded one gives FORWARD when the text is unchanged and
     * FORWARD_WITH_EDIT otherwise. TextUtils.equals counts two nulls as equal, so a message
     * without caption forwarded without caption is FORWARD.
     */
    private static ForwardMode resolveForwardMode(MediaEntry message, String original, String replacement) {
        if (message.getPlaybackInfo() != ForwardMode.NONE || message.getLocation() == MessageDirection.INCOMING) {
            return TextUtils.equals(original, replacement) ? ForwardMode.FORWARD : ForwardMode.FORWARD_WITH_EDIT;
        }
        return ForwardMode.NONE;
    }

    /**
     * Seconds until self-destruct for a new message. With quotes enabled and hasUnread true, the
     * conversation's getUnreadCount value wins; else the global interval from preferences when
     * that feature and preference are on; else 0, meaning no timer.
     */
    private int getExpirySeconds(Room conversation) {
        if (this.settings.config.features.quotesEnabled && conversation != null && conversation.hasUnread()) {
            return conversation.getUnreadCount();
        }
        if (this.settings.config.features.selfDestructEnabled && TalkPreferences.isSelfDestructEnabled((ContextWrapper) this.app)) {
            return TalkPreferences.getSelfDestructInterval((ContextWrapper) this.app);
        }
        return 0;
    }

    /**
     * MessageDelivery carries the message into ItemFunction for this manager; NoOpConsumerA,
     * ErrorLogConsumerA and NoOpRunnableA are the handlers.
     */
    public final void resendMessage(MediaEntry msg) {
        MessageDelivery source = new MessageDelivery(msg);
        aCM createOp = aCM.ˏ(new aDA(source));

        ItemFunction mapped = new ItemFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(NoOpConsumerA.instance, ErrorLogConsumerA.instance, NoOpRunnableA.instance);
    }

    /**
     * Starts the self-destruct timer of a received message and then sends its read receipt.
     * Nothing happens when the interval in getFlags is 0 or server time is unknown (-1). Example:
     * interval 10 s at server time 1,000,000 ms gives a destruct time of 1,010,000.
     */
    final String scheduleSelfDestruct(MediaEntry msg) {
        String messageId = msg.getMessageId();
        int sequence = msg.getFlags();
        if (sequence > 0) {
            long currentMillis = TalkPreferences.serverTime((Context) this.app);
            if (currentMillis != -1L) {
                this.messageStore.updateSelfDestructTs(messageId, currentMillis + sequence * 1000);
                // The receipt is sent only after the destruct time is set, because sendReadReceipt
                // sends nothing for a self-destruct message whose destruct time is not yet set.
                sendReadReceiptsAsync(Collections.singletonList(msg));
            }
        }
        return messageId;
    }

    /**
     * Clears all messages, media and calls created before the cutoff in every conversation and
     * leaves one OLDER_MESSAGES_CLEARED marker per cleared conversation. Runs under callLock and
     * returns the cutoff unchanged.
     */
    final Long deleteMessagesBefore(Long beforeTimestamp) {
        synchronized (this.callLock) {
            // Null membership and audience filters are passed, and the loop visits every id the
            // store returns.
            for (String conversationId : (ArrayList<String>) this.conversationManager.conversationStore.getConversationIds((MembershipState) null, (Audience) null)) {
                MessageStore store = this.messageStore;
                String[] countArgs = {conversationId, String.valueOf(beforeTimestamp.longValue())};
                Cursor cursor = store.application.getContentResolver()
                        .query(TalkContract.Messages.MESSAGES_URI, new String[]{"COUNT(*)"}, "message_conversation_id=? AND message_server_ts<?",
                        countArgs, null);
                // A missing cursor or an empty result leaves the count at 0, so that
                // conversation's messages are left alone.
                int count = 0;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                    cursor.close();
                }

                // A single remaining "older messages cleared" marker needs no further clearing.
                boolean clear = count > 1;
                if (count == 1) {
                    MediaEntry oldest = this.messageStore.getOldestMessage(conversationId);
                    clear = !(oldest.getDownloadInfo() == MessageType.EVENT && oldest.getPlaybackInfoType() == ChatEventType.OLDER_MESSAGES_CLEARED);
                }

                if (clear) {
                    long timestamp = beforeTimestamp;
                    MediaManager storage = this.mediaStorage;
                    // Media files are deleted one by one from a copy of the map's values before
                    // the media rows are removed in a single delete.
                    Map mediaBefore = storage.getMediaMapBefore(conversationId, timestamp);
                    if (mediaBefore != null) {
                        Iterator iterator = new ArrayList<>(mediaBefore.values()).iterator();
                        while (iterator.hasNext()) {
                            storage.deleteMedia((TransferItem) iterator.next(), false);
                        }
                    }
                    String[] mediaArgs = {conversationId, String.valueOf(timestamp)};
                    storage.app.getContentResolver().delete(TalkContract.Medias.MEDIAS_URI, "media_conversation_id =? AND media_created_ts<?", mediaArgs);
                    String[] messageArgs = {conversationId, String.valueOf(timestamp)};
                    this.messageStore.application.getContentResolver()
                            .delete(TalkContract.Messages.MESSAGES_URI, "message_conversation_id =? AND message_created_ts<?", messageArgs);
                    // Unread badges are refreshed after the delete, since the removed rows may
                    // have been unread.
                    notifier.setChatUnreadCount(conversationId);
                    notifier.refreshUnreadCount(conversationId);
                    String systemMessageId = UUID.randomUUID().toString();
                    // The marker is created at the cutoff time itself; the deletes use created_ts
                    // less than the cutoff, so a second sweep with the same cutoff keeps it.
                    messageStore.insertEventMessage(conversationId, settings.getUserJid(), systemMessageId,
                            ChatEventType.OLDER_MESSAGES_CLEARED, null, app.getString(2131362507), timestamp, true);
                    // When refreshConversationAfterRead returns 0, the marker is set as the
                    // conversation's last message.
                    if (messageStore.refreshConversationAfterRead(conversationId, !settings.config.features.readStateNotify) == 0) {
                        conversationManager.conversationStore.updateLastMessage(conversationId, systemMessageId, timestamp, false);
                    }
                }

                CallStore calls = this.callStore;
                String[] callCountArgs = {conversationId, String.valueOf(beforeTimestamp.longValue())};
                Cursor callCursor = calls.app.getContentResolver()
                        .query(TalkContract.Calls.CALLS_URI, new String[]{"COUNT(*)"}, "call_conversation_id=? AND call_created_ts<?", callCountArgs,
                        null);
                int callCount = 0;
                if (callCursor != null) {
                    if (callCursor.moveToFirst()) {
                        callCount = callCursor.getInt(0);
                    }
                    callCursor.close();
                }
                // Calls are handled even when no message was cleared.
                if (callCount > 0) {
                    long timestamp = beforeTimestamp;
                    // A cutoff of 0 or less means no selection, so every call of the conversation
                    // is loaded.
                    String selection = timestamp <= 0L ? null : "call_created_ts<?";
                    String[] selectionArgs;
                    if (timestamp <= 0L) {
                        selectionArgs = null;
                    } else {
                        selectionArgs = new String[]{String.valueOf(timestamp)};
                    }
                    Cursor entries = calls.app.getContentResolver().query(TalkContract.Calls.buildCallConversationUri(conversationId), null, selection, selectionArgs, null);
                    // Keyed by call uuid, so a call that appears in several rows is deleted only
                    // once.
                    Map entriesById = new HashMap<>();
                    if (entries != null) {
                        if (entries.moveToFirst()) {
                            do {
                                CallRecord2 entry = ConnectionSpecSelector.callFromCursor(entries);
                                entriesById.put(entry.getUuid(), entry);
                            } while (entries.moveToNext());
                        }
                        entries.close();
                    }
                    for (CallRecord2 entry : (Collection<CallRecord2>) entriesById.values()) {
                        // Each call's message records are removed first, then the call records for
                        // all ids, then the call rows older than the cutoff.
                        calls.messages.deleteRecords(entry.getUuid());
                    }
                    calls.context.deleteCallRecords(new ArrayList<>(entriesById.keySet()));
                    String[] deleteArgs = {conversationId, String.valueOf(timestamp)};
                    calls.app.getContentResolver().delete(TalkContract.Calls.CALLS_URI, "call_conversation_id =? AND call_created_ts<?", deleteArgs);
                }
            }
        }
        return beforeTimestamp;
    }

    /**
     * CallIdCallable carries the id into CallDeleteFunction; the three handlers each get the id
     * and the UI callback.
     */
    public final void deleteCall(String callId, RecordPlaybackFragment.ClearCallLogCallback callback) {
        CallIdCallable source = new CallIdCallable(callId);
        aCM createOp = aCM.ˏ(new aDA(source));

        CallDeleteFunction mapped = new CallDeleteFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new CallDeletedConsumer(callId, callback), new CallDeleteErrorConsumer(callId, callback), new CallDeleteCompleteAction(callId, callback));
    }

    /**
     * Returns the id so the next handler knows which call was deleted.
     */
    final String deleteCallRecord(String callId) {
        this.callStore.deleteCall(callId);
        return callId;
    }

    /** Removes expired self-destructing messages and arms the alarm for the next one. */
    final aEY updateSelfDestructAlarm() {
        long now;
        // With server time unknown (-1), due messages are not removed, but the next alarm is still
        // computed below.
        if ((now = TalkPreferences.serverTime((Context) this.app)) != -1L) {
            List expiredIds = this.messageStore.listExpiredSelfDestructIds(now, null);
            if (expiredIds.size() > 0) {
                this.conversationManager.removeParticipants(expiredIds);
            }
        }
        // The limit parameter and ascending order return only the earliest destruct time among
        // rows that have content, an interval and a destruct time.
        Cursor cursor = this.messageStore.application.getContentResolver()
                .query(TalkContract.Messages.MESSAGES_URI.buildUpon().appendQueryParameter("limit", "1").build(),
                new String[]{"message_self_destruct_ts"},
                "message_content IS NOT NULL AND message_self_destruct_interval IS NOT NULL AND message_self_destruct_ts IS NOT NULL",
                null, "message_self_destruct_ts ASC");
        // Stays 0 when no such row exists, which makes the delay negative and stops the alarm.
        long nextTs = 0L;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                nextTs = cursor.getLong(cursor.getColumnIndexOrThrow("message_self_destruct_ts"));
            }
            cursor.close();
        }
        long delay;
        // The alarm is armed only when the next destruct time lies ahead. Example: now 1,000, next
        // 5,000 gives a delay of 4,000 ms; no pending row gives 0 minus now, which is negative.
        if ((delay = nextTs - now) > 0L && (nextTs != 0L || now != -1L)) {
            OnTalk talk = this.app;
            PendingIntent intent = PendingIntent.getBroadcast(talk, 0,
                    new Intent("com.renviro.talk.action.SELF_DESTRUCT_CHECK"), 134217728);
            AlarmManager alarmManager = (AlarmManager) talk.getSystemService("alarm");
            if (alarmManager != null) {
                // The identical pending intent is cancelled first, so only one check is ever
                // scheduled.
                alarmManager.cancel(intent);
            }
            // The delay is added to elapsedRealtime, so it is measured on the boot clock, not on
            // server time.
            AlarmScheduler.setExact(talk, SystemClock.elapsedRealtime() + delay, intent);
        } else {
            SelfDestructAlarm.stop(this.app);
        }
        // Returns the earliest destruct time found, 0 when none, wrapped by aEY.ˋ.
        return aEY.ˋ(Long.valueOf(nextTs));
    }

    public final void checkSelfDestruct() {
        // SelfDestructCheckCallable for this manager starts the chain; there is no mapping step,
        // and the three SelfDestruct handlers end it.
        SelfDestructCheckCallable source = new SelfDestructCheckCallable(this);
        aCM createOp = aCM.ˏ(new aDA(source));

        aCM scheduled1 = (createOp instanceof aEY)
                ? ((aEY) createOp).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(createOp, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(SelfDestructConsumer.INSTANCE, SelfDestructErrorConsumer.INSTANCE, SelfDestructCompleteAction.INSTANCE);
    }

    /**
     * Builds the reply preview of a quoted message, or null when replies are off, the id is empty,
     * the message is missing, or it is neither text, media nor self-destruct. A self-destruct
     * message always shows a fixed text instead of its content, media shows its caption and mime
     * type, text shows its body.
     */
    private ShareInfoImpl buildShareInfo(String replyToId) {
        MediaEntry message = null;
        if (this.settings.config.features.repliesEnabled && !TextUtils.isEmpty(replyToId)) {
            message = this.messageStore.findMessageById(replyToId);
        }
        if (message == null) {
            return null;
        }
        long serverTs = message.getServerTs();
        String preview = null;
        String mediaPath = null;
        String messageId = message.getMessageId();
        String senderJid = message.getSenderJid();
        ShareType kind;
        // Checked first, so a self-destruct media or text message never exposes its caption or
        // body in a reply.
        if (message.getFlags() > 0) {
            preview = app.getString(2131362787);
            kind = ShareType.SELF_DESTRUCT;
        } else if (message.getDownloadInfo() == MessageType.MEDIA) {
            mediaPath = this.mediaStorage.getMimeType(messageId);
            TransferItem media = this.mediaStorage.getMedia(replyToId);
            if (media != null) {
                preview = media.getChecksum();
            }
            kind = ShareType.MEDIA;
        } else {
            if (message.getDownloadInfo() != MessageType.TEXT) {
                return null;
            }
            preview = message.getBody();
            kind = ShareType.TEXT;
        }
        // Previews over 200 characters are cut to 200 plus "...": a 250-character body becomes 203
        // characters.
        String shortPreview = !TextUtils.isEmpty(preview) && preview.length() > 200 ? preview.substring(0, 200).concat("...") : preview;
        // -1 marks a preview not yet stored; it carries the quoted id, its server time and the
        // short text.
        ShareInfoImpl info = new ShareInfoImpl(-1L, messageId, serverTs, shortPreview);
        info.setShareType(kind);
        info.setUrl(senderJid);
        // The quoted media's mime type is the quote's media type (quote_media_type).
        info.setTitle2(mediaPath);
        return info;
    }

    /**
     * ReadIdCallable carries the id into MarkReadFunction; MarkReadCompleteAction also gets this
     * manager.
     */
    public final void markConversationRead(String conversationId) {
        ReadIdCallable source = new ReadIdCallable(conversationId);
        aCM createOp = aCM.ˏ(new aDA(source));

        MarkReadFunction mapped = new MarkReadFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new MarkReadConsumer(conversationId), new MarkReadErrorConsumer(conversationId), new MarkReadCompleteAction(this, conversationId));
    }

    /**
     * Sets message_is_read on every still-unread row of the conversation, clears both unread
     * counters and returns the id.
     */
    final String markConversationReadNow(String conversationId) {
        MessageStore store = this.messageStore;
        ContentValues values = new ContentValues();
        values.put("message_is_read", Boolean.valueOf(true));
        String[] args = {conversationId};
        store.application.getContentResolver().update(TalkContract.Messages.MESSAGES_URI, values, "message_conversation_id=? AND message_is_read!=1", args);
        Room conversation = this.conversationManager.conversationStore.getConversation(conversationId);
        this.notifier.clearChatUnreadCount(conversation);
        this.notifier.clearUnreadCount((RoomDetails) conversation);
        NotificationHelper helper = this.notifier;
        // Cancels the shared notification when the id is empty or is the conversation onCallEvent
        // last stored in currentUserId when it posted a group-call notification under that same
        // id.
        if (TextUtils.isEmpty(conversationId) || TextUtils.equals(conversationId, helper.currentUserId)) {
            NotificationManagerCompat.from(helper.talk).cancel(4113);
        }
        return conversationId;
    }

    /**
     * Starts two independent chains for the same conversation: one marking incoming messages read,
     * one retrying its unacknowledged receipts. Nothing here makes the second wait for the first.
     */
    final void sendConversationReceipts(String conversationId) {
        ReadIdCallable source = new ReadIdCallable(conversationId);
        aCM createOp = aCM.ˏ(new aDA(source));

        MarkIncomingReadFunction mapped = new MarkIncomingReadFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new MarkIncomingReadConsumer(conversationId), new MarkIncomingReadErrorConsumer(conversationId), new MarkIncomingReadCompleteAction(conversationId));

        ReceiptsIdCallable source2 = new ReceiptsIdCallable(conversationId);
        aCM createOp2 = aCM.ˏ(new aDA(source2));

        FlushReceiptsFunction mapped2 = new FlushReceiptsFunction(this);
        aCM l2 = aCM.ˏ(new aDG(createOp2, mapped2));

        aCM scheduled3 = (l2 instanceof aEY)
                ? ((aEY) l2).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l2, this.ioScheduler));

        Scheduler mainThread2 = aCY.ˎ();
        int bufferSize2 = aEU.ˏ;
        aCM scheduled4 = (scheduled3 instanceof aEY)
                ? ((aEY) scheduled3).ˏ(mainThread2)
                : aCM.ˏ(new aDE(scheduled3.ॱ, new aDY<>(mainThread2, bufferSize2)));

        scheduled4.ॱ(new FlushReceiptsConsumer(conversationId), new FlushReceiptsErrorConsumer(conversationId), new FlushReceiptsCompleteAction(conversationId));
    }

    /**
     * Returns the quoted media's thumbnail as base64 when replies are enabled and the preview is
     * of type MEDIA, otherwise null; a missing thumbnail also gives null.
     */
    private String getMediaDigest(String replyToId, ShareInfoImpl info) {
        String digest = null;
        if (this.settings.config.features.repliesEnabled && info != null && info.getShareType() == ShareType.MEDIA) {
            byte[] thumbnail = this.mediaStorage.getThumbnail(replyToId);
            if (thumbnail != null) {
                digest = Base64Util.encode(thumbnail);
            }
        }
        return digest;
    }

    final String sendTextToConversation(RoomDetails conversation, String body, boolean priority, String replyToId, ArrayList tags) {
        // replyToId lands in sendTextMessage's caption parameter, which holds the id of the quoted
        // message.
        return sendTextMessage(conversation.getJid(), body, priority, replyToId, MessageExtensions.toMentions(tags), ForwardMode.NONE);
    }

    final void resendStoredMessageLater(String messageId) {
        resendStoredMessage(messageId);
    }

    /**
     * Only IllegalStateException, such as a conversation with no other member, is shown as a short
     * toast; other errors are dropped.
     */
    final void showError(Throwable e) {
        e.getMessage();
        if (e instanceof IllegalStateException) {
            Toast.makeText(this.app, e.getMessage(), 0).show();
        }
    }

    /**
     * Clears the priority flag before anything else when priority is set, then runs
     * SendMediaFunction for this conversation; MediaSentConsumer gets this manager so it can start
     * the upload.
     */
    public final void sendMedia(String conversationId, Uri source, String mimeType, Uri thumbnail, boolean deleteSource, boolean priority, String caption, String replyToId,
            ArrayList tags, ChatActivity.SendCallback callback) {
        if (priority) {
            TalkPreferences.setPriorityArmed(this.app, false);
        }
        MediaConversationCallable callable = new MediaConversationCallable(conversationId);
        aCM createOp = aCM.ˏ(new aDA(callable));

        SendMediaFunction mapped = new SendMediaFunction(this, source, mimeType, thumbnail, deleteSource, priority, caption, replyToId, tags);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new MediaSentConsumer(this, callback), new MediaSendErrorConsumer(callback), new MediaSendCompleteAction(callback));
    }

    /**
     * Synchronous step behind sendMedia. An empty id is treated as failure, and every exception
     * goes through rx Exceptions.propagate, which rethrows runtime exceptions as they are and
     * wraps checked ones.
     */
    final String sendMediaNow(Uri source, String mimeType, Uri thumbnail, boolean deleteSource, boolean priority, String caption, String replyToId, ArrayList tags, String conversationId) {
        try {
            String messageId = sendMediaMessage(conversationId, source, mimeType, thumbnail, deleteSource, priority, caption, replyToId, MessageExtensions.toMentions(tags));
            if (TextUtils.isEmpty(messageId)) {
                throw new IllegalArgumentException("Media not created");
            }
            return messageId;
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    /**
     * The callback may be null here; the upload is started either way.
     */
    final void onMediaSent(ChatActivity.SendCallback callback, String messageId) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
        uploadMediaMessage(messageId);
    }

    /**
     * Stores a screenshot notice as an outgoing pending media message and returns its id. Requires
     * the screenshot-alert feature and an active account, but unlike sendMediaMessage it doesn't
     * check membership or the contact list. The whole temp copy is read into memory and encrypted
     * from that array.
     */
    final String sendScreenshotNotice(String mimeType, Uri uri, String conversationId) {
        File tempFile = null;
        String messageId;
        try {
            if (!this.settings.config.features.screenshotAlertsEnabled) {
                throw new IllegalArgumentException(app.getString(2131362771));
            }
            if (!this.settings.active) {
                throw new IllegalArgumentException(app.getString(2131362407));
            }
            String visibleJid = this.session.jid;
            RoomDetails conversation = this.conversationManager.conversationStore.getConversation(conversationId);
            if (conversation == null) {
                throw new IllegalArgumentException("invalid conversation");
            }
            List peerJids = this.conversationManager.getParticipants(conversationId);
            peerJids.remove(visibleJid);
            if (peerJids.isEmpty()) {
                if (conversation.getVisibility() != Audience.PRIVATE) {
                    throw new IllegalStateException(app.getString(2131362133));
                }
                try {
                    this.conversationManager.addParticipant(conversationId);
                    peerJids.add(conversationId);
                } catch (Exception e) {
                    throw new IllegalStateException(app.getString(2131362134));
                }
            }
            if (!MediaTypes.isSupported(mimeType) || MediaTypes.isGif(mimeType) && !this.settings.config.features.gifsEnabled) {
                throw new IllegalArgumentException(String.format(app.getString(2131362334), mimeType));
            }
            if (FileSizeFormatter.getFileSize(this.app, uri) > this.settings.config.features.maxMediaBytes) {
                throw new IllegalArgumentException(String.format(app.getString(2131361934), FileSizeFormatter.formatSize(this.settings.config.features.maxMediaBytes)));
            }
            // The temp name uses only elapsed time; the finally block removes it on every path.
            tempFile = FileSizeFormatter.createTempFile(this.app, "send_media_" + SystemClock.elapsedRealtime());
            if (!this.mediaStorage.copyUriToFile(uri, tempFile)) {
                throw new IllegalArgumentException(app.getString(2131361928));
            }
            messageId = UUID.randomUUID().toString();
            String mediaHash = ApduBuilder.Digests.checksum(tempFile);
            File cacheFile = this.mediaStorage.getCacheFile(messageId, mediaHash);
            this.mediaStorage.encryptBytesToFile(java.nio.file.Files.readAllBytes(tempFile.toPath()), cacheFile);
            Bitmap bitmap = null;
            // Only images get a preview; other types are stored without one.
            if (MediaTypes.isImage(mimeType)) {
                bitmap = ThumbnailLoader.imageThumbnail(app, uri);
            }
            ByteArrayOutputStream stream = null;
            if (bitmap != null) {
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            long currentTimestamp = TalkPreferences.currentTime((Context) this.app);
            MessageStore store = this.messageStore;
            String noticeText = app.getString(2131362770);
            byte[] thumbnailBytes;
            if (stream != null) {
                thumbnailBytes = stream.toByteArray();
            } else {
                thumbnailBytes = null;
            }
            OutgoingMessage outgoingMsg = new OutgoingMessage();
            outgoingMsg.attachment = MessageDirection.OUTGOING;
            outgoingMsg.media = MessageType.MEDIA;
            // The row is MEDIA with event type MEDIA_SCREEN_SHOOT_TAKEN and a fixed body, and
            // carries no expiry, reply or mentions.
            outgoingMsg.contentType = ChatEventType.MEDIA_SCREEN_SHOOT_TAKEN;
            outgoingMsg.text = conversationId;
            outgoingMsg.messageId = visibleJid;
            outgoingMsg.recipientJid = messageId;
            outgoingMsg.senderJid = noticeText;
            // mimeType holds the hash and groupId the mime type, the same layout as the media
            // branch of onOutgoingCopy.
            outgoingMsg.mimeType = mediaHash;
            outgoingMsg.groupId = mimeType;
            outgoingMsg.reaction = TransferState.UPLOAD_PENDING;
            outgoingMsg.location = DeliveryState.PENDING;
            outgoingMsg.sentTs = currentTimestamp;
            outgoingMsg.expiresTs = currentTimestamp;
            outgoingMsg.forwarded = true;
            if (thumbnailBytes != null && thumbnailBytes.length > 0) {
                // The PNG thumbnail goes into encryptionKey, as in onOutgoingCopy; an empty array
                // is not stored.
                outgoingMsg.encryptionKey = thumbnailBytes;
            }
            store.persistMessage(outgoingMsg);
            if (stream != null) {
                stream.close();
            }
            this.messageStore.insertDeliveryRecipients(messageId, peerJids);
            this.conversationManager.conversationStore.updateLastMessage(conversationId, messageId, currentTimestamp, false);
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(new IllegalArgumentException(TextUtils.isEmpty(e.getMessage()) ? "Error sending media!"
                    : e.getMessage()));
        } finally {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        return messageId;
    }

    /**
     * Unlike onMediaSent, the callback is used without a null check, so callers must pass one.
     */
    final void onScreenshotSent(ChatActivity.SendCallback callback, String messageId) {
        callback.onResult(Boolean.TRUE);
        uploadMediaMessage(messageId);
    }

    /**
     * UploadIdCallable carries the id into UploadFunction; UploadConsumer gets the id and the two
     * other handlers do nothing.
     */
    public final void uploadMediaMessage(String messageId) {
        UploadIdCallable source = new UploadIdCallable(messageId);
        aCM createOp = aCM.ˏ(new aDA(source));

        UploadFunction mapped = new UploadFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new UploadConsumer(messageId), NoOpConsumer11.INSTANCE, NoOpAction9.INSTANCE);
    }

    final String uploadMediaMessageNow(String messageId) {
        uploadMedia(messageId);
        return messageId;
    }

    /**
     * Validates a stored message and hands it to messageSender.countBy. A missing message, an
     * empty body on a non-media row, a deleted message and a LEFT conversation mark it FAILED and
     * throw; a missing conversation throws without changing state. The result then sets media and
     * message state: FAILED gives UPLOAD_PENDING and FAILED, DEFERRED gives UPLOAD_PENDING and
     * PENDING, and any other result leaves UPLOAD_TRANSFERRING as set.
     */
    private void uploadMedia(String messageId) {
        MessageItem message = this.messageStore.findMessageById(messageId);
        // A media row may have an empty body and still pass; a text row needs one.
        if (message == null || TextUtils.isEmpty(message.getBody()) && message.getDownloadInfo() != MessageType.MEDIA) {
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            throw new IllegalArgumentException("invalid message");
        }
        if (message.getDeletedTs() > 0L) {
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            throw new IllegalArgumentException("message already deleted");
        }
        String conversationId = message.getConversationId();
        RoomDetails conversation = this.conversationManager.conversationStore.getConversation(conversationId);
        if (conversation == null) {
            throw new IllegalArgumentException("invalid conversation");
        }
        if (conversation.getMembership() == MembershipState.LEFT) {
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            throw new IllegalArgumentException("invalid conversation");
        }
        ArrayList recipients = new ArrayList<>();
        ArrayList tags = null;
        // A private chat sends to the JID built from its conversation id; groups and broadcasts
        // use the stored recipients and their mentions.
        if (conversation.getVisibility() == Audience.PRIVATE) {
            recipients.add(JidUtils.toJid(conversation.getConversationId()));
        } else {
            recipients.addAll(this.messageStore.listRecipientIds(messageId));
            tags = this.messageStore.listMentionsOf(messageId);
        }
        Transfer media = null;
        byte[] thumbnail = null;
        if (message.getDownloadInfo() == MessageType.MEDIA) {
            media = this.mediaStorage.getMedia(messageId);
            thumbnail = this.mediaStorage.getThumbnail(messageId);
        }
        // The quoted thumbnail is loaded only when the message has a reply preview.
        String replyThumbnail = message.getExtra() != null ? this.messageStore.getQuoteThumbnail(messageId) : null;
        ContentBundle.ContentBundleBuilder builder = new ContentBundle.ContentBundleBuilder();
        builder.keyInfo = message;
        builder.options = conversation.getVisibility();
        builder.meta = media;
        builder.data = thumbnail;
        builder.id = replyThumbnail;
        builder.attachments = tags;
        builder.entries = recipients;
        ContentBundle request = builder.build();
        // Set before sending, so a crash mid-send leaves the row as transferring, which
        // resetTransferStates puts back to UPLOAD_PENDING.
        this.mediaStorage.updateMediaState(messageId, TransferState.UPLOAD_TRANSFERRING);
        int result;
        if ((result = this.messageSender.countBy(request)) == SyncOperations.Result.FAILED) {
            this.mediaStorage.updateMediaState(messageId, TransferState.UPLOAD_PENDING);
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            return;
        }
        if (result == SyncOperations.Result.DEFERRED) {
            this.mediaStorage.updateMediaState(messageId, TransferState.UPLOAD_PENDING);
            this.messageStore.updateMessageState(messageId, DeliveryState.PENDING);
        }
    }

    /**
     * ResendIdCallable carries the id into ResendFunction; each of the three handlers gets the id.
     */
    public final void resendStoredMessage(String messageId) {
        ResendIdCallable source = new ResendIdCallable(messageId);
        aCM createOp = aCM.ˏ(new aDA(source));

        ResendFunction mapped = new ResendFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(new ResendConsumer(messageId), new ResendErrorConsumer(messageId), new ResendCompleteAction(messageId));
    }

    final String resendStoredMessageNow(String messageId) {
        sendStoredMessage(messageId);
        return messageId;
    }

    /**
     * Same checks and request as uploadMedia, but it first requires an active account, leaves
     * media state untouched and uses countPending. FAILED marks the message FAILED, DEFERRED puts
     * it back to PENDING so sendPendingMessages picks it up again, and any other result leaves the
     * state alone.
     */
    public final void sendStoredMessage(String messageId) {
        if (!this.settings.active) {
            throw new IllegalArgumentException(app.getString(2131362407));
        }
        MessageItem message = this.messageStore.findMessageById(messageId);
        if (message == null || TextUtils.isEmpty(message.getBody()) && message.getDownloadInfo() != MessageType.MEDIA) {
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            throw new IllegalArgumentException("invalid message");
        }
        if (message.getDeletedTs() > 0L) {
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            throw new IllegalArgumentException("message already deleted");
        }
        String conversationId = message.getConversationId();
        RoomDetails conversation = this.conversationManager.conversationStore.getConversation(conversationId);
        if (conversation == null) {
            throw new IllegalArgumentException("invalid conversation");
        }
        if (conversation.getMembership() == MembershipState.LEFT) {
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            throw new IllegalArgumentException("invalid conversation");
        }
        ArrayList recipients = new ArrayList<>();
        ArrayList tags = null;
        if (conversation.getVisibility() == Audience.PRIVATE) {
            recipients.add(JidUtils.toJid(conversation.getConversationId()));
        } else {
            recipients.addAll(this.messageStore.listRecipientIds(messageId));
            tags = this.messageStore.listMentionsOf(messageId);
        }
        Transfer media = null;
        byte[] thumbnail = null;
        if (message.getDownloadInfo() == MessageType.MEDIA) {
            media = this.mediaStorage.getMedia(messageId);
            thumbnail = this.mediaStorage.getThumbnail(messageId);
        }
        String replyThumbnail = message.getExtra() != null ? this.messageStore.getQuoteThumbnail(messageId) : null;
        ContentBundle.ContentBundleBuilder builder = new ContentBundle.ContentBundleBuilder();
        builder.keyInfo = message;
        builder.options = conversation.getVisibility();
        builder.meta = media;
        builder.data = thumbnail;
        builder.id = replyThumbnail;
        builder.attachments = tags;
        builder.entries = recipients;
        ContentBundle request = builder.build();
        int result;
        if ((result = this.messageSender.countPending(request)) == SyncOperations.Result.FAILED) {
            this.messageStore.updateMessageState(messageId, DeliveryState.FAILED);
            return;
        }
        if (result == SyncOperations.Result.DEFERRED) {
            this.messageStore.updateMessageState(messageId, DeliveryState.PENDING);
        }
    }

    public final void retryPendingMessages() {
        synchronized (this.eventLock) {
            // Does nothing until ready; checked under eventLock but the chain starts after the
            // lock is released.
            if (!this.ready) {
                return;
            }
        }
        PendingMessagesCallable source = PendingMessagesCallable.INSTANCE;
        aCM createOp = aCM.ˏ(new aDA(source));

        SendPendingFunction mapped = new SendPendingFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        // mainScheduler runs on a single thread, so two retries never send the same pending rows
        // at the same time.
        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.mainScheduler)
                : aCM.ˏ(new aEb(l, this.mainScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(PendingSentConsumer.INSTANCE, PendingErrorConsumer.INSTANCE, PendingCompleteAction.INSTANCE);
    }

    /**
     * Sends every pending outgoing text and media message, oldest server time first. The first
     * pass moves all pending media to UPLOAD_IN_QUEUE before any upload starts; the second sends
     * text through sendStoredMessage and media through uploadMedia. Each failure is swallowed so
     * the next message still goes. Returns its argument unchanged.
     */
    final Long sendPendingMessages(Long l) {
        MessageStore store = this.messageStore;
        String[] args = {String.valueOf(MessageDirection.OUTGOING.code), String.valueOf(MessageType.TEXT.code), String.valueOf(MessageType.MEDIA.code),
                String.valueOf(DeliveryState.PENDING.code)};
        Cursor cursor = store.application.getContentResolver()
                .query(TalkContract.Messages.MESSAGES_URI, new String[]{"message_id", "message_type"},
                "message_direction=? AND (message_type=? OR message_type=?) AND message_state=?", args,
                "message_server_ts ASC");
        List pending = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    pending.add(Pair.create(cursor.getString(cursor.getColumnIndexOrThrow("message_id")),
                            MessageType.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("message_type")))));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Marks every media item queued before sending any, so while the first uploads run, the
        // later ones already show as queued.
        for (Pair pair : (List<Pair>) pending) {
            try {
                if (pair.second == MessageType.MEDIA) {
                    this.mediaStorage.updateMediaState((String) pair.first, TransferState.UPLOAD_IN_QUEUE);
                }
            } catch (Exception e) {
            }
        }
        for (Pair pair : (List<Pair>) pending) {
            try {
                if (pair.second == MessageType.TEXT) {
                    sendStoredMessage((String) pair.first);
                    continue;
                }
                if (pair.second == MessageType.MEDIA) {
                    uploadMedia((String) pair.first);
                }
            } catch (Exception e) {
            }
        }
        return l;
    }

    /**
     * Retries receipts that earlier failed, across all conversations. RECEIVED entries go through
     * markReceived, READ entries through sendReadReceipt. Ids that succeed have their message
     * state updated and their unacknowledged entry deleted; ids that fail again stay for the next
     * flush. Returns its argument unchanged.
     */
    final Long flushPendingReceipts(Long l) {
        List receipts = this.messageStore.listUnacknowledged(null);
        ArrayList<String> received = new ArrayList<>();
        ArrayList<String> read = new ArrayList<>();
        receipts.size();
        for (StatefulMessageImpl receipt : (List<StatefulMessageImpl>) receipts) {
            String messageId = receipt.getUuid();
            String senderJid = receipt.getSenderId();
            String conversationId = receipt.getConversationId();
            if (receipt.getState() == DeliveryState.RECEIVED) {
                // markReceived also returns true when the conversation is gone, so such entries
                // are dropped rather than retried for ever.
                if (markReceived(conversationId, senderJid, messageId)) {
                    received.add(messageId);
                }
                continue;
            }
            if (receipt.getState() == DeliveryState.READ && sendReadReceipt(conversationId, receipt.getSenderId(), messageId, receipt.getReadAt())) {
                read.add(messageId);
            }
        }
        this.messageStore.batchUpdateMessageState(received, DeliveryState.RECEIVED);
        this.messageStore.batchUpdateMessageState(read, DeliveryState.READ);
        this.messageStore.batchDeleteUnacknowledged(received, DeliveryState.RECEIVED);
        this.messageStore.batchDeleteUnacknowledged(read, DeliveryState.READ);
        return l;
    }

    /**
     * Same as flushPendingReceipts but limited to one conversation, and the given id is passed as
     * the conversation for each receipt.
     */
    final String flushConversationReceipts(String conversationId) {
        List receipts = this.messageStore.listUnacknowledged(conversationId);
        ArrayList<String> received = new ArrayList<>();
        ArrayList<String> read = new ArrayList<>();
        receipts.size();
        for (StatefulMessageImpl receipt : (List<StatefulMessageImpl>) receipts) {
            String messageId = receipt.getUuid();
            String senderJid = receipt.getSenderId();
            if (receipt.getState() == DeliveryState.RECEIVED) {
                if (markReceived(conversationId, senderJid, messageId)) {
                    received.add(messageId);
                }
                continue;
            }
            if (receipt.getState() == DeliveryState.READ && sendReadReceipt(conversationId, receipt.getSenderId(), messageId, receipt.getReadAt())) {
                read.add(messageId);
            }
        }
        this.messageStore.batchUpdateMessageState(received, DeliveryState.RECEIVED);
        this.messageStore.batchUpdateMessageState(read, DeliveryState.READ);
        this.messageStore.batchDeleteUnacknowledged(received, DeliveryState.RECEIVED);
        this.messageStore.batchDeleteUnacknowledged(read, DeliveryState.READ);
        return conversationId;
    }

    /**
     * PurgeIdCallable carries the id into PurgeFunction; the Purge handlers end the chain.
     */
    public final void clearOlderMessagesAsync(String conversationId) {
        PurgeIdCallable source = new PurgeIdCallable(conversationId);
        aCM createOp = aCM.ˏ(new aDA(source));

        PurgeFunction mapped = new PurgeFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(PurgeConsumer.INSTANCE, PurgeErrorConsumer.INSTANCE, PurgeCompleteAction.INSTANCE);
    }

    /**
     * Removes this conversation's self-destruct messages due at the current server time; with
     * server time unknown (-1) nothing is removed. Returns the id unchanged.
     */
    final String clearOlderMessages(String conversationId) {
        long currentMillis = TalkPreferences.serverTime((Context) this.app);
        if (currentMillis != -1L) {
            List expiredIds = messageStore.listExpiredSelfDestructIds(currentMillis, conversationId);
            if (expiredIds.size() > 0) {
                conversationManager.removeParticipants(expiredIds);
            }
        }
        return conversationId;
    }

    /**
     * Sends a delivery receipt for one received message. Returns true when it was sent or when the
     * conversation no longer exists, false when sending failed, in which case the message is
     * stored as unacknowledged RECEIVED for flushPendingReceipts.
     */
    public final boolean markReceived(String conversationId, String senderJid, String messageId) {
        long receivedTimestamp = TalkPreferences.currentTime((Context) this.app);
        RoomDetails conversation = this.conversationManager.conversationStore.getConversation(conversationId);
        if (conversation == null) {
            return true;
        }
        // On a retry, the time saved with the failed attempt is reused, so the peer sees when the
        // message really arrived, not when the retry ran; an entry from another conversation is
        // ignored.
        StatefulMessageImpl unacknowledged = this.messageStore.findUnacknowledged(messageId, DeliveryState.RECEIVED);
        if (unacknowledged != null && TextUtils.equals(conversationId, unacknowledged.getConversationId())) {
            receivedTimestamp = unacknowledged.getReceivedAt();
        }
        boolean sent = this.messageSender.updateRecord(conversationId, senderJid, messageId, conversation.getVisibility());
        if (sent) {
            this.messageStore.updateMessageState(messageId, DeliveryState.RECEIVED);
        } else {
            this.messageStore.insertUnacknowledged(messageId, DeliveryState.RECEIVED, receivedTimestamp);
        }
        return sent;
    }

    /**
     * Contains wraps the batch and ReadReceiptFunction for this manager maps it; the ReadReceipt
     * handlers end the chain.
     */
    public final void sendReadReceiptsAsync(List<MediaEntry> messageBatch) {
        Contains source = new Contains(messageBatch);
        aCM createOp = aCM.ˏ(new aDA(source));

        ReadReceiptFunction mapped = new ReadReceiptFunction(this);
        aCM l = aCM.ˏ(new aDG(createOp, mapped));

        aCM scheduled1 = (l instanceof aEY)
                ? ((aEY) l).ˏ(this.ioScheduler)
                : aCM.ˏ(new aEb(l, this.ioScheduler));

        Scheduler mainThread = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM scheduled2 = (scheduled1 instanceof aEY)
                ? ((aEY) scheduled1).ˏ(mainThread)
                : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

        scheduled2.ॱ(ReadReceiptConsumer.INSTANCE, ReadReceiptErrorConsumer.INSTANCE, ReadReceiptCompleteAction.INSTANCE);
    }

    /**
     * Sends read receipts for a batch with one shared read time. When at least one receipt for a
     * still-unread message succeeded, the summary of the first message's conversation is
     * refreshed, so a batch must come from one conversation. An empty batch sends nothing and
     * refreshes nothing.
     */
    final List sendReadReceipts(List messages) {
        long now = TalkPreferences.currentTime((Context) this.app);
        boolean refresh = false;
        for (MediaEntry message : (List<MediaEntry>) messages) {
            String messageId = message.getMessageId();
            if (sendReadReceipt(message.getConversationId(), message.getSenderJid(), messageId, now) && message.isUnread()) {
                refresh = true;
            }
        }
        if (refresh) {
            this.messageStore.refreshConversationAfterRead(((MediaEntry) messages.get(0)).getConversationId(), !this.settings.config.features.readStateNotify);
        }
        return messages;
    }

    /**
     * Sends read receipts for the conversation's incoming, non-priority messages that are not yet
     * READ, have no destruct time and are not recalled. Self-destruct messages are left out; their
     * receipt is sent by scheduleSelfDestruct once their timer starts.
     */
    final String markIncomingMessagesReadNow(String conversationId) {
        long now = TalkPreferences.currentTime((Context) this.app);
        MessageStore store = this.messageStore;
        String[] args = {conversationId, String.valueOf(MessageDirection.INCOMING.code), "0", String.valueOf(DeliveryState.READ.code), "0"};
        Cursor cursor = store.application.getContentResolver()
                .query(TalkContract.Messages.MESSAGES_URI, null,
                "message_conversation_id=? AND message_direction=? AND message_is_priority=? AND message_state!=? AND message_self_destruct_ts=? AND message_recalled_ts<=0",
                args, null);
        List unread = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MediaEntry message = ConnectionSpecSelector.messageFromCursor(cursor);
                    // Rows that fail to parse are skipped; the check keeps messages without a
                    // self-destruct interval, or with a destruct time already set.
                    if (message != null && (message.getFlags() == 0 || message.getSelfDestructTs() > 0L)) {
                        unread.add(message);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        for (MediaEntry message : (List<MediaEntry>) unread) {
            String messageId = message.getMessageId();
            sendReadReceipt(message.getConversationId(), message.getSenderJid(), messageId, now);
        }
        return conversationId;
    }

    /**
     * Returns true when there is nothing left to do: receipts disabled, conversation or message
     * missing, message recalled, a self-destruct message not started, or already READ. Otherwise
     * sends the receipt; success sets READ and marks the row read, failure stores an
     * unacknowledged READ entry and returns false. Synchronized on this manager, so two threads
     * can't send the same receipt at once.
     */
    private synchronized boolean sendReadReceipt(String conversationId, String senderJid, String messageId, long readTimestamp) {
        if (!this.settings.config.features.readReceiptsEnabled) {
            return true;
        }
        RoomDetails conversation = this.conversationManager.conversationStore.getConversation(conversationId);
        if (conversation == null) {
            return true;
        }
        MediaEntry message = this.messageStore.findMessageById(messageId);
        if (message != null && message.getRecalledTs() <= 0L) {
            if (message.getFlags() > 0 && message.getSelfDestructTs() <= 0L) {
                return true;
            }
            if (message.getState() == DeliveryState.READ) {
                return true;
            }
            // A retry reuses the read time saved with the failed attempt, when that entry belongs
            // to the same conversation.
            StatefulMessageImpl unacknowledged = this.messageStore.findUnacknowledged(messageId, DeliveryState.READ);
            if (unacknowledged != null && TextUtils.equals(conversationId, unacknowledged.getConversationId())) {
                readTimestamp = unacknowledged.getReadAt();
            }
            boolean sent = this.messageSender.insertRecord(conversationId, senderJid, messageId, readTimestamp, conversation.getVisibility());
            if (sent) {
                this.messageStore.updateMessageState(messageId, DeliveryState.READ);
                this.messageStore.markMessageRead(messageId);
            } else {
                this.messageStore.insertUnacknowledged(messageId, DeliveryState.READ, readTimestamp);
            }
            return sent;
        }
        return true;
    }

    /**
     * Sends a read receipt only when the message belongs to the conversation on screen; the lock
     * keeps the screen state from changing between the check and the send.
     */
    public final void markRead(String conversationId, String senderJid, String messageId) {
        synchronized (this.conversationLock) {
            if (TextUtils.equals(conversationId, this.visibleConversationId)) {
                sendReadReceipt(conversationId, senderJid, messageId, TalkPreferences.currentTime((Context) this.app));
            }
        }
    }

    /**
     * Stores an incoming message after checks and notifies or marks it read. The id comes from
     * recipientJid, the body from senderJid and the audience from quote; rows without an id, or
     * non-media rows without a body, are dropped.
     */
    public final void onIncomingMessage(String conversationId, OutgoingMessage message, long timestamp) {
        String messageId = message.recipientJid;
        if (!TextUtils.isEmpty(messageId) && (message.media == MessageType.MEDIA || !TextUtils.isEmpty(message.senderJid))) {
            long retention;
            long cutoff;
            // With a positive retention, messages older than now minus retention are dropped.
            // Example: retention 86,400,000 ms (one day) drops anything stamped more than a day
            // before the current time.
            if ((retention = this.settings.getMessageRetention()) > 0L && (cutoff = TalkPreferences.currentTime((Context) this.app) - retention) > 0L && timestamp < cutoff) {
                return;
            }
            if (message.quote == Audience.PRIVATE) {
                // Private and broadcast messages create or update their conversation as joined;
                // the fourth argument is false for private and true for broadcast.
                this.conversationManager.createConversation(conversationId, timestamp, timestamp, false, MembershipState.JOINED);
            } else if (message.quote == Audience.BROADCAST) {
                this.conversationManager.createConversation(conversationId, timestamp, timestamp, true, MembershipState.JOINED);
            } else {
                if (message.quote != Audience.GROUP) {
                    return;
                }
                // An unknown group triggers a group refresh, and the message is still stored.
                if (!this.conversationManager.conversationStore.existsConversation(conversationId)) {
                    this.groupManager.refreshGroupInfo(conversationId);
                } else {
                    ConversationRepository store = this.conversationManager.conversationStore;
                    // The conversation exists here, so this reduces to "not joined per
                    // joinedCache"; such messages trigger a refresh and are kept only when
                    // acceptUnsyncedGroupMessages is set.
                    if (store.existsConversation(conversationId) ? !((Boolean) store.joinedCache.get(conversationId)).booleanValue() : true) {
                        this.groupManager.refreshGroupInfo(conversationId);
                        if (!this.settings.config.features.acceptUnsyncedGroupMessages) {
                            return;
                        }
                    }
                }
            }
            // When persistMessage returns null, no timer, activity update or notification follows.
            if (this.messageStore.persistMessage(message) != null) {
                // Passes the conversation, the message id and the message time to periodicTimer.
                this.periodicTimer.schedule(conversationId, messageId, timestamp);
                this.conversationManager.conversationStore.touchConversation(conversationId, timestamp);
                synchronized (this.conversationLock) {
                    // Messages for the conversation on screen are marked read at once and make no
                    // sound; others sound unless the conversation is muted.
                    if (!TextUtils.equals(conversationId, this.visibleConversationId)) {
                        if (this.conversationManager.getNotificationState(conversationId) != ConversationMode.MUTE) {
                            this.soundPlayer.playNotification(true);
                        }
                    } else {
                        this.messageStore.markMessageRead(messageId);
                    }
                }
            }
        }
    }

    /**
     * Turns a call event into an event message in the matching conversation. Events without a
     * message id or call id are ignored. A one-to-one call uses the other party's conversation,
     * created if needed, and is ignored when this account is neither caller nor callee; a group
     * call needs the group to exist already.
     */
    public final void onCallEvent(CallEvent event) {
        String messageId = event.messageId;
        String callId = event.callId;
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        String visibleJid = this.session.jid;
        String conversationId;
        if (TextUtils.isEmpty(event.groupId)) {
            if (TextUtils.equals(visibleJid, event.calleeJid)) {
                ConversationManager manager = this.conversationManager;
                String peerJid = event.callerJid;
                long startedTs = event.startedTs;
                manager.createConversation(peerJid, startedTs, startedTs, false, MembershipState.JOINED);
                conversationId = event.callerJid;
            } else {
                if (!TextUtils.equals(visibleJid, event.callerJid)) {
                    return;
                }
                ConversationManager manager = this.conversationManager;
                String peerJid = event.calleeJid;
                long startedTs = event.startedTs;
                manager.createConversation(peerJid, startedTs, startedTs, false, MembershipState.JOINED);
                conversationId = event.calleeJid;
            }
        } else {
            conversationId = event.groupId;
            if (!this.conversationManager.conversationStore.existsConversation(conversationId)) {
                return;
            }
        }
        boolean notify = false;
        boolean missed = false;
        boolean groupCall = false;
        boolean video = event.video;
        String content;
        long timestamp;
        ChatEventType type;
        // case 1 gives a peer call start, case 2 a peer call end, cases 3 and 4 group call start
        // and end; each picks outgoing or incoming by whether this account is the caller, and
        // video or voice by event.video.
        switch (SwitchMapHolderA.$SwitchMap$o$CallEvent$Type[event.type.ordinal()]) {
            case 1:
                content = "0";
                timestamp = event.startedTs;
                type = TextUtils.equals(visibleJid, event.callerJid) ? video ? ChatEventType.PEER_CALL_OUT_VIDEO_START : ChatEventType.PEER_CALL_OUT_START
                        : video ? ChatEventType.PEER_CALL_IN_VIDEO_START : ChatEventType.PEER_CALL_IN_START;
                break;
            case 2:
                timestamp = event.endedTs;
                // The content is the answered duration in ms: answered at 1,000 and ended at
                // 61,000 gives "60000"; an unanswered call gives "0".
                content = event.answeredTs > 0L ? String.valueOf(event.endedTs - event.answeredTs) : "0";
                type = TextUtils.equals(visibleJid, event.callerJid) ? video ? ChatEventType.PEER_CALL_OUT_VIDEO_END : ChatEventType.PEER_CALL_OUT_END
                        : video ? ChatEventType.PEER_CALL_IN_VIDEO_END : ChatEventType.PEER_CALL_IN_END;
                // Only an incoming unanswered peer call counts as missed and notifies; an
                // unanswered outgoing call does neither.
                if (event.answeredTs <= 0L && !TextUtils.equals(visibleJid, event.callerJid)) {
                    notify = true;
                    missed = true;
                }
                break;
            case 3:
                timestamp = event.startedTs;
                if (TextUtils.equals(visibleJid, event.callerJid)) {
                    type = video ? ChatEventType.GROUP_CALL_OUT_VIDEO_START : ChatEventType.GROUP_CALL_OUT_START;
                    content = app.getString(2131362896);
                } else {
                    type = video ? ChatEventType.GROUP_CALL_IN_VIDEO_START : ChatEventType.GROUP_CALL_IN_START;
                    // Incoming group calls show the caller's name and raise the group-call
                    // notification.
                    content = this.contactService.getContactName(event.callerJid);
                    notify = true;
                    groupCall = true;
                }
                break;
            case 4:
                timestamp = event.endedTs;
                if (TextUtils.equals(visibleJid, event.callerJid)) {
                    type = video ? ChatEventType.GROUP_CALL_OUT_VIDEO_END : ChatEventType.GROUP_CALL_OUT_END;
                    content = app.getString(2131362896);
                } else {
                    type = video ? ChatEventType.GROUP_CALL_IN_VIDEO_END : ChatEventType.GROUP_CALL_IN_END;
                    content = this.contactService.getContactName(event.callerJid);
                    notify = true;
                    groupCall = true;
                }
                break;
            default:
                timestamp = event.startedTs;
                content = "0";
                type = ChatEventType.UNKNOWN;
                break;
        }
        // The last argument is !notify, so events that notify are stored with false there and
        // silent ones with true.
        this.messageStore.insertEventMessage(conversationId, this.settings.getUserJid(), messageId, type, callId, content, timestamp, !notify);
        this.conversationManager.conversationStore.updateLastMessage(conversationId, messageId, timestamp, false);
        this.conversationManager.conversationStore.touchConversation(conversationId, timestamp);
        // Decided under conversationLock: off screen means sound, badge and notification; on
        // screen means a notifying event is just marked read.
        synchronized (this.conversationLock) {
            if (!TextUtils.equals(conversationId, this.visibleConversationId)) {
                if (notify && this.conversationManager.getNotificationState(conversationId) != ConversationMode.MUTE) {
                    this.soundPlayer.playNotification(false);
                }
                if (missed) {
                    this.notifier.refreshUnreadCount(conversationId);
                }
                if (groupCall) {
                    String groupName = this.conversationManager.conversationStore.getTitle(conversationId);
                    String callerName = this.contactService.getContactName(event.callerJid);
                    if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(callerName)) {
                        // 0 selects the group-call-started text, 1 the ended text.
                        int kind = event.type == CallEvent.Type.GROUP_CALL_START ? 0 : 1;
                        NotificationHelper helper = this.notifier;
                        // Remembers this conversation as the one the notification is for;
                        // markConversationReadNow cancels the notification when it is read.
                        helper.currentUserId = conversationId;
                        String channelId = helper.ensureMessageChannel();
                        PendingIntent clearIntent = null;
                        PackageManager packageManager = helper.talk.getPackageManager();
                        Intent launchIntent;
                        if (packageManager == null) {
                            launchIntent = null;
                        } else {
                            launchIntent = packageManager.getLaunchIntentForPackage("com.renviro.talk");
                        }
                        // The delete intent carries CLEAR_NOTIFICATION_MESSAGES true and the
                        // content intent false, so dismissing and tapping the notification can be
                        // told apart.
                        if (launchIntent != null) {
                            launchIntent.setFlags(872480768);
                            launchIntent.putExtra("com.renviro.talk.extras.CLEAR_NOTIFICATION_MESSAGES", true);
                            clearIntent = PendingIntent.getActivity(helper.talk, 0, launchIntent, 268435456);
                        }
                        PendingIntent openIntent = null;
                        PackageManager packageManager2 = helper.talk.getPackageManager();
                        Intent launchIntent2;
                        if (packageManager2 == null) {
                            launchIntent2 = null;
                        } else {
                            launchIntent2 = packageManager2.getLaunchIntentForPackage("com.renviro.talk");
                        }
                        if (launchIntent2 != null) {
                            launchIntent2.setFlags(872480768);
                            launchIntent2.putExtra("com.renviro.talk.extras.CLEAR_NOTIFICATION_MESSAGES", false);
                            openIntent = PendingIntent.getActivity(helper.talk, 0, launchIntent2, 268435456);
                        }
                        String text = null;
                        switch (kind) {
                            case 0:
                                text = String.format(helper.talk.getString(2131361908), callerName);
                                break;
                            case 1:
                                text = String.format(helper.talk.getString(2131361910), callerName);
                                break;
                            default:
                                break;
                        }
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.talk, channelId).setTicker((CharSequence) text).setPriority(0).setSmallIcon(2130837893)
                                .setWhen(System.currentTimeMillis()).setContentTitle(groupName).setContentText((CharSequence) text).setAutoCancel(true)
                                .setLights(-16776961, 1000, 1000).setShowWhen(true).setCategory("call");
                        if (openIntent != null) {
                            builder.setContentIntent(openIntent);
                        }
                        if (clearIntent != null) {
                            builder.setDeleteIntent(clearIntent);
                        }
                        // A fixed id is used, so each new group-call notification replaces the
                        // previous one.
                        NotificationManagerCompat.from(helper.talk).notify(4113, builder.build());
                    }
                }
            } else if (notify) {
                this.messageStore.markMessageRead(messageId);
            }
        }
    }

    /**
     * Takes a snapshot of the parked group events and clears the map before replaying, so events
     * for groups that are still unknown are parked again by onGroupEvent instead of lost. Returns
     * its argument unchanged.
     */
    final Long replayPendingGroupEvents(Long l) {
        List events = new ArrayList<>(this.pendingGroupEvents.values());
        this.pendingGroupEvents.clear();
        for (GroupEventRecord event : (List<GroupEventRecord>) events) {
            replayGroupEvent(event);
        }
        return l;
    }

    private void replayGroupEvent(GroupEventRecord event) {
        // While not ready, the event goes to eventQueue and is handled by drainEventQueue instead.
        if (!enqueueEvent((XmppEvent) event)) {
            return;
        }
        onGroupEvent(event);
    }

    /**
     * Writes a group event as an EVENT message in the group. Events without a message id or group
     * id are ignored; events for groups not yet stored are parked; a text left empty after the
     * switch stores nothing.
     */
    public final void onGroupEvent(GroupEventRecord event) {
        String messageId = event.messageId;
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        String groupId = event.groupId;
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        String visibleJid = this.session.jid;
        TalkConfig talkConfig = this.settings;
        // The server version is parsed once and cached in settings; from V6_3 on, every group
        // event also refreshes the group's info.
        if (talkConfig.serverVersion == null) {
            talkConfig.serverVersion = ServerFeatures.parse(talkConfig.config.serverInfo.version);
        }
        if (talkConfig.serverVersion.isAtLeast(ServerFeatures.V6_3)) {
            this.groupManager.refreshGroupInfo(groupId);
        }
        // Events for groups not known yet are kept until the group is available.
        if (!this.conversationManager.conversationStore.existsConversation(groupId)) {
            this.pendingGroupEvents.put(groupId, event);
            return;
        }
        String text = "";
        List members = event.members;
        ChatEventType type;
        // event.type is 1-based, hence the -1 into groupEventTypes; the case numbers come from
        // that table.
        switch (ErrorSwitchMaps.groupEventTypes[event.type - 1]) {
            case 1: {
                String groupName = event.groupName;
                if (TextUtils.isEmpty(groupName)) {
                    groupName = this.conversationManager.conversationStore.getTitle(groupId);
                }
                // Case 1 uses the event's group name, or the stored title when it has none, and a
                // different text when this account did the action.
                if (event.actorJid.equals(visibleJid)) {
                    text = String.format(app.getString(2131362436), groupName);
                } else {
                    text = String.format(app.getString(2131362225), this.contactService.getContactName(event.actorJid), groupName);
                }
                type = ChatEventType.GROUP_CREATION_SUCCEEDED;
                break;
            }
            case 2: {
                StringBuilder builder = new StringBuilder();
                boolean self = false;
                for (String memberJid : (List<String>) members) {
                    // A member list of only this account uses one fixed text on its own; in a
                    // longer list this account appears as a name entry.
                    if (memberJid.equals(visibleJid)) {
                        if (members.size() > 1) {
                            builder.append(app.getString(2131362896));
                        } else {
                            builder.append(app.getString(2131362898));
                            self = true;
                        }
                    } else {
                        String name = this.contactService.getContactName(memberJid);
                        if (!TextUtils.isEmpty(name)) {
                            builder.append(name);
                        }
                    }
                    // In a list of two or more every entry, the last included, ends with a
                    // newline: members A and B give "A\nB\n"; a single member gets none.
                    if (members.size() > 1) {
                        builder.append("\n");
                    }
                }
                if (self) {
                    text = builder.toString();
                } else {
                    text = String.format(app.getString(2131362213), builder.toString());
                }
                type = ChatEventType.UNKNOWN;
                break;
            }
            case 3: {
                StringBuilder builder = new StringBuilder();
                boolean self = false;
                for (String memberJid : (List<String>) members) {
                    if (!memberJid.equals(visibleJid)) {
                        String name = this.contactService.getContactName(memberJid);
                        if (!TextUtils.isEmpty(name)) {
                            builder.append(name);
                        }
                        if (members.size() > 1) {
                            builder.append("\n");
                        }
                        continue;
                    }
                    // When this account is among the members, the names collected so far are
                    // dropped and one of two fixed texts replaces them, chosen by whether this
                    // account is the actor; the loop stops and the group is refreshed.
                    builder.setLength(0);
                    if (TextUtils.equals(event.actorJid, visibleJid)) {
                        builder.append(app.getString(2131362900));
                    } else {
                        builder.append(app.getString(2131362899));
                    }
                    self = true;
                    break;
                }
                if (self) {
                    this.groupManager.refreshGroupInfo(groupId);
                }
                if (self) {
                    text = builder.toString();
                } else {
                    text = String.format(app.getString(2131362254), builder.toString());
                }
                type = ChatEventType.UNKNOWN;
                break;
            }
            case 4:
                if (event.targetJid.equals(visibleJid)) {
                    text = app.getString(2131361868);
                } else {
                    text = String.format(app.getString(2131361867), this.contactService.getContactName(event.targetJid));
                }
                type = ChatEventType.UNKNOWN;
                break;
            case 5:
                text = String.format(app.getString(2131362247), event.groupName);
                type = ChatEventType.UNKNOWN;
                break;
            case 6: {
                String actorName;
                if (event.actorJid.equals(visibleJid)) {
                    actorName = app.getString(2131362896);
                } else {
                    actorName = this.contactService.getContactName(event.actorJid);
                }
                // A positive timer puts the formatted duration in the text; 0 or less uses the
                // text without a duration.
                if (event.timerSeconds > 0) {
                    text = String.format(app.getString(2131362258), actorName, DurationFormatter.format(this.app, event.timerSeconds));
                } else {
                    text = String.format(app.getString(2131362256), actorName);
                }
                type = ChatEventType.UNKNOWN;
                break;
            }
            case 7: {
                String actorName;
                if (event.actorJid.equals(visibleJid)) {
                    actorName = app.getString(2131362896);
                } else {
                    actorName = this.contactService.getContactName(event.actorJid);
                }
                List promoted = event.promotedJids;
                List demoted = event.demotedJids;
                // Promoted and demoted names are listed the same way; when both lists are present
                // their two texts are joined by a newline.
                if (promoted != null && promoted.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String jid : (List<String>) promoted) {
                        if (jid.equals(visibleJid)) {
                            builder.append(app.getString(2131362896));
                        } else {
                            String name = this.contactService.getContactName(jid);
                            if (!TextUtils.isEmpty(name)) {
                                builder.append(name);
                            }
                        }
                        if (promoted.size() > 1) {
                            builder.append("\n");
                        }
                    }
                    text = String.format(app.getString(2131362227), actorName, builder.toString());
                }
                if (demoted != null && demoted.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String jid : (List<String>) demoted) {
                        if (jid.equals(visibleJid)) {
                            builder.append(app.getString(2131362896));
                        } else {
                            String name = this.contactService.getContactName(jid);
                            if (!TextUtils.isEmpty(name)) {
                                builder.append(name);
                            }
                        }
                        if (demoted.size() > 1) {
                            builder.append("\n");
                        }
                    }
                    if (!TextUtils.isEmpty(text)) {
                        text = text + "\n";
                    }
                    text = text + String.format(app.getString(2131362226), actorName, builder.toString());
                }
                type = ChatEventType.UNKNOWN;
                break;
            }
            case 8:
                // Photo changes and removals refresh the group photo before the text is built.
                this.groupManager.refreshPhoto(groupId);
                text = String.format("%1$s changed this group's profile photo",
                        event.actorJid.equals(visibleJid) ? app.getString(2131362896) : this.contactService.getContactName(event.actorJid));
                type = ChatEventType.UNKNOWN;
                break;
            case 9:
                this.groupManager.refreshPhoto(groupId);
                text = String.format("%1$s removed this group's profile photo",
                        event.actorJid.equals(visibleJid) ? app.getString(2131362896) : this.contactService.getContactName(event.actorJid));
                type = ChatEventType.UNKNOWN;
                break;
            default:
                text = "";
                type = ChatEventType.UNKNOWN;
                break;
        }
        if (!TextUtils.isEmpty(text)) {
            // Stored with type UNKNOWN except for case 1, which is GROUP_CREATION_SUCCEEDED; the
            // event time becomes the last message and activity time.
            this.messageStore.insertMessage(groupId, messageId, this.settings.getUserJid(), text, event.timestamp, MessageType.EVENT, type);
            ConversationManager manager = this.conversationManager;
            long timestamp = event.timestamp;
            manager.conversationStore.updateLastMessage(groupId, messageId, timestamp, false);
            ConversationManager manager2 = this.conversationManager;
            long timestamp2 = event.timestamp;
            manager2.conversationStore.touchConversation(groupId, timestamp2);
        }
    }

    /**
     * Marks an outgoing message SENT when the server acknowledges it. A non-zero self-destruct
     * interval starts the timer at the acknowledgement time: ack at 2,000,000 with 30 s gives
     * 2,030,000. The conversation's activity time then moves to the ack time.
     */
    final void onMessageSent(SentAckEvent event) {
        String messageId = event.messageId;
        long timestamp = event.timestamp;
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        this.messageStore.updateMessageState(messageId, DeliveryState.SENT);
        MessageStore store = this.messageStore;
        Cursor cursor = store.application.getContentResolver()
                .query(TalkContract.Messages.buildMessageUri(messageId), new String[]{"message_self_destruct_interval"}, null, null, null);
        int interval = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                interval = cursor.getInt(cursor.getColumnIndexOrThrow("message_self_destruct_interval"));
            }
            cursor.close();
        }
        if (interval != 0) {
            store.updateSelfDestructTs(messageId, timestamp + interval * 1000);
        }
        String conversationId = this.messageStore.getConversationIdOfMessage(messageId);
        if (!TextUtils.isEmpty(conversationId)) {
            this.conversationManager.conversationStore.touchConversation(conversationId, timestamp);
        }
    }

    private void replayReceivedReceipt(ReceivedReceiptEvent event) {
        // While not ready, the receipt goes to eventQueue instead of being handled now.
        if (!enqueueEvent(event)) {
            return;
        }
        onReceivedReceipt(event);
    }

    /**
     * Applies a delivery receipt from one recipient. Receipts from this account's own JID are
     * ignored. When the recipient row can't be updated yet, the event is parked in pendingReceipts
     * under the message id for onOutgoingCopy to replay.
     */
    public final void onReceivedReceipt(ReceivedReceiptEvent event) {
        String messageId = event.messageId;
        String senderJid = event.senderJid;
        long timestamp = event.timestamp;
        if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(senderJid)) {
            if (TextUtils.equals(this.session.jid, senderJid)) {
                return;
            }
            if (this.messageStore.updateDeliveryTimestamp(messageId, senderJid, DeliveryState.RECEIVED, timestamp) <= 0) {
                this.pendingReceipts.put(messageId, event);
                return;
            }
            // Counts recipients with a sent or received time; only when all have one does the
            // message become RECEIVED. With 3 recipients and 2 acknowledged, the state stays as is
            // but the pending entry is still removed.
            List states = this.messageStore.listDeliveries(messageId, false);
            int acknowledged = 0;
            for (Message2 state : (List<Message2>) states) {
                if (state.getSentAt() <= 0L && state.getReceivedAt() <= 0L) {
                    continue;
                }
                acknowledged++;
            }
            // If the final state update touches no row, the receipt stays parked for a later
            // replay.
            if (acknowledged == states.size() && this.messageStore.updateMessageState(messageId, DeliveryState.RECEIVED) <= 0) {
                this.pendingReceipts.put(messageId, event);
                return;
            }
            this.pendingReceipts.remove(messageId);
        }
    }

    private void replayReadReceipt(ReadReceiptEvent event) {
        if (!enqueueEvent((XmppEvent) event)) {
            return;
        }
        onReadReceipt(event);
    }

    /**
     * Same steps as onReceivedReceipt for read receipts, parked in pendingReadReceipts; the
     * message becomes READ once every delivery row has a positive getReceivedAt value.
     */
    public final void onReadReceipt(ReadReceiptEvent event) {
        String messageId = event.messageId;
        String senderJid = event.senderJid;
        long timestamp = event.timestamp;
        if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(senderJid)) {
            if (TextUtils.equals(this.session.jid, senderJid)) {
                return;
            }
            if (this.messageStore.updateDeliveryTimestamp(messageId, senderJid, DeliveryState.READ, timestamp) <= 0) {
                this.pendingReadReceipts.put(messageId, event);
                return;
            }
            List states = this.messageStore.listDeliveries(messageId, false);
            int readCount = 0;
            for (Message2 state : (List<Message2>) states) {
                if (state.getReceivedAt() > 0L) {
                    readCount++;
                }
            }
            if (readCount == states.size() && this.messageStore.updateMessageState(messageId, DeliveryState.READ) <= 0) {
                this.pendingReadReceipts.put(messageId, event);
                return;
            }
            this.pendingReadReceipts.remove(messageId);
        }
    }

    /**
     * Applies a recall only when the stored message belongs to the named conversation, so an event
     * naming another conversation can't recall it. removeParticipants is called with the message
     * id before the recall time is set.
     */
    public final void onMessageRecalled(RecallEvent event) {
        String messageId = event.messageId;
        String conversationId = event.conversationId;
        long timestamp = event.timestamp;
        if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(conversationId)) {
            if (!TextUtils.equals(this.messageStore.getConversationIdOfMessage(messageId), conversationId)) {
                return;
            }
            this.conversationManager.removeParticipants(Arrays.asList(new String[]{messageId}));
            this.messageStore.updateRecalledTs(messageId, timestamp);
        }
    }

    /**
     * Marks a message deleted when it belongs to the named conversation. If it was the
     * conversation's last message, the summary is refreshed so it no longer shows it; then
     * removeParticipants is called with the id.
     */
    public final void onMessageDeleted(DeleteEvent event) {
        String messageId = event.messageId;
        String conversationId = event.conversationId;
        long timestamp = event.timestamp;
        if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(conversationId)) {
            String storedConversationId = this.messageStore.getConversationIdOfMessage(messageId);
            if (!TextUtils.equals(storedConversationId, conversationId)) {
                return;
            }
            this.messageStore.updateDeletedTs(messageId, timestamp);
            if (!TextUtils.isEmpty(storedConversationId) && TextUtils.equals(this.conversationManager.conversationStore.getLastMessageId(conversationId), messageId)) {
                this.messageStore.refreshConversationAfterRead(conversationId, !this.settings.config.features.readStateNotify);
            }
            this.conversationManager.removeParticipants(Arrays.asList(new String[]{messageId}));
        }
    }

    /**
     * Stores a message sent by this account as an outgoing SENT row, for text or media, and
     * replaces the local source row with it. Fails on an inactive account or empty body; for
     * media, onUploadCompleted puts the mime type in the body.
     */
    public final void onOutgoingCopy(SentMessageEvent event) {
        String conversationId = event.conversationId;
        String messageId = event.messageId;
        String body = event.body;
        long timestamp = event.timestamp;
        ShareInfo replyPreview = event.replyPreview;
        String replyThumbnail = event.replyThumbnail;
        List<Mention> tags = event.tags;
        int selfDestructInterval = event.selfDestructInterval;
        long selfDestructTs = event.selfDestructTs;
        ForwardMode forwardMode = event.forwardMode;
        long activityTs = event.activityTs;
        if (!this.settings.active) {
            throw new IllegalArgumentException(app.getString(2131362407));
        }
        if (TextUtils.isEmpty(event.body)) {
            throw new IllegalArgumentException("invalid message content");
        }
        // A destruct time missing while an interval is set is computed from the message time:
        // timestamp 5,000 with 10 s gives 15,000.
        if (selfDestructInterval > 0 && selfDestructTs <= 0L) {
            selfDestructTs = timestamp + selfDestructInterval * 1000;
        }
        String visibleJid = this.session.jid;
        List participants = this.conversationManager.getParticipants(event.conversationId);
        // Private chats get their conversation created or updated, and the peer added as
        // participant when none is stored.
        if (event.audience == Audience.PRIVATE) {
            this.conversationManager.createConversation(conversationId, event.timestamp, event.timestamp, false, MembershipState.JOINED);
            if (participants.isEmpty()) {
                this.conversationManager.addParticipant(event.conversationId);
            }
        }
        MediaEntry source = null;
        TransferItem sourceMedia = null;
        if (!TextUtils.isEmpty(event.sourceMessageId)) {
            source = this.messageStore.findMessageById(event.sourceMessageId);
            if (source != null) {
                sourceMedia = source.getTransfer();
            }
        }
        if (TextUtils.isEmpty(event.mediaHash)) {
            MessageStore store = this.messageStore;
            OutgoingMessage outgoingMsg = new OutgoingMessage();
            outgoingMsg.attachment = MessageDirection.OUTGOING;
            outgoingMsg.media = MessageType.TEXT;
            outgoingMsg.contentType = ChatEventType.UNKNOWN;
            outgoingMsg.text = conversationId;
            outgoingMsg.messageId = visibleJid;
            outgoingMsg.recipientJid = messageId;
            outgoingMsg.senderJid = body;
            outgoingMsg.encrypted = false;
            outgoingMsg.location = DeliveryState.SENT;
            outgoingMsg.sentTs = timestamp;
            outgoingMsg.expiresTs = timestamp;
            outgoingMsg.forwarded = true;
            outgoingMsg.visibility = forwardMode;
            if (store.config.config.features.repliesEnabled && replyPreview != null) {
                outgoingMsg.delivery = replyPreview.getShareType();
                outgoingMsg.caption = replyPreview.getTitle();
                outgoingMsg.mediaUrl = replyPreview.getUuid();
                outgoingMsg.fileName = replyPreview.getUrl();
                outgoingMsg.timestamp = replyPreview.getTimestamp();
                outgoingMsg.thumbnailUrl = replyPreview.getTitle2();
                outgoingMsg.contactName = replyThumbnail;
            }
            if (tags != null) {
                outgoingMsg.recipients = MessageExtensions.toTags(tags);
            }
            if (selfDestructInterval > 0) {
                outgoingMsg.status = selfDestructInterval;
            }
            if (selfDestructTs > 0L) {
                outgoingMsg.fileSize = selfDestructTs;
            }
            store.persistMessage(outgoingMsg);
        } else {
            // Reuse the already downloaded file of the source message when there is one.
            TransferState state = TransferState.DOWNLOAD_PENDING;
            // Reuses the source message's stored file: on a successful copy, or when the target
            // file already exists, the new row is LOCAL; otherwise it stays DOWNLOAD_PENDING and
            // will be fetched.
            if (source != null && sourceMedia != null && !TextUtils.isEmpty(event.mediaHash)) {
                MediaManager storage = this.mediaStorage;
                String sourceName = source.getId() + "_" + sourceMedia.getHash();
                File baseDir = storage.getStorageDir();
                File mediaDir;
                if (!(mediaDir = new File(baseDir, "Media")).exists()) {
                    mediaDir.mkdirs();
                }
                File sourceFile;
                if ((sourceFile = new File(mediaDir, sourceName)).exists() && sourceFile.isFile()) {
                    MediaManager storage2 = this.mediaStorage;
                    String targetName = messageId + "_" + event.mediaHash;
                    File baseDir2 = storage2.getStorageDir();
                    File mediaDir2;
                    if (!(mediaDir2 = new File(baseDir2, "Media")).exists()) {
                        mediaDir2.mkdirs();
                    }
                    File targetFile = new File(mediaDir2, targetName);
                    try {
                        if (MediaManager.copyFile(sourceFile, targetFile)) {
                            state = TransferState.LOCAL;
                        } else if (targetFile.exists() && targetFile.isFile()) {
                            state = TransferState.LOCAL;
                        }
                    } catch (Exception e) {
                        if (targetFile.exists() && targetFile.isFile()) {
                            state = TransferState.LOCAL;
                        }
                    }
                }
            }
            MessageStore store = this.messageStore;
            String mediaHash = event.mediaHash;
            String mimeType = event.mimeType;
            String mediaCaption = event.mediaCaption;
            byte[] thumbnail = event.thumbnail;
            OutgoingMessage outgoingMsg = new OutgoingMessage();
            outgoingMsg.attachment = MessageDirection.OUTGOING;
            outgoingMsg.media = MessageType.MEDIA;
            outgoingMsg.contentType = ChatEventType.UNKNOWN;
            outgoingMsg.text = conversationId;
            outgoingMsg.messageId = visibleJid;
            outgoingMsg.recipientJid = messageId;
            outgoingMsg.senderJid = body;
            outgoingMsg.encrypted = false;
            outgoingMsg.mimeType = mediaHash;
            outgoingMsg.groupId = mimeType;
            outgoingMsg.reaction = state;
            outgoingMsg.location = DeliveryState.SENT;
            outgoingMsg.sentTs = timestamp;
            outgoingMsg.expiresTs = timestamp;
            outgoingMsg.forwarded = true;
            // tenantJid carries the media caption.
            outgoingMsg.tenantJid = mediaCaption;
            outgoingMsg.visibility = forwardMode;
            if (store.config.config.features.repliesEnabled && replyPreview != null) {
                outgoingMsg.delivery = replyPreview.getShareType();
                outgoingMsg.caption = replyPreview.getTitle();
                outgoingMsg.mediaUrl = replyPreview.getUuid();
                outgoingMsg.fileName = replyPreview.getUrl();
                outgoingMsg.timestamp = replyPreview.getTimestamp();
                outgoingMsg.thumbnailUrl = replyPreview.getTitle2();
                outgoingMsg.contactName = replyThumbnail;
            }
            if (thumbnail != null && thumbnail.length > 0) {
                outgoingMsg.encryptionKey = thumbnail;
            }
            if (tags != null) {
                outgoingMsg.recipients = MessageExtensions.toTags(tags);
            }
            if (selfDestructInterval > 0) {
                outgoingMsg.status = selfDestructInterval;
            }
            if (selfDestructTs > 0L) {
                outgoingMsg.fileSize = selfDestructTs;
            }
            store.persistMessage(outgoingMsg);
        }
        if (source != null) {
            MessageStore store = this.messageStore;
            String sourceId = source.getMessageId();
            // The source row is deleted only after the new row is stored, so at no time is the
            // message missing from the store.
            store.application.getContentResolver().delete(TalkContract.Messages.buildMessageUri(sourceId), null, null);
        }
        List recipients;
        // Recipients come from the event, else from the conversation's participants; this account
        // is removed either way.
        if (event.recipients != null && event.recipients.size() > 0) {
            recipients = event.recipients;
        } else {
            recipients = this.conversationManager.getParticipants(conversationId);
        }
        recipients.remove(visibleJid);
        this.messageStore.insertDeliveryRecipients(messageId, recipients);
        this.conversationManager.conversationStore.updateLastMessage(conversationId, messageId, timestamp, false);
        // onUploadCompleted passes false, so the activity time moves only for events that ask for
        // it.
        if (event.updateActivity) {
            this.conversationManager.conversationStore.touchConversation(conversationId, activityTs);
        }
        // Receipts that arrived before this row existed are replayed now that their message can be
        // found.
        ReceivedReceiptEvent receivedReceipt = (ReceivedReceiptEvent) this.pendingReceipts.get(messageId);
        if (receivedReceipt != null) {
            replayReceivedReceipt(receivedReceipt);
        }
        ReadReceiptEvent readReceipt = (ReadReceiptEvent) this.pendingReadReceipts.get(messageId);
        if (readReceipt != null) {
            replayReadReceipt(readReceipt);
        }
    }

    /**
     * Turns a finished send into a SentMessageEvent for onOutgoingCopy, with the new messageId,
     * server time and stanza id. Only runs while the source message still exists and is outgoing.
     * For media, the body and mime type are the media's mime type and the caption is its
     * getChecksum value.
     */
    public final void onUploadCompleted(ContentBundle request, String stanzaId, String mediaHash, String messageId, long timestamp) {
        MediaEntry message = request.header;
        String sourceMessageId = message.getMessageId();
        String replyThumbnail = request.id;
        ArrayList recipients = request.entries;
        ArrayList tags = request.attachments;
        TransferItem media = request.footer;
        byte[] thumbnail = request.data;
        Audience audience = request.options;
        MediaEntry stored = this.messageStore.findMessageById(sourceMessageId);
        if (stored != null && stored.getLocation() == MessageDirection.OUTGOING) {
            String conversationId = message.getConversationId();
            String body = message.getBody();
            ShareInfo replyPreview = message.getExtra();
            int selfDestructInterval = message.getFlags();
            long selfDestructTs = message.getSelfDestructTs();
            ForwardMode forwardMode = message.getPlaybackInfo();
            SentMessageEvent.Builder builder = new SentMessageEvent.Builder();
            builder.conversationId = conversationId;
            builder.messageId = messageId;
            builder.stanzaId = stanzaId;
            builder.timestamp = timestamp;
            builder.replyPreview = replyPreview;
            builder.replyThumbnail = replyThumbnail;
            builder.recipients = recipients;
            builder.selfDestructInterval = selfDestructInterval;
            builder.selfDestructTs = selfDestructTs;
            builder.forwardMode = forwardMode;
            builder.tags = tags;
            builder.activityTs = timestamp;
            builder.sourceMessageId = sourceMessageId;
            builder.audience = audience;
            builder.updateActivity = false;
            if (media == null) {
                builder.body = body;
            } else {
                builder.body = media.getMimeType();
                builder.mediaHash = mediaHash;
                builder.mimeType = media.getMimeType();
                builder.mediaCaption = media.getChecksum();
                builder.thumbnail = thumbnail;
            }
            onOutgoingCopy(builder.build());
        }
    }

    /**
     * Refreshes one contact's vcard with a conditional request: with a stored ETag the request
     * carries it, without one it doesn't; the device language is sent in lower case. Any error, or
     * a status other than 200 or 304, clears the stored ETag so the next fetch is unconditional.
     */
    public final void onVcardChanged(VcardUpdateEvent event) {
        ContactManager contacts = this.contactService;
        String jid = event.jid;
        try {
            String etag = contacts.contactStore.getEtag(jid);
            ContactApi api = contacts.session.createSsoApi(ContactApi.class);
            retrofit2.Response response;
            if (TextUtils.isEmpty(etag)) {
                response = api.getUserInfoWithoutEtag(jid, Locale.getDefault().getLanguage().toLowerCase()).execute();
            } else {
                response = api.getUserInfo(etag, jid, Locale.getDefault().getLanguage().toLowerCase()).execute();
            }
            switch (response.raw().code()) {
                case 200: {
                    String header = response.raw().headers().get("ETag");
                    String newEtag;
                    if (TextUtils.isEmpty(header)) {
                        newEtag = null;
                    } else {
                        // Strips the weak-validator prefix: W/"abc" becomes "abc" with its quotes
                        // kept.
                        newEtag = header.replace("W/", "");
                    }
                    ContactInfo vcard = (ContactInfo) response.body();
                    if (vcard != null) {
                        VCardRepository store = contacts.contactStore;
                        Locale locale = Locale.getDefault();
                        String language = locale.getLanguage().toLowerCase();
                        Collator collator = Collator.getInstance(locale);
                        String vcardJid = vcard.jid;
                        String status = vcard.status;
                        String name = vcard.displayName;
                        String phoneNumber = vcard.phoneNo;
                        String externalUsername = vcard.externalUsername;
                        String sortKeyHex = vcard.collationKey;
                        byte[] sortKey;
                        // The server's hex sort key is used when present and valid; otherwise the
                        // local Collator key of the display name.
                        if (TextUtils.isEmpty(sortKeyHex)) {
                            sortKey = collator.getCollationKey(name).toByteArray();
                        } else {
                            try {
                                sortKey = Hex.decode(sortKeyHex);
                            } catch (Exception e) {
                                sortKey = collator.getCollationKey(name).toByteArray();
                            }
                        }
                        // The cached contact, if loaded, is updated in memory before the database
                        // row so both show the new data.
                        ConversationInfoView contact = store.cache.get(vcardJid);
                        if (contact != null) {
                            contact.setDescription(status);
                            contact.setTitle(name);
                            contact.setLastMessage(phoneNumber);
                            contact.setAvatarUrl(newEtag);
                        }
                        ContentValues values = new ContentValues();
                        values.put("vcard_name", name);
                        values.put("vcard_status", status);
                        values.put("vcard_sort_key", sortKey);
                        values.put("vcard_sort_locale", language);
                        values.put("vcard_phone_number", phoneNumber);
                        values.put("vcard_etag", newEtag);
                        values.put("vcard_external_username", externalUsername);
                        store.app.getContentResolver().update(TalkContract.Vcards.buildVcardUri(vcardJid), values, null, null);
                        return;
                    }
                    // A 200 without a body clears the ETag only when the returned one differs from
                    // the stored one; the same ETag changes nothing.
                    if (!TextUtils.equals(etag, newEtag)) {
                        contacts.contactStore.clearEtag(jid);
                        return;
                    }
                    break;
                }
                // 304 means the stored vcard is current; nothing is written.
                case 304:
                    return;
                default:
                    contacts.contactStore.clearEtag(jid);
                    break;
            }
        } catch (Exception e) {
            contacts.contactStore.clearEtag(jid);
        }
    }

    public final void onPhotoChanged(PhotoUpdateEvent event) {
        ContactManager contacts = this.contactService;
        String jid = event.jid;
        // For this account's own JID the photo is downloaded through the contact scheduler; for
        // any other JID both stored avatar values are set to null.
        if (TextUtils.equals(jid, contacts.session.jid)) {
            PhotoJidCallable source = new PhotoJidCallable(jid);
            aCM createOp = aCM.ˏ(new aDA(source));

            PhotoDownloadFunction mapped = new PhotoDownloadFunction(contacts, jid);
            aCM l = aCM.ˏ(new aDG(createOp, mapped));

            aCM scheduled1 = (l instanceof aEY)
                    ? ((aEY) l).ˏ(contacts.scheduler)
                    : aCM.ˏ(new aEb(l, contacts.scheduler));

            Scheduler mainThread = aCY.ˎ();
            int bufferSize = aEU.ˏ;
            aCM scheduled2 = (scheduled1 instanceof aEY)
                    ? ((aEY) scheduled1).ˏ(mainThread)
                    : aCM.ˏ(new aDE(scheduled1.ॱ, new aDY<>(mainThread, bufferSize)));

            scheduled2.ॱ(PhotoNoOpConsumer.INSTANCE, new PhotoErrorConsumer(contacts, jid), PhotoNoOpAction.INSTANCE);
            return;
        }
        contacts.contactStore.saveAvatar(jid, null, null);
    }

    /**
     * Shows a received one-time code: the phone number and code go into the OtpActivity extras.
     * From API 29 on, a notification carrying the intent is shown, because Android limits starting
     * activities from the background; below that the activity is started directly.
     */
    public final void onOtpReceived(OtpEvent event) {
        Intent intent = new Intent(this.app, OtpActivity.class);
        intent.setFlags(872415232);
        intent.putExtra(OtpActivity.EXTRA_OTP_ID, event.phoneNumber);
        intent.putExtra(OtpActivity.EXTRA_OTP_IDENTITY, event.code);
        if (Build.VERSION.SDK_INT >= 29) {
            this.notifier.showWebOtpNotification(intent);
            return;
        }
        this.app.startActivity(intent);
    }

    /** Handles every event queued while the manager was not ready. */
    public final boolean drainEventQueue() {
        this.eventQueue.size();
        try {
            // Loops until the queue is seen empty, so events added during the drain are handled
            // too; take doesn't wait because the queue was just checked, as long as this is the
            // only consumer.
            while (!this.eventQueue.isEmpty()) {
                XmppEvent event = (XmppEvent) this.eventQueue.take();
                if (event instanceof CallEvent) {
                    onCallEvent((CallEvent) event);
                    continue;
                }
                if (event instanceof DeleteEvent) {
                    onMessageDeleted((DeleteEvent) event);
                    continue;
                }
                if (event instanceof ReceivedReceiptEvent) {
                    onReceivedReceipt((ReceivedReceiptEvent) event);
                    continue;
                }
                if (event instanceof GroupEventRecord) {
                    onGroupEvent((GroupEventRecord) event);
                    continue;
                }
                // An OutgoingMessage here is a received message: its conversation is in text and
                // its time in sentTs, the fields sendTextMessage fills.
                if (event instanceof OutgoingMessage) {
                    OutgoingMessage message = (OutgoingMessage) event;
                    onIncomingMessage(message.text, message, message.sentTs);
                    continue;
                }
                if (event instanceof ReadReceiptEvent) {
                    onReadReceipt((ReadReceiptEvent) event);
                    continue;
                }
                if (event instanceof RecallEvent) {
                    onMessageRecalled((RecallEvent) event);
                    continue;
                }
                if (event instanceof SentMessageEvent) {
                    onOutgoingCopy((SentMessageEvent) event);
                    continue;
                }
                if (event instanceof SentAckEvent) {
                    onMessageSent((SentAckEvent) event);
                    continue;
                }
                // GroupSyncEvent only triggers a group refresh; event types not listed here are
                // dropped.
                if (event instanceof GroupSyncEvent) {
                    GroupSyncEvent syncEvent = (GroupSyncEvent) event;
                    this.groupManager.refreshGroupInfo(syncEvent.groupId);
                }
            }
            return true;
        } catch (InterruptedException e) {
            // An interrupt stops the drain and leaves the remaining events queued; the exception
            // is rethrown through rx Exceptions.propagate.
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }
}
