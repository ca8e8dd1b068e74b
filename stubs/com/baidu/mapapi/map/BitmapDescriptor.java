// Stands for Baidu Map SDK's BitmapDescriptor (not served): a marker's image; here it keeps the view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
