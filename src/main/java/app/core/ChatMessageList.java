package app.core;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;

/**
 * The messages of the open chat, oldest first, with a date divider before the first message of
 * each day. Pages are read from the message store, newest first, and each message gets its media,
 * sender, mentions and quote author. The observers keep the list current while a conversation is
 * loaded, and every change is reported to adapterListener.
 */
public final class ChatMessageList {
    /** Messages read per page. */
    private static final int PAGE_SIZE = 50;

    /** Guards messages and messageIndexById. */
    public final Object lock = new Object();
    public final List<MediaEntry> messages = new ArrayList<>();
    /** Position of each listed message (and divider) by its message id. */
    public final Map<String, Integer> messageIndexById = new HashMap<>();
    /** The loaded conversation; null when none is. */
    public String conversationId;
    /** Told of inserted, changed and removed rows. */
    public StateListener adapterListener;
    /** The query of the last load; its selection is the message to focus. */
    public Loader.SyncOptions activeQuery;
    /** When the last page was delivered. */
    public long lastLoadedTime;
    /** Creation time of the oldest loaded message; the next page is read from before it. */
    long oldestTs = Long.MAX_VALUE;
    /** The running page load. */
    public Subscription pendingInsert;
    public Subscription pendingChange;
    public Subscription pendingRemoval;

    final MessageStore dataSource;
    final OnTalk app;
    public final Context context;
    final TalkConfig config;
    /** The media of the messages, by message id. */
    final MediaManager contacts;
    final VCardRepository contactLookup;
    final Scheduler ioScheduler;
    /** Marks the conversation read when its first page shows and when the chat comes back. */
    public final MessageManager conversationNotifier;
    private final AccountManager accountManager;
    /** The signed-in user, whose quotes get a fixed title. */
    String localUserId;

    /** New, changed and deleted messages; receipts arrive as message updates, so it serves both. */
    public final ContentObserver messageObserver;
    public final ContentObserver receiptObserver;
    /** New and changed media of this conversation. */
    public final ContentObserver conversationObserver;

    public ChatMessageList(MessageStore messageStore, OnTalk app, TalkConfig talkConfig, MediaManager mediaManager,
            VCardRepository vCardRepository, Scheduler scheduler, ConversationRepository conversationRepository,
            MessageManager messageManager, ConversationSyncManager conversationSyncManager, AccountManager signInManager) {
        this.dataSource = messageStore;
        this.app = app;
        this.context = app;
        this.config = talkConfig;
        this.contacts = mediaManager;
        this.contactLookup = vCardRepository;
        this.ioScheduler = scheduler;
        this.conversationNotifier = messageManager;
        this.accountManager = signInManager;
        Handler handler = new Handler(Looper.getMainLooper());
        this.messageObserver = new ConversationObserver3(this, handler);
        this.receiptObserver = messageObserver;
        this.conversationObserver = new ContentChangeObserver(this, handler);
    }

