package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import rx.Scheduler;

/**
 * This observer receives event about new, updated, or deleted messages, including messages
 * of other conversations.
 */
public final class ConversationObserver3 extends ContentObserver {

    private ChatMessageList chatMessageList;

    ConversationObserver3(ChatMessageList chatMessageList, Handler handler) {
        super(handler);
        this.chatMessageList = chatMessageList;
    }

    /**
     * Dispatches on the kind of change URI; a URI matching none of the three checks is ignored.
     * Lookups for create and update are scheduled on the list's ioScheduler and delivered through
     * the main-thread scheduler.
     */
    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Without an adapter listener there is no view to update, so the change is dropped, not
        // queued.
        if (chatMessageList.adapterListener == null) {
            return;
        }

        if (TalkContract.Messages.isCreateMessageUri(uri)) {
            // Handle new messages
            // The notification may come from a message of another conversation
            // so only add it if it belongs to this conversation.
            final String messageId = TalkContract.Messages.getMessageLastSegment(uri);
            // The message is read when the pipeline subscribes, not here, so the data source
            // access happens on the scheduler chosen below.
            LoadMessageCallable loadMessage = new LoadMessageCallable(this, messageId);
            Observable loaded = Observable.create(new CallableFlow(loadMessage));
            // The order matters: the conversation check comes before prepareMessage, which does
            // contact lookups and may lower oldestTs.
            MessageThreadMatchFunction threadMatch = new MessageThreadMatchFunction(this);
            Observable filtered = Observable.create(new FilterSource(loaded, threadMatch));
            MessagePrepareFunction prepare = new MessagePrepareFunction(this);
            Observable prepared = Observable.create(new ObservableMap(filtered, prepare));

            Scheduler ioScheduler = chatMessageList.ioScheduler;
            Observable subscribed;
            if (prepared instanceof ScheduledObservable) {
                subscribed = ((ScheduledObservable) prepared).scheduleOn(ioScheduler);
            } else {
                subscribed = Observable.create(new ObservableObserveOn(prepared, ioScheduler));
            }

            Scheduler mainScheduler = UiSchedulers.mainThread();
            int bufferSize = BufferSize.DEFAULT;
            Observable observed;
            if (subscribed instanceof ScheduledObservable) {
                observed = ((ScheduledObservable) subscribed).scheduleOn(mainScheduler);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
                observed = Observable.create(new ObservableLift(subscribed.onSubscribe, operator));
            }
            // Error and completion handlers are no-ops, so a failed load drops the new message
            // without any report.
            observed.subscribe(new MessageAddedConsumer(this),
                    NoOpErrorConsumer3.INSTANCE,
                    NoOpFinishAction.INSTANCE);
        }
        else if (TalkContract.Messages.isUpdateMessageUri(uri)) {
            // Handle updates of existing messages
            // The notification may come from a message of another conversation
            // so only update it if it belongs to this conversation.
            final String messageId = TalkContract.Messages.getUpdateMessageSegment(uri);

            // There is no preparation step here; the loaded message goes to updateMessage as read.
            Observable observable = Observable.create(new CallableFlow(
                    new LoadThreadCallable(this, messageId)));
            observable = Observable.create(new FilterSource(observable, new MessageCheckFunction(this)));

            if (observable instanceof ScheduledObservable) {
                observable = ((ScheduledObservable) observable).scheduleOn(chatMessageList.ioScheduler);
            } else {
                observable = Observable.create(new ObservableObserveOn(observable, chatMessageList.ioScheduler));
            }

            Scheduler mainScheduler = UiSchedulers.mainThread();
            int bufferSize = BufferSize.DEFAULT;
            if (observable instanceof ScheduledObservable) {
                observable = ((ScheduledObservable) observable).scheduleOn(mainScheduler);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
                observable = Observable.create(new ObservableLift(observable.onSubscribe, operator));
            }
            // Both other handlers are no-ops, so a failure in the load or check leaves the
            // displayed entry unchanged.
            observable.subscribe(new MessageUpdatedConsumer(this),
                    NoOpSuccessConsumer.INSTANCE,
                    NoOpCompletionAction.INSTANCE);
        }
        else if (TalkContract.Messages.isDeleteMessageUri(uri)) {
            // Handle deleted messages
            final String messageId = TalkContract.Messages.getDeleteMessageSegment(uri);
            chatMessageList.removeMessage(messageId);
        }
    }

    /**
     * Runs when LoadMessageCallable is called, so dataSource.getMessage executes on the
     * subscribing scheduler.
     */
    final ScheduledObservable loadThread(String messageId) {
        return ScheduledObservable.of(chatMessageList.dataSource.findMessageById(messageId));
    }

    /**
     * A null load counts as not belonging. TextUtils.equals treats two nulls as equal, so a
     * message without a conversation id matches when conversationId is also null.
     */
    final Boolean isFromThread(MediaEntry newMessage) {
        return newMessage != null
                && TextUtils.equals(newMessage.getConversationId(), chatMessageList.conversationId);
    }

    /**
     * Fills in contact, sender, conversation and share texts. It returns null when the message
     * must stay hidden, so callers must accept null.
     */
    final MediaEntry prepareMessage(MediaEntry message) {
        // Load and set the contact
        message.copyFromItem(chatMessageList.contacts.getMedia(message.getMessageId()));

        // Load and set the sender of the message
        VCardRepository contactLookup = chatMessageList.contactLookup;
        // The sender id is normalized so cache lookups and loads use the same key. On a cache
        // miss, load's result is set as returned.
        String senderKey = JidUtils.normalize(message.getSenderJid());
        ConversationInfoView sender = contactLookup.cache.get(senderKey);
        message.setThumbnail(sender == null ? contactLookup.loadContact(senderKey) : sender);

        // Load and set the conversation
        message.setTags(chatMessageList.dataSource.listMentionsOf(message.getMessageId()));

        // Set the button title and subtitle
        ShareInfo shareInfo = message.getExtra();

        if (shareInfo != null) {
            // Load and set the author of the share
            VCardRepository authorLookup = chatMessageList.contactLookup;
            // The share URL serves as the author key. Title and subtitle are set only when an
            // author resolves; otherwise the share keeps its existing texts.
            String authorKey = JidUtils.normalize(shareInfo.getUrl());
            ConversationInfoView shareAuthor = authorLookup.cache.get(authorKey);
            if (shareAuthor == null) {
                shareAuthor = authorLookup.loadContact(authorKey);
            }
            if (shareAuthor != null) {
                // The raw URL, not the normalized key, is compared with localUserId. A share by
                // the local user gets a fixed resource string as title instead of a display name.
                if (TextUtils.equals(chatMessageList.localUserId, shareInfo.getUrl())) {
                    shareInfo.setPath(chatMessageList.app.getString(2131362896));
                } else {
                    shareInfo.setPath(shareAuthor.getTitle());
                }
                shareInfo.setProgress(shareAuthor.getUnreadCount());
            }
        }

        // Set timestamp of last loaded message
        if (message.getSentTimestamp() < chatMessageList.oldestTs) {
            // oldestTs only moves backward. It is updated before the threading check, so a hidden
            // thread message still lowers it.
            chatMessageList.oldestTs = message.getSentTimestamp();
        }

        // Hide thread messages if the threading option is off.
        if (!chatMessageList.config.config.flags.threadingEnabled
                && message.getThreadId() > 0L) {
            // Returning null hides the message; addMessage ignores null input.
            return null;
        }

        return message;
    }

    /**
     * Inserts one prepared message into the sorted list, with a date divider when its day differs
     * from the neighbour it is compared with, and reports the inserted range. Everything, listener
     * call included, happens under chatMessageList.lock.
     */
    final void addMessage(MediaEntry localMessage) {
        // This is where prepareMessage's null for hidden thread messages ends.
        if (localMessage == null) {
            return;
        }

        // Lock messages list
        synchronized (chatMessageList.lock) {
            // Dedupes by message id, so a repeated create notification for the same message
            // changes nothing.
            if (chatMessageList.messageIndexById.containsKey(localMessage.getMessageId())) {
                return; // Already exists!
            }
            // Test if outgoing message
            boolean outgoing = localMessage.getDirection() == MessageDirection.OUTGOING;
            MediaEntry oldMessage;

            // Find where the message goes in the sorted list
            boolean prepend = false, isNewDay = false;
            boolean append = false;
            int index = -1; // Insert position index

            // An empty list reaches the append branch below through its size check, and the first
            // message always gets a divider.
            if (chatMessageList.messages.size() == 0) {
                isNewDay = true; // Adding the first message, the date must be set
            }
            else if (localMessage.getType() == MessageType.EVENT
                    && localMessage.getEventType() == ChatEventType.OLDER_MESSAGES_CLEARED) {
                // A cleared-history event is not inserted into a non-empty list
            }
            else {
                // Placement by sort order: below the first entry prepends, below the last inserts
                // in between, and anything else appends, including a tie with the last.
                oldMessage = chatMessageList.messages.get(0);
                MediaEntry lastMessage = chatMessageList.messages.get(chatMessageList.messages.size() - 1);

                if (localMessage.getSentTimestamp() < oldMessage.getSentTimestamp()) {
                    prepend = true;

                    // Check if a date divider should be prepended
                    if (ChatMessageList.isDifferentDay(localMessage.getSentTimestamp(), oldMessage.getSentTimestamp())) {
                        isNewDay = true;
                    }
                }
                else if (localMessage.getSentTimestamp() < lastMessage.getSentTimestamp()) {
                    // Find position for message
                    for (int pos = chatMessageList.messages.size() - 1; pos >= 0; --pos) {
                        oldMessage = chatMessageList.messages.get(pos);
                        if (localMessage.getSentTimestamp() >= oldMessage.getSentTimestamp()) {
                            // Compute new day updates
                            if (ChatMessageList.isDifferentDay(localMessage.getSentTimestamp(), oldMessage.getSentTimestamp())) {
                                // Only the preceding entry's day is compared; the entry after the
                                // insert point is not re-checked.
                                isNewDay = true;
                            }
                            // Scanning from the end, index lands just after the nearest entry with
                            // a sort order not above it. Example: orders [10, 20, 30] and a new 25
                            // (or 20) stop at pos 1, so index is 2 and it goes before 30.
                            index = pos + 1;
                            break;
                        }
                    }
                }
                else {
                    append = true;

                    // Check if a date divider should be added
                    if (ChatMessageList.isDifferentDay(localMessage.getSentTimestamp(), lastMessage.getSentTimestamp())) {
                        isNewDay = true;
                    }
                }
            }

            MediaEntry newDivider = null;
            if (isNewDay) {
                // Set date of divider using the messages sent timestamp.
                newDivider = chatMessageList.createDateDivider(localMessage);
            }

            // A cleared-history event on a non-empty list sets no flag and leaves index at -1. No
            // branch runs for it, so nothing is inserted and the listener is not called.
            int count;
            if (prepend) {
                // Add at the beginning
                chatMessageList.messages.add(0, localMessage);
                count = 1;

                if (newDivider != null) {
                    // The divider goes in at 0 after the message, so it ends up ahead of it.
                    chatMessageList.messages.add(0, newDivider);
                    count++; // New divider is also added
                }

                // Rebuild index
                chatMessageList.messageIndexById.clear();
                // Every existing position shifted by count, so the whole id-to-index map is
                // rebuilt, not patched.
                for (int i = 0; i < chatMessageList.messages.size(); ++i) {
                    chatMessageList.messageIndexById.put(chatMessageList.messages.get(i).getMessageId(), i);
                }

                // Notify listener
                if (chatMessageList.adapterListener != null) {
                    // Notifies while still holding the lock, so the adapter sees the list in its
                    // new state.
                    chatMessageList.adapterListener.onUpdate(0, count, false, outgoing);
                }
            }
            else if (append || chatMessageList.messages.size() == 0) {
                // Add at the end
                int offset = -1;
                count = 1;

                // offset is the first new row: the divider if one was added, else the message.
                // Example: with 5 entries and a divider, the divider goes to 5 and the message to
                // 6, and the listener gets offset 5, count 2.
                if (newDivider != null) {
                    chatMessageList.messages.add(newDivider);
                    // Appending shifts nothing, so the map is extended in place instead of
                    // rebuilt.
                    chatMessageList.messageIndexById.put(newDivider.getMessageId(), chatMessageList.messages.size() - 1);
                    offset = chatMessageList.messages.size() - 1;
                    count++;
                }
                chatMessageList.messages.add(localMessage);
                chatMessageList.messageIndexById.put(localMessage.getMessageId(), chatMessageList.messages.size() - 1);

                // Notify listener
                if (chatMessageList.adapterListener != null) {
                    if (offset == -1) {
                        offset = chatMessageList.messages.size() - 1;
                    }
                    chatMessageList.adapterListener.onUpdate(offset, count, false, outgoing);
                }
            }
            else if (index != -1) {
                // Insert into the list
                if (newDivider != null) {
                    // Divider first, then the message, both starting at index, so the reported
                    // range of 2 covers both.
                    chatMessageList.messages.add(index, newDivider);
                    chatMessageList.messages.add(index + 1, localMessage);
                }
                else {
                    chatMessageList.messages.add(index, localMessage);
                }

                // Update index
                chatMessageList.messageIndexById.clear();
                for (int i = 0; i < chatMessageList.messages.size(); ++i) {
                    chatMessageList.messageIndexById.put(chatMessageList.messages.get(i).getMessageId(), i);
                }

                // Notify listener
                if (chatMessageList.adapterListener != null) {
                    count = newDivider != null ? 2 : 1;
                    chatMessageList.adapterListener.onUpdate(index, count, false, outgoing);
                }
            }
        }
    }

    final ScheduledObservable loadThreadAsync(String messageId) {
        return ScheduledObservable.of(chatMessageList.dataSource.findMessageById(messageId));
    }

    final Boolean isMessageOfThread(MediaEntry message) {
        return message != null
                && TextUtils.equals(message.getConversationId(), chatMessageList.conversationId);
    }

    /**
     * Applies a changed message in place. A message not currently listed is ignored, not added.
     */
    final void updateMessage(MediaEntry message) {
        if (message == null) {
            return;
        }

        // Hide thread messages if the threading option is off.
        if (!chatMessageList.config.config.flags.threadingEnabled
                && message.getThreadId() > 0L) {
            // With threading off, a message now in a thread goes to the same handler used for
            // deleted messages, outside the lock.
            chatMessageList.removeMessage(message.getMessageId());
            return;
        }

        synchronized (chatMessageList.lock) {
            // Check if the message exists
            if (!chatMessageList.messageIndexById.containsKey(message.getMessageId())) {
                return;
            }

            // Find position
            final int pos = (Integer) chatMessageList.messageIndexById.get(message.getMessageId());
            // The entry is mutated in place and keeps its position. A changed sort order or day
            // does not move it or its divider.
            final MediaEntry oldMessage = chatMessageList.messages.get(pos);

            // Update the whole message
            oldMessage.copyFrom(message);

            // Notify listener
            if (chatMessageList.adapterListener != null) {
                chatMessageList.adapterListener.onError(pos);
            }
        }
    }
}
