/*
 * Gives GridLayoutManager items side margins by span index, with no top or bottom offset. Span 0
 * gets space + 5 on its left and space / 2 on its right, and any other span gets the mirror. For
 * two columns and space 12, the outer edges get 17 and the inner gap is 6 + 6 = 12.
 */
package com.raldelor.shayun.tools;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridLayoutManager  分割线工具
 */

public class SpacesItemTopDecoration2 extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemTopDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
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
