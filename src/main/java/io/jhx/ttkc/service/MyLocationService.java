/*
 * Keeps one static LocationManager and one shared listener. start replays each provider's last
 * known fix through the listener, then registers it on the GPS and network providers; stop
 * unregisters it. Every fix goes through onLocationChanged, so the position stored in theApp and
 * the sticky event come from the same fix.
 */
package io.jhx.ttkc.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.event.MyLocationEvent;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the device location through Android's LocationManager: each fix goes to theApp and is
 * posted as a sticky MyLocationEvent.
 */
public class MyLocationService {
    private static LocationManager sManager;
    private static final LocationListener sListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            theApp.setMyLngLat(location.getLongitude(), location.getLatitude());
            // Sticky, so a subscriber that registers later still receives the most recent fix.
            EventBus.getDefault().postSticky(Event.create(
                    new MyLocationEvent(location.getLongitude(), location.getLatitude(), location.getAccuracy())));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static void start(Context context) {
        // Clears any earlier registration first, so a repeated start registers the listener afresh
        // on the new manager.
        stop();
        sManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Replays a cached fix at once. When both providers have one, the network fix is
                // handled last, so it is what remains stored.
                Location last = sManager.getLastKnownLocation(provider);
                if (last != null) {
                    sListener.onLocationChanged(last);
                }
                // Updates come no closer than 5000 ms apart and only after a move of 10 m, and
                // they are delivered on the main thread.
                sManager.requestLocationUpdates(provider, 5000, 10, sListener, Looper.getMainLooper());
            }
        } catch (Exception e) {
            // No permission yet, or no such provider: the location stays as it was.
            LogUtil.e(e.toString());
        }
    }

    public static void stop() {
        if (sManager != null) {
            // removeUpdates needs the same listener instance that start registered, which the
            // static final field provides.
            sManager.removeUpdates(sListener);
            sManager = null;
        }
    }
}
