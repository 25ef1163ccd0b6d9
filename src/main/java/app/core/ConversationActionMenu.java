/*
 * Builds and handles the action-mode menu for selected chat messages. prepareMenu rebuilds the
 * menu from menu_chat_message on every call. It picks the visible actions from the selection size,
 * each entry's delivery state, pin flags, media transfer, duration and creation fields, and the
 * MenuOptions. setItemVisible then limits how many icons are forced onto the bar, based on screen
 * width. onMenuItemSelected turns the chosen item into a ChatMessageListener callback and finishes
 * the mode, except when a forward is rejected. actionHelper must be assigned before prepareMenu
 * for single-selection retry and recall to appear.
 */
package app.core;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Action menu for the selected chat messages.
 * Allows selecting multiple items.
 */

public final class ConversationActionMenu {
  /**
   * Threshold for visible action menu options
   */
  private int maxVisibleActions;

  /**
   * Current visible action count
   */
  private int visibleActionCount = 0;

  /**
   * Instance reference to Context
   */
  private WeakReference<Context> contextRef;

  /**
   * Instance reference to Listener
   */
  private ChatMessageListener listener;

  /**
   * Instance reference to Options
   */
  private ConversationActionMenu.MenuOptions options;

  /**
   * Instance reference to RoomDetails
   */
  public RoomDetails actionHelper;

  /**
   * Creates a ConversationActionMenu instance
   */
  public ConversationActionMenu(Context context, ChatMessageListener listener, MenuOptions options) {
    // The context is held weakly so it can be collected; prepareMenu checks for that and returns
    // false.
    this.contextRef = new WeakReference<>(context);
    this.listener = listener;
    this.options = options;
  }