    /**
     * Loads a page of the query's conversation (query.name) and reports it to listener. Another
     * conversation replaces the loaded one. With query.reset the page is the one before the oldest
     * loaded message; otherwise the list is read anew, back to query.selection when that message
     * is older than a page.
     */
    public void loadMessages(Loader.SyncOptions query, StateListener listener) {
        adapterListener = listener;
        activeQuery = query;
        localUserId = accountManager.jid;
        if (!TextUtils.equals(conversationId, query.name)) {
            // The chat's owner unregisters them when it leaves; another conversation starts anew.
            context.getContentResolver().unregisterContentObserver(messageObserver);
            context.getContentResolver().unregisterContentObserver(conversationObserver);
            context.getContentResolver().registerContentObserver(TalkContract.Messages.MESSAGES_URI, true, messageObserver);
            context.getContentResolver().registerContentObserver(TalkContract.Medias.MEDIAS_URI, true, conversationObserver);
        }
        if (!TextUtils.equals(conversationId, query.name) || !query.reset) {
            if (pendingInsert != null) {
                pendingInsert.unsubscribe();
            }
            // The rows shown stay until the new read replaces them in addMessages.
            synchronized (lock) {
                oldestTs = Long.MAX_VALUE;
                conversationId = query.name;
            }
        }
        pendingInsert = rx.Observable.just(PAGE_SIZE)
                .flatMap(new IntegerResultFunction(this, query))
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListConsumer(this, query), Actions.empty());
    }

    /**
     * Reads up to limit messages of the query's conversation from before oldestTs (more when the
     * focused message lies further back), prepared and oldest first.
     */
    rx.Observable<List<MediaEntry>> fetchOlderMessages(Loader.SyncOptions query, Integer limit) {
        String id = query.name;
        long before = oldestTs;
        long since = Long.MAX_VALUE;
        if (!query.reset && !TextUtils.isEmpty(query.selection)) {
            MessageItem focus = dataSource.findMessageById(query.selection);
            if (focus != null && TextUtils.equals(focus.getConversationId(), id)) {
                since = focus.getSentTimestamp();
            }
        }
        String selection;
        String[] args;
        Uri uri = TalkContract.Messages.MESSAGES_URI;
        if (since != Long.MAX_VALUE) {
            selection = "message_conversation_id=? AND message_created_ts<? AND message_created_ts>=?";
            args = new String[]{id, String.valueOf(before), String.valueOf(since)};
        } else {
            selection = "message_conversation_id=? AND message_created_ts<?";
            args = new String[]{id, String.valueOf(before)};
            uri = uri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        }
        ArrayList<MediaEntry> page = new ArrayList<>();
        Cursor cursor = app.getContentResolver().query(uri, null, selection, args, "message_created_ts DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                page.add(ConnectionSpecSelector.messageFromCursor(cursor));
            }
            cursor.close();
        }
        Map<String, TransferItem> media = contacts.getMediaMapBefore(id, before == Long.MAX_VALUE ? 0L : before);
        Map<String, List<Tag>> mentions = dataSource.mapMentionsByMessage(id, before, Math.max(page.size(), limit) * 4);
        ArrayList<MediaEntry> shown = new ArrayList<>();
        for (MediaEntry message : page) {
            if (!config.config.flags.threadingEnabled && message.getThreadId() > 0L) {
                continue;
            }
            if (media != null && media.containsKey(message.getMessageId())) {
                message.copyFromItem(media.get(message.getMessageId()));
            }
            if (mentions.containsKey(message.getMessageId())) {
                message.setTags(mentions.get(message.getMessageId()));
            }
            message.setThumbnail(contactLookup.getOrLoadContact(JidUtils.normalize(message.getSenderJid())));
            ShareInfo quote = message.getExtra();
            if (quote != null) {
                ConversationInfoView author = contactLookup.getOrLoadContact(JidUtils.normalize(quote.getUrl()));
                if (author != null) {
                    // The quote shows its author's name (path) in the author's colour (progress).
                    quote.setPath(TextUtils.equals(localUserId, quote.getUrl())
                            ? app.getString(2131362896) : author.getTitle());
                    quote.setProgress(author.getUnreadCount());
                }
            }
            shown.add(message);
        }
        Collections.reverse(shown);
        return rx.Observable.just((List<MediaEntry>) shown);
    }

    /**
     * Puts a fetched page (oldest first) in front of the list with its date dividers and reports
     * it; a read anew (not query.reset) replaces the list. A page of a conversation no longer
     * loaded is dropped.
     */
    void addMessages(Loader.SyncOptions query, List<MediaEntry> page) {
        int count = 0;
        boolean first;
        synchronized (lock) {
            if (!TextUtils.equals(conversationId, query.name)) {
                return;
            }
            first = messages.isEmpty();
            if (!query.reset) {
                messages.clear();
                messageIndexById.clear();
            }
            ArrayList<MediaEntry> block = new ArrayList<>();
            MediaEntry previous = null;
            for (MediaEntry message : page) {
                if (messageIndexById.containsKey(message.getMessageId())) {
                    continue;
                }
                if (previous == null || isDifferentDay(message.getSentTimestamp(), previous.getSentTimestamp())) {
                    block.add(createDateDivider(message));
                }
                block.add(message);
                previous = message;
                if (message.getSentTimestamp() < oldestTs) {
                    oldestTs = message.getSentTimestamp();
                }
            }
            if (!block.isEmpty()) {
                // The day the page ends with may go on in the list: its divider then moves up.
                if (messages.size() > 1 && !isDifferentDay(previous.getSentTimestamp(), messages.get(1).getSentTimestamp())) {
                    messages.remove(0);
                    reindex();
                    if (adapterListener != null) {
                        adapterListener.onStatus(0);
                    }
                }
                messages.addAll(0, block);
                reindex();
            }
            count = block.size();
            lastLoadedTime = System.currentTimeMillis();
        }
        if (adapterListener != null) {
            adapterListener.onUpdate(0, count, !query.reset && !TextUtils.isEmpty(query.selection), false);
        }
        // The first page shown marks the conversation read, as the chat's onResume does later.
        if (first && count > 0) {
            conversationNotifier.markConversationRead(query.name);
        }
    }

    /** Position of the message the last query focuses (its selection), or -1. */
    public int indexOfFocus() {
        synchronized (lock) {
            if (activeQuery == null || activeQuery.selection == null) {
                return -1;
            }
            Integer index = messageIndexById.get(activeQuery.selection);
            return index == null ? -1 : index;
        }
    }

    /** A copy of the entries from position from up to, not including, position to. */
    public List<MediaEntry> getMessages(int from, int to) {
        synchronized (lock) {
            return new ArrayList<>(messages.subList(from, to));
        }
    }

    public MediaEntry getMessage(int position) {
        synchronized (lock) {
            return messages.get(position);
        }
    }

    public int size() {
        synchronized (lock) {
            return messages.size();
        }
    }

    /**
     * Takes a deleted (or now hidden) message out of the list, with its date divider when it was
     * the last message of its day, and reports each removed row.
     */
    void removeMessage(String messageId) {
        synchronized (lock) {
            Integer index = messageIndexById.get(messageId);
            if (index == null) {
                return;
            }
            int position = index;
            messages.remove(position);
            if (adapterListener != null) {
                adapterListener.onStatus(position);
            }
            boolean dayEnded = position == messages.size()
                    || messages.get(position).getType() == MessageType.DATE;
            if (position > 0 && dayEnded && messages.get(position - 1).getType() == MessageType.DATE) {
                messages.remove(position - 1);
                if (adapterListener != null) {
                    adapterListener.onStatus(position - 1);
                }
            }
            reindex();
        }
    }

    /** A divider row carrying the message's day, written as the lists write a date. */
    MediaEntry createDateDivider(MediaEntry message) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(message.getSentTimestamp());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        MessageItem divider = new MessageItem(0L, "date:" + day.getTimeInMillis(), day.getTimeInMillis(),
                DateUtils.formatDateTime(context, day.getTimeInMillis(), DateUtils.FORMAT_ABBREV_ALL));
        divider.setLocalPath(message.getConversationId());
        divider.setLocation(MessageDirection.UNREAD_DIVIDER);
        divider.setDownloadInfo(MessageType.DATE);
        divider.setSharing(ChatEventType.UNKNOWN);
        divider.setMetadata(DeliveryState.READ);
        divider.setId(day.getTimeInMillis());
        return divider;
    }

    /** Whether the two times fall on different calendar days here. */
    public static boolean isDifferentDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) != b.get(Calendar.YEAR)
                || a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR);
    }

    private void reindex() {
        messageIndexById.clear();
        for (int i = 0; i < messages.size(); i++) {
            messageIndexById.put(messages.get(i).getMessageId(), i);
        }
    }
}
