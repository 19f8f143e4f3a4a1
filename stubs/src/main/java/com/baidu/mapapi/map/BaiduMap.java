// Plain stand-in for the Baidu map SDK (a renderer), written for this project.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The state of one MapView: camera, markers, my-location dot and click listeners. */
public class BaiduMap {
    private final View mView;
    LatLng mTarget = new LatLng(0, 0);
    float mZoom = 3f;
    boolean mMyLocationEnabled;
    MyLocationData mMyLocation;
    final List<Marker> mMarkers = new ArrayList<>();
    OnMapClickListener mMapClickListener;
    OnMarkerClickListener mMarkerClickListener;

    BaiduMap(View view) {
        mView = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) {
            mTarget = update.status.target;
        }
        if (!Float.isNaN(update.status.zoom)) {
            mZoom = update.status.zoom;
        }
        mView.postInvalidate();
    }

    /** The plain map moves at once, without an animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mView.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocation = data;
        mView.postInvalidate();
    }

    /**
     * Takes only MarkerOptions and returns a Marker, while the Baidu SDK's addOverlay takes any
     * OverlayOptions and returns an Overlay.
     */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mView.postInvalidate();
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
