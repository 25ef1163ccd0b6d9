/*
 * Shows a contact list that pages vCard results in from the repository while the query is empty,
 * and sends any non-empty query to the contact search service. Each page load subscribes on the
 * repository's scheduler and delivers on the main thread to a ListResultObserver, which merges or
 * replaces the adapter items, clears the loading flag and refreshes the header, count listener and
 * empty state. Identifiers passed to queueQuery are batched behind a two-second delayed
 * reloadTask; flushPendingQueries filters them and hands the rest to lookupContacts, whose
 * SetResultObserver merges the found items when its stream completes. In this class the adapter's
 * items and resultCount change only while holding lock, and the loading flag keeps a second page
 * load or search from starting until the first one's result or error arrives. onAttach must run
 * before the list is laid out, since it creates the layout manager, and onDetach undoes its
 * registration and drops queued work.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.renviro.common.widget.ContextMenuRecyclerView;
import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.common.widget.SnappyLinearLayoutManager;
import com.renviro.ontalk.ui.BaseListFragment;
import com.renviro.ontalk.ui.contact.ContactCardActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import rx.Scheduler;

/**
 * Contact list that pages in vCards from the repository and runs searches through the contact
 * service. Results are merged into the adapter by ConversationInfoView.getUuid(), so a key appears at most
 * once.
 */
public abstract class ContactListFragment extends BaseListFragment {

    /**
     * Registered in onAttach for the vCards URI and every URI below it, and unregistered in
     * onDetach; its Handler binds to the looper of the thread that constructs the fragment.
     */
    private final ContactsChangeObserver contactsObserver =
        new ContactsChangeObserver(this, new android.os.Handler());
    
    @Injected public VCardRepository repository;
    /**
     * Used only by searchContacts, which passes it the query, the title scope and a
     * ListResultObserver.
     */
    @Injected public ConversationManager contactSearchService;
    
    /**
     * Read on every load and lookup: a non-empty title scopes queries to that name, and enabled
     * then decides whether results are merged into the list or replace it.
     */
    protected final ListOptions options = new ListOptions();
    /** The screen the list is shown in, as its subclass sets it. */
    protected final LayoutOptions layout = new LayoutOptions();
    /**
     * Shared with both result observers; every replaceItems and updateItem call in this class runs
     * inside synchronized (lock), together with the matching resultCount update.
     */
    public final SelectableContactAdapter adapter = new SelectableContactAdapter();
    /**
     * Identifier strings waiting for a batched lookup; a repeated identifier is kept once. Filled
     * by queueQuery, drained by flushPendingQueries and cleared on detach.
     */
    private final HashSet pendingQueries = new HashSet();
    private final Handler handler = new Handler();
    /**
     * A single instance, so removeCallbacks followed by postDelayed restarts the two-second wait
     * instead of stacking a second run.
     */
    private final ReloadTask reloadTask = new ReloadTask(this);
    private ItemCountListener itemCountListener = null;
    private SnappyLinearLayoutManager layoutManager;
    /**
     * Set to true by each caller just before loadPage and by searchContacts, and cleared only by
     * ListResultObserver on completion or error; while it is true no new page load or search
     * starts.
     */
    private boolean loading = false;
    /**
     * Item count after the last merge or replace. onQueryChanged resets it to zero, which makes
     * the first search result replace the list and later ones merge into it.
     */
    private int resultCount = 0;
    /**
     * Guards the adapter's item list and resultCount against being read and rewritten by two
     * result deliveries at once.
     */
    private final Object lock = new Object();
    
    /**
     * The layout and theme a list asks for, and whether its screen shows a toolbar and title.
     */
    public static final class LayoutOptions {
        public boolean showToolbar;
        public boolean showTitle;
        public int layoutResId;
        public int themeResId;
    }

    /**
     * Taken from the host in onAttach when the host implements it, and told the adapter's item
     * count each time a ListResultObserver completes for the current query.
     */
    public interface ItemCountListener {
        void onCountChanged(int count);
    }
    
