/*
 * Drives the contextual action mode of the media grid. Creating the mode inflates two menu
 * resources into one menu; preparing it shows or hides two items based on the size of the grid
 * adapter's selection. A click on one of them deletes the selected items or passes their
 * descriptions to openMessages, then ends the mode, and destroying the mode clears the selection.
 */
package app.core;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.renviro.ontalk.ui.media.MediaGridActivity;

import java.util.ArrayList;
import java.util.Collection;

public final class MediaGridActionModeCallback implements ActionMode.Callback {
  private MediaGridActivity activity;

  public MediaGridActionModeCallback(MediaGridActivity activity2) {
    activity = activity2;
  }

  @Override
  public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
    // Both resources go into the same menu, in this order, so the items looked up later may come
    // from either one.
    mode.getMenuInflater().inflate(2131951630, menu);
    mode.getMenuInflater().inflate(2131951626, menu);
    return true;
  }

  @Override
  public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    boolean z = false;
    boolean z2 = false;
    int size = activity.getMediaFragment().adapter.selectedItems.size();
    // Forwarding is only offered while the selection stays within the limit.
    if (size > 0 && size <= activity.talkConfig.settings.limits.maxSelection) {
      z2 = true;
    }
    // Deletion needs at least one selected item but has no upper limit; with a limit of 10 and 12
    // items selected, only the delete item shows.
    if (size > 0) {
      z = true;
    }
    menu.findItem(2131886182).setVisible(z2).setEnabled(z2);
    menu.findItem(2131886173).setVisible(z).setEnabled(z);
    return true;
  }

  @Override
  public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    Collection<TransferItem> items = activity.getMediaFragment().adapter.selectedItems.values();
    switch (item.getItemId()) {
      case 2131886173:
        for (TransferItem item2 : items) {
          activity.mediaManager.deleteMedia(item2, true);
        }
        mode.finish();
        return true;
      case 2131886182:
        // Checked again at click time; when over the limit a toast shows the limit and nothing
        // opens, but the mode still ends.
        if (items.size() > activity.talkConfig.settings.limits.maxSelection) {
          activity.showToast(String.format(activity.getString(2131362113), String.valueOf(activity.talkConfig.settings.limits.maxSelection)));
        } else {
          ArrayList arrayList = new ArrayList();
          for (TransferItem description : items) {
            arrayList.add(description.getDescription());
          }
          activity.openMessages(arrayList);
        }
        mode.finish();
        return true;
      default:
        return false;
    }
  }

  @Override
  public final void onDestroyActionMode(ActionMode mode) {
    // While the activity is finishing, the selection and the adapter are left as they are.
    if (!activity.isFinishing()) {
      activity.clearActionMode();
      activity.getMediaFragment().adapter.selectedItems.clear();
      activity.getMediaFragment().adapter.notifyDataSetChanged();
    }
  }
}
