// Stands for Baidu Map SDK's BitmapDescriptorFactory (not served); nothing is rendered.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
    /**
     * The view is only kept, not drawn into a bitmap as the SDK does.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
