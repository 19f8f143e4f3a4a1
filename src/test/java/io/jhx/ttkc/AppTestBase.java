package io.jhx.ttkc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.base.BaseFragment;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against the in-process backend, reset to its data file, with the phone placed
 * near the stations.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000000";
    protected static final String PWD = "abc123";
    /** Where the map opens: the stations lie around it. */
    protected static final double LAT = 22.815781831, LNG = 108.374934196;

    @BeforeClass
    public static void startServer() {
        BackendServer.ensureStarted();
    }

    @Before
    public void resetWorld() {
        BackendServer.reset();
        EventBus.getDefault().removeAllStickyEvents();
        theApp.setMyLngLat(0, 0);
    }

    /** A GPS fix the location manager hands to whoever listens. */
    protected static void giveLocation(double lat, double lng) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; network answers land in between. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens a screen the way the app does, in a FragmentContainerActivity. */
    protected static FragmentContainerActivity show(BaseFragment fragment) {
        Activity host = Robolectric.buildActivity(FragmentContainerActivity.class).get();
        return open(FragmentContainerActivity.buildIntent((io.jhx.ttkc.ui.base.BaseActivity) host, fragment));
    }

    /** Builds the activity of a started intent. */
    protected static FragmentContainerActivity open(Intent intent) {
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    /** Whether the activity has started a screen; permission requests, which have no class, aside. */
    protected static boolean started(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return intent != null;
    }

    /** Waits for the screen the activity starts next and builds it. */
    protected static FragmentContainerActivity next(Activity from) {
        waitUntil("next screen", () -> started(from));
        return open(shadowOf(from).getNextStartedActivity());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts shown in a view and its children, each followed by '|'. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String s = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragmentOf(FragmentContainerActivity activity) {
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.lay_fragment_container);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** Logs the ready account in through the login screen. */
    protected static void login() {
        FragmentContainerActivity activity = show(new io.jhx.ttkc.ui.fragment.LoginFragment());
        ((android.widget.EditText) activity.findViewById(R.id.et_mobile)).setText(PHONE);
        ((android.widget.EditText) activity.findViewById(R.id.et_password)).setText(PWD);
        click(activity, R.id.btn_login);
        waitUntil("login", AppData::isLogin);
    }
}
