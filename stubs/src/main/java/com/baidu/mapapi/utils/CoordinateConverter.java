// Plain stand-in for the Baidu map SDK (a renderer), written for this project.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import io.jhx.ttkc.util.CoordinateUtil;

/**
 * Converts a GPS (WGS-84) point to BD-09: first to GCJ-02 (the app's own CoordinateUtil does that
 * step), then to BD-09. GPS is the only source type the project uses.
 */
public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public enum CoordType {GPS}

    private LatLng mCoord;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        mCoord = coord;
        return this;
    }

    public LatLng convert() {
        double[] gcj = CoordinateUtil.transformFromWGSToGCJ(mCoord.latitude, mCoord.longitude);
        double lat = gcj[0];
        double lng = gcj[1];
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
