package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview.NineGridImageView): lays out the first nine
 * items of its data as square image views from its adapter, three to a row (two for four items, one alone
 * at full width); a tap on one goes to the adapter with its index.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NineGridImageView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private final int gap;
    private NineGridImageViewAdapter adapter;
    private List data;
    private int columns = 1;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4dp and no XML attributes are read, unlike the library's view, which
        // takes its image gap from its attributes.
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<?> list) {
        removeAllViews();
        data = list;
        int count = list == null ? 0 : Math.min(list.size(), MAX_SIZE);
        columns = count == 4 ? 2 : Math.max(1, Math.min(count, 3));
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            int index = i;
            imageView.setOnClickListener(v -> adapter.onItemImageClick(getContext(), index, data));
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, list.get(i));
        }
        requestLayout();
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = Math.max(0, cellSize(width));
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
