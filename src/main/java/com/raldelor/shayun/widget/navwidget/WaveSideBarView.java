/*
 * Draws the letters evenly down its height and maps the finger's height to one of them while a
 * touch lasts. touched remembers the letter last reported, so moves within one letter's slot stay
 * silent. Lifting or cancelling resets it, so the next touch reports a letter even if it is the
 * same one again.
 */
package com.raldelor.shayun.widget.navwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A column of the letters A-Z and #; touching or sliding over it tells the listener each letter reached. */
public class WaveSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * -1 means no touch is in progress.
     */
    private int touched = -1;

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // Example: a 540-pixel view has 27 slots of 20 pixels each, so y = 45 gives 45 / 540 * 27
        // = 2.25, which is index 2, letter C.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped because a finger dragged above or below the view gives an index below 0 or past
        // the last letter.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onLetterChange(LETTERS[index]);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(slot * 0.7f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            // Centres each letter in its slot. The ascent is negative, so subtracting half of
            // ascent plus descent moves the baseline down until the glyph's middle sits on the
            // slot's centre.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
