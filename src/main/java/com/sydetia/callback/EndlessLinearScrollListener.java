package com.sydetia.callback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging scroll listener for a linear RecyclerView. It asks for the next page once the visible
 * window reaches the end of the loaded items, and only once per load.
 */
public abstract class EndlessLinearScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessLinearScrollListener.class.getSimpleName();
    private int previousTotal = 0;              // The total number of items in the dataset after the last load
    private boolean loading = true;             // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 0;           // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Starts at 1, so the first onLoadMore call receives page 2.
     */
    private int currentPage = 1;
    private LinearLayoutManager layoutManager;


    public EndlessLinearScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    public abstract void onLoadMore(int page, int totalItemsCount);

    public abstract void onScrollPosition(int firstPosition, int visibleItems);

    /**
     * Restores only the count and the loading flag. currentPage keeps its current value.
     */
    public void restoreState(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();


        // Runs on every scroll callback, before any paging state is checked.
        onScrollPosition(firstVisibleItem, visibleItemCount);

        // loading clears only when the total grows past the total seen at the last load, so an
        // unchanged count keeps further loads blocked.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: with 40 items, 10 visible and first visible 30, 40 - 10 <= 30 + 0 holds, so the
        // next page is requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }
}
