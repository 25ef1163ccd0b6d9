/*
 * Pages the starred list: each load-more signal raises the activity's item limit by 50 and reloads
 * the items.
 */
package app.core;

import com.renviro.common.widget.SnappyLinearLayoutManager;
import com.renviro.ontalk.ui.star.StarListActivity;

public final class StarListScrollListener extends ScrollListener {
  private StarListActivity activity;

  public StarListScrollListener(StarListActivity activity, SnappyLinearLayoutManager layoutManager) {
    super(layoutManager);
    this.activity = activity;
  }

  @Override public final void onLoadMore() {
    // The limit is raised before loading, so the reload uses the new size; for example, 100
    // becomes 150.
    StarListActivity.setLimit(activity, StarListActivity.getLimit(activity) + 50);
    StarListActivity.loadItems(activity);
  }
}
