package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import rx.Scheduler;

/**
 * <p>Observer of media content changes. Looks up the entry for a created or
 * updated media item and refreshes it in the content source.</p>
 */
public final class ContentChangeObserver extends ContentObserver {

    /**
     * The content source for update observer.
     */
    private ChatMessageList contentSource;

    /**
     * <p>Instantiates a new handler to observe content changes.</p>
     *
     * @param source the source for content update observer.
     * @param handler The handler to run onChange on.
     */
    ContentChangeObserver(final ChatMessageList source, final Handler handler) {
        // The handler passed here decides which thread onChange runs on. The lookups below are
        // moved off that thread in any case.
        super(handler);
        this.contentSource = source;
    }

    @Override
    public final void onChange(final boolean selfChange, final Uri uri) {
        // No listener means nothing is shown, so no lookup starts. The listener is read again
        // after the lookup, because it may be null by then.
        if (contentSource.adapterListener == null) {
            // we will not have any visible UI items to work with
            return;
        }

        // Created media: the found item is kept only if isCurrentUser accepts it. It is then
        // applied through refreshEntry.
        if (TalkContract.Medias.isCreateMediaUri(uri)) {
            String mediaId = TalkContract.Medias.getMediaLastSegment(uri);

            // Nothing runs until subscribe below. The map lookup then happens on ioScheduler, not
            // on the handler thread.
            Observable lookup = Observable.create(new CallableFlow(new ListLookupCallable(this, mediaId)));
            // keep only the items accepted by isCurrentUser
            Observable filtered = Observable.create(new FilterFlow(lookup, new StatusMapper(this)));

            // run the lookup on the content source's scheduler
            Scheduler ioScheduler = contentSource.ioScheduler;
            Observable subscribed;
            // A ScheduledObservable schedules itself. Any other observable is wrapped in
            // SubscribeOnFlow.
            if (filtered instanceof ScheduledObservable) {
                subscribed = ((ScheduledObservable) filtered).scheduleOn(ioScheduler);
            } else {
                subscribed = Observable.create(new SubscribeOnFlow(filtered, ioScheduler));
            }

            // deliver the result on the main thread
            Scheduler mainScheduler = AppSchedulers.mainThread();
            // The buffer size is used only by the ObserveOnOperator branch.
            int bufferSize = RingBufferConfig.SIZE;
            Observable observed;
            if (subscribed instanceof ScheduledObservable) {
                observed = ((ScheduledObservable) subscribed).scheduleOn(mainScheduler);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
                observed = Observable.create(new LiftFlow(subscribed.onSubscribe, operator));
            }
            // Errors and completion are ignored, so a failed lookup leaves the list as it was.
            observed.subscribe(new UpdateConsumer(this), NoOpConsumer.INSTANCE, NoOpAction.INSTANCE);

        } else if (TalkContract.Medias.isUpdateMediaUri(uri)) {
            // Updated media: there is no conversation filter on this path, and the result goes to
            // evictEntry.
            String mediaId = TalkContract.Medias.getUpdateMediaSegment(uri);

            Observable lookup = Observable.create(new CallableFlow(new ItemLookupCallable(this, mediaId)));

            // run the lookup on the content source's scheduler
            Scheduler ioScheduler = contentSource.ioScheduler;
            Observable subscribed;
            if (lookup instanceof ScheduledObservable) {
                subscribed = ((ScheduledObservable) lookup).scheduleOn(ioScheduler);
            } else {
                subscribed = Observable.create(new SubscribeOnFlow(lookup, ioScheduler));
            }

            // deliver the result on the main thread
            Scheduler mainScheduler = AppSchedulers.mainThread();
            int bufferSize = RingBufferConfig.SIZE;
            Observable observed;
            if (subscribed instanceof ScheduledObservable) {
                observed = ((ScheduledObservable) subscribed).scheduleOn(mainScheduler);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
                observed = Observable.create(new LiftFlow(subscribed.onSubscribe, operator));
            }
            // Errors and completion are dropped on this path as well.
            observed.subscribe(new RemovalConsumer(this), SilentConsumer.INSTANCE, SilentAction.INSTANCE);

        }
    }

     /**
     * <p>Updates the entry of the content source that matches the given item.</p>
     *
     * @param item The TransferItem to apply.
     */
    final void evictEntry(final TransferItem item) {
        // A null item, as from a missing map entry, changes nothing.
        if (item == null) {
            return;
        }

        // The index read, list update and notification share one lock, so the index cannot change
        // between them.
        synchronized (contentSource.lock) {
            // Ids missing from the index have no list row and are skipped.
            if (contentSource.messageIndexById.containsKey(item.getDescription())) {
                int i = contentSource.messageIndexById.get(item.getDescription());

                // update the list items
                contentSource.messages.get(i).copyFromItem(item);

                // Read again here, since the listener may have been cleared after onChange checked
                // it.
                if (contentSource.adapterListener != null) {
                    // notify the listener of the changed position
                    contentSource.adapterListener.onError(i);
                }
            }
        }
    }

    /**
     * <p>Looks up the entry with the given id.</p>
     *
     * @param itemId The id of the entry to get.
     * @return An observable of the found TransferItem.
     */
    final ScheduledObservable queryItem(final String itemId) {
        // The observable carries null when the id has no entry.
        TransferItem item = contentSource.contacts.getMedia(itemId);
        return ScheduledObservable.of(item);
    }

    /**
     * <p>Looks up the entry with the given id.</p>
     *
     * @param messageStatusId The id of the entry to get.
     * @return An observable of the found TransferItem.
     */
    final ScheduledObservable queryList(final String messageStatusId) {
        // Same map and lookup as queryItem; only the caller differs.
        TransferItem item = contentSource.contacts.getMedia(messageStatusId);
        return ScheduledObservable.of(item);
    }

     /**
     * <p>Tests if the given item's thumbnail URL equals the content source's conversation id.</p>
     *
     * @param item The item to test.
     * @return TRUE if the item is not null and matches,
     * FALSE if not.
     */
    final Boolean isCurrentUser(final TransferItem item) {
        // TextUtils.equals treats two nulls as equal, so a null thumbnail URL matches a null
        // conversation id.
        return item != null && TextUtils.equals(item.getThumbnailUrl(), contentSource.conversationId);
    }

    /**
     * <p>Refreshes the given item in the contents of the content source.</p>
     *
     * @param item The TransferItem to apply.
     */
    final void refreshEntry(final TransferItem item) {
        // Same steps as evictEntry: a null item or an unknown id changes nothing.
        if (item == null) {
            return;
        }

        synchronized (contentSource.lock) {
            if (contentSource.messageIndexById.containsKey(item.getDescription())) {
                int i = contentSource.messageIndexById.get(item.getDescription());

                // update the list items
                contentSource.messages.get(i).copyFromItem(item);

                if (contentSource.adapterListener != null) {
                    // notify the listener of the changed position
                    contentSource.adapterListener.onError(i);
                }
            }
        }
    }
}
