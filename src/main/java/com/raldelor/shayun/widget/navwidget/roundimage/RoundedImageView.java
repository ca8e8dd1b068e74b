package com.raldelor.shayun.widget.navwidget.roundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture with rounded corners (minimal: the home-tab work brings the corners). */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
