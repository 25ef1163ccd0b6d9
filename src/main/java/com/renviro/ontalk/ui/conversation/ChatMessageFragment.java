/*
 * Shows one conversation's messages in a RecyclerView backed by the injected ChatMessageList, and
 * drives loading, scrolling, selection and read receipts for it. onAttach builds the adapter and
 * the selection menu from server features, and registers a preference watcher and a time-sync
 * receiver. onViewCreated starts the wallpaper load and wires the list, and onActivityCreated sets
 * the adapter and requests the first load. ListChangeListener receives load results, notifies the
 * adapter, may start a server fetch, and either follows the newest message or shows a new-message
 * counter. onDetach undoes the registrations and empties the repository if it still holds this
 * conversation.
 */
package com.renviro.ontalk.ui.conversation;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.common.widget.SnappyLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import android.support.v7.view.ActionMode;
import android.support.v7.app.AppCompatActivity;
import app.core.AppComponent;
import app.core.AppPrefs;
import app.core.BaseConversationFragment;
import app.core.BroadcastHub;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.ChatMessageList;
import app.core.ChatMessageListener;
import app.core.ChatScrollListener;
import app.core.ConversationActionMenu;
import app.core.ConversationSyncManager;
import app.core.DeliveryState;
import app.core.FetchMessagesCallable;
import app.core.FetchMessagesCompleteAction;
import app.core.FetchMessagesErrorAction;
import app.core.FetchMessagesMapper;
import app.core.FetchMessagesResultAction;
import app.core.HideNewMessageRunnable;
import app.core.Loader;
import app.core.MediaEntry;
import app.core.MediaManager;
import app.core.MessageActionModeCallback;
import app.core.MessageDirection;
import app.core.MessageManager;
import app.core.MessageSelectionCallback;
import app.core.MessageSyncer;
import app.core.Observable;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import app.core.ObservableSubscribeOn;
import rx.Scheduler;
import app.core.RefreshLayout;
import app.core.ReleaseMessagesCallable;
import app.core.ReleaseMessagesCompleteAction;
import app.core.ReleaseMessagesErrorAction;
import app.core.ReleaseMessagesMapper;
import app.core.ReleaseMessagesResultAction;
import app.core.ResultCallback2;
import app.core.RoomDetails;
import app.core.ScheduledObservable;
import app.core.Schedulers2;
import app.core.ServerFeatures;
import app.core.ServerTimeSyncReceiver;
import app.core.ShowScrollToLastRunnable;
import app.core.StateListener;
import app.core.SwipeActionCallback;
import app.core.ScrollToLastLayoutListener;
import app.core.WallpaperErrorConsumer;
import app.core.WallpaperLoadAction;
import app.core.WallpaperMapper;
import app.core.WallpaperSizeCallable;
import app.core.WallpaperSuccessConsumer;
import javax.inject.Inject;
import app.core.ObserveOnOperator;

/**
 * The message list fragment.
 */
