/*
 * Drives the contextual action mode of the starred list. Menu setup and item clicks go to the
 * activity's action mode delegate, each with a fresh list of the adapter's selected messages. When
 * the mode ends, the selection is cleared in both the activity and the adapter, and the list is
 * redrawn.
 */
package app.core;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.renviro.ontalk.ui.star.StarListActivity;

import java.util.ArrayList;

public final class StarListActionModeCallback implements ActionMode.Callback {
  private StarListActivity activity;

  public StarListActionModeCallback(StarListActivity activity) {
    this.activity = activity;
  }

  @Override public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
    if (StarListActivity.getActionModeDelegate(activity) != null) {
      // new ArrayList copies the map's values, so the delegate gets a snapshot that later changes
      // to the selection don't affect.
      return StarListActivity.getActionModeDelegate(activity).prepareMenu(actionMode, menu, new ArrayList<>(StarListActivity.getAdapter(activity).selectedMessages.values()));
    } else return false;
  }

  @Override public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    // Creation uses the same prepareMenu call; returning false when there is no delegate stops the
    // mode from starting.
    if (StarListActivity.getActionModeDelegate(activity) != null)
      return StarListActivity.getActionModeDelegate(activity).prepareMenu(actionMode, menu, new ArrayList<>(StarListActivity.getAdapter(activity).selectedMessages.values()));
    else return false;
  }

  @Override public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
    if (StarListActivity.getActionModeDelegate(activity) != null)
      return StarListActivity.getActionModeDelegate(activity).onMenuItemSelected(actionMode, item, new ArrayList<>(StarListActivity.getAdapter(activity).selectedMessages.values()));
    else return false;
  }

  @Override public final void onDestroyActionMode(ActionMode mode) {
    StarListActivity.clearSelectionState(activity);
    // The map is cleared before notifyDataSetChanged so that rebound rows show as unselected.
    StarListActivity.getAdapter(activity).selectedMessages.clear();
    StarListActivity.getAdapter(activity).notifyDataSetChanged();
    if (StarListActivity.getActionModeDelegate(activity) != null)
      StarListActivity.getActionModeDelegate(activity);
  }
}
