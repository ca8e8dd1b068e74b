/*
 * Delivers a view's width and height to a callback after the view's pending work has run.
 */
package com.raldelor.shayun.adapter;

import android.view.View;

/** Tells the size of a view once it has been laid out. */
public class ViewUtil {

    public interface OnViewListener {
        void onView(int width, int height);
    }

    public static void getViewWidth(final View view, final OnViewListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The size is read on the UI thread when the posted task runs, not at call time.
                listener.onView(view.getWidth(), view.getHeight());
            }
        });
    }
}
