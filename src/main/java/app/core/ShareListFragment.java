/*
 * Shows the conversations a user can share to, lists matches while a query is typed, and keeps the
 * chosen items in the adapter. loadShares fills the list when the activity is created and whenever
 * the query becomes empty. search either runs a repository search stream on the repository
 * scheduler, delivering on the main thread, or asks ConversationManager for a roster, depending on
 * isLocalMode. The loading flag is shared by every load and search: it is set before a request
 * starts and cleared by whichever callback receives the answer, so this fragment has at most one
 * request pending. The callbacks update the header text, replace the adapter contents and refresh
 * the empty state.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.common.widget.SnappyLinearLayoutManager;
import com.renviro.ontalk.ui.BaseListFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import rx.Scheduler;

public class ShareListFragment extends BaseListFragment
{
    /**
     * Created in onAttach with the attaching context and set to null in onDetach, so
     * getLayoutManager returns null while the fragment is detached.
     */
    private SnappyLinearLayoutManager layoutManager;

    /**
     * Source of the share list and of local search. It also supplies the scheduler that search
     * work runs on.
     */
    @Injected
    ConversationRepository shareRepository;

    /**
     * Used only by the roster search path in search.
     */
    @Injected
    ConversationManager searchRepository;

    /**
     * Created once in the constructor and reused. Every callback and addItem/removeItem writes
     * into this same instance.
     */
    private final ShareListAdapter adapter;
    /**
     * True from the start of a load or search until its callback's onSuccess or onError runs.
     * While it is set, new loadShares and search calls do nothing.
     */
    private boolean loading;

    public ShareListFragment()
    {
        adapter = new ShareListAdapter();
        // Configures the base list before any view exists: the empty-state text and icon, the
        // header, the footer and the dividers.
        listConfig.emptyTextRes = R.string.share_people_selection_empty;
        listConfig.showHeader = true;
        listConfig.showFooter = true;
        listConfig.showDivider = true;
        listConfig.emptyIconRes = R.drawable.ic_people;
    }

    @Override
    public final void inject(AppComponent appComponent)
    {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the injected talkConfig, so injection must have happened before this call.
        adapter.showAvatars = talkConfig.preferences.display.showAvatars;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        layoutManager = new SnappyLinearLayoutManager(context, true);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        layoutManager = null;
    }

    // Lifecycle
    // ----------------------------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The header is forced visible because every load and search writes its status into it.
        mHeaderOneTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Loading starts here rather than in onCreate, so the header view that loadShares writes
        // to is already available.
        super.onActivityCreated(savedInstanceState);

        // Load items
        loadShares();
    }

    // Adapter
    // ----------------------------------------------------------------------

    @Override
    public final RecyclerViewAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    protected final RecyclerView.LayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    protected final boolean isLoadMoreEnabled()
    {
        // Paging is off, so each load replaces the whole list instead of appending to it.
        return false;
    }

    // Data
    // ----------------------------------------------------------------------

    @Override
    public final void search(String query)
    {
        // The query is recorded before the empty check, so clearing the query also resets the
        // stored one.
        setQuery(query);

        // An empty query shows the full list
        if (TextUtils.isEmpty(query))
        {
            loadShares();
            return;
        }

        if (isLocalMode())
        {
            // A search that arrives while another request is pending is dropped. Its query stays
            // recorded by setQuery, but nothing is fetched for it until a later call.
            if (!loading)
            {
                loading = true;
                mHeaderOneTextView.setText(getString(R.string.share_people_list_searching));
                ConversationRepository repository = shareRepository;
                // The callback holds the fragment weakly (see RefreshCallback), so the stream does
                // not pin the fragment.
                RefreshCallback callback = new RefreshCallback(this);

                // Search on the repository's scheduler, deliver the result on the main thread
                ConversationSearchStart start = ConversationSearchStart.INSTANCE;
                // The chain defers its start until subscription, maps that start through
                // ConversationSearchFunction with this repository and query, and then sets where
                // the work and the delivery happen.
                AsyncStream source = AsyncStream.create(new DeferredSource(start));
                ConversationSearchFunction searchFunction = new ConversationSearchFunction(repository, query);
                AsyncStream mapped = AsyncStream.create(new MapSource(source, searchFunction));
                Scheduler workScheduler = repository.scheduler;
                AsyncStream subscribed;
                // ScalarStream has its own scheduleOn shortcut. Any other stream is wrapped in a
                // SubscribeOnSource, so subscription work runs on the repository scheduler.
                if (mapped instanceof ScalarStream)
                {
                    subscribed = ((ScalarStream) mapped).scheduleOn(workScheduler);
                }
                else
                {
                    subscribed = AsyncStream.create(new SubscribeOnSource(mapped, workScheduler));
                }
                Scheduler mainScheduler = MainThreadSchedulers.mainThread();
                int bufferSize = BufferConfig.SIZE;
                AsyncStream observed;
                // The same split applies to delivery. The general path lifts an ObserveOnOperator
                // with BufferConfig.SIZE as its buffer, so results reach the callback on the main
                // thread.
                if (subscribed instanceof ScalarStream)
                {
                    observed = ((ScalarStream) subscribed).scheduleOn(mainScheduler);
                }
                else
                {
                    ObserveOnOperator operator = new ObserveOnOperator(mainScheduler, bufferSize);
                    observed = AsyncStream.create(new LiftSource(subscribed.onSubscribe, operator));
                }
                // Subscribing starts the search. Success, error and completion are each forwarded
                // to the same RefreshCallback.
                observed.subscribe(new CallbackSuccessAction(callback), new CallbackErrorConsumer(callback),
                        new CallbackCompleteAction(callback));
            }
        }
        else
        {
            if (!loading)
            {
                loading = true;
                mHeaderOneTextView.setText(getString(R.string.share_people_list_searching));
                // The roster call passes null as its second argument and reports to a
                // SearchCallback.
                searchRepository.fetchRoster(query, null, new SearchCallback(this));
            }
        }
    }

    /**
     * This value chooses between the repository search and the roster search in search. It also
     * chooses the flag passed to loadConversations in loadShares and the header title set in
     * ListCallback.
     */
    public boolean isLocalMode()
    {
        return true;
    }

    /**
     * Marks an item as chosen, keyed by its uuid, and ignores a null item or an empty uuid. The
     * write to selectedItems happens under the adapter's lock, and the redraw request is made
     * after the lock is released.
     */
    public final void addItem(RoomDetails item)
    {
        ShareListAdapter listAdapter = adapter;
        if (item != null)
        {
            String uuid = item.getUuid();
            if (!TextUtils.isEmpty(uuid))
            {
                synchronized (listAdapter.lock)
                {
                    listAdapter.selectedItems.put(uuid, item);
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Counterpart of addItem. It drops the entry for this uuid under the same lock and then
     * refreshes. A null or empty uuid does nothing.
     */
    public final void removeItem(String uuid)
    {
        ShareListAdapter listAdapter = adapter;
        if (!TextUtils.isEmpty(uuid))
        {
            synchronized (listAdapter.lock)
            {
                listAdapter.selectedItems.remove(uuid);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The body is empty, so this fragment takes no extra action when the list is empty. The empty
     * view is still set by the callbacks through updateEmptyState.
     */
    @Override
    protected final void onListEmpty()
    {
        // Do nothing
    }

    // Load data methods
    // -----------------------------------------------------------------------

    // Load shares
    private void loadShares()
    {
        // Skipped while another request is pending. The header shows the generic list title until
        // ListCallback replaces it. The boolean passed to loadConversations is false in local mode
        // and true otherwise.
        if (!loading)
        {
            loading = true;
            mHeaderOneTextView.setText(getString(R.string.share_people_list));
            if (isLocalMode())
            {
                shareRepository.loadConversations(false, new ListCallback(this));
            }
            else
            {
                shareRepository.loadConversations(true, new ListCallback(this));
            }
        }
    }

    // Callback classes
    // -----------------------------------------------------------------------

    public static final class RefreshCallback implements ResultCallback2<List<RoomDetails>>
    {
        /**
         * Held weakly so a request that finishes after the fragment is gone does not keep it
         * reachable. If the fragment has been collected, the result is dropped.
         */
        private final WeakReference<ShareListFragment> fragment;

        RefreshCallback(ShareListFragment fragment)
        {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(List<RoomDetails> result)
        {
            ShareListFragment fragment = this.fragment.get();
            if (fragment != null)
            {
                // Cleared before the isAdded check, so a result that arrives while the fragment is
                // not added still unblocks the next request.
                fragment.loading = false;
                if (fragment.isAdded())
                {
                    // Update match count
                    int itemsCount = ((result == null) ? 0 : result.size());
                    // A null result counts as zero. For example, a list of 3 rooms picks the
                    // plural form for 3 and fills in the text "3".
                    fragment.mHeaderOneTextView.setText(
                            fragment.getResources().getQuantityString(R.plurals.share_people_list_matches,
                                    itemsCount, String.valueOf(itemsCount)));

                    // Replace adapter contents
                    fragment.adapter.setItems(result);

                    // Empty view if there are no items
                    if (!fragment.isDetached())
                    {
                        // Checked separately from isAdded. The empty view reflects the adapter's
                        // item count after setItems has run.
                        fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyStateView);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable error)
        {
            ShareListFragment fragment = this.fragment.get();
            if (fragment != null)
            {
                // The message is read first. A null or empty message suppresses the toast below.
                String alertText = error.getMessage();
                fragment.loading = false;
                if (fragment.isAdded())
                {
                    // Update match count
                    int itemsCount = 0;
                    // On error the header always shows the matches plural for zero, and the
                    // adapter is then cleared.
                    fragment.mHeaderOneTextView.setText(
                            fragment.getResources().getQuantityString(R.plurals.share_people_list_matches,
                                    itemsCount, String.valueOf(itemsCount)));

                    // Clear adapter
                    fragment.adapter.setItems(null);

                    // Show the error message
                    if (!TextUtils.isEmpty(alertText) && !fragment.isDetached())
                    {
                        Toast.makeText(fragment.getActivity(), alertText, Toast.LENGTH_SHORT).show();
                    }

                    // Empty view if there are no items
                    if (!fragment.isDetached())
                    {
                        fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyStateView);
                    }
                }
            }
        }

        /**
         * Completion needs no handling, because onSuccess or onError has already reset the flag
         * and the view.
         */
        @Override
        public void onComplete()
        {

        }
    }

    /**
     * Receives roster search results, which are ConversationInfoView items rather than
     * RoomDetails. It follows the same weak-reference and flag-reset rules as RefreshCallback.
     */
    static final class SearchCallback implements ResultCallback2<List<ConversationInfoView>>
    {
        private final WeakReference<ShareListFragment> fragment;

        SearchCallback(ShareListFragment fragment)
        {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(List<ConversationInfoView> result)
        {
            ShareListFragment fragment = this.fragment.get();
            if (fragment != null)
            {
                fragment.loading = false;
                if (fragment.isAdded())
                {
                    // Update contact count
                    int itemsCount = ((result == null) ? 0 : result.size());

                    // Above 200 results the header shows a fixed message instead of a count: 200
                    // results still read as a count, and 201 switch to the message. All results
                    // are still placed in the adapter either way.
                    if (itemsCount > 200)
                    {
                        fragment.mHeaderOneTextView.setText(fragment.getString(R.string.share_people_list_think));
                    }
                    else
                    {
                        fragment.mHeaderOneTextView.setText(
                                fragment.getResources().getQuantityString(R.plurals.share_people_list_results,
                                        itemsCount, String.valueOf(itemsCount)));
                    }

                    // Replace adapter contents
                    fragment.adapter.setItems(result);

                    // Empty view if there are no items
                    if (!fragment.isDetached())
                    {
                        fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyStateView);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable error)
        {
            ShareListFragment fragment = this.fragment.get();
            if (fragment != null)
            {
                String alertText = error.getMessage();
                fragment.loading = false;
                if (fragment.isAdded())
                {
                    // Update contact count
                    int itemsCount = 0;
                    // Errors report zero results with the results plural, clear the list, and
                    // toast any non-empty message.
                    fragment.mHeaderOneTextView.setText(
                            fragment.getResources().getQuantityString(R.plurals.share_people_list_results,
                                    itemsCount, String.valueOf(itemsCount)));

                    // Clear adapter
                    fragment.adapter.setItems(null);

                    // Show the error message
                    if (!TextUtils.isEmpty(alertText) && !fragment.isDetached())
                    {
                        Toast.makeText(fragment.getActivity(), alertText, Toast.LENGTH_SHORT).show();
                    }

                    // Empty view if there are no items
                    if (!fragment.isDetached())
                    {
                        fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyStateView);
                    }
                }
            }
        }

        @Override
        public void onComplete()
        {

        }
    }

    /**
     * Handles loadShares results. Unlike the search callbacks, it sets a title chosen by
     * isLocalMode rather than a count, and it does so on both success and error.
     */
    public static final class ListCallback implements ResultCallback2<List<RoomDetails>>
    {
        private final WeakReference<ShareListFragment> fragment;

        ListCallback(ShareListFragment fragment)
        {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(List<RoomDetails> result)
        {
            ShareListFragment fragment = this.fragment.get();
            if (fragment != null)
            {
                fragment.loading = false;
                if (fragment.isAdded())
                {
                    // Update header
                    if (fragment.isLocalMode())
                    {
                        fragment.mHeaderOneTextView.setText(fragment.getString(R.string.share_people_list_rooms));
                    }
                    else
                    {
                        fragment.mHeaderOneTextView.setText(fragment.getString(R.string.share_people_list_people));
                    }

                    // Replace adapter contents
                    fragment.adapter.setItems(result);

                    // Empty view if there are no items
                    if (!fragment.isDetached())
                    {
                        fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyStateView);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable error)
        {
            ShareListFragment fragment = this.fragment.get();
            if (fragment != null)
            {
                // The message is read before the flag is reset, so a null or empty message skips
                // only the toast, not the reset.
                String alertText = error.getMessage();
                fragment.loading = false;
                if (fragment.isAdded())
                {
                    // Update header
                    if (fragment.isLocalMode())
                    {
                        fragment.mHeaderOneTextView.setText(fragment.getString(R.string.share_people_list_rooms));
                    }
                    else
                    {
                        fragment.mHeaderOneTextView.setText(fragment.getString(R.string.share_people_list_people));
                    }

                    // Clear adapter
                    fragment.adapter.setItems(null);

                    // Show the error message
                    if (!TextUtils.isEmpty(alertText) && !fragment.isDetached())
                    {
                        Toast.makeText(fragment.getActivity(), alertText, Toast.LENGTH_SHORT).show();
                    }

                    // Empty view if there are no items
                    if (!fragment.isDetached())
                    {
                        fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyStateView);
                    }
                }
            }
        }

        @Override
        public void onComplete()
        {

        }
    }
}
