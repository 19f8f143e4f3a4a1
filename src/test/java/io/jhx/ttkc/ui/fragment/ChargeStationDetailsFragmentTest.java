/*
 * Robolectric tests for the station details screen and the pile details screen. Each screen is
 * shown in a FragmentContainerActivity, and the tests poll with waitUntil until the server's data
 * has filled the views. The first test checks the header fields of the station and the tab switch
 * between the pile list and the details scroll view. It then follows the screens reached from a
 * pile row, the price link, the navigation dialog and the phone number. The second test logs in
 * before showing a pile and checks that opening goes on to the scan result screen only after a
 * free gun is chosen.
 */
package io.jhx.ttkc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChargeStationDetailsFragmentTest extends AppTestBase {

    /**
     * Returns 0 while the list has no adapter yet, so waitUntil conditions can poll it before the
     * first answer without a NullPointerException.
     */
    private static int count(FragmentContainerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void stationDetailsShowTheStationAndItsPiles() {
        FragmentContainerActivity activity = show(ChargeStationDetailsFragment.newInstance(1));
        waitUntil("station", () -> "青秀万达广场充电站".equals(text(activity, R.id.tv_name)));
        assertEquals("南宁市青秀区东盟商务区民族大道136号万达广场地下停车场B2", text(activity, R.id.tv_addr));
        assertEquals("充电桩：2", text(activity, R.id.tv_pile_count));
        // The pattern allows any non-digit text between the slash and the total, so it checks the
        // free count of 3 and the total of 4 without fixing the wording around the total.
        assertTrue(text(activity, R.id.tv_gun_free), text(activity, R.id.tv_gun_free).matches("空闲：3 / \\D*4"));
        assertEquals("充电免费停车2小时", text(activity, R.id.tv_park_cost));
        assertTrue(text(activity, R.id.tv_contact_tel).endsWith("0771-5550101"));
        assertTrue(text(activity, R.id.tv_stn_type).endsWith("对外开放"));
        // Pictures and piles arrive separately, so one condition waits for both: 2 pile rows to
        // match the pile count above, and 3 banner pages.
        waitUntil("pictures and piles", () -> count(activity) == 2
                && activity.<ViewPager>findViewById(R.id.vp_banner).getAdapter().getCount() == 3);

        View list = activity.findViewById(R.id.recycler_view), details = activity.findViewById(R.id.sv_details);
        // The two radio buttons switch the details view and the list as a pair: exactly one of
        // them is VISIBLE and the other is GONE.
        click(activity, R.id.rb_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        click(activity, R.id.rb_piles);
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // rows lays the list out first; without that, a row that has not been bound yet would have
        // no view holder.
        List<View> piles = ChargeStationsFragmentTest.rows(activity);
        assertEquals("1号桩", piles.get(0).<TextView>findViewById(R.id.tv_name).getText().toString());
        // Tapping the second row opens the screen for that pile, and next picks up the activity it
        // started.
        piles.get(1).performClick();
        FragmentContainerActivity pile = next(activity);
        waitUntil("pile 2", () -> text(pile, R.id.tv_name).startsWith("2号桩"));

        // The price link opens a list of five time slots, and the first slot starts at midnight.
        click(activity, R.id.tv_price_details);
        FragmentContainerActivity prices = next(activity);
        waitUntil("time prices", () -> count(prices) == 5);
        View slot = ChargeStationsFragmentTest.rows(prices).get(0);
        assertEquals("00:00-08:00", slot.<TextView>findViewById(R.id.tv_time).getText().toString());
        assertTrue(slot.<TextView>findViewById(R.id.tv_price).getText().toString().startsWith("1.05"));
        click(activity, R.id.tv_nav);
        // This map app's option in the navigation dialog only shows the install prompt toast,
        // because no such app is installed under Robolectric.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_amap).performClick();
        assertEquals(activity.getString(R.string.charge_stns_install_amap), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_contact_tel);
        // The contact number opens an activity whose data is a tel: URI of the number shown.
        assertEquals("tel:0771-5550101", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pileDetailsOpenTheChosenFreeGunOnly() {
        // The screen is shown only after logging in, so its balance line can carry the account
        // balance checked below.
        login();
        FragmentContainerActivity activity = show(ChargePileDetailsFragment.newInstance(1));
        ViewGroup guns = activity.findViewById(R.id.fl_gun);
        waitUntil("guns", () -> guns.getChildCount() == 2);
        waitUntil("pile", () -> text(activity, R.id.tv_pile_id).endsWith("1"));
        assertTrue(text(activity, R.id.tv_balance), text(activity, R.id.tv_balance).contains("100"));
        // Runs 600 ms of delayed main-looper work so the gun views are settled before they are
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View free = guns.getChildAt(0), busy = guns.getChildAt(1);
        assertEquals("A", ((TextView) ((ViewGroup) free).getChildAt(0)).getText().toString());
        assertEquals("B", ((TextView) ((ViewGroup) busy).getChildAt(0)).getText().toString());
        // A busy gun is disabled but shows as checked, so open must still refuse it until a free
        // gun is chosen.
        assertFalse(busy.isEnabled());
        assertTrue(((Checkable) busy).isChecked());

        click(activity, R.id.btn_open);
        // With only the busy gun checked, open shows the select-free toast instead of starting a
        // screen.
        assertEquals(activity.getString(R.string.charge_pile_details_sel_free), ShadowToast.getTextOfLatestToast());
        free.performClick();
        assertTrue(((Checkable) free).isChecked());
        // A pull refresh rebuilds the gun views. The wait compares view identity to see the new
        // child, and the earlier choice does not survive the rebuild.
        AccountScreensBase.pull(activity);
        waitUntil("guns again", () -> guns.getChildAt(0) != free);
        click(activity, R.id.btn_open);
        // After the rebuild no free gun is chosen, so open starts nothing.
        assertFalse(started(activity));
        guns.getChildAt(0).performClick();
        click(activity, R.id.btn_open);
        ScanResultFragment scan = fragmentOf(next(activity));
        // The scan screen receives the chosen free gun's number as its "gun_num" argument.
        assertEquals("45010001", scan.getArguments().getString("gun_num"));
    }
}
