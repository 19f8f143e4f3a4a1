/*
 * Carries a longitude, latitude and radius given to its only constructor; with no setters, the
 * getters return those values unchanged.
 */
package io.jhx.ttkc.event;

public class MyLocationEvent {
    private double mLng = 0.0;
    private double mLat = 0.0;
    private double mRadius = 0.0;

    /**
     * Arguments come in longitude, latitude, radius order.
     */
    public MyLocationEvent(double lng, double lat, double radius) {
        mLng = lng;
        mLat = lat;
        mRadius = radius;
    }

    public double getLng() {
        return mLng;
    }

    public double getLat() {
        return mLat;
    }

    public double getRadius() {
        return mRadius;
    }
}
