// Stand-in for EasyRefreshLayout of com.ajguan.library (no registry serves it): the app only declares fields of
// this type and never makes or uses one.
package com.ajguan.library;

import android.content.Context;
import android.widget.FrameLayout;

public class EasyRefreshLayout extends FrameLayout {
    /**
     * There is only the context constructor, so this stub cannot be inflated from a layout file,
     * which needs the (Context, AttributeSet) constructor the library's view has.
     */
    public EasyRefreshLayout(Context context) {
        super(context);
    }
}
