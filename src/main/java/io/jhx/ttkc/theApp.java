package io.jhx.ttkc;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The application: the app context, toasts and resources for code without a context, price
 * formats, and the last location that MyLocationService reported.
 */
public class theApp extends Application {
    public static Context sContext;

    private static double sMyLng = 0.0;
    private static double sMyLat = 0.0;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static void showToast(int resId) {
        showToast(string(resId));
    }

    /**
     * Server messages may be empty; nothing is shown then.
     */
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static String string(int resId) {
        return sContext.getString(resId);
    }

    public static int color(int colorRes) {
        return ContextCompat.getColor(sContext, colorRes);
    }

    /**
     * Prices per kWh.
     */
    public static NumberFormat getBasePriceFormat() {
        return new DecimalFormat("0.00");
    }

    /**
     * Balances, fees and refunds in yuan.
     */
    public static NumberFormat getAccountPriceFormat() {
        return new DecimalFormat("0.00");
    }

    public static void setMyLngLat(double lng, double lat) {
        sMyLng = lng;
        sMyLat = lat;
    }

    /**
     * Longitude first, then latitude.
     */
    public static double[] getMyLngLat() {
        return new double[]{sMyLng, sMyLat};
    }

    /**
     * Metres from the last known location.
     */
    public static double getMyDistance(double lng, double lat) {
        float[] results = new float[1];
        Location.distanceBetween(sMyLat, sMyLng, lat, lng, results);
        return results[0];
    }

    public static String getMyDistanceText(double lng, double lat) {
        return getMyDistanceText(getMyDistance(lng, lat));
    }

    public static String getMyDistanceText(double distance) {
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return new DecimalFormat("0.0").format(distance / 1000) + "km";
    }
}
