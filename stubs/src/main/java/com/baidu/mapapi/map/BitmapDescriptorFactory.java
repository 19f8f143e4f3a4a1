// Plain stand-in for the Baidu map SDK (a renderer), written for this project.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    /** Keeps a copy, so the caller may recycle its bitmap right away. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
