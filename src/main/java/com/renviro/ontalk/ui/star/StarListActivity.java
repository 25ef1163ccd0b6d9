/*
 * Shows the signed-in user's starred messages in a list and keeps that list current. onCreate
 * binds the views, sets up the RecyclerView with the StarListAdapter, fetches the starred messages
 * through the message store with a StarListCallback, and registers content observers on the
 * message and media URIs. onDestroy unregisters the observers and drops any pending refresh. The
 * adapter calls back through SelectionController to start, update or end a contextual action mode
 * whose title is the selection count, and through MediaClickListener to upload or download media.
 * Static accessors hand private state such as the adapter, handler, limit and reload to code that
 * holds an activity reference.
 */
package com.renviro.ontalk.ui.star;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.DividerItemDecoration;
import com.renviro.common.widget.SnappyLinearLayoutManager;
import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.conversation.ChatActivity;
import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import java.lang.ref.WeakReference;
import java.util.List;

import android.support.v7.view.ActionMode;
import app.core.AppComponent;
import app.core.AttachmentHost;
import app.core.ConversationActionMenu;
import app.core.MediaEntry;
import app.core.MessageActionsActivity;
import app.core.MessageHolder;
import app.core.ResultCallback2;
import app.core.ScrollUtils;
import app.core.StarListActionModeCallback;
import app.core.StarListObserver;
import app.core.StarListRefresher;
import app.core.StarListScrollListener;
import app.core.StarListUriObserver;
import app.core.TalkContract;
import app.core.TrackableItem;
import app.core.TransferItem;
import app.core.TransferState;
import app.core.MessageStore;
import app.core.MediaManager;