  /**
   * Prepares the menu normally with multiple selected items
   */
  public final boolean prepareMenu(ActionMode mode, Menu menu, ArrayList<MediaEntry> mediaEntries) {
    // Clear menu first
    menu.clear();
    // Reset the visible action count
    visibleActionCount = 0;
    // With the context gone, the menu stays cleared and false is returned before any inflation.
    Context context = contextRef.get();
    if (context == null) {
      return false;
    }
    // Width in density-independent pixels picks the icon cap. For example, 1080 px at density
    // 2.625 is about 411 dp, which falls in the 400–499 band and allows 5 icons.
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float screenWDp = metrics.widthPixels / metrics.density;
    if (screenWDp >= 500) {
      maxVisibleActions = 6;
    } else if (screenWDp >= 400) {
      maxVisibleActions = 5;
    } else {
      maxVisibleActions = 4;
    }
    // Inflate menu
    MenuInflater inflater = mode.getMenuInflater();
    // Every id passed to findItem below must exist in this resource, since setItemVisible
    // dereferences the item it receives.
    inflater.inflate(R.menu.menu_chat_message, menu);
    // All flags start false, and the final else leaves them so, hiding every action when selection
    // is disabled or nothing is selected.
    boolean showDelete = false,
        showRemove = false,
        showRetry = false,
        showForward = false,
        showDownload = false,
        showCopy = false,
        showInsertFirst = false,
        showInsertLast = false,
        showSend = false,
        showSaveGallery = false,
        showRecall = false;
    // With more than one entry selected, only forward and the two group-insert actions can become
    // visible.
    if (options.selectionEnabled && mediaEntries.size() > 1) {
      // contains hides forward. groupBlocked hides both insert actions and starts true when the
      // options disallow grouping.
      boolean contains = false;
      // Grouping is blocked when not allowed
      boolean groupBlocked = !options.groupAllowed;
      boolean hasUngrouped = false;
      for (MediaEntry item : mediaEntries) {
        // Any positive flag value counts as pinned, here and in the forward and download handlers.
        boolean pinned = (item.getFlags() > 0);
        boolean isMedia = (item.getType() == MessageType.MEDIA);
        boolean downloaded = isMedia && item.getTransfer() != null
            && item.getTransfer().getState() == TransferState.LOCAL;
        boolean failed = item.getDeliveryState() == DeliveryState.FAILED;
        boolean pending = item.getDeliveryState() == DeliveryState.PENDING;
        if (pending) {
          // Still delivering
          contains = true;
          groupBlocked = true;
        }
        if (failed) {
          // Failed to deliver
          contains = true;
          groupBlocked = true;
        }
        if (pinned) {
          contains = true;
          groupBlocked = true;
        }
        // Undownloaded media blocks forwarding but not grouping, unlike pending, failed and pinned
        // entries.
        if (isMedia && !downloaded) {
          // Must be downloaded
          contains = true;
        }
        if (!item.isShared()) {
          hasUngrouped = true;
        }
        // A positive duration or a positive creation time on any entry also blocks forwarding.
        if (item.getDuration() > 0) {
          contains = true;
        }
        if (item.getCreatedAt() > 0) {
          contains = true;
        }
      }
      // For example, with maxSelection 10, selecting 11 entries hides forward.
      if (mediaEntries.size() > options.maxSelection) {
        // Can't select more than N
        contains = true;
      }
      // Can forward or insert
      showForward = !contains;
      // When grouping is not blocked, exactly one insert action shows: insert-first if any entry
      // is unshared, insert-last if all are shared. Three entries with one unshared give
      // insert-first.
      showInsertFirst = !groupBlocked && hasUngrouped;
      showInsertLast = !groupBlocked && !hasUngrouped;
      // In this case, copy, delete or other actions are prohibited
    } else if (options.selectionEnabled && mediaEntries.size() == 1) {
      // The loop body runs once, since the list holds exactly one entry here.
      for (MediaEntry item : mediaEntries) {
        // Check flags
        boolean pinned = (item.getFlags() > 0);
        boolean isMedia = (item.getType() == MessageType.MEDIA);
        boolean downloaded = isMedia && item.getTransfer() != null
            && item.getTransfer().getState() == TransferState.LOCAL;
        boolean failed = item.getDeliveryState() == DeliveryState.FAILED;
        boolean pending = item.getDeliveryState() == DeliveryState.PENDING;
        // noRecall (positive duration), expired and unsynced (positive creation time) each
        // suppress most of the single-entry actions below.
        boolean noRecall = item.getDuration() > 0;
        boolean expired = DurationFormatter.isExpired(contextRef.get(), item);
        boolean unsynced = item.getCreatedAt() > 0;
        // Check deletion
        boolean canDelete;
        boolean expiresVisible = true;
        canDelete = options.deleteEnabled;
        // Recall needs retryEnabled and an outgoing entry that is not pending, expired or
        // unsynced, with zero duration and the send time still inside the window. With timestamp
        // 1,000,000 and a 120,000 ms window, it stays available until server time passes
        // 1,120,000.
        showRecall = options.retryEnabled &&
            !noRecall && !pending && !expired && !unsynced && item.getDirection() == MessageDirection.OUTGOING
            && (item.getTimestamp() + options.timeWindowMillis) >= AppPrefs.getServerTime(contextRef.get());
        // These room checks only narrow canDelete, showRecall and expiresVisible; a non-private
        // audience leaves them as computed above.
        if (actionHelper == null) {
          canDelete = false;
          showRecall = false;
        } else if (actionHelper.getVisibility() == Audience.PRIVATE) {
          if (actionHelper.getConversation() == null) {
            canDelete = false;
            showRecall = false;
          } else {
            // Disable when the contact is blocked or inactive
            if (actionHelper.getConversation().isArchived()) {
              canDelete = false;
              showRecall = false;
              expiresVisible = false;
            }
            // An unpinned private conversation disables canDelete and recall, and with canDelete
            // also retry.
            if (!actionHelper.getConversation().isPinned()) {
              canDelete = false;
              showRecall = false;
            }
          }
        }
        // Check sending
        boolean canSend = item.getDirection() == MessageDirection.OUTGOING;
        // Check group
        boolean showGroup = options.groupAllowed && !pinned && !failed && !pending;
        // Download when media is local
        boolean showLocalDownload = !pinned && isMedia && downloaded && !noRecall && !unsynced;
        // Share if enabled
        boolean showShare = options.shareEnabled && !unsynced && !pinned && !noRecall;
        // Show remove
        showRemove = canSend && expiresVisible;
        // The delete item appears only for pinned entries that are not expired, have no duration
        // or creation time, and pass the archive check.
        showDelete = pinned && !expired && !noRecall && !unsynced && expiresVisible;
        // Show forward
        showForward = (!isMedia || downloaded) && !pinned && !failed && !pending && !noRecall && !unsynced;
        // The download item covers both local download and sharing; onMenuItemSelected recomputes
        // the two conditions and passes them to the listener.
        showDownload = showLocalDownload || showShare;
        showInsertFirst = showGroup && !item.isShared();
        showInsertLast = showGroup && item.isShared();
        showCopy = options.copyEnabled && !pinned && item.getType() == MessageType.TEXT && !noRecall && !unsynced;
        showSend = options.saveEnabled && (!isMedia || downloaded) && !pinned && !failed && !pending && !noRecall && !unsynced;
        // Retry inherits the room checks through canDelete.
        showRetry = !pinned && canDelete && !failed && !pending && !noRecall && !unsynced && expiresVisible;
        // showSaveGallery drives the resend item, which is limited to outgoing entries whose
        // delivery failed.
        showSaveGallery = canSend && failed && !unsynced && expiresVisible;
      }
    } else {
      showDelete = false;
      showRemove = false;
      showRetry = false;
      showForward = false;
      showDownload = false;
      showCopy = false;
      showInsertFirst = false;
      showInsertLast = false;
      showSend = false;
      showSaveGallery = false;
      showRecall = false;
    }
    // Call order matters: setItemVisible hands out icon slots in this order, so earlier visible
    // items claim the always-shown places first.
    setItemVisible(menu.findItem(R.id.action_message_delete_me), showRemove);
    setItemVisible(menu.findItem(R.id.action_message_delete), showDelete);
    setItemVisible(menu.findItem(R.id.action_message_forward), showForward);
    setItemVisible(menu.findItem(R.id.action_message_undo), showRecall);
    setItemVisible(menu.findItem(R.id.action_message_download), showDownload);
    setItemVisible(menu.findItem(R.id.action_message_first), showInsertFirst);
    setItemVisible(menu.findItem(R.id.action_message_last), showInsertLast);
    setItemVisible(menu.findItem(R.id.action_message_copy), showCopy);
    setItemVisible(menu.findItem(R.id.action_message_send), showSend);
    setItemVisible(menu.findItem(R.id.action_message_retry), showRetry);
    setItemVisible(menu.findItem(R.id.action_message_resend), showSaveGallery);
    return true;
  }

