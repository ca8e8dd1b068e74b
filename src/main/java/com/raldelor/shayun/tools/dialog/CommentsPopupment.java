package com.raldelor.shayun.tools.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A full-width popup around the given view, shown with the given animation style; a touch outside closes it. */
public class CommentsPopupment extends PopupWindow {

    public CommentsPopupment(Activity activity, View view, int animationStyle) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(animationStyle);
    }
}
