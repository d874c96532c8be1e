/*
 * Gives each RecyclerView item a fixed gap on its sides and bottom, plus an optional top gap for
 * the first row, with a variant that halves the inner gaps of a two-column staggered grid.
 */
package com.sydetia.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
    private final int spacing;
    private  boolean includeTopEdge;
    private boolean staggered;
    /**
     * Leaves staggered false, so every item gets full side spacing.
     */
    public SpacingItemDecoration(int spacing, boolean includeTopEdge) {
        this.spacing = spacing;
        this.includeTopEdge = includeTopEdge;
    }
    public SpacingItemDecoration(int spacing, boolean includeTopEdge,boolean staggered) {
        this.spacing =spacing;
        this.includeTopEdge=includeTopEdge;
        this.staggered=staggered;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(!staggered){
            outRect.left=spacing;
            outRect.right=spacing;
            outRect.bottom=spacing;
        }else{
            // Full spacing on the outer edge, half spacing between the two columns
            if(((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex()==0){
                outRect.left=spacing;
                outRect.right=spacing/2;
            }else{
                outRect.right=spacing;
                outRect.left=spacing/2;
            }
            outRect.bottom=spacing;
        }
        if(includeTopEdge){
            // Top spacing is added only for the first row: position 0, and 1 beside it in the
            // two-column staggered layout.
            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns NO_POSITION (-1) for a view without an adapter
            // position, which gets no top gap.
            if (position == 0 || (staggered && position == 1)) {
                outRect.top = spacing;}
        }
    }
}
