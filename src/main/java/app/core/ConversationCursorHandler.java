/*
 * Drives the loader for the conversation list. onCreateLoader builds a SQL selection and matching
 * argument array from the sync options, onLoadFinished hands each cursor to the fragment, and
 * onLoaderReset clears it. Whenever a non-null cursor arrives while the repository's
 * lastMessageIds map is empty, it also starts a reactive chain. That chain fetches the last
 * message ids on the repository scheduler, observes them on the shared observe scheduler and
 * stores the map back into the repository.
 */
package app.core;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import rx.Scheduler;

final class ConversationCursorHandler implements CursorSubscriber {
    private ConversationRepository source;
    private Loader.SyncOptions params;
    /**
     * Context given to the list loader created in onCreateLoader.
     */
    private android.content.Context columns;
    private AbstractGroupListFragment consumer;

    ConversationCursorHandler(ConversationRepository conversationRepository, Loader.SyncOptions queryParams, 
                                android.content.Context fragment, AbstractGroupListFragment callback) {
        this.source = conversationRepository;
        this.params = queryParams;
        this.columns = fragment;
        this.consumer = callback;
    }

    @Override
    public final void onLoadFinished(Object obj) {
        // The loader must deliver a Cursor or null; any other object throws ClassCastException
        // here.
        Cursor cursor = (Cursor) obj;
        if (cursor != null) {
            consumer.readCursor((Cursor) cursor);
            // The cursor is delivered before this check, so the list shows at once whether or not
            // the id lookup starts; once the map is filled, later loads skip the lookup.
            if (source.lastMessageIds.size() == 0) {
                // Load the last message ids on the repository scheduler and store them on the observe scheduler
                ConversationRepository repository = source;
                QueryCallable queryCallable = new QueryCallable(repository);
                Observable cachedIds = Observable.create(new CallableFlow(queryCallable));
                // ResultMapper ignores the cached value emitted by QueryCallable and replaces it
                // with getAllLastMessageIds, so the map that reaches MapConsumer always comes from
                // that call.
                ResultMapper resultMapper = new ResultMapper(repository);
                Observable mappedIds = Observable.create(new ObservableMap(cachedIds, resultMapper));
                Scheduler scheduler = repository.scheduler;
                Observable subscribedIds;
                // An observable that supports scheduleOn is moved onto the repository scheduler
                // directly; any other one is wrapped so the same scheduler is applied.
                if (mappedIds instanceof ScheduledObservable) {
                    subscribedIds = ((ScheduledObservable) mappedIds).scheduleOn(scheduler);
                } else {
                    subscribedIds = Observable.create(new ObservableObserveOn(mappedIds, scheduler));
                }

                Scheduler observeScheduler = Schedulers2.observeScheduler();
                // The buffer size from BufferConfig bounds how many emissions the delayed observe
                // step holds.
                int bufferSize = BufferConfig.bufferSize;

                Observable observedIds;
                if (subscribedIds instanceof ScheduledObservable) {
                    observedIds = ((ScheduledObservable) subscribedIds).scheduleOn(observeScheduler);
                } else {
                    DelayedScheduler operator = new DelayedScheduler<>(observeScheduler, bufferSize);
                    observedIds = Observable.create(new ObservableLift(subscribedIds.source, operator));
                }
                // Errors are swallowed by the no-op consumer, so a failed lookup leaves the map
                // empty and the next non-null cursor starts another attempt.
                observedIds.subscribe(new MapConsumer(repository), NoOpErrorConsumer2.INSTANCE, 
                    NoOpRunnable.INSTANCE);
                return;
            }
            return;
        }
        // A null cursor is still forwarded so the fragment can clear its list.
        consumer.readCursor((Cursor) null);
    }

    @Override
    public final CursorLoaderBase onCreateLoader() {
        StringBuilder stringBuilder = new StringBuilder();
        List arrayList = new ArrayList();
        Loader.SyncOptions queryParams = params;
        // Without search text the selection matches the three conversation types exactly. With
        // text, group conversations are matched on conversation_title and private and broadcast
        // ones on vcard_name, each pair using LIKE with the value wrapped in percent signs.
        if (TextUtils.isEmpty(queryParams.searchText)) {
            stringBuilder.append("((conversation_type = ? ) ");
            stringBuilder.append(" OR ");
            stringBuilder.append("(conversation_type = ? ) ");
            stringBuilder.append(" OR ");
            stringBuilder.append("(conversation_type = ? ))");
            arrayList.add(String.valueOf(Audience.GROUP.code));
            arrayList.add(String.valueOf(Audience.PRIVATE.code));
            arrayList.add(String.valueOf(Audience.BROADCAST.code));
        } else {
            stringBuilder.append("((conversation_type LIKE ? AND conversation_title LIKE ? )");
            stringBuilder.append(" OR ");
            stringBuilder.append("(conversation_type LIKE ? AND vcard_name LIKE ? )");
            stringBuilder.append(" OR ");
            stringBuilder.append("(conversation_type LIKE ? AND vcard_name LIKE ? ))");
            // Example: search text "ann" yields, per branch, "%" + type code + "%" and then
            // "%ann%", giving six arguments in placeholder order.
            arrayList.add(new StringBuilder("%").append(Audience.GROUP.code).append("%").toString());
            arrayList.add(new StringBuilder("%").append(queryParams.searchText).append("%").toString());
            arrayList.add(new StringBuilder("%").append(Audience.PRIVATE.code).append("%").toString());
            arrayList.add(new StringBuilder("%").append(queryParams.searchText).append("%").toString());
            arrayList.add(new StringBuilder("%").append(Audience.BROADCAST.code).append("%").toString());
            arrayList.add(new StringBuilder("%").append(queryParams.searchText).append("%").toString());
        }
        // Added after the closing parenthesis of the OR group, so the deleted-state filter applies
        // to every branch; its argument is added last to match the final placeholder.
        stringBuilder.append(" AND ");
        stringBuilder.append("conversation_state != ? ");
        arrayList.add(String.valueOf(MembershipState.DELETED.code));
        if (!queryParams.includeServer) {
            // This clause is a literal with no placeholder, so the argument list stays unchanged.
            stringBuilder.append(" AND vcard_is_server != '1' ");
        }
        // The argument array must line up with the question marks: four entries without search
        // text (three types plus state), seven with it.
        return new ConversationRepository.ConversationListLoader(columns, stringBuilder.toString(), 
            (String[]) arrayList.toArray(new String[arrayList.size()]), params.sortOrder);
    }

    @Override
    public final void onLoaderReset() {
        consumer.readCursor((Cursor) null);
    }
}
