/*
 * Tests of the charge stations list: its four sort buttons, the tie-breaking order of each sort,
 * and the search mode with its saved history. loadList shows the list and waits for the five
 * stations of the test data. rows lays the RecyclerView out at a fixed size so every row has a
 * view holder. names reads the shown row titles, and stations reads the adapter's data. rows is
 * package-visible and is also used by other tests in this package.
 */
package io.jhx.ttkc.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.StationAdapter;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChargeStationsFragmentTest extends AppTestBase {

    /** Lays the list out in full and returns the views of its rows. */
    static List<View> rows(FragmentContainerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An exact measure of 720 by 8000 pixels is tall enough to bind every row of these short
        // lists; a row outside the laid-out area would have no view holder, and the next loop
        // would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // i is an adapter position, so the views come back in list order and not in child
            // order.
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> names(FragmentContainerActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static List<ChargeStation> stations(FragmentContainerActivity activity) {
        // The tie-break test writes into these objects and then sorts, so the objects returned
        // here must be the adapter's own data.
        return ((StationAdapter) activity.<RecyclerView>findViewById(R.id.recycler_view).getAdapter()).getDatas();
    }

    private static FragmentContainerActivity loadList() {
        FragmentContainerActivity activity = show(new ChargeStationsFragment());
        // Polls until the adapter exists and holds all five stations; before the first answer the
        // adapter is null.
        waitUntil("stations", () -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 5;
        });
        return activity;
    }

    /**
     * The stations in their default order, used to write the expected orders below.
     */
    private static final String S1 = "青秀万达广场充电站", S2 = "南湖公园充电站", S3 = "民族大道快充站", S4 = "琅东客运站充电站", S5 = "凤岭北新能源充电站";

    @Test
    public void eachSortReordersTheListedStations() {
        // Fixes the phone's position before loading, so the distances and the closest sort have a
        // reference point.
        theApp.setMyLngLat(108.41037, 22.83054);
        FragmentContainerActivity activity = loadList();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_filter).getVisibility());
        assertEquals(Arrays.asList(S1, S2, S3, S4, S5), names(activity));
        assertEquals("青秀区 | 0m", rows(activity).get(4).<TextView>findViewById(R.id.tv_area).getText().toString());
        click(activity, R.id.rb_closest);
        assertEquals(Arrays.asList(S5, S4, S1, S2, S3), names(activity));
        click(activity, R.id.rb_free);
        assertEquals(Arrays.asList(S4, S1, S2, S5, S3), names(activity));
        click(activity, R.id.rb_lowest);
        List<ChargeStation> byPrice = new ArrayList<>(stations(activity));
        // The lowest-price order is derived from the adapter's own prices, with distance as the
        // tie-break, so the test does not hard-code prices.
        byPrice.sort(Comparator.<ChargeStation>comparingDouble(s -> s.basePrice).thenComparingDouble(s -> s.distance));
        List<String> expected = new ArrayList<>();
        for (ChargeStation s : byPrice) {
            expected.add(s.name);
        }
        assertEquals(expected, names(activity));
        // Going back to default gives the original order again, so the sorts do not lose it.
        click(activity, R.id.rb_default);
        assertEquals(Arrays.asList(S1, S2, S3, S4, S5), names(activity));
    }

    /** ChargeState's levels: closest then most free then cheapest; cheapest then closest then most free; most free then closest then cheapest. */
    @Test
    public void sortLevelsBreakTiesInChargeStateOrder() {
        FragmentContainerActivity activity = loadList();
        // Each row is {distance, base price, free guns} for station id 1 to 5. For closest,
        // station 4 leads at 50. Stations 1, 2 and 3 tie at 100 and are ordered by more free guns,
        // so 2 and 3 come before 1, and 3 beats 2 on price. Station 5 comes last, giving
        // 4,3,2,1,5.
        double[][] keys = {{100, 1.0, 2}, {100, 1.0, 5}, {100, 0.5, 5}, {50, 2.0, 1}, {300, 0.5, 5}};
        for (ChargeStation s : stations(activity)) {
            // The key row is picked by id minus one, which relies on the test data's ids running
            // from 1 to 5.
            s.distance = keys[s.id - 1][0];
            s.basePrice = keys[s.id - 1][1];
            s.freeGunCount = (int) keys[s.id - 1][2];
        }
        // For lowest, 3 and 5 share 0.5 and 3 is closer; 2 beats 1 on free guns. For free, 2, 3
        // and 5 share 5 guns, are ordered by distance, and 3 beats 2 on price.
        int[][] expected = {{4, 3, 2, 1, 5}, {3, 5, 2, 1, 4}, {3, 2, 5, 1, 4}, {1, 2, 3, 4, 5}};
        int[] buttons = {R.id.rb_closest, R.id.rb_lowest, R.id.rb_free, R.id.rb_default};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            int[] ids = stations(activity).stream().mapToInt(s -> s.id).toArray();
            // The message is the button's resource name, so a failure says which sort broke.
            assertEquals(activity.getResources().getResourceEntryName(buttons[i]), Arrays.toString(expected[i]), Arrays.toString(ids));
        }
    }

    @Test
    public void searchFindsStationsAndKeepsItsHistory() {
        // With true, the screen opens in search mode, where the filter bar is hidden.
        FragmentContainerActivity activity = show(ChargeStationsFragment.newInstance(true));
        EditText key = activity.findViewById(R.id.et_search);
        View clear = activity.findViewById(R.id.iv_clear_search);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_filter).getVisibility());
        click(activity, R.id.tv_search);
        // An empty key shows the home_search toast and sends no search.
        assertEquals(activity.getString(R.string.home_search), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, clear.getVisibility());
        key.setText("民族大道");
        // The clear icon shows only while the field holds text.
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(activity, R.id.tv_search);
        waitUntil("3 found", () -> names(activity).equals(Arrays.asList(S1, S3, S4)));
        key.setText("南湖");
        click(activity, R.id.tv_search);
        waitUntil("1 found", () -> names(activity).equals(Arrays.asList(S2)));
        // Each searched key is saved to the history in the order it was searched.
        assertEquals(Arrays.asList("民族大道", "南湖"), AppData.getSearchHistory());
        click(activity, R.id.iv_clear_search);
        assertEquals("", key.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        click(activity, R.id.et_search);
        // Tapping the field shows the history panel, with one tag for each saved key.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_history).getVisibility());
        android.view.ViewGroup tags = activity.findViewById(R.id.flowlayout_history);
        assertEquals(2, tags.getChildCount());
        // A history tag puts its key back into the field and searches with it again.
        tags.getChildAt(0).performClick();
        waitUntil("history key searched", () -> names(activity).equals(Arrays.asList(S1, S3, S4)));
        assertEquals("民族大道", key.getText().toString());
        click(activity, R.id.et_search);
        // Cleaning the history hides the panel and empties the saved list.
        click(activity, R.id.iv_clean_history);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_history).getVisibility());
        assertEquals(0, AppData.getSearchHistory().size());
    }

    @Test
    public void searchSendsTheWholeKey() {
        FragmentContainerActivity activity = show(ChargeStationsFragment.newInstance(true));
        // The first part of this key finds a station on its own, as in the search test, so an
        // empty result shows the key was not cut at the ampersand.
        activity.<EditText>findViewById(R.id.et_search).setText("南湖&民族大道");
        click(activity, R.id.tv_search);
        // The refresh spinner stops when an answer arrives, even an empty one, so the test waits
        // on it and not on the row count.
        waitUntil("answer", () -> !activity.<SwipeRefreshLayout>findViewById(R.id.swipe_refresh).isRefreshing());
        assertEquals(Collections.emptyList(), names(activity));
    }
}
