/*
 * Drives the main screen against the backend. The main() helper starts the location service, feeds
 * a fix near the stations and waits for the station list. Each test then checks one part of the
 * screen: the list's order and distance text, the news ticker, back handling around the map
 * callout, or the login gate in front of scanning and recharging. Screens started by a tap are
 * opened with next(), which waits for the started intent and builds its FragmentContainerActivity.
 */
package io.jhx.ttkc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.service.MyLocationService;
import io.jhx.ttkc.ui.fragment.ChargeStationDetailsFragment;
import io.jhx.ttkc.ui.fragment.LoginFragment;
import io.jhx.ttkc.ui.fragment.NewsDetailFragment;
import io.jhx.ttkc.ui.fragment.ScanFragment;
import io.jhx.ttkc.ui.fragment.UserPayFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen lets the RecyclerView lay out many rows at once, since it only creates children
 * for visible rows and areas() reads those children.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class MainActivityTest extends AppTestBase {

    /** The main screen as the start leaves it: location service running, a fix near the stations. */
    static MainActivity main() {
        // The service runs before the fix is given, so the fix reaches a listener and the list can
        // be sorted by distance.
        MyLocationService.start(RuntimeEnvironment.getApplication());
        giveLocation(LAT, LNG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 0 is not a station row (rows are read from index 1), so more than one child means
        // at least one station has arrived.
        waitUntil("stations", () -> ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 1);
        return main;
    }

    static List<String> areas(Activity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> areas = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            areas.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_area)).getText().toString());
        }
        return areas;
    }

    static double metres(String area) {
        // Parses the distance after "| ": "青秀区 | 314m" gives 314 and "青秀区 | 1.2km" gives 1200;
        // "km" is tested first because it also ends in "m".
        String d = area.substring(area.indexOf("| ") + 2);
        return d.endsWith("km") ? Double.parseDouble(d.replace("km", "")) * 1000 : Double.parseDouble(d.replace("m", ""));
    }

    @Test
    public void homeListsNearbyStationsNearestFirst() {
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The nearest station sits in row 1, the first row after child 0.
        assertEquals("青秀万达广场充电站", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        List<String> areas = areas(main);
        assertEquals("青秀区 | 314m", areas.get(0));
        for (int i = 1; i < areas.size(); i++) {
            // Distances must not decrease down the list; equal neighbours are allowed.
            assertTrue(areas.toString(), metres(areas.get(i - 1)) <= metres(areas.get(i)));
        }
        // Taps the second station, whose details screen must then load that station's name from
        // the backend.
        list.getChildAt(2).performClick();
        idle();
        FragmentContainerActivity details = next(main);
        assertTrue(fragmentOf(details) instanceof ChargeStationDetailsFragment);
        waitUntil("details", () -> "南湖公园充电站".equals(((TextView) details.findViewById(R.id.tv_name)).getText().toString()));
    }

    /** A locale that writes decimals with a comma. */
    @Test
    @Config(qualifiers = "+de")
    public void homeListsNearbyStationsInACommaLocale() {
        MainActivity main = main();
        // Expects the same first row as in the default locale, including the metre value.
        assertEquals("青秀区 | 314m", areas(main).get(0));
    }

    @Test
    public void tickerTapOpensThatNews() {
        MainActivity main = main();
        ViewGroup ticker = main.findViewById(R.id.tv_last_news);
        // Child 0 filled with news text shows the ticker is loaded; child 1 is tapped, and the
        // page content checked below shows which item opened.
        waitUntil("news", () -> ((TextView) ticker.getChildAt(0)).getText().toString().startsWith("琅东"));
        ticker.getChildAt(1).performClick();
        idle();
        NewsDetailFragment detail = fragmentOf(next(main));
        // Robolectric records the HTML passed to loadDataWithBaseURL, so the page content can be
        // checked without rendering it.
        assertTrue(shadowOf((android.webkit.WebView) detail.getView().findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.contains("凤岭北新能源充电站正在建设"));
    }

    @Test
    public void backClosesCalloutThenTwiceExits() {
        MainActivity main = main();
        // The callout only exists on the map tab.
        click(main, R.id.rb_map);
        openCallout(main);
        // The first back only closes the open callout: the screen stays and no exit toast appears.
        main.onBackPressed();
        idle();
        assertNull(main.findViewById(R.id.lay_main_root).findViewWithTag("callout_station"));
        assertFalse(main.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        openCallout(main);
        // Leaving the map tab also removes the callout.
        click(main, R.id.rb_main);
        assertNull(main.findViewById(R.id.lay_main_root).findViewWithTag("callout_station"));

        main.onBackPressed();
        // The waits bracket the exit window: a press 2100 ms after the first shows the toast as a
        // fresh first press, and a press 1900 ms after that one exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(main.getString(R.string.toast_double_hit_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static void openCallout(MainActivity main) {
        View map = main.findViewById(R.id.map_mapview);
        waitUntil("callout", () -> {
            // Taps the map every 8 px until a marker's callout appears; a pass with no callout
            // idles 50 ms so markers can still be added.
            for (int y = 0; y < map.getHeight(); y += 8) {
                for (int x = 0; x < map.getWidth(); x += 8) {
                    long t = SystemClock.uptimeMillis();
                    // A DOWN and an UP at the same time and point make one tap.
                    map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                    if (main.findViewById(R.id.lay_main_root).findViewWithTag("callout_station") != null) {
                        return true;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return false;
        });
    }

    @Test
    public void loginGateBeforeScanAndRecharge() {
        MainActivity main = main();
        // Scanning while logged out must start the login screen first.
        click(main, R.id.iv_qrcode_charge);
        Intent login = shadowOf(main).getNextStartedActivity();
        FragmentContainerActivity loginScreen = open(login);
        assertTrue(fragmentOf(loginScreen) instanceof LoginFragment);
        ((EditText) loginScreen.findViewById(R.id.et_mobile)).setText(PHONE);
        ((EditText) loginScreen.findViewById(R.id.et_password)).setText(PWD);
        click(loginScreen, R.id.btn_login);
        waitUntil("login", loginScreen::isFinishing);
        // The login screen was built by hand, so its result code is handed back to main here, with
        // no data intent.
        shadowOf(main).receiveResult(login, shadowOf(loginScreen).getResultCode(), null);
        idle();
        // Once the login result arrives, main goes on to the scan screen it was asked for.
        assertTrue(fragmentOf(next(main)) instanceof ScanFragment);

        assertTrue(AppData.isLogin());
        // Now logged in, recharge opens the pay screen directly, without a login step.
        click(main, R.id.tv_to_recharge);
        assertTrue(fragmentOf(next(main)) instanceof UserPayFragment);
    }
}
