// Plain stand-in for the Baidu map SDK (a renderer), written for this project.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * A flat map without tiles: draws each marker's bitmap and the my-location dot, projected with
 * Web-Mercator around the status target and zoom. A tap (ACTION_UP) on a marker's drawn bounds goes
 * to the marker click listener (topmost marker first), elsewhere to the map click listener.
 */
public class MapView extends FrameLayout {
    private static final double TILE_SIZE = 256;
    private static final double EARTH_RADIUS = 6378137;
    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** No scale bar is drawn, so there is nothing to show or hide. */
    public void showScaleControl(boolean show) {
    }

    /** No zoom buttons are drawn, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.mMarkers.clear();
        mMap.mMyLocation = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (Marker marker : mMap.mMarkers) {
            Bitmap bitmap = markerBounds(marker);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, mRect, null);
            }
        }
        MyLocationData loc = mMap.mMyLocation;
        if (mMap.mMyLocationEnabled && loc != null) {
            float x = screenX(loc.longitude);
            float y = screenY(loc.latitude);
            double metersPerPixel = Math.cos(Math.toRadians(loc.latitude)) * 2 * Math.PI * EARTH_RADIUS / worldSize();
            float dot = 6 * getResources().getDisplayMetrics().density;
            mPaint.setColor(0x331E90FF);
            canvas.drawCircle(x, y, (float) (loc.accuracy / metersPerPixel), mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, dot * 1.4f, mPaint);
            mPaint.setColor(0xFF1E90FF);
            canvas.drawCircle(x, y, dot, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        for (int i = mMap.mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMap.mMarkers.get(i);
            if (markerBounds(marker) != null && mRect.contains(x, y)) {
                if (mMap.mMarkerClickListener != null) {
                    mMap.mMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mMap.mMapClickListener != null) {
            double wx = x - getWidth() / 2.0 + worldX(mMap.mTarget.longitude);
            double wy = y - getHeight() / 2.0 + worldY(mMap.mTarget.latitude);
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
            mMap.mMapClickListener.onMapClick(new LatLng(lat, wx / worldSize() * 360 - 180));
        }
    }

    /** Puts the marker's drawn bounds in mRect; returns its bitmap, or null if it draws nothing. */
    private Bitmap markerBounds(Marker marker) {
        Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap(getContext());
        if (bitmap == null || bitmap.isRecycled() || marker.position == null) {
            return null;
        }
        float left = screenX(marker.position.longitude) - marker.anchorX * bitmap.getWidth();
        float top = screenY(marker.position.latitude) - marker.anchorY * bitmap.getHeight();
        mRect.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
        return bitmap;
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, mMap.mZoom);
    }

    private double worldX(double lng) {
        return (lng + 180) / 360 * worldSize();
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private float screenX(double lng) {
        return (float) (worldX(lng) - worldX(mMap.mTarget.longitude) + getWidth() / 2.0);
    }

    private float screenY(double lat) {
        return (float) (worldY(lat) - worldY(mMap.mTarget.latitude) + getHeight() / 2.0);
    }
}
