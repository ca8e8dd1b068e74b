/*
 * Spaces the items of a GridLayoutManager list. Every item gets space at its top; the span-0 item
 * gets space/2 on its right and any other span gets space/2 on its left. With two columns and
 * space 20, the columns meet with a gap of 10 + 10 = 20, while 15 gives 7 + 7 = 14.
 */
package com.raldelor.shayun.tools;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridLayoutManager  分割线工具
 *
 */

public class SpacesItemTRDecoration extends RecyclerView.ItemDecoration {
  
    private int space;  
  
    public SpacesItemTRDecoration(int space) {  
        this.space=space;  
    }  
  
    @Override  
    public void getItemOffsets(Rect outRect, View view,  
                               RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int postion = layoutParams.getSpanIndex();
        if (postion == 0) {
            outRect.right = space / 2;
            outRect.top = space;
        } else {
            outRect.left = space / 2;
            outRect.top = space;
        }
    }  
}
