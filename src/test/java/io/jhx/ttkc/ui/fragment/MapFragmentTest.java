/*
 * Starts the app from the splash screen, moves to the main activity's map tab and checks the
 * station markers and the callout that a marker tap opens. It also checks the navigation and dial
 * links on the callout, and the ways from the callout and the list button to other screens. mMain
 * keeps the main activity's controller so closeMain can pause, stop and destroy it after the test.
 * tap sends a touch near the map view's centre, and callout finds the callout by its tag in the
 * main layout.
 */
package io.jhx.ttkc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.activity.MainActivity;
import io.jhx.ttkc.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapFragmentTest extends AppTestBase {
    /**
     * Set only once the main activity is built, and left null if the test fails before that point,
     * which closeMain checks.
     */
    private ActivityController<MainActivity> mMain;

    @After
    public void closeMain() {
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
    }

    /**
     * Sends a down and an up event at the same point 10 ms apart, at the horizontal centre and dy
     * pixels from the vertical centre, then idles so the map handles the tap before any assertion.
     */
    private static void tap(View view, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f + dy;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static View callout(MainActivity main) {
        // Returns null when no callout is shown, which the tests use to check that it has closed.
        return main.findViewById(R.id.lay_main_root).findViewWithTag("callout_station");
    }

    @Test
    public void mapShowsStationMarkersAndMarkerTapOpensCallout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The phone stands at 青秀万达广场充电站.
        giveLocation(22.816402, 108.377921);
        // Runs 600 ms of delayed main-looper work so the splash starts its next activity, whose
        // intent is used to build MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        mMain = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = mMain.get();
        click(main, R.id.rb_map);
        MapFragment map = null;
        // Keeps the last MapFragment found among the main activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            map = f instanceof MapFragment ? (MapFragment) f : map;
        }
        // Copied to a final local so the lambdas below can use it.
        MapFragment fragment = map;
        waitUntil("stations on the map", () -> fragment.mMapStn.size() == 5);
        View mapView = fragment.mMapView;
        Canvas canvas = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
        mapView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Three circles are drawn, and the third lies within 1 pixel of the view's centre, where
        // the map has been centred on the phone.
        assertEquals("my location dot", 3, drawn.getCirclePaintHistoryCount());
        assertEquals(mapView.getWidth() / 2f, drawn.getDrawnCircle(2).centerX, 1);
        assertEquals(mapView.getHeight() / 2f, drawn.getDrawnCircle(2).centerY, 1);
        for (ChargeStation stn : fragment.mMapStn.values()) {
            // Station coordinates are GPS and are converted to the map's type. The map is then
            // centred on each marker at zoom 19, so the marker sits at the view's centre.
            LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(stn.lat, stn.lng)).convert();
            fragment.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(bd).zoom(19).build()));
            // Taps 15 pixels above and 15 pixels below the centre must both open the callout for
            // that station.
            for (float dy : new float[]{-15, 15}) {
                tap(fragment.mMapView, dy);
                assertEquals(stn.name, text(callout(main), R.id.tv_name));
                assertEquals(stn.address, text(callout(main), R.id.tv_addr));
                assertTrue(text(callout(main), R.id.tv_gun_free).startsWith(stn.freeGunCount + " / "));
            }
        }
        // With the map centred far from every station, a tap hits no marker and the callout
        // closes.
        fragment.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(0, 0)).build()));
        tap(fragment.mMapView, 0);
        assertNull(callout(main));
        click(main, R.id.iv_curr_location);
        // Recentring on the phone puts the map back on the first station, so a tap opens that
        // station's callout.
        tap(fragment.mMapView, 15);
        assertEquals("my location on its station's marker", "青秀万达广场充电站", text(callout(main), R.id.tv_name));

        ChargeStation stn = fragment.mMapStn.get(2);
        LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(stn.lat, stn.lng)).convert();
        fragment.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(bd).zoom(19).build()));
        tap(fragment.mMapView, 15);
        callout(main).findViewById(R.id.tv_nav).performClick();
        idle();
        // This map app's option only shows the install prompt toast, because no such app is
        // installed under Robolectric.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidumap).performClick();
        assertEquals(main.getString(R.string.charge_stns_install_baidumap), ShadowToast.getTextOfLatestToast());
        callout(main).findViewById(R.id.tv_contact).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The contact link uses ACTION_DIAL with a tel: URI of the station's number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + stn.contactTel, dial.getDataString());
        callout(main).findViewById(R.id.lay_station_info).performClick();
        FragmentContainerActivity details = next(main);
        waitUntil("station details", () -> stn.name.equals(details.<TextView>findViewById(R.id.tv_name).getText().toString()));

        // Back from the details screen returns to the map with no callout left open.
        main.onBackPressed();
        idle();
        assertNull(callout(main));
        click(main, R.id.tv_lst);
        ChargeStationsFragment list = fragmentOf(next(main));
        // The list button opens the stations list outside search mode, so its filter bar shows.
        assertEquals(View.VISIBLE, list.mLayFilter.getVisibility());
    }
}