    /**
     * Gathers the items of one lookup and merges them into the list only when the stream
     * completes. The fragment is held through a WeakReference, so if it has been collected by then
     * the items are discarded.
     */
    public static final class SetResultObserver implements ResultCallback {

        private final WeakReference<ContactListFragment> fragmentRef;
        private final HashSet collected;

        public SetResultObserver(ContactListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.collected = new HashSet();
        }

        @Override
        public final void onSuccess(Object value) {
            ConversationInfoView item = (ConversationInfoView) value;
            // A null item is skipped; duplicates collapse in the HashSet by equals.
            if (item != null) {
                collected.add(item);
            }
        }

        @Override
        public final void onError(Throwable exception) {}

        @Override
        public final void onComplete() {
            ContactListFragment fragment = fragmentRef.get();
            
            if (fragment == null) {
                return;
            }
            
            // An empty batch changes nothing, not even the empty state.
            HashSet items = collected;
            if (!items.isEmpty()) {
                // Each item is written into a snapshot keyed by its uuid, replacing any entry with
                // the same key. With notifications set, an unpinned item is taken back out right
                // after being put and handed to updateItem, so it is not among the values passed
                // to replaceItems. Example: snapshot {a: A1, b: B}, batch {A2 pinned, C unpinned}
                // gives {a: A2, b: B}, C goes to updateItem and resultCount is 2.
                synchronized (fragment.lock) {
                    Map map = fragment.adapter.snapshotByKey();
                    
                    for (ConversationInfoView ae : (HashSet<ConversationInfoView>) items) {
                        String s = ae.getUuid();
                        map.put(s, ae);
                        
                        if (fragment.options.notifications) {
                            if (!ae.isPinned()) {
                                ConversationInfoView entry = (ConversationInfoView) map.remove(s);
                                if (entry != null) {
                                    fragment.adapter.updateItem(entry);
                                }
                            }
                        }
                    }
                    
                    fragment.resultCount = map.size();
                    fragment.adapter.replaceItems(new ArrayList(map.values()));
                }
            
                // The empty state is refreshed only while the fragment is visible, from the count
                // after the replace.
                if (fragment.isVisible()) {
                    boolean empty = fragment.adapter.getItemCount() == 0;
                    fragment.updateEmptyState(empty, fragment.query);
                }
            }
        }
    }
    
    /**
     * Receives the single list result of one page load or search, stores it in onSuccess and
     * applies it in onComplete; if onSuccess runs more than once the last list wins.
     */
    public static final class ListResultObserver implements ResultCallback {

        private final WeakReference<ContactListFragment> fragmentRef;
        private List<ConversationInfoView> result;
        /** The query the load was started for. */
        private final String query;

        public ListResultObserver(ContactListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.query = fragment.query;
        }

        @Override
        public final void onSuccess(Object value) {
            result = (List) value;
        }

