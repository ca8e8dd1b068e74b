/*
 * The caller works out each row's type with getTimeLineViewType from the row's position and the
 * row count, then passes it to initLine. onDraw always draws the dot, plus only the line segments
 * that type allows, in the app's colour with a 2 dp stroke.
 */
package com.raldelor.shayun.widget.navwidget.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.raldelor.shayun.R;

/**
 * The marker column of a timeline row: a dot near the top, with a line running up to the row above (not on
 * the first row) and down to the row below (not on the last).
 */
public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.color_app));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Example: with 4 rows, position 0 is BEGIN, 3 is END, and 1 and 2 are NORMAL. With 1 row,
     * ONLYONE is returned before the position checks, so a single row has no lines.
     */
    public static int getTimeLineViewType(int position, int total) {
        if (total == 1) return ONLYONE;
        if (position == 0) return BEGIN;
        if (position == total - 1) return END;
        return NORMAL;
    }

    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f;
        // The dot's centre is 15 dp below the top and its radius is 5 dp, both converted to pixels
        // with the screen density.
        float y = 15 * density;
        float radius = 5 * density;
        // The upper line stops at the top of the dot and the lower one starts at its bottom, so
        // neither crosses the dot. ONLYONE matches neither condition and draws the dot alone.
        if (lineType == NORMAL || lineType == END) canvas.drawLine(x, 0, x, y - radius, paint);
        if (lineType == NORMAL || lineType == BEGIN) canvas.drawLine(x, y + radius, x, getHeight(), paint);
        canvas.drawCircle(x, y, radius, paint);
    }
}