  /**
   * Sets the visibility of an item based on its condition
   */
  private void setItemVisible(MenuItem item, boolean visible) {
    // Visibility is set first, then placement. An item without an icon is forced into the overflow
    // and uses no slot.
    item.setVisible(visible);
    if (item.getIcon() == null) {
      // Must be as overflow
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
      return;
    }
    // Visible icon items take SHOW_AS_ACTION_ALWAYS until the cap is reached, and the rest get
    // IF_ROOM. With a cap of 4 and six visible icon items, the first four are always shown and the
    // last two only if there is room. Hidden items get IF_ROOM without counting.
    if (visible && visibleActionCount < maxVisibleActions) {
      // Show if there is space
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      visibleActionCount++;
    } else {
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
  }

  /**
   * Handles the selected action
   */
  public final boolean onMenuItemSelected(ActionMode mode, MenuItem item, ArrayList<MediaEntry> entries) {
    // Every handled id returns true; unknown ids return false so the caller can handle them.
    switch (item.getItemId()) {
      // Removal happens only when exactly one entry is selected and it is outgoing; the mode
      // finishes either way.
      case R.id.action_message_delete_me:
        if (listener != null) {
          // Delete for me, first outgoing message only
          if (entries.size() == 1) {
            for (MediaEntry item1 : entries) {
              if (item1 != null && item1.getDirection() == MessageDirection.OUTGOING) {
                listener.onMessageRemoved(item1);
                break;
              }
            }
          }
        }
        mode.finish();
        return true;
      // Expiry is checked again at click time, and an expired entry shows message_expired instead
      // of calling onMessageDeleted.
      case R.id.action_message_delete:
        if (listener != null) {
          if (entries.size() == 1) {
            // Delete
            for (MediaEntry item1 : entries) {
              MediaEntry clone = item1;
              // Verify if expired
              boolean expired = DurationFormatter.isExpired(contextRef.get(), clone);
              if (expired) {
                Toast.makeText(contextRef.get(), R.string.message_expired, Toast.LENGTH_SHORT).show();
                mode.finish();
              } else {
                listener.onMessageDeleted(clone);
                mode.finish();
              }
              // This returns after the single entry, so the finish below runs only when there is
              // no listener or the selection is not exactly one.
              return true;
            }
          }
        }
        mode.finish();
        return true;
      // A rejected forward (any pinned entry, or more than maxSelection entries) shows a toast and
      // leaves the mode open so the selection can be changed.
      case R.id.action_message_forward:
        // Pinned messages cannot be forwarded
        boolean contains = false;
        for (MediaEntry item1 : entries) {
          if (item1.getFlags() > 0) {
            // Pinned
            contains = true;
            break;
          }
        }
        if (contains) {
          Toast.makeText(contextRef.get(), R.string.message_forward_system, Toast.LENGTH_SHORT).show();
        } else if (entries.size() > options.maxSelection) {
          // Exceeds max selection
          String not = String.format(contextRef.get().getString(R.string.message_forward_number),
              String.valueOf(options.maxSelection));
          Toast.makeText(contextRef.get(), not, Toast.LENGTH_SHORT).show();
        } else {
          if (listener != null) {
            // The listener receives a new ArrayList, so later changes to the selection list do not
            // reach it.
            listener.onMessagesLoaded(new ArrayList<>(entries));
          }
          mode.finish();
        }
        return true;
      // Recall is sent as onMessageUpdated for the single selected entry.
      case R.id.action_message_undo:
        if (entries.size() == 1) {
          // Recall
          for (MediaEntry item1 : entries) {
            MediaEntry clone = item1;
            if (listener != null) {
              listener.onMessageUpdated(clone);
            }
          }
        }
        mode.finish();
        return true;
      // The share and local-download flags are recomputed from the entry rather than taken from
      // prepareMenu, and both go to onMessageChanged.
      case R.id.action_message_download:
        if (entries.size() == 1) {
          for (MediaEntry item1 : entries) {
            boolean pinned = (item1.getFlags() > 0);
            boolean isMedia = (item1.getType() == MessageType.MEDIA);
            boolean downloaded = isMedia && item1.getTransfer() != null
                && item1.getTransfer().getState() == TransferState.LOCAL;
            boolean noRecall = item1.getDuration() > 0;
            boolean unsynced = item1.getCreatedAt() > 0;
            // Download when media is local
            boolean showDownload = !pinned && isMedia && downloaded && !noRecall && !unsynced;
            // Share if enabled
            boolean showShare = options.shareEnabled && !unsynced && !pinned;
            if (listener != null) {
              listener.onMessageChanged(item1, showShare, showDownload);
            }
          }
        }
        mode.finish();
        return true;
      case R.id.action_message_send:
        if (entries.size() == 1) {
          for (MediaEntry item1 : entries) {
            if (listener != null) {
              listener.onMessageSent(item1);
            }
          }
        }
        mode.finish();
        return true;
      // Resend acts only on failed outgoing entries. Media entries go to removeMessageById and
      // others to onStatusChanged, both by UUID.
      case R.id.action_message_resend:
        if (entries.size() == 1) {
          for (MediaEntry item1 : entries) {
            // Only failed outgoing messages
            if (item1 != null && item1.getDirection() == MessageDirection.OUTGOING
                && item1.getDeliveryState() == DeliveryState.FAILED) {
              if (listener != null) {
                if (item1.getType() == MessageType.MEDIA) {
                  listener.removeMessageById(item1.getUuid());
                } else {
                  listener.onStatusChanged(item1.getUuid());
                }
              }
            }
          }
        }
        mode.finish();
        return true;
      // Retry calls onMessageAdded on the first non-null entry, and only when deleteEnabled is
      // set.
      case R.id.action_message_retry:
        if (entries.size() == 1) {
          for (MediaEntry item1 : entries) {
            if (item1 != null) {
              if (listener != null) {
                if (options.deleteEnabled) {
                  listener.onMessageAdded(item1);
                }
              }
              break;
            }
          }
        }
        mode.finish();
        return true;
      // Insert-first and insert-last pass the live selection list with true for first and false
      // for last.
      case R.id.action_message_first:
        if (listener != null) {
          // Group insert first
          listener.onMessagesInserted(entries, true);
        }
        mode.finish();
        return true;
      case R.id.action_message_last:
        if (listener != null) {
          // Group insert last
          listener.onMessagesInserted(entries, false);
        }
        mode.finish();
        return true;
      // Copy hands the selection to onMessagesReplaced.
      case R.id.action_message_copy:
        if (listener != null) {
          // Copy event
          listener.onMessagesReplaced(entries);
        }
        mode.finish();
        return true;
      default:
        return false;
    }
  }

  /**
   * Menu options
   */
  public static final class MenuOptions {
    /**
     * These fields are package-private so the enclosing class reads them directly; they are set
     * only through the constructor.
     */
    boolean selectionEnabled, deleteEnabled, groupAllowed,
        copyEnabled, retryEnabled, shareEnabled, saveEnabled;
    private boolean forwardEnabled;
    /**
     * timeWindowMillis is added to a message timestamp and compared with server time; maxSelection
     * caps multi-selection and forward.
     */
    long timeWindowMillis;
    int maxSelection;

    /**
     * The parameter order differs from the field order (forwardEnabled second, deleteEnabled
     * fourth), and toOptions passes its arguments in this order.
     */
    public MenuOptions(boolean selectionEnabled, boolean forwardEnabled, boolean groupAllowed,
                boolean deleteEnabled, int maxSelection, boolean copyEnabled,
                boolean retryEnabled, long timeWindowMillis, boolean shareEnabled, boolean saveEnabled) {
      this.selectionEnabled = selectionEnabled;
      this.forwardEnabled = forwardEnabled;
      this.groupAllowed = groupAllowed;
      this.deleteEnabled = deleteEnabled;
      this.maxSelection = maxSelection;
      this.copyEnabled = copyEnabled;
      this.retryEnabled = retryEnabled;
      this.timeWindowMillis = timeWindowMillis;
      this.shareEnabled = shareEnabled;
      this.saveEnabled = saveEnabled;
    }
  }

  /**
   * Builds the menu options
   */
  public static final class MenuOptionsBuilder {
    /**
     * These are public mutable fields with Java defaults of false and 0, and toOptions copies
     * their current values into a new MenuOptions. With maxSelection left at 0, any two-entry
     * selection exceeds it and forward stays hidden.
     */
    public boolean selectionEnabled, deleteEnabled, groupAllowed,
        copyEnabled, retryEnabled, shareEnabled, saveEnabled;
    public boolean forwardEnabled;
    public long timeWindowMillis;
    public int maxSelection;

    public final MenuOptions toOptions() {
      return new MenuOptions(selectionEnabled, forwardEnabled, groupAllowed, deleteEnabled,
          maxSelection, copyEnabled, retryEnabled, timeWindowMillis, shareEnabled, saveEnabled);
    }
  }
}
