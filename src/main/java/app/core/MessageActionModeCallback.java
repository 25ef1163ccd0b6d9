/*
 * Drives the contextual action mode for selected chat messages. Create, prepare and item-click
 * calls each give the loader a new ArrayList copied from the adapter's selected messages, so
 * changes to that list do not alter the selection map. With no loader, each of these calls returns
 * false. Destroying the mode clears the fragment's action mode reference and the selection, then
 * redraws the rows.
 */
package app.core;

import android.view.Menu;
import android.view.MenuItem;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import java.util.ArrayList;
import android.support.v7.view.ActionMode;

public final class MessageActionModeCallback implements ActionMode.Callback {
  private ChatMessageFragment fragment;

  public MessageActionModeCallback(ChatMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
    if (ChatMessageFragment.getChatLoader(fragment) != null) {
      return ChatMessageFragment.getChatLoader(fragment).prepareMenu(actionMode, menu, new ArrayList<>(
          ChatMessageFragment.getAdapter(fragment).selectedMessages.values()));
    }
    return false;
  }

  /**
   * Returning false from onCreateActionMode makes Android abort starting the mode, so a missing
   * loader means no contextual bar appears.
   */
  @Override public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    if (ChatMessageFragment.getChatLoader(fragment) != null) {
      return ChatMessageFragment.getChatLoader(fragment).prepareMenu(actionMode, menu, new ArrayList<>(
          ChatMessageFragment.getAdapter(fragment).selectedMessages.values()));
    }
    return false;
  }

  @Override public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    if (ChatMessageFragment.getChatLoader(fragment) != null) {
      return ChatMessageFragment.getChatLoader(fragment).onMenuItemSelected(mode, item, new ArrayList<>(
          ChatMessageFragment.getAdapter(fragment).selectedMessages.values()));
    }
    return false;
  }

  @Override public final void onDestroyActionMode(ActionMode mode) {
    // For a detached fragment, the adapter selection and the action mode reference are left as
    // they are.
    if (fragment.isDetached()) {
      return;
    }
    ChatMessageFragment.clearActionMode(fragment);
    ChatMessageFragment.getAdapter(fragment).selectedMessages.clear();
    // notifyDataSetChanged rebinds all rows, because the cleared selection may have covered any
    // number of positions.
    ChatMessageFragment.getAdapter(fragment).notifyDataSetChanged();

    if (ChatMessageFragment.getChatLoader(fragment) != null) {
      ChatMessageFragment.getChatLoader(fragment);
    }
  }
}