public class ChatMessageFragment extends BaseConversationFragment
        implements AppPrefs.IntCallback, ChatMessageAdapter.MessageSelectionListener {
    /**
     * Argument key for the id of a message to select in the first load; onCreate reads it into
     * conversationJid only when there is no saved state.
     */
    public static final String SCROLL_TO_MESSAGE_EXTRA = ChatMessageFragment.class.getName() + ".extras.SCROLL_TO_MESSAGE";
    /**
     * Saved-state key for the same value, so a recreated fragment loads with the same selection
     * rather than rereading the arguments.
     */
    private static final String STATE_SCROLL_TO_MESSAGE = ChatMessageFragment.class.getName() + ".state.SCROLL_TO_MESSAGE";
    @BindView(R.id.swipe_refresh_layout)
    RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.scroll_to_last)
    public LinearLayout mScrollToLast;
    @BindView(R.id.new_message)
    public TextView mNewMessageTv;

    private final MessageActionModeCallback actionModeCallback = new MessageActionModeCallback(this);
    /**
     * Registered with BroadcastHub in onAttach and unregistered in onDetach, so it only hears
     * broadcasts while the fragment is attached.
     */
    private final ServerTimeSyncReceiver timeSyncReceiver = new ServerTimeSyncReceiver(this);
    private final AppPrefs.PrefsWatcher prefsWatcher = new AppPrefs.PrefsWatcher();
    @Inject
    public ConversationSyncManager chatService;
    @Inject
    public MessageSyncer dataStore;
    @Inject
    public ChatMessageList messageRepository;
    @Inject
    public AlertDialogBuilder dialogBuilder;
    /**
     * Created once in onAttach and kept across view recreation: onActivityCreated and onValue set
     * it on the RecyclerView, and onDestroyView only detaches it.
     */
    public ChatMessageAdapter adapter;
    private ChatMessageListener callback;
    public SnappyLinearLayoutManager layoutManager;
    /**
     * Rebuilt on each onAttach from the current feature flags; setConversation writes its
     * actionHelper, so setConversation must not run before onAttach.
     */
    private ConversationActionMenu chatLoader;
    /**
     * Non-null exactly while selection mode is open; isSelectionMode tests it, startSelectionMode
     * sets it, and clearActionMode resets it.
     */
    private ActionMode actionMode;
    private RoomDetails themeSettings;
    private ItemTouchHelper itemTouchHelper;
    /**
     * True from requestMessages or a server fetch until their result arrives; refreshMessages does
     * nothing while it is set.
     */
    private boolean loading;
    /**
     * Stops onViewCreated from starting a second wallpaper load while one is running;
     * WallpaperCallback.onSuccess clears it.
     */
    private boolean wallpaperLoading;
    /**
     * Set by refreshMessages and cleared in onActivityCreated; onUpdate only falls back to a
     * server fetch while it is set.
     */
    private boolean pendingRefresh;
    /**
     * Set in onActivityCreated for the first load; isScrollPending reads it and clearScrollPending
     * clears it.
     */
    private boolean scrollPending;
    /**
     * Message id passed as the selection of the first load, taken from the arguments or saved
     * state; refreshMessages passes null instead.
     */
    String conversationJid;
    /**
     * Count of messages that arrived below the visible area, shown in mNewMessageTv;
     * resetUnreadCount sets it back to zero.
     */
    private int unreadCount = 0;
    /**
     * Posted by postNewMessageScroll, and by onUpdate when new messages land below the visible
     * rows.
     */
    private ShowScrollToLastRunnable newMessageRunnable = new ShowScrollToLastRunnable(this);
    /**
     * Posted by postScrollToLast, which onScrollToLastClicked calls after jumping to the end.
     */
    private HideNewMessageRunnable scrollToLastRunnable = new HideNewMessageRunnable(this);
    /**
     * Adapter position of the last item at the last jump to the end; it and scrollPosition are
     * also written through the static setters.
     */
    private int lastPosition = 0;
    public int scrollPosition = 0;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter outlives detach and reattach, so only the first attach creates it;
        // messageRepository must already be injected by this point.
        ChatMessageAdapter adapter = this.adapter;
        if (adapter == null) {
            this.adapter = new ChatMessageAdapter(this, messageRepository);
        }
        // Watches one preference, and onValue reacts to the same key. The watcher is
        // unregistered in onDetach.
        prefsWatcher.register(context, this, 2131363007);
        // Menu actions reach the host only if it implements ChatMessageListener; otherwise
        // callback stays null and the menu is built with null.
        if (context instanceof ChatMessageListener) {
            this.callback = (ChatMessageListener) context;
        }
        ConversationActionMenu.MenuOptionsBuilder optionsBuilder = new ConversationActionMenu.MenuOptionsBuilder();
        // Selection depends on the store being active, while the other flags copy the server
        // feature settings.
        optionsBuilder.selectionEnabled = this.messageStore.active;
        optionsBuilder.forwardEnabled = true;
        optionsBuilder.deleteEnabled = this.messageStore.config.features.deleteAllowed;
        optionsBuilder.groupAllowed = this.messageStore.config.features.groupAllowed;
        optionsBuilder.maxSelection = this.messageStore.config.features.maxSelection;
        optionsBuilder.copyEnabled = this.messageStore.config.features.copyAllowed;
        // Retry needs both the feature flag and a server version of at least V6_9; with the flag
        // off the version is not parsed here and retry stays off.
        boolean retryEnabled;
        if (this.messageStore.config.features.retryAllowed) {
            // The server version is parsed on first use.
            if (this.messageStore.serverVersion == null) {
                this.messageStore.serverVersion = ServerFeatures.parse(this.messageStore.config.server.version);
            }
            retryEnabled = this.messageStore.serverVersion.isAtLeast(ServerFeatures.V6_9);
        } else {
            retryEnabled = false;
        }
        optionsBuilder.retryEnabled = retryEnabled;
        optionsBuilder.timeWindowMillis = this.messageStore.getSessionTimeoutMillis();
        boolean shareEnabled;
        // Sharing makes the same two checks as retry and reuses the serverVersion cached on the
        // store.
        if (this.messageStore.config.features.shareAllowed) {
            if (this.messageStore.serverVersion == null) {
                this.messageStore.serverVersion = ServerFeatures.parse(this.messageStore.config.server.version);
            }
            shareEnabled = this.messageStore.serverVersion.isAtLeast(ServerFeatures.V6_9);
        } else {
            shareEnabled = false;
        }
        optionsBuilder.shareEnabled = shareEnabled;
        // Saving needs both multi-device support and the cache; either one off disables it.
        optionsBuilder.saveEnabled = this.messageStore.isMultiDeviceEnabled() && this.messageStore.cacheEnabled;
        ConversationActionMenu.MenuOptions menuOptions = optionsBuilder.toOptions();
        this.chatLoader = new ConversationActionMenu(context, this.callback, menuOptions);

        BroadcastHub broadcasts = BroadcastHub.getInstance(context);
        broadcasts.register(timeSyncReceiver, new IntentFilter("com.renviro.talk.action.XMPP_SERVER_TIME_SYNC"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // Arguments are read only on a fresh start; after recreation the saved value wins, even
        // when it is null.
        if (savedInstanceState == null) {
            Bundle extras = getArguments();
            if (extras != null) {
                this.conversationJid = extras.getString(SCROLL_TO_MESSAGE_EXTRA);
            }
        } else {
            this.conversationJid = savedInstanceState.getString(STATE_SCROLL_TO_MESSAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ChatMessageList repository = messageRepository;
        String id = conversationId;
        // Marks the conversation read only when messages are loaded, so resuming with an empty
        // list sends nothing.
        if (repository.messages.size() > 0) {
            repository.conversationNotifier.markConversationRead(id);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Makes the open action mode prepare its menu again for the new configuration.
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(STATE_SCROLL_TO_MESSAGE, conversationJid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment framework adds
        // it.
        View view = inflater.inflate(2130968689, container, false);
        // Fills the @BindView fields through ChatMessageFragment_ViewBinding; every view field is
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A callable holding the screen size is mapped by WallpaperMapper on the media manager's
        // scheduler and observed on the main thread, with WallpaperLoadAction given the manager
        // and WallpaperCallback.
        if (!wallpaperLoading) {
            wallpaperLoading = true;
            MediaManager manager = connectionManager;
            Point size = screenSize;
            WallpaperCallback wallpaperCallback = new WallpaperCallback(this);
            WallpaperSizeCallable sizeCallable = new WallpaperSizeCallable(size);
            Observable source = Observable.create(new CallableFlow(sizeCallable));
            WallpaperMapper mapper = new WallpaperMapper(manager);
            Observable mapped = Observable.create(new ObservableMap(source, mapper));
            Scheduler scheduler = manager.scheduler;
            Observable subscribed;
            // A ScheduledObservable switches scheduler through its own shortcut, and any other
            // source is wrapped in ObservableSubscribeOn; the main-thread hop below makes the same
            // choice.
            if (mapped instanceof ScheduledObservable) {
                subscribed = ((ScheduledObservable) mapped).scalarScheduleOn(scheduler);
            } else {
                subscribed = Observable.create(new ObservableSubscribeOn(mapped, scheduler));
            }
            Scheduler mainThread = Schedulers2.mainThread();
            int bufferSize = BufferConfig.SIZE;
            Observable observed;
            if (subscribed instanceof ScheduledObservable) {
                observed = ((ScheduledObservable) subscribed).scalarScheduleOn(mainThread);
            } else {
                // Other sources get an observe-on operator with the shared buffer size, lifted
                // onto the subscribed source's onSubscribe.
                ObserveOnOperator observeOn = new ObserveOnOperator<>(mainThread, bufferSize);
                observed = Observable.create(new ObservableLift(subscribed.onSubscribe, observeOn));
            }
            observed.subscribe(WallpaperSuccessConsumer.INSTANCE, WallpaperErrorConsumer.INSTANCE,
                    new WallpaperLoadAction(manager, wallpaperCallback));
        }

        mSwipeRefreshLayout.setColorSchemeResources(2131755047);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshLayout.RefreshListener(this));

        layoutManager = new SnappyLinearLayoutManager(getActivity(), false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnLayoutChangeListener(new ScrollToLastLayoutListener(this));
        mRecyclerView.addOnScrollListener(new ChatScrollListener(this));
        // With no item animator, the inserts and changes notified from onUpdate show at once.
        mRecyclerView.setItemAnimator(null);

        // Swipe handling is attached only when the server allows deletion, and onDestroyView
        // detaches it again.
        if (messageStore.config.features.deleteAllowed) {
            ItemTouchHelper.Callback matchesCallback = new SwipeActionCallback(getActivity(),
                    new MessageSelectionCallback(this));
            itemTouchHelper = new ItemTouchHelper(matchesCallback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each new activity starts with no user refresh pending and the first scroll still
        // pending.
        pendingRefresh = false;
        scrollPending = true;
        // The adapter is set here, after the view exists, and the first load then asks for the
        // saved or argument message id.
        mRecyclerView.setAdapter(adapter);

        requestMessages(false, conversationJid);
    }

    /**
     * Static helpers give the callback classes access to private fields; the setters return the
     * value they store.
     */
    public static void postNewMessageScroll(ChatMessageFragment fragment) {
        // Posting runs the runnable later on the main thread instead of inside the current
        // callback.
        fragment.mRecyclerView.post(fragment.newMessageRunnable);
    }

    public static void postScrollToLast(ChatMessageFragment fragment) {
        fragment.mRecyclerView.post(fragment.scrollToLastRunnable);
    }

    public static int getLastPosition(ChatMessageFragment fragment) {
        return fragment.lastPosition;
    }

    public static int setLastPosition(ChatMessageFragment fragment, int position) {
        fragment.lastPosition = position;
        return position;
    }

    public static int setScrollPosition(ChatMessageFragment fragment, int position) {
        fragment.scrollPosition = position;
        return position;
    }

    public static boolean isScrollPending(ChatMessageFragment fragment) {
        return fragment.scrollPending;
    }

    public static boolean clearScrollPending(ChatMessageFragment fragment) {
        fragment.scrollPending = false;
        return false;
    }

    public static int resetUnreadCount(ChatMessageFragment fragment) {
        fragment.unreadCount = 0;
        return 0;
    }

    public static ActionMode clearActionMode(ChatMessageFragment fragment) {
        fragment.actionMode = null;
        return null;
    }

    public static SnappyLinearLayoutManager getLayoutManager(ChatMessageFragment fragment) {
        return fragment.layoutManager;
    }

    public static ChatMessageAdapter getAdapter(ChatMessageFragment fragment) {
        return fragment.adapter;
    }

    public static MessageManager getMessageManager(ChatMessageFragment fragment) {
        return fragment.chatManager;
    }

    public static ConversationActionMenu getChatLoader(ChatMessageFragment fragment) {
        return fragment.chatLoader;
    }

    public static RoomDetails getThemeSettings(ChatMessageFragment fragment) {
        return fragment.themeSettings;
    }

    public static ChatMessageListener getCallback(ChatMessageFragment fragment) {
        return fragment.callback;
    }

    /**
     * Marks the visible incoming messages that are not read yet as read.
     */
    public static void markVisibleMessagesRead(ChatMessageFragment fragment) {
        // The layout manager returns -1 when no item is shown, for example on an empty list, and
        // then no receipts are sent.
        int firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisible = fragment.layoutManager.findLastVisibleItemPosition();
        if (firstVisible != -1 && lastVisible != -1) {
            List list = fragment.messageRepository.getMessages(firstVisible, lastVisible);
            // The message at lastVisible is appended to the list returned for the range before
            // filtering.
            list.add(fragment.messageRepository.getMessage(lastVisible));
            List<MediaEntry> unread = new ArrayList<>();
            for (MediaEntry entry : (List<MediaEntry>) list) {
                // Only incoming, displayable messages with no flags that are not yet READ are
                // collected; the list is passed on even when it is empty.
                if (entry.getDirection() == MessageDirection.INCOMING && entry.getType().displayable
                        && entry.getFlags() == 0 && entry.getDeliveryState() != DeliveryState.READ) {
                    unread.add(entry);
                }
            }
            fragment.chatManager.sendReadReceiptsAsync(unread);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches swipe handling, the adapter and the scroll listeners from the old RecyclerView,
        // while the adapter object is kept for the next view.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }

        mRecyclerView.setAdapter(null);
        mRecyclerView.clearOnScrollListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Undoes the broadcast and preference registrations made in onAttach.
        BroadcastHub.getInstance(getActivity()).unregister(timeSyncReceiver);
        prefsWatcher.unregister(getActivity());
        callback = null;

        // Release the loaded messages of this conversation.
        ChatMessageList repository = messageRepository;
        String id = conversationId;
        // The repository is released only if it still belongs to this conversation; if it has
        // since been loaded for another conversation it is left alone.
        if (TextUtils.equals(repository.conversationId, id)) {
            repository.context.getContentResolver().unregisterContentObserver(repository.messageObserver);
            repository.context.getContentResolver().unregisterContentObserver(repository.receiptObserver);
            repository.context.getContentResolver().unregisterContentObserver(repository.conversationObserver);
            // Lists, load time and pending change records are cleared under the repository lock,
            // and clearing conversationId marks it free for the next load.
            synchronized (repository.lock) {
                repository.messageIndexById.clear();
                repository.messages.clear();
                repository.lastLoadedTime = 0L;
                repository.activeQuery = null;
                repository.pendingChange = null;
                repository.pendingRemoval = null;
                repository.pendingInsert = null;
                repository.conversationId = null;
            }
            // The release runs on the chat service's scheduler through the same scheduling chain
            // as the wallpaper load, and the result, error and completion actions each get the
            // conversation id.
            MessageSyncer syncer = dataStore;
            ReleaseMessagesCallable releaseCallable = new ReleaseMessagesCallable(id);
            Observable source = Observable.create(new CallableFlow(releaseCallable));
            ReleaseMessagesMapper mapper = new ReleaseMessagesMapper(syncer);
            Observable mapped = Observable.create(new ObservableMap(source, mapper));
            Scheduler scheduler = chatService.scheduler;
            Observable subscribed;
            if (mapped instanceof ScheduledObservable) {
                subscribed = ((ScheduledObservable) mapped).scalarScheduleOn(scheduler);
            } else {
                subscribed = Observable.create(new ObservableSubscribeOn(mapped, scheduler));
            }
            Scheduler mainThread = Schedulers2.mainThread();
            int bufferSize = BufferConfig.SIZE;
            Observable observed;
            if (subscribed instanceof ScheduledObservable) {
                observed = ((ScheduledObservable) subscribed).scalarScheduleOn(mainThread);
            } else {
                ObserveOnOperator observeOn = new ObserveOnOperator<>(mainThread, bufferSize);
                observed = Observable.create(new ObservableLift(subscribed.onSubscribe, observeOn));
            }
            observed.subscribe(new ReleaseMessagesResultAction(id), new ReleaseMessagesErrorAction(id),
                    new ReleaseMessagesCompleteAction(id));
        }
        // A selection mode that is still open is closed with the fragment.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void setConversation(RoomDetails conversation) {
        super.setConversation(conversation);

        // Adapter and menu share the same RoomDetails, so both must already exist when this runs.
        themeSettings = conversation;
        adapter.messageDisplayOptions = themeSettings;
        chatLoader.actionHelper = themeSettings;
    }

    final void requestMessages(boolean fromStart, String jid) {
        // Marks a load in flight before asking the repository: fromStart becomes reset and jid
        // becomes the selection, and ListChangeListener receives the outcome.
        loading = true;

        Loader.SyncOptions queryParams = new Loader.SyncOptions();
        queryParams.name = conversationId;
        queryParams.selection = jid;
        queryParams.reset = fromStart;
        messageRepository.loadMessages(queryParams, new ListChangeListener(this));
    }

    @Override
    public final boolean startSelectionMode() {
        // Only one action mode at a time. The activity must be an AppCompatActivity, or the cast
        // throws ClassCastException.
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) getActivity())
                    .startSupportActionMode(actionModeCallback);
        }
        // Returns true even when a mode was already open and no new one was started.
        return true;
    }

    @Override
    public final void updateSelectionViews() {
        if (actionMode != null) {
            int selectionSize = adapter.selectedMessages.size();
            // Deselecting the last message ends selection mode; otherwise the title shows the
            // count, e.g. "3", and the menu is prepared again.
            if (selectionSize == 0) {
                actionMode.finish();
            } else {
                actionMode.setTitle(String.valueOf(selectionSize));
                actionMode.invalidate();
            }
        }
    }

    @Override
    public final boolean isSelectionMode() {
        return actionMode != null;
    }

    /**
     * Refreshes list of messages.
     */
    public final void refreshMessages() {
        // Ignored when there is no conversation or a load is running; otherwise it reloads from
        // the start with no selection, and pendingRefresh lets onUpdate fall back to the server.
        if (!TextUtils.isEmpty(conversationId) && !loading) {
            pendingRefresh = true;
            requestMessages(true, null);
        }
    }

    @Override
    public final void onValue(int key) {
        // When the watched key changes, setting the adapter again makes the list rebind every row.
        if (key == 2131363007) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @OnClick
    public void onScrollToLastClicked() {
        // Stops any fling first, so it cannot carry the list away from the target.
        mRecyclerView.stopScroll();

        int adapterCount = adapter.getItemCount();
        // For example, with 12 items both lastPosition and scrollPosition become 11; with none the
        // list stays put, but the runnable is still posted.
        if (adapterCount > 0) {
            lastPosition = adapterCount - 1;
            scrollPosition = lastPosition;
            mRecyclerView.scrollToPosition(lastPosition);
        }
        postScrollToLast(this);
    }

    /**
     * Receives the repository's load and change events; the weak reference lets a detached
     * fragment be collected, and each event does nothing once it is gone.
     */
    public static final class ListChangeListener implements StateListener {
        private final WeakReference<ChatMessageFragment> fragmentRef;

        ListChangeListener(ChatMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onUpdate(int start, int count, boolean loadMore, boolean reversed) {
            if (fragmentRef.get() != null) {
                ChatMessageFragment fragment = fragmentRef.get();
                fragment.loading = false;
                fragment.mSwipeRefreshLayout.setRefreshing(false);

                // Only a user refresh that found nothing locally goes on to fetch from the server;
                // loadMore results never do. loading stays set until
                // MessageLoadCallback.onComplete or onError.
                if (count <= 0 && (!loadMore && fragment.pendingRefresh && !fragment.loading)) {
                    // The fetch runs FetchMessagesMapper on the chat service's scheduler and
                    // reports to MessageLoadCallback on the main thread.
                    fragment.loading = true;
                    MessageSyncer syncer = fragment.dataStore;
                    String id = fragment.conversationId;
                    MessageLoadCallback loadCallback = new MessageLoadCallback(fragment);
                    FetchMessagesCallable fetchCallable = new FetchMessagesCallable(id);
                    Observable source = Observable.create(new CallableFlow(fetchCallable));
                    FetchMessagesMapper mapper = new FetchMessagesMapper(syncer);
                    Observable mapped = Observable.create(new ObservableMap(source, mapper));
                    Scheduler scheduler = fragment.chatService.scheduler;
                    Observable subscribed;
                    if (mapped instanceof ScheduledObservable) {
                        subscribed = ((ScheduledObservable) mapped).scalarScheduleOn(scheduler);
                    } else {
                        subscribed = Observable.create(new ObservableSubscribeOn(mapped, scheduler));
                    }
                    Scheduler mainThread = Schedulers2.mainThread();
                    int bufferSize = BufferConfig.SIZE;
                    Observable observed;
                    if (subscribed instanceof ScheduledObservable) {
                        observed = ((ScheduledObservable) subscribed).scalarScheduleOn(mainThread);
                    } else {
                        ObserveOnOperator observeOn = new ObserveOnOperator<>(mainThread, bufferSize);
                        observed = Observable.create(new ObservableLift(subscribed.onSubscribe, observeOn));
                    }
                    observed.subscribe(new FetchMessagesResultAction(syncer, id, loadCallback),
                            new FetchMessagesErrorAction(id, loadCallback),
                            new FetchMessagesCompleteAction(id, loadCallback));
                }

                // Jump to a specific message.
                if (loadMore && !TextUtils.isEmpty(fragment.conversationJid)) {
                    // Only a loadMore result with a message id set marks the focused row for
                    // highlighting.
                    fragment.adapter.pendingHighlightPosition = fragment.messageRepository.indexOfFocus();
                }

                // Read before the adapter is notified, so it reflects the rows the user last saw.
                int lastKnownPosition = fragment.layoutManager.findLastVisibleItemPosition();
                int index = fragment.messageRepository.indexOfFocus();

                // Position of the old last row: 10 items after inserting 3 gives 6, and a first
                // load into an empty list gives -1.
                int lastPosition = fragment.adapter.getItemCount() - count - 1;

                if (lastPosition == -1) {
                    // The list was empty before, rebind everything.
                    fragment.adapter.notifyDataSetChanged();

                } else {
                    // New messages loaded, update adapter.
                    fragment.adapter.notifyItemRangeInserted(start, count);
                }

                if (loadMore) {
                    // An index of -1 means no focused message, and then nothing scrolls.
                    if (index != -1) {
                        // Show the focused message.
                        fragment.mRecyclerView.scrollToPosition(index);
                        fragment.adapter.notifyItemChanged(index);
                    }
                } else if (lastKnownPosition != lastPosition && (start <= lastPosition || !reversed)) {
                    if (start > lastPosition) {
                        fragment.mRecyclerView.post(fragment.newMessageRunnable);

                        // New messages below the visible area: show the counter.
                        fragment.unreadCount += count;
                        // Counts add up across batches, e.g. 2 then 3 shows 5 until
                        // resetUnreadCount runs.
                        fragment.mNewMessageTv.setText(fragment.getResources().
                                getQuantityString(2131558400, fragment.unreadCount, String.valueOf(fragment.unreadCount), ""));
                        fragment.mNewMessageTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The last message was visible: keep the newest message in view.
                    fragment.onScrollToLastClicked();
                }

                // Pending insert, change and removal records are dropped after each update, under
                // the same lock onDetach uses.
                ChatMessageList repository = fragment.messageRepository;
                synchronized (repository.lock) {
                    repository.pendingInsert = null;
                    repository.pendingChange = null;
                    repository.pendingRemoval = null;
                }
            }
        }

        @Override
        public final void onStatus(int index) {
            if (fragmentRef.get() != null) {
                // Forwards a removal at the given adapter position.
                fragmentRef.get().adapter.notifyItemRemoved(index);
            }
        }

        @Override
        public final void onError(int index) {
            if (fragmentRef.get() != null) {
                // Redraws the affected row in place.
                fragmentRef.get().adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Handles the server fetch started in onUpdate. A false result shows a short message unless
     * the fragment is detached, and onComplete or onError ends the load.
     */
    public static final class MessageLoadCallback implements ResultCallback2 {
        private final WeakReference<ChatMessageFragment> fragmentRef;

        MessageLoadCallback(ChatMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onSuccess(Object results) {
            if (!(Boolean) results && fragmentRef.get() != null) {
                ChatMessageFragment fragment = fragmentRef.get();
                String text = fragment.getString(2131362452);
                if (!fragment.isDetached()) {
                    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Both endings clear loading and the refresh spinner, so refreshMessages can start
            // again.
            if (fragmentRef.get() != null) {
                ChatMessageFragment fragment = fragmentRef.get();
                fragment.loading = false;
                fragment.mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public final void onComplete() {
            if (fragmentRef.get() != null) {
                ChatMessageFragment fragment = fragmentRef.get();
                fragment.loading = false;
                fragment.mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Sets the window background to the loaded drawable if the fragment still exists and its
     * activity is not finishing.
     */
    public static final class WallpaperCallback implements ResultCallback2 {
        private final WeakReference<ChatMessageFragment> fragmentRef;

        WallpaperCallback(ChatMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onSuccess(Object results) {
            Drawable drawable = (Drawable) results;
            if (fragmentRef.get() != null) {
                ChatMessageFragment fragment = fragmentRef.get();
                // wallpaperLoading is cleared even if the activity is gone, so a later
                // onViewCreated can load again.
                fragment.wallpaperLoading = false;

                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.getActivity().getWindow().setBackgroundDrawable(drawable);
                }
            }
        }

        @Override
        public final void onError(Throwable error) {

        }

        @Override
        public final void onComplete() {

        }
    }

    interface MessageClickListener {
        void onMessageSelected(MediaEntry message);
    }
}
