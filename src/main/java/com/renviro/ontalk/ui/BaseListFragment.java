package com.renviro.ontalk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renviro.common.widget.ActionViewResolver;
import com.renviro.common.widget.RecyclerViewAdapter;

import app.core.AccountManager;
import app.core.AppComponent;
import app.core.DisplayInfoProvider;
import app.core.FragmentHelper;
import app.core.Injectable;
import app.core.ListActionListener;
import app.core.LoadMoreScrollListener;
import app.core.MediaDownloadManager;
import app.core.MediaManager;
import app.core.MessageManager;
import app.core.MessageStore;
import app.core.SearchCloseListener;
import app.core.SearchExpandListener;
import app.core.SearchQueryListener;
import app.core.TalkConfig;

/**
 * Base of the list fragments: a header line, the list, an empty-state text and a progress bar;
 * the subclass supplies the adapter and layout manager and loads the items, page by page where it
 * allows, filtered by the search query.
 */
public abstract class BaseListFragment extends FragmentHelper implements Injectable {

    /** How the list shows itself; the subclass sets it up in onCreate. */
    public static class ListConfig {
        public boolean headerEnabled;
        public boolean showHeader;
        public boolean showFooter;
        public boolean showDivider;
        public boolean showAvatars = true;
        public boolean showFabScrolling;
        public boolean searchEnabled;
        /** Whether the list adds its own options-menu items. */
        public boolean hasOptions = true;
        public boolean selectionMode;
        public boolean refreshEnabled = true;
        public int emptyTextRes;
        public int emptyTitleRes;
        public int emptyMessageRes;
        public int emptyIconRes;
        /** Ids of the empty, list and loading views in a list's own layout. */
        public int emptyViewId;
        public int recyclerViewId;
        public int loadingViewId;
        public int emptyImageRes;
        public int errorTextRes;
        public int negativeErrorTextRes;
    }

    /** Whether a search is open, and whether it filters only on submit. */
    public static class SearchState {
        public boolean active;
        public boolean enabled;
    }

    public TalkConfig talkConfig;
    public AccountManager accountManager;
    public MessageStore messageStore;
    public MediaManager mediaManager;
    public MessageManager messageManager;
    public MediaDownloadManager mediaDownloadManager;
    public ActionViewResolver actionViewResolver;

    public final ListConfig listConfig = new ListConfig();
    /** The same options under the name some lists use. */
    public final ListConfig config = listConfig;
    public final SearchState searchState = new SearchState();

    /** Told when an item is chosen, when the host wants to know. */
    public ListActionListener actionCallback;
    /** The current search query; empty when none. */
    public String query = "";
    /** Text shown while the list is empty. */
    public String emptyText;
    public String emptyView;
    public String emptyStateView;

    public TextView mHeaderOneTextView;
    public ProgressBar mProgressBar;
    /** Shown when a page could not be loaded. */
    public View mErrorLayout;
    protected RecyclerView recyclerView;
    protected TextView emptyTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applyConfiguration(((DisplayInfoProvider) context.getApplicationContext()).getConfiguration());
        if (context instanceof ListActionListener)
            actionCallback = (ListActionListener) context;
    }

    /** Fills the list's fields from the component; the lists that need more say so. */
    @Override
    public void inject(AppComponent component) {
    }

    /** The list lets go of its layout manager, which a list that keeps it hands to its next view. */
    @Override
    public void onDestroyView() {
        if (recyclerView != null)
            recyclerView.setLayoutManager(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        actionCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(listConfig.hasOptions);
    }

    /** A searchable list adds the search action, whose text filters the list. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!listConfig.searchEnabled)
            return;
        inflater.inflate(com.renviro.ontalk.R.menu.menu_search, menu);
        MenuItem item = menu.findItem(com.renviro.ontalk.R.id.menu_search);
        item.setOnActionExpandListener(new SearchExpandListener(this));
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderOneTextView = new TextView(context);
        mHeaderOneTextView.setVisibility(listConfig.headerEnabled ? View.VISIBLE : View.GONE);
        root.addView(mHeaderOneTextView);
        FrameLayout frame = new FrameLayout(context);
        recyclerView = new com.renviro.common.widget.ContextMenuRecyclerView(context);
        frame.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyTextView = new TextView(context);
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setVisibility(View.GONE);
        frame.addView(emptyTextView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView errorView = new TextView(context);
        if (listConfig.errorTextRes != 0)
            errorView.setText(listConfig.errorTextRes);
        errorView.setVisibility(View.GONE);
        mErrorLayout = errorView;
        frame.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        frame.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        if (layoutManager == null)
            layoutManager = getLayoutManager();
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The lists' row menus read the row's position from the menu info.
        registerForContextMenu(recyclerView);
        recyclerView.setHasFixedSize(hasFixedSize());
        recyclerView.setAdapter(createAdapter());
        if (isLoadMoreEnabled())
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    onScrolledIdle();
            }
        });
        emptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });
        if (listConfig.emptyTextRes != 0)
            emptyText = getString(listConfig.emptyTextRes);
        else if (listConfig.emptyTitleRes != 0)
            emptyText = getString(listConfig.emptyTitleRes);
        loadItems();
    }

    /** The list's adapter; by default the one getAdapter names. */
    public RecyclerViewAdapter createAdapter() {
        return getAdapter();
    }

    public RecyclerViewAdapter getAdapter() {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    protected boolean hasFixedSize() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    public boolean isFilterable() {
        return true;
    }

    /** Loads the first items. */
    protected void loadItems() {
    }

    /** Loads the next page when the list is scrolled to its end. */
    protected void onLoadMore() {
    }

    public final void loadNextPage() {
        if (isLoadMoreEnabled())
            onLoadMore();
    }

    protected void onScrolledIdle() {
    }

    protected void onEmptyClick() {
    }

    protected void onListEmpty() {
    }

    public void onAddClicked() {
    }

    /** The search query changed; the list filters itself by it. */
    public void onFilterChanged(String query) {
    }

    public void onQueryChanged(String query) {
        onFilterChanged(query);
    }

    public void search(String query) {
        onQueryChanged(query);
    }

    public final void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    /** Filters by the query. */
    public void applyFilter(String query) {
        if (TextUtils.equals(this.query, query == null ? "" : query))
            return;
        setQuery(query);
        search(this.query);
    }

    /** The search closed: the list shows everything again. */
    public boolean onSearchClosed() {
        setSearchMode(this, false);
        applyFilter("");
        return false;
    }

    public static void setSearchMode(BaseListFragment fragment, boolean active) {
        fragment.searchState.active = active;
    }

    /** Shows the empty-state text when the list is empty, and hides the progress bar. */
    public void updateEmptyState(boolean empty, String text) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        if (emptyTextView == null)
            return;
        if (empty) {
            emptyTextView.setText(TextUtils.isEmpty(text) ? emptyText : text);
            emptyTextView.setVisibility(View.VISIBLE);
            onListEmpty();
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    public void showEmptyState(boolean empty, String text) {
        updateEmptyState(empty, text);
    }
}
