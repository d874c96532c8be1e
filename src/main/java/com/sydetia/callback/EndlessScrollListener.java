package com.sydetia.callback;

import android.widget.AbsListView;

/**
 * AbsListView counterpart. Unlike the RecyclerView listeners, currentPage advances when data
 * arrives, not when it is requested.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int visibleThreshold = 0; // The minimum amount of items below the current scroll position before loading more
    private int currentPage = 0; // The current offset index of data you have loaded
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int startingPage = 0; // Sets the starting page index

    /**
     * Leaves loading as it is; restoreState sets it explicitly.
     */
    public void reset() {
        this.visibleThreshold = 0;
        this.currentPage = 0;
        this.previousTotal = 0;
        this.startingPage = 0;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    public abstract void onScrollPosition(int firstPosition, int visibleItems);

    public void restoreState(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        onScrollPosition(view.getFirstVisiblePosition(), visibleItemCount);
        // A shrink restarts page numbering from startingPage. loading is forced on only when the
        // list is now empty, so the next growth counts as a completed load.
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            // currentPage counts completed loads, so the first growth from 0 items sets it to 1.
            currentPage++;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // currentPage + 1 is only passed on, not stored; the field rises when the data
            // arrives.
            onLoadMore(currentPage + 1, totalItemCount);
            loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
