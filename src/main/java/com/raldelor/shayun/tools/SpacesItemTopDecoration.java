/*
 * Sets side margins by span index for items of a StaggeredGridLayoutManager, with no top or bottom
 * offset. Span 0 gets space + 5 on its left and space / 2 on its right, and any other span gets
 * the mirror. For two columns and space 10, the outer edges get 15 and the inner gap is 10.
 */
package com.raldelor.shayun.tools;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * StaggeredGridLayoutManager  分割线工具
 *
 */
public class SpacesItemTopDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemTopDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int postion = layoutParams.getSpanIndex();
        if (postion == 0) {
            outRect.left = space + 5;
            outRect.right = space / 2;
        } else {
            outRect.right = space + 5;
            outRect.left = space / 2;
        }
    }
}
