// Plain stand-in for the Baidu map SDK (a renderer), written for this project.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** A marker image: a bitmap, or a drawable resource decoded when the map first draws it. */
public class BitmapDescriptor {
    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        mResId = resId;
        mBitmap = bitmap;
    }

    Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0) {
            // A fresh decode, never the resources' cached bitmap, since recycle() frees it.
            mBitmap = BitmapFactory.decodeResource(context.getResources(), mResId);
            Drawable drawable = mBitmap == null ? ContextCompat.getDrawable(context, mResId) : null;
            if (drawable != null) {
                mBitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                        Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                drawable.draw(new Canvas(mBitmap));
            }
        }
        return mBitmap;
    }

    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
