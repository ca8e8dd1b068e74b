/*
 * Subclasses the library's standard player only to add a setUp that takes the title before the
 * screen mode; it calls the inherited setUp with url, screen and title.
 */
package com.raldelor.shayun.widget.navwidget.jzvd;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** The standard video player (thumbImageView, play controls) set up with a url, a title and a screen mode. */
public class JzvdStd extends JCVideoPlayerStandard {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen) {
        setUp(url, screen, title);
    }
}
