package com.raldelor.shayun.widget.navwidget.circleimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An avatar image (minimal: the home-tab work brings the round clipping). */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
