/*
 * Clips the canvas to a rounded rectangle that covers the whole view, then lets the image view
 * draw inside it; setCornerRadius stores the radius and redraws.
 */
package com.raldelor.shayun.widget.navwidget.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An image with rounded corners of the radius set (none by default). */
public class RoundedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    /**
     * Zero until set, which gives square corners. The same value is used for both the x and the y
     * radius.
     */
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Rebuilt on every draw, so the clip follows the view's current size.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
