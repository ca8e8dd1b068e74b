/*
 * Measures a StaggeredGridLayoutManager so that it can wrap its content rather than fill its
 * parent. When both measure specs are EXACTLY, it defers to the superclass. Otherwise onMeasure
 * measures each item once through measureChild and records each item height. It then places those
 * heights into the shortest column and sets the measured size from the tallest column plus
 * padding. The shared mChildDimensions array holds the last measured or seeded item size:
 * initChildDimensions fills it only while it is zero, and setOrientation and setChildSize zero it
 * so the next pass seeds it again.
 */
package com.raldelor.shayun.tools;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final int CHILD_WIDTH = 0;
    private static final int CHILD_HEIGHT = 1;
    private static final int DEFAULT_CHILD_SIZE = 100;
    /**
     * Width and height of the most recently measured item, indexed by CHILD_WIDTH and
     * CHILD_HEIGHT; any item that is not measured reuses these values.
     */
    private final int[] mChildDimensions = new int[2];
    /**
     * Per-item heights for the column simulation, reallocated on each non-exact measure pass; in
     * horizontal orientation it is never written and stays all zero.
     */
    private int[] childColumnDimensions;
    private int spanCount=0;
    private int mChildSize = DEFAULT_CHILD_SIZE;
    /**
     * Set by setChildSize; while true no item is measured and every item takes the seeded size
     * built from mChildSize.
     */
    private boolean mhasChildSize;
    private final Rect tmpRect = new Rect();

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    /**
     * The span count is read back from the superclass after it has applied the XML attributes.
     */
    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode     = View.MeasureSpec.getMode(widthSpec);
        int heightMode    = View.MeasureSpec.getMode(heightSpec);
        int widthSize     = View.MeasureSpec.getSize(widthSpec);
        int heightSize    = View.MeasureSpec.getSize(heightSpec);
        int width         = 0;
        int height        = 0;
        int unspecified   = makeUnspecifiedSpec();
        boolean partWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean partHeight= heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean fillWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean fillHeight= heightMode == View.MeasureSpec.EXACTLY;
        // Only when both dimensions are fixed can the default measurement be used unchanged.
        if (fillHeight && fillWidth){
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }else {
            boolean vertical = getOrientation() == VERTICAL;
            initChildDimensions(widthSize, heightSize, vertical);
            // Empties the recycler's scrap and cache before views are fetched for measuring.
            recycler.clear();
            int stateItem = state.getItemCount();
            // cnt comes from the adapter while stateItem comes from the layout state; positions at
            // or above stateItem are not measured and keep the previous item's size.
            final int cnt = getItemCount();
            childColumnDimensions  = new int[cnt];
            for (int i = 0; i < cnt; i++) {
                if (vertical) {
                    if (!mhasChildSize) {
                        if (i < stateItem) {
                            // Measured at the width of one column; measureChild takes the padding
                            // off again.
                            measureChild(recycler, i, (widthSize - getPaddingLeft() - getPaddingRight()) / spanCount + getPaddingLeft() + getPaddingRight(), unspecified, mChildDimensions);
                        } else {
                            logMeasureWarning(i);
                        }
                    }
                    childColumnDimensions[i] = mChildDimensions[CHILD_HEIGHT];
                    // The columns stand side by side.
                    if (i == 0) width = mChildDimensions[CHILD_WIDTH] * spanCount;
                    if (partHeight && height >= heightSize) break;
                } else {
                    if (!mhasChildSize) {
                        if (i < stateItem) {
                            measureChild(recycler, i, unspecified, heightSize, mChildDimensions);
                        } else {
                            logMeasureWarning(i);
                        }
                    }
                    // Horizontally the item widths are summed, stopping once a bounded width has
                    // been reached.
                    width += mChildDimensions[CHILD_WIDTH];
                    // The first item's height stands for the height of the whole row.
                    if (i == 0) height = mChildDimensions[CHILD_HEIGHT];
                    if (partWidth && width >= widthSize) break;
                }
            }

            // Place each item into the currently shortest column to estimate column heights
            int[] spanHeightsBottom = new int[spanCount];
            // The first spanCount items take one column each, and every later item goes into the
            // currently shortest column; with two columns and heights 100, 50, 80, 60 the totals
            // go [100,50], [100,130], [160,130].
            for (int i = 0; i < cnt; i++) {
                int span   = i%spanCount;
                if(i<spanCount){
                    spanHeightsBottom[span] += childColumnDimensions[i];
                }else {
                    if(span<spanCount){
                        int iMin = spanHeightsBottom[0];
                        int x    = 0;
                        for (int j = 0; j < spanCount; j++) {
                            // Strict comparison keeps the lowest column index when columns tie.
                            if(iMin > spanHeightsBottom[j]){
                                iMin = spanHeightsBottom[j];
                                x = j;
                            }
                        }
                        spanHeightsBottom[x]+=childColumnDimensions[i];
                    }
                }
            }
            // Sort descending so the tallest column comes first
            for(int i=0;i<spanCount;i++){
                for(int j=0;j<spanCount-i-1;j++){
                    if(spanHeightsBottom[j]<spanHeightsBottom[j+1]){
                        int temp = spanHeightsBottom[j];
                        spanHeightsBottom[j] = spanHeightsBottom[j+1];
                        spanHeightsBottom[j+1] = temp;
                    }
                }
            }
            // Vertically the tallest column, the first entry, is the content height; horizontally
            // the columns are empty and the child height measured above is used.
            int contentHeight = vertical ? spanHeightsBottom[0] : height;
            // Padding is added back, then clamped for AT_MOST: content 600 plus padding 40 gives
            // 640, which stays 640 under a limit of 1000 and becomes the size outright when
            // UNSPECIFIED.
            if (!fillWidth) {
                width += getPaddingLeft() + getPaddingRight();
                if (partWidth) {
                    widthSize = Math.min(width, widthSize);
                } else {
                    widthSize = width;
                }
            }
            if (!fillHeight) {
                contentHeight += getPaddingTop() + getPaddingBottom();
                if (partHeight) {
                    heightSize = Math.min(contentHeight, heightSize);
                } else {
                    heightSize = contentHeight;
                }
            }
            setMeasuredDimension(widthSize, heightSize);
        }


    }

    /**
     * Seeds the item size only while both entries are zero, so measured values survive between
     * passes until orientation or child size changes.
     */
    private void initChildDimensions(int width, int height, boolean vertical) {
        if (mChildDimensions[CHILD_WIDTH] != 0 || mChildDimensions[CHILD_HEIGHT] != 0) {
            return;
        }
        if (vertical) {
            mChildDimensions[CHILD_WIDTH]  = width;
            mChildDimensions[CHILD_HEIGHT] = mChildSize;
        } else {
            mChildDimensions[CHILD_WIDTH]  = mChildSize;
            mChildDimensions[CHILD_HEIGHT] = height;
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The array is null if this override runs from the superclass constructor, before this
        // class's field initializers.
        if (mChildDimensions != null) {
            if (getOrientation() != orientation) {
                mChildDimensions[CHILD_WIDTH]  = 0;
                mChildDimensions[CHILD_HEIGHT] = 0;
            }
        }
        super.setOrientation(orientation);
    }

    /**
     * setChildSize sets the flag, so it is cleared afterwards; a layout is requested only if the
     * size was not already the default.
     */
    public void clearChildSize() {
        setChildSize(DEFAULT_CHILD_SIZE);
        mhasChildSize = false;
    }

    /**
     * Requests a new layout only when the size actually changes. The dimensions are zeroed so the
     * next measure pass seeds them from this size.
     */
    public void setChildSize(int size) {
        mhasChildSize = true;
        mChildDimensions[CHILD_WIDTH]  = 0;
        mChildDimensions[CHILD_HEIGHT] = 0;
        if (mChildSize != size) {
            mChildSize = size;
            requestLayout();
        }
    }

    private void logMeasureWarning(int child) {

    }

    /**
     * Fetches the view for a position, measures it against the given sizes and writes its
     * decorated size plus margins into measuredDimension, then returns the view to the recycler.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] measuredDimension) {
        View view;
        try {
            view      = recycler.getViewForPosition(position);
        }catch (IndexOutOfBoundsException e){
            // A position the recycler cannot supply leaves measuredDimension unchanged.
            return;
        }
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Marks the insets stale so the decoration insets computed next reflect the current item
        // decorations.
        makeInsetsDirty(p);
        calculateItemDecorationsForChild(view, tmpRect);
        // Padding, margins and decoration widths come off the available size; in the scrollable
        // direction getChildMeasureSpec does not bound a wrap-content child by that size.
        int childWidthSpec  = getChildMeasureSpec(widthSize, getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin + getRightDecorationWidth(view) + getLeftDecorationWidth(view), p.width, canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSize, getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin + getTopDecorationHeight(view) + getBottomDecorationHeight(view), p.height, canScrollVertically());
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[CHILD_WIDTH]  = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        measuredDimension[CHILD_HEIGHT] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
        // Marks the insets stale again before recycling, so the real layout pass computes them
        // afresh.
        makeInsetsDirty(p);
        recycler.recycleView(view);
    }

    /**
     * Caches the reflected field; once lookup or access fails, further attempts are skipped for
     * the process.
     */
    private static boolean canMakeInsetsDirty = true;
    private static Field insetsDirtyField = null;

    /**
     * Sets RecyclerView.LayoutParams' private mInsetsDirty flag through reflection, because it
     * cannot be reached from outside the class.
     */
    private static void makeInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!canMakeInsetsDirty) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            onMakeInsertDirtyFailed();
        }
    }

    private static void onMakeInsertDirtyFailed() {
        canMakeInsetsDirty = false;
    }

}