        @Override
        public final void onError(Throwable exception) {
            // Clears loading so the next load can start. A failed search shows the search-error
            // header when headers are enabled; any other failure shows the error layout.
            ContactListFragment fragment = fragmentRef.get();
            
            if (fragment != null) {
                fragment.mProgressBar.setVisibility(View.GONE);
                fragment.loading = false;
                fragment.mHeaderOneTextView.setVisibility(View.GONE);
                
                if (fragment.listConfig.headerEnabled && !TextUtils.isEmpty(fragment.query)) {
                    fragment.mHeaderOneTextView.setVisibility(View.VISIBLE);
                    fragment.mHeaderOneTextView.setText(R.string.header_roster_search_error);
                }
                else {
                    fragment.mErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onComplete() {
            ContactListFragment fragment = fragmentRef.get();
            
            if (fragment == null) {
                return;
            }
            
            // A result for a query changed since the load started is dropped, and the current
            // query runs in its place.
            if (!TextUtils.equals(query, fragment.query)) {
                fragment.loading = false;
                fragment.onQueryChanged(fragment.query);
                return;
            }
            
            // A completion with no list is treated as an empty one: a merge keeps the current
            // items, a replace empties the list.
            List<ConversationInfoView> items = result;
            if (items == null) {
                items = new ArrayList<>();
            }
            
            fragment.mErrorLayout.setVisibility(View.GONE);
            fragment.mProgressBar.setVisibility(View.GONE);
            fragment.loading = false;
            fragment.mHeaderOneTextView.setVisibility(View.GONE);
            
            // Merge or replace is chosen per case. Title set: merge when enabled, replace
            // otherwise. No title and no query: merge, so each page adds to or updates the rows
            // already shown. No title with a query: merge once resultCount is above zero, else
            // replace. Example: current {a, b}, result [b', c]; a merge gives {a, b', c} and
            // resultCount 3, a replace gives [b', c] and resultCount 2.
            synchronized (fragment.lock) {
                if (!TextUtils.isEmpty(fragment.options.title)) {
                    if (fragment.options.enabled) {
                        Map map = fragment.adapter.snapshotByKey();
                        for (ConversationInfoView item2 : items) {
                            map.put(item2.getUuid(), item2);
                        }
                        fragment.resultCount = map.size();
                        fragment.adapter.replaceItems(new ArrayList(map.values()));
                    }
                    else {
                        fragment.resultCount = items.size();
                        fragment.adapter.replaceItems(items);
                    }
                }
                else if (TextUtils.isEmpty(fragment.query)) {
                    Map map = fragment.adapter.snapshotByKey();
                    for (ConversationInfoView item2 : items) {
                        map.put(item2.getUuid(), item2);
                    }
                    fragment.resultCount = map.size();
                    fragment.adapter.replaceItems(new ArrayList(map.values()));
                }
                else if (fragment.resultCount > 0) {
                    Map map = fragment.adapter.snapshotByKey();
                    for (ConversationInfoView item2 : items) {
                        map.put(item2.getUuid(), item2);
                    }
                    fragment.resultCount = map.size();
                    fragment.adapter.replaceItems(new ArrayList(map.values()));
                }
                else {
                    fragment.resultCount = items.size();
                    fragment.adapter.replaceItems(items);
                }
            }
            
            // The count is read after the lock is released and passed to the listener even when it
            // is zero.
            int count = fragment.adapter.getItemCount();
            if (fragment.itemCountListener != null) {
                fragment.itemCountListener.onCountChanged(count);
            }
            
            boolean headerOneEnabled = fragment.listConfig.headerEnabled;
            if (headerOneEnabled) {
                // getString and getResources need the fragment attached to a context, so header
                // text is only touched while it is added.
                if (fragment.isAdded()) {
                    fragment.mHeaderOneTextView.setVisibility(View.VISIBLE);
                    // With no query, the local-roster header shows only when the list has rows.
                    // With a query, a count above 200 shows the more-items text; otherwise the
                    // plural resource is used, e.g. 5 rows picks the form for 5 and fills in "5".
                    if (TextUtils.isEmpty(fragment.query)) {
                        if (count > 0) {
                            fragment.mHeaderOneTextView.setText(fragment.getString(R.string.header_roster_local));
                        }
                        else {
                            fragment.mHeaderOneTextView.setVisibility(View.GONE);
                        }
                    }
                    else if (count > 200) {
                        fragment.mHeaderOneTextView.setText(fragment.getString(R.string.text_more_items));
                    }
                    else {
                        Resources resources = fragment.getResources();
                        String string = String.valueOf(count);
                        String quantityString = resources.getQuantityString(R.plurals.header_count_items, count, new Object[] { string });
                        
                        fragment.mHeaderOneTextView.setText(quantityString);
                    }
                }
            }
            
            boolean visible = fragment.isVisible();
            boolean emptyQuery = TextUtils.isEmpty(fragment.query);
            // The options menu is rebuilt only for the unfiltered list and only while the fragment
            // is visible.
            if (visible && emptyQuery) {
                fragment.getActivity().invalidateOptionsMenu();
            }
            
            if (!fragment.isDetached()) {
                int count2 = fragment.adapter.getItemCount();
                fragment.updateEmptyState(count2 == 0, fragment.query);
            }
        }
    }

    /**
     * Defaults for this list: header and search on, plus the resources used for the empty and
     * error states.
     */
    public ContactListFragment() {
        listConfig.headerEnabled = true;
        listConfig.searchEnabled = true;
        listConfig.emptyTextRes = R.string.text_empty_list;
        listConfig.errorTextRes = R.string.header_roster_local_error;
        listConfig.negativeErrorTextRes = R.string.error_request_negative;
        listConfig.emptyImageRes = R.drawable.ic_list_undraw;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The second argument makes changes to any URI below the vCards URI notify the observer
        // too.
        context.getContentResolver().registerContentObserver(
            TalkContract.Vcards.VCARDS_URI, true, contactsObserver);
        if (context instanceof ItemCountListener) {
            itemCountListener = (ItemCountListener) context;
        }
        // Created here because it needs a context; getLayoutManager returns null before attach and
        // after detach.
        layoutManager = new SnappyLinearLayoutManager(context, true);
        layoutManager.setAutoMeasureEnabled(true);
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Selection and avatar settings are copied into the adapter once here, so they must be set
        // before this runs to reach the adapter through this path.
        SelectableContactAdapter adapt = adapter;
        adapt.selectionMode = listConfig.selectionMode;
        adapt.showAvatars = listConfig.showAvatars;
        adapt.selectable = options.pinned;
        adapt.maxSelection = options.count;
    }
    
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The first page load starts here unless one is already running; the progress bar shows
        // only over an empty list, so a refresh keeps existing rows visible.
        if (!loading) {
            if (adapter.getItemCount() == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            loading = true;
            loadPage();
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getContentResolver().unregisterContentObserver(contactsObserver);
        // Cancels a pending batched lookup and drops queued identifiers, so no lookup starts for a
        // detached fragment.
        handler.removeCallbacks(reloadTask);
        pendingQueries.clear();
        if (itemCountListener != null) {
            itemCountListener = null;
        }
        layoutManager = null;
    }
    
    @Override
    public final RecyclerViewAdapter getAdapter() {
        RecyclerViewAdapter adapter2 = adapter;
        return adapter2;
    }
    
    @Override
    protected final RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }
    
    @Override
    protected final void onScrolledIdle() {
        // Loads the next page whatever the query, under the same loading guard as the other page
        // loads.
        if (!loading) {
            if (adapter.getItemCount() == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            loading = true;
            loadPage();
        }
    }
    
    @Override
    protected void onLoadMore() {
        // Only the unfiltered list pages in more; a search result is delivered once through
        // searchContacts.
        if (TextUtils.isEmpty(query)) {
            if (!loading) {
                if (adapter.getItemCount() == 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                loading = true;
                loadPage();
            }
        }
    }
    
    @Override
    public final void onQueryChanged(String newQuery) {
        setQuery(newQuery);
        // The list is cleared before the new load. If a load or search is already in flight,
        // neither branch starts another; that earlier result is dropped and this query run then.
        synchronized (lock) {
            resultCount = 0;
            adapter.replaceItems(new ArrayList());
        }
        // An empty query pages from the repository; any other text goes to searchContacts, which
        // also does nothing while loading is set.
        boolean onFilter = TextUtils.isEmpty(query);
        if (onFilter) {
            if (!loading) {
                if (adapter.getItemCount() == 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                loading = true;
                loadPage();
            }
        }
        else {
            searchContacts(query);
        }
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        // Nothing is added unless the contact is not hidden and is pinned. With options.pinned the
        // long press opens the contact card directly and adds no items; otherwise each item label
        // is built from the contact's title, and no items are added when the title is empty.
        if (info != null) {
            int position = ((ContextMenuRecyclerView.ContextMenuInfo)info).adapterPosition;
            final ConversationInfoView contact = (ConversationInfoView) adapter.items.get(position);
            if (contact == null) {
                return;
            }
            if (contact.isHidden()) {
                return;
            }
            if (!contact.isPinned()) {
                return;
            }
            if (options.pinned) {
                final Intent intent = new Intent(view.getContext(), ContactCardActivity.class);
                final Bundle bundle = new Bundle();
                // The contact is wrapped in a Bundle stored under the same key, so the receiving
                // screen must read that Bundle before the parcelable inside it.
                bundle.putParcelable("com.renviro.talk.extras.CONTACT", contact);
                intent.putExtra("com.renviro.talk.extras.CONTACT", bundle);
                startActivity(intent);
            }
            else {
                final String format = contact.getTitle();
                
                if (!TextUtils.isEmpty(format)) {
                    final String format2 = String.format(view.getContext().getString(R.string.label_view_profile), 
                        format);
                    menu.add(0, R.id.context_view_profile, 0, format2);
                    
                    // Block needs blockEnabled, invite needs both group support and
                    // groupControlsEnabled, and remove is always added once the title is
                    // non-empty.
                    boolean blockEnabled = options.blockEnabled;
                    if (blockEnabled) {
                        String block = String.format(view.getContext().getString(R.string.label_block_contact), format);
                        menu.add(0, R.id.context_block_contact, 0, block);
                    }
                    
                    boolean isMuc = talkConfig.isGroupEnabled();
                    if (isMuc) {
                        boolean groupControlsEnabled = options.groupControlsEnabled;
                        if (groupControlsEnabled) {
                            String invite = String.format(view.getContext().getString(R.string.label_muc_invite), format);
                            menu.add(0, R.id.context_muc_invite, 0, invite);
                        }
                    }
                    String remove = String.format(view.getContext().getString(R.string.label_remove_contact), format);
                    menu.add(0, R.id.context_remove_contact, 0, remove);
                }
            }
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getMenuInfo() == null) {
            return super.onContextItemSelected(item);
        }
        // The position indexes adapter.items as they are when the item is chosen, not when the
        // menu was built.
        int position = ((ContextMenuRecyclerView.ContextMenuInfo)item.getMenuInfo()).adapterPosition;
        final ConversationInfoView contact = (ConversationInfoView) adapter.items.get(position);
        if (contact == null) {
            return super.onContextItemSelected(item);
        }
        // Each of the four ids added in onCreateContextMenu hands the contact to one
        // actionCallback method, and returns true even when no callback is set, so the event is
        // consumed either way.
        switch (item.getItemId()) {
            default: {
                return super.onContextItemSelected(item);
            }
            case R.id.context_block_contact: {
                ListActionListener callback = actionCallback;
                if (callback != null) {
                    actionCallback.onItemSelected(contact);
                }
                return true;
            }
            case R.id.context_remove_contact: {
                ListActionListener callback = actionCallback;
                if (callback != null) {
                    actionCallback.onItemRemoved(contact);
                }
                return true;
            }
            case R.id.context_muc_invite: {
                ListActionListener callback = actionCallback;
                if (callback != null) {
                    actionCallback.onItemAdded(contact);
                }
                return true;
            }
            case R.id.context_view_profile: {
                ListActionListener callback = actionCallback;
                if (callback != null) {
                    actionCallback.onItemSelectionChanged(contact, false);
                }
                return true;
            }
        }
    }
    
    @Override
    public boolean isFilterable() {
        return false;
    }

    /**
     * Every caller in this class sets loading to true first; this method never clears it, leaving
     * that to the ListResultObserver it attaches.
     */
    protected void loadPage() {
        Loader.SyncOptions params = new Loader.SyncOptions();
        params.searchText = query;
        params.self = options.vibrate;
        params.visible = options.notifications;

        // With a title, the query is scoped to that name and enabled is passed on as
        // participantsOnly.
        if (!TextUtils.isEmpty(options.title)) {
            params.participantsOnly = options.enabled;
            params.name = options.title;
        }

        VCardRepository repo = repository;
        boolean useRoster = options.visible;
        ListResultObserver listener = new ListResultObserver(this);

        // Run the query on the repository's scheduler and deliver results through the delivery scheduler
        ContactQueryTask callable = new ContactQueryTask(params);
        ReactiveStream source = ReactiveStream.create(new DeferredSource(callable));
        ContactQueryFunction mapper = new ContactQueryFunction(repo, useRoster);
        ReactiveStream mapped = ReactiveStream.create(new MappingSource(source, mapper));
        Scheduler workScheduler = repo.scheduler;
        ReactiveStream subscribed;
        // A single-value stream is moved to the work scheduler by scheduleOn; any other stream is
        // wrapped in a SubscribeOnSource for the same effect.
        if (mapped instanceof SingleValueStream) {
            subscribed = ((SingleValueStream) mapped).scheduleOn(workScheduler);
        }
        else {
            subscribed = ReactiveStream.create(new SubscribeOnSource(mapped, workScheduler));
        }
        Scheduler deliveryScheduler = DeliverySchedulers.mainThread();
        int bufferSize = StreamBuffers.SIZE;
        ReactiveStream delivered;
        // Delivery to the main thread follows the same split, with other streams lifted through an
        // ObserveOnOperator that buffers up to StreamBuffers.SIZE items.
        if (subscribed instanceof SingleValueStream) {
            delivered = ((SingleValueStream) subscribed).scheduleOn(deliveryScheduler);
        }
        else {
            ObserveOnOperator operator = new ObserveOnOperator<>(deliveryScheduler, bufferSize);
            delivered = ReactiveStream.create(new LiftedSource(subscribed.source, operator));
        }
        // The three actions wrap the same observer, so a value, an error and the completion all
        // reach one ListResultObserver.
        delivered.subscribe(new QueryNextAction(listener), new QueryErrorAction(listener),
            new QueryCompleteAction(listener));
    }

    protected final void loadFirstPageIfIdle() {
        if (!loading) {
            if (adapter.getItemCount() == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            loading = true;
            loadPage();
        }
    }

    /**
     * While the list is empty the query string is not kept; a page load is started instead.
     * Otherwise the identifier is queued and the two-second timer restarts, e.g. calls at 0 s, 1.5
     * s and 3 s lead to a single run of reloadTask at 5 s.
     */
    protected final void queueQuery(String query) {
        if (adapter.getItemCount() == 0) {
            loadFirstPageIfIdle();
        }
        else {
            pendingQueries.add(query);
            handler.removeCallbacks(reloadTask);
            handler.postDelayed(reloadTask, TimeUnit.SECONDS.toMillis(2L));
        }
    }

    final void flushPendingQueries() {
        // While a search query is active, the batch waits another two seconds and the queued
        // identifiers stay in place.
        if (!TextUtils.isEmpty(query)) {
            handler.postDelayed(reloadTask, TimeUnit.SECONDS.toMillis(2L));
        }
        else {
            // Every queued identifier is removed from the set, but one is looked up only when
            // there is no title, when the title scope is enabled, or when the adapter has it
            // selected. Example: title set, enabled false, pending {x, y} with only x selected:
            // lookupContacts gets [x] and the set ends empty.
            List<String> identifiers = new ArrayList<>();
            Iterator iterator = pendingQueries.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    if (TextUtils.isEmpty(options.title)) {
                        identifiers.add(id);
                    }
                    else if (options.enabled) {
                        identifiers.add(id);
                    }
                    else if (adapter.isSelected(id)) {
                        identifiers.add(id);
                    }
                    iterator.remove();
                }
                else {
                    // Called even when the filtered list is empty.
                    lookupContacts(identifiers);
                    return;

                }
            }
        }
    }

    protected void lookupContacts(List<String> identifiers) {
        
        // A scoped roster lookup runs only with visible and enabled set and a non-empty title; any
        // other case falls through to the plain contact lookup below.
        if (options.visible && options.enabled && !TextUtils.isEmpty(options.title)) {
            VCardRepository repo = repository;
            String scope = options.title;
            SetResultObserver listener = new SetResultObserver(this);

            // Each looked-up list is flattened into single items
            RosterLookupCallable callable = new RosterLookupCallable(identifiers);
            ReactiveStream source = ReactiveStream.create(new DeferredSource(callable));
            RosterLookupMapper mapper = new RosterLookupMapper(repo, scope, identifiers);
            // The mapped stream emits lists; each one is flattened so SetResultObserver.onSuccess
            // receives single items.
            ReactiveStream mapped = StreamFlattening.flatten(
                ReactiveStream.create(new MappingSource(source, mapper)), (rx.functions.Func1) ListFlattener.INSTANCE, StreamBuffers.SIZE);
            Scheduler workScheduler = repo.scheduler;
            ReactiveStream subscribed;
            if (mapped instanceof SingleValueStream) {
                subscribed = ((SingleValueStream) mapped).scheduleOn(workScheduler);
            }
            else {
                subscribed = ReactiveStream.create(new SubscribeOnSource(mapped, workScheduler));
            }
            Scheduler deliveryScheduler = DeliverySchedulers.mainThread();
            int bufferSize = StreamBuffers.SIZE;
            ReactiveStream delivered;
            if (subscribed instanceof SingleValueStream) {
                delivered = ((SingleValueStream) subscribed).scheduleOn(deliveryScheduler);
            }
            else {
                ObserveOnOperator operator = new ObserveOnOperator<>(deliveryScheduler, bufferSize);
                delivered = ReactiveStream.create(new LiftedSource(subscribed.source, operator));
            }
            // Both the error and completion actions also receive the identifier list that was
            // looked up.
            delivered.subscribe(new RosterLookupNextAction(listener),
                new RosterLookupErrorAction(identifiers, listener),
                new RosterLookupCompleteAction(identifiers, listener));
            return;
        }

        // This path runs without touching loading, so a lookup may overlap a page load; both merge
        // under lock.
        VCardRepository repo = repository;
        boolean useRoster = options.visible;
        SetResultObserver listener = new SetResultObserver(this);

        ContactLookupCallable callable = new ContactLookupCallable(identifiers);
        ReactiveStream source = ReactiveStream.create(new DeferredSource(callable));
        ContactLookupMapper mapper = new ContactLookupMapper(repo, useRoster);
        ReactiveStream mapped = ReactiveStream.create(new MappingSource(source, mapper));
        Scheduler workScheduler = repo.scheduler;
        ReactiveStream subscribed;
        if (mapped instanceof SingleValueStream) {
            subscribed = ((SingleValueStream) mapped).scheduleOn(workScheduler);
        }
        else {
            subscribed = ReactiveStream.create(new SubscribeOnSource(mapped, workScheduler));
        }
        Scheduler deliveryScheduler = DeliverySchedulers.mainThread();
        int bufferSize = StreamBuffers.SIZE;
        ReactiveStream delivered;
        if (subscribed instanceof SingleValueStream) {
            delivered = ((SingleValueStream) subscribed).scheduleOn(deliveryScheduler);
        }
        else {
            ObserveOnOperator operator = new ObserveOnOperator<>(deliveryScheduler, bufferSize);
            delivered = ReactiveStream.create(new LiftedSource(subscribed.source, operator));
        }
        delivered.subscribe(new ContactLookupNextAction(listener),
            new ContactLookupErrorAction(identifiers, listener),
            new ContactLookupCompleteAction(identifiers, listener));
    }
    
    protected void searchContacts(String query) {
        // Skipped while a page load or search is in flight. The fetching header stays up until the
        // ListResultObserver result replaces it, and that observer also clears loading.
        if (!loading) {
            loading = true;
            mHeaderOneTextView.setVisibility(View.VISIBLE);
            mHeaderOneTextView.setText(getString(R.string.label_fetching_jabber));
            contactSearchService.fetchRoster(query, options.title, new ListResultObserver(this));
        }
    }
}
