package app.core;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.renviro.common.widget.SnappyLinearLayoutManager;

/**
 * Calls onLoadMore when a downward scroll brings the last visible item within visibleThreshold
 * positions of the end. It then waits for the item count to grow before it allows another load.
 * Because loading starts true, nothing is requested before the first items appear.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager layoutManager;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 20;
    // The current offset index of data you have loaded
    public int currentPage = 0;
    // The total number of items in the dataset after the last load
    public int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    public boolean loading = true;

    private int firstVisibleItem = 0;

    public ScrollListener(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        // Grid rows hold several items, so the threshold scales with span count. For example, 20
        // items with 3 spans becomes 60.
        if (manager instanceof GridLayoutManager) {
            visibleThreshold = visibleThreshold * ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            visibleThreshold = visibleThreshold * (((StaggeredGridLayoutManager) manager).getSpanCount());
        }
    }

    /**
     * Java picks this constructor when the argument's static type is SnappyLinearLayoutManager. It
     * uses a fixed threshold of 5 with no span scaling.
     */
    public ScrollListener(SnappyLinearLayoutManager manager) {
        this.layoutManager = manager;
        this.visibleThreshold = 5;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only positive dy is handled, so scrolling up never triggers a load.
        if (dy > 0) {

            // Stays 0 for a layout manager that none of the branches below match.
            int lastVisibleItem = 0;

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // The manager allocates the array when given null. The largest position across all
                // spans counts as the last visible item.
                int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                for (int i = 0; i < lastPositions.length; i++) {
                    if (i == 0) {
                        lastVisibleItem = lastPositions[i];
                    } else if (lastPositions[i] > lastVisibleItem) {
                        lastVisibleItem = lastPositions[i];
                    }
                }

            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            int totalItemCount = layoutManager.getItemCount();

            // If the item count dropped, the list was reset: start over from the first page.
            if (totalItemCount < previousTotalItemCount) {
                currentPage = 0;
                previousTotalItemCount = totalItemCount;
                // An emptied list keeps loading true until items arrive again.
                if (totalItemCount == 0) {
                    loading = true;
                }
            }

            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update the total item count.
            if (loading && (totalItemCount > previousTotalItemCount)) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }

            // If it isn’t currently loading, we check to see if we have break
            // the visibleThreshold and need to reload more data.
            // If we do need to reload some more data, we execute onLoadMore to fetch the data.

            if (!loading && ((lastVisibleItem + visibleThreshold) >= totalItemCount)) {
                // Incremented before onLoadMore, so the subclass sees the page it is asked to
                // fetch.
                currentPage++;
                onLoadMore();
                loading = true;
            }
        }
    }

    public abstract void onLoadMore();
}
