/*
 * Shows a list of files that is loaded once from the attachment store, with refresh and paging
 * turned off. onActivityCreated builds an event stream: it takes the value from
 * FilesQuery.INSTANCE, maps it through a FilesLoader, subscribes on the store's scheduler and
 * delivers on the main thread. Results and errors come back through a WeakCallback into
 * onItemsLoaded. That method refills the adapter, shows any error message as a toast and updates
 * the empty state. The loadStarted flag is set when a load starts and cleared when its result
 * arrives.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.common.widget.SnappyLinearLayoutManager;
import com.renviro.ontalk.ui.BaseListFragment;
import com.renviro.ontalk.ui.media.OnBoxFilesAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import rx.Scheduler;

public class BoxFilesFragment extends BaseListFragment {

    /**
     * onItemsLoaded replaces all of its items on each result.
     */
    private final OnBoxFilesAdapter adapter = new OnBoxFilesAdapter();
    /**
     * Exists only between onAttach and onDetach, so getLayoutManager returns null outside that
     * window.
     */
    private SnappyLinearLayoutManager layoutManager;
    /**
     * Set when a load is subscribed and cleared only in onItemsLoaded, so a repeated
     * onActivityCreated while a load is pending starts no second load.
     */
    private boolean loadStarted;

    /**
     * onActivityCreated reads its scheduler, so injection must have happened by then.
     */
    @Injected
    AttachmentStore attachmentStore;

    public BoxFilesFragment() {
        config.refreshEnabled = false;
        config.emptyTitleRes = R.string.doc_empty_title;
        config.emptyMessageRes = R.string.doc_empty_title;
        config.emptyIconRes = R.drawable.ic_folder_24dp;
    }

    @Override
    public final void inject(AppComponent visitor) {
        // The static type of this selects the AppComponent inject overload for BoxFilesFragment.
        visitor.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built per attach because it needs the Context.
        layoutManager = new SnappyLinearLayoutManager(context, true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        layoutManager = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Once a result has arrived the flag is false again, so a later call reloads.
        if(!loadStarted) {
            loadStarted = true;
            AttachmentStore store = attachmentStore;
            // The stream holds only this weak wrapper, so a pending load does not keep the
            // fragment reachable; if the fragment is collected first, the result is dropped.
            final WeakCallback cb = new WeakCallback(this);
            EventStream query = EventStream.create(new CallableOnSubscribe(FilesQuery.INSTANCE));
            EventStream files = EventStream.create(new MapOnSubscribe(query, new FilesLoader(store)));

            // Load on the store's scheduler.
            Scheduler scheduler = store.scheduler;
            EventStream loading;
            // A scalar stream uses its own scheduleOn; any other stream is wrapped in a
            // SubscribeOnSource.
            if (files instanceof ScalarEventStream) {
                loading = ((ScalarEventStream) files).scheduleOn(scheduler);
            } else {
                loading = EventStream.create(new SubscribeOnSource(files, scheduler));
            }

            // Deliver the results on the main thread.
            Scheduler mainThread = UiSchedulers.mainThread();
            int bufferSize = BufferConfig.DEFAULT_SIZE;
            EventStream results;
            // Same split: a scalar stream reschedules itself, and any other stream gets an
            // observe-on step with a DEFAULT_SIZE buffer lifted onto its onSubscribe.
            if (loading instanceof ScalarEventStream) {
                results = ((ScalarEventStream) loading).scheduleOn(mainThread);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                results = EventStream.create(new LiftOnSubscribe(loading.onSubscribe, operator));
            }
            // All three callbacks wrap the same cb, so each outcome reaches the fragment only
            // through its weak reference.
            results.subscribe(new ListCallback(cb), new ErrorCallback(cb), new CompletionCallback(cb));
        }

    }

    //region Internal implementation
    @Override
    protected final void loadItems() {
    }

    /**
     * Paging is off; the whole list comes from one load.
     */
    @Override
    protected final boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public final void onFilterChanged(String query) {
    }

    @Override
    public final RecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected final RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * On success, error is null; on failure, items is null.
     */
    private void onItemsLoaded(ArrayList items, String error) {
        // Cleared even when the fragment is no longer added, so a later onActivityCreated can
        // start a new load.
        loadStarted = false;
        if (isAdded()) {
            // Clearing before adding means null or empty items leave an empty list; for example,
            // an error wipes out files shown earlier.
            adapter.items.clear();
            if (items != null && items.size() > 0) {
                adapter.items.addAll(items);
            }

            adapter.notifyDataSetChanged();
            // TextUtils.isEmpty also covers a null message, because getMessage may return null, so
            // such errors show no toast.
            if (!TextUtils.isEmpty(error) && !isDetached()) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }

            if (!isDetached()) {
                // Uses the count after the refill, so an error with no items shows the empty
                // state.
                updateEmptyState(adapter.getItemCount() == 0, emptyView);
            }
        }
    }

    public static final class WeakCallback implements ResultCallback2<ArrayList> {

        private final WeakReference<BoxFilesFragment> fragmentRef;

        WeakCallback(BoxFilesFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onSuccess(ArrayList results) {
            BoxFilesFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onItemsLoaded(results, null);
            }
        }

        /**
         * Completion carries no data; onSuccess and onError do the work.
         */
        @Override
        public final void onComplete() {
        }

        @Override
        public final void onError(Throwable error) {
            BoxFilesFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Only the message is passed on; the Throwable itself is not kept.
                fragment.onItemsLoaded(null, error.getMessage());
            }
        }
    }
    //endregion

}