public class StarListActivity extends MessageActionsActivity implements AttachmentHost, StarListAdapter.SelectionController, StarListAdapter.MediaClickListener {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.empty_data_layout) View mEmptyDataView;
  @BindView(R.id.empty_data_text) TextView mEmptyDataTextView;

  /**
   * Both observers get a Handler created on the thread that builds the activity. onCreate
   * registers them against the message and media URIs respectively.
   */
  private final StarListUriObserver messageObserver = new StarListUriObserver(this, new Handler());
  private final StarListObserver conversationObserver = new StarListObserver(this, new Handler());

  /**
   * Non-null from startSelection until clearSelectionState resets it. isSelecting reads only this
   * field.
   */
  private ActionMode actionMode;
  private StarListActionModeCallback actionModeCallback;
  /**
   * Reachable through getRefreshRunnable together with handler. onDestroy removes any pending post
   * of it from handler.
   */
  private final StarListRefresher refreshRunnable = new StarListRefresher(this);

  private final Handler handler = new Handler();
  private StarListAdapter adapter;
  /**
   * Built in onCreate from the talkConfig-derived options and exposed through
   * getActionModeDelegate.
   */
  private ConversationActionMenu messageLoader;

  private String ownerAddress;
  /**
   * Maximum number of starred messages fetched. It starts at 50, and setLimit changes it for the
   * next reload.
   */
  private int limit;

  /**
   * The adapter and the action-mode callback are built here, so they already exist when onCreate
   * attaches the adapter to the RecyclerView.
   */
  public StarListActivity() {
    limit = 50;
    actionModeCallback = new StarListActionModeCallback(this);
   adapter = new StarListAdapter(this);
  }

  @Override
  public final void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_star_list);
    ButterKnife.bind(this);

    // The account's jid is the owner under which both this first fetch and every later reload
    // query starred messages.
    ownerAddress = accountManager.jid;

    setupToolbar(mToolbar, true);

    SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(this, false);
    layoutManager.setSmoothScrollbarEnabled(true);

    mRecyclerView.setLayoutManager(layoutManager);
    // Item changes never resize the RecyclerView itself, so adapter updates skip a layout pass of
    // the parent.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(adapter);

    ScrollUtils.setNestedScrollingEnabled(mRecyclerView, false);

    // The same divider_padding inset is applied on both sides of each divider line.
    int spacing = getResources().getDimensionPixelOffset(R.dimen.divider_padding);
    DividerItemDecoration divider = new DividerItemDecoration(this);
    divider.setPaddingLeft(spacing);
    divider.setPaddingRight(spacing);
    mRecyclerView.addItemDecoration(divider);

    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.addOnScrollListener(new StarListScrollListener(this, layoutManager));

    mEmptyDataTextView.setText(R.string.no_star_list);

    // Load the starred messages and watch messages and media for changes
    messageStore.fetchStarredMessages(limit, ownerAddress, getString(R.string.myself), new StarListCallback(this));
    // Passing true for notifyForDescendants means changes to any URI under MESSAGES_URI or
    // MEDIAS_URI also reach these observers.
    getContentResolver().registerContentObserver(TalkContract.Messages.MESSAGES_URI, true, messageObserver);
    getContentResolver().registerContentObserver(TalkContract.Medias.MEDIAS_URI, true, conversationObserver);

    // Forwarding is always offered, while delete, retry and share never are. Selection, group use,
    // the maximum selection and copy follow talkConfig. Save needs both multi-device and the cache
    // to be enabled.
    ConversationActionMenu.MenuOptionsBuilder options = new ConversationActionMenu.MenuOptionsBuilder();
    options.selectionEnabled = talkConfig.active;
    options.forwardEnabled = true;
    options.deleteEnabled = false;
    options.groupAllowed = talkConfig.config.features.groupAllowed;
    options.maxSelection = talkConfig.config.features.maxSelection;
    options.copyEnabled = talkConfig.config.features.copyAllowed;
    options.retryEnabled = false;
    options.timeWindowMillis = 0L;
    options.shareEnabled = false;
    options.saveEnabled = talkConfig.isMultiDeviceEnabled() && talkConfig.cacheEnabled;

    ConversationActionMenu.MenuOptions menuOptions = options.toOptions();
    // The activity is passed as both of the first two arguments, next to the options built above.
    messageLoader = new ConversationActionMenu(this, this, menuOptions);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.star_list, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int id = item.getItemId();

    // The select menu item enters selection mode with nothing selected yet, so the action mode
    // title reads "0".
    if (id == R.id.action_select) {
      startSelection();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);

    // Invalidating makes the action mode rebuild its menu for the new configuration.
    if (actionMode != null) {
      actionMode.invalidate();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // These calls undo the registrations made in onCreate. Without them, the resolver would keep
    // notifying observers tied to a destroyed activity.
    getContentResolver().unregisterContentObserver(messageObserver);
    getContentResolver().unregisterContentObserver(conversationObserver);

    // Drops any refresh still queued on handler, so it cannot run after destruction.
    handler.removeCallbacks(refreshRunnable);
  }

  @Override
  public final void onItemSelected(TrackableItem item) {
    if (item == null || !(item instanceof MessageHolder)) return;

    MediaEntry message = ((MessageHolder) item).getMessage();

    // Only messages with a non-empty album open a chat. The album value is sent as the
    // conversation id and the message itself as the scroll target, so the chat can jump to that
    // message.
    if (!TextUtils.isEmpty(message.getAlbum())) {
      Intent intent = new Intent(this, ChatActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("com.renviro.talk.extras.CONVERSATION_ID", message.getAlbum());
      intent.putExtra(ChatMessageFragment.SCROLL_TO_MESSAGE_EXTRA, message);
      startActivity(intent);
    }
  }

  @Override
  public final TrackableItem getSelectedItem() {
    // No item stays highlighted as the current one, and the list always runs as a single pane.
    return null;
  }

  @Override
  public final boolean isMultiPane() {
    return false;
  }

  @Override
  public final boolean startSelection() {
    // An existing action mode is reused, so repeated calls only refresh its title and menu.
    if (actionMode == null) {
      actionMode = startSupportActionMode(actionModeCallback);
    }

    actionMode.setTitle(String.valueOf(adapter.selectedMessages.size()));
    actionMode.invalidate();

    return true;
  }

  @Override
  public final void refreshSelection() {
    if (actionMode != null) {
      // A count of zero finishes the action mode. For example, deselecting the last of two
      // messages gives 0 and ends the mode, while deselecting one of three retitles it "2".
      int count = adapter.selectedMessages.size();

      if (count == 0) {
        actionMode.finish();
      } else {
        actionMode.setTitle(String.valueOf(count));
        actionMode.invalidate();
      }
    }
  }

  @Override
  public final boolean isSelecting() {
    // This stays true after refreshSelection calls finish(), until clearSelectionState clears the
    // field.
    return actionMode != null;
  }

  @Override
  public final void onMediaSelected(TransferItem item) {
    if (item == null) return;

    // See if this is a pending media. If so, start the transfer
    if (item.getState() == TransferState.LOCAL) {
      // The pending media is identified by its description when it is handed to the upload.
      messageManager.uploadMediaMessage(item.getDescription());
      return;
    }

    // Otherwise open the media
    mediaDownloadManager.download(item, new ErrorToastCallback(this));
  }

  /**
   * Exactly one of the list and the empty-data view is visible after each call.
   */
  private void showEmptyState(boolean show) {
    if (show) {
      mRecyclerView.setVisibility(View.GONE);
      mEmptyDataView.setVisibility(View.VISIBLE);
    } else {
      mRecyclerView.setVisibility(View.VISIBLE);
      mEmptyDataView.setVisibility(View.GONE);
    }
  }

  /**
   * The static methods from here down expose the activity's private fields and helpers to code
   * that holds an instance.
   */
  public static StarListAdapter getAdapter(StarListActivity activity) {
    return activity.adapter;
  }

  public static Handler getHandler(StarListActivity activity) {
    return activity.handler;
  }

  public static Runnable getRefreshRunnable(StarListActivity activity) {
    return activity.refreshRunnable;
  }

  public static MediaManager getPresenter(StarListActivity activity) {
    return activity.mediaManager;
  }

  public static MessageStore getMessageStore(StarListActivity activity) {
    return activity.messageStore;
  }

  public static ConversationActionMenu getActionModeDelegate(StarListActivity activity) {
    return activity.messageLoader;
  }

  /** The action mode has ended: no selection is in progress any more. */
  public static void clearSelectionState(StarListActivity activity) {
    activity.actionMode = null;
  }

  public static int getLimit(StarListActivity activity) {
    return activity.limit;
  }

  public static void setLimit(StarListActivity activity, int limit) {
    // A new limit takes effect only on the next reload or loadItems call.
    activity.limit = limit;
  }

  public static void loadItems(StarListActivity activity) {
    // Same as reload.
    reload(activity);
  }

  public static void setEmptyState(StarListActivity activity, boolean show) {
    activity.showEmptyState(show);
  }

  /** The signed-in user's address, under which the starred messages are loaded. */
  public static String getConversationId(StarListActivity activity) {
    return activity.ownerAddress;
  }

  /**
   * Loads the starred messages again, as onCreate does.
   */
  public static void reload(StarListActivity activity) {
    // Each reload uses the current limit and owner address and creates a fresh StarListCallback.
    activity.messageStore.fetchStarredMessages(activity.limit, activity.ownerAddress,
        activity.getString(R.string.myself), new StarListCallback(activity));
  }

  /**
   * Holds the activity weakly, so a fetch that finishes after the activity has been collected
   * touches nothing and does not keep the activity in memory.
   */
  public static final class StarListCallback implements ResultCallback2 {
    private final WeakReference<StarListActivity> activityRef;

    StarListCallback(StarListActivity self) {
      activityRef = new WeakReference<>(self);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object result) {
      // The result is cast to a list of MessageHolder without a check, so the message store must
      // deliver exactly that type.
      List<MessageHolder> messages = (List<MessageHolder>) result;
      if (activityRef.get() != null) {
        activityRef.get().adapter.setItems(messages);
        // The empty state follows the adapter count after the new list is applied. Zero messages
        // shows the no_star_list text in place of the list.
        activityRef.get().showEmptyState(activityRef.get().adapter.getItemCount() == 0);
      }
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable t) {
      if (activityRef.get() != null) {
      }
    }
  }
}
