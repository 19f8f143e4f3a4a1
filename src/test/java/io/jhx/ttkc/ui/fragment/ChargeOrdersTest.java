/*
 * Checks the screens that list charge orders: the moments tab with today's totals, the full order
 * list with its paging and status filters, a filter answered after the end of the old list was
 * reached, and the invoice request form with its history. Orders are created through
 * ChargeFlowTest's charge and stop, so the account holds known numbers of charging and finished
 * orders. list lays a screen's RecyclerView out tall enough that row and clickRow can reach rows
 * by adapter position. reachEnd scrolls and then advances the main looper until the list comes to
 * rest.
 */
package io.jhx.ttkc.ui.fragment;

import static io.jhx.ttkc.ui.fragment.ChargeFlowTest.charge;
import static io.jhx.ttkc.ui.fragment.ChargeFlowTest.stop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ChargeOrdersTest extends AppTestBase {

    /** The list under a screen's root, laid out tall enough to hold a page. */
    static RecyclerView list(View root) {
        // Measuring at 480x4000 binds enough rows; findViewHolderForAdapterPosition returns null
        // for positions not laid out, so row and clickRow go through here first.
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    static String row(View a, int position) {
        return texts(list(a).findViewHolderForAdapterPosition(position).itemView);
    }

    static void clickRow(View a, int position) {
        list(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Nine charging orders besides the two finished ones the account has: 11 in all. */
    static void chargeNine() {
        // Nine distinct guns, each left charging.
        for (String gun : new String[]{"45010001", "45010003", "45010004", "45020001", "45020002", "45040001",
                "45040002", "45040003", "45040005"}) {
            charge(gun);
        }
    }

    /** Scrolls the list and lets it come to rest at its end. */
    static void reachEnd(View root) {
        // A smooth scroll runs as an animation, so it moves only as looper time passes.
        list(root).smoothScrollBy(0, 300);
        // 40 steps of 50 ms advance two seconds of main looper time, letting the scroll end and
        // the list settle.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void momentsShowTodaysTotalsAndOrders() throws Exception {
        login();
        long done = charge("45010001");
        // The pause gives the finished order a nonzero duration, checked below.
        Thread.sleep(1100);
        stop(done);
        long live = charge("45020001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_moments);
        View m = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentsFragment).findFirst().get().getView();
        // Three items: something at position 0, then the live order at 1 and the stopped one at 2.
        waitUntil("today's orders", () -> list(m).getAdapter().getItemCount() == 3);
        assertTrue(row(m, 1), row(m, 1).contains("充电中"));
        assertTrue(row(m, 2), row(m, 2).contains("已完成"));
        double sum = 0;
        for (int i = 1; i <= 2; i++) {
            String s = row(m, i);
            // Takes the first number directly followed by 元; (?s) lets the pattern cross line
            // breaks, so "…|0.35元|…" gives 0.35.
            sum += Double.parseDouble(s.replaceAll("(?s).*?([0-9.]+)元.*", "$1"));
        }
        assertTrue(sum > 0);
        // tv_charge_cost must equal the sum of both orders' amounts within 0.001.
        assertEquals(sum, Double.parseDouble(text(main, R.id.tv_charge_cost)), 0.001);
        String duration = text(main, R.id.tv_charge_time_total);
        // The total is under a minute but not zero, in hh:mm:ss form.
        assertTrue(duration, duration.matches("00:00:[0-5]\\d") && !duration.equals("00:00:00"));

        clickRow(m, 1);
        ChargingOrderDetailsFragment charging = fragmentOf(next(main));
        // The charging row opens ChargingOrderDetailsFragment with the live order's id.
        assertEquals(live, charging.getArguments().getLong("order_id"));
        clickRow(m, 2);
        ChargeOrderDetailsFragment finished = fragmentOf(next(main));
        assertEquals(done, finished.getArguments().getLong("order_id"));
        click(main, R.id.tv_more);
        assertTrue(fragmentOf(next(main)) instanceof ChargeOrderListFragment);
    }

    @Test
    public void orderListFiltersAndLoadsMoreAtTheEnd() {
        login();
        chargeNine();
        FragmentContainerActivity a = show(new ChargeOrderListFragment());
        View root = a.findViewById(R.id.lay_fragment_container);
        // The eleven orders come in two loads: 10 at first, the 11th only after the end is
        // reached.
        waitUntil("first page", () -> list(root).getAdapter().getItemCount() == 10);
        reachEnd(root);
        waitUntil("second page", () -> list(root).getAdapter().getItemCount() == 11);
        assertTrue(row(root, 9).contains("已完成"));
        clickRow(root, 10);
        ChargeOrderDetailsFragment finished = fragmentOf(next(a));
        // The two finished orders close the list, 1002 at row 9 and 1001 at row 10.
        assertEquals(1001, finished.getArguments().getLong("order_id"));

        click(a, R.id.rb_chargeing);
        // The charging filter shows the nine orders made by chargeNine.
        waitUntil("charging", () -> list(root).getAdapter().getItemCount() == 9);
        assertTrue(row(root, 8).contains("充电中"));
        click(a, R.id.rb_finished);
        waitUntil("finished", () -> list(root).getAdapter().getItemCount() == 2);
        assertTrue(row(root, 0).contains("已完成") && row(root, 1).contains("已完成"));
        clickRow(root, 0);
        assertEquals(1002, fragmentOf(next(a)).getArguments().getLong("order_id"));
        click(a, R.id.rb_refund);
        waitUntil("refunds", () -> list(root).getAdapter().getItemCount() == 1);
        // With no refunds the list holds a single row, the empty-record placeholder.
        assertEquals(a.getString(R.string.record_empty) + "|", row(root, 0));
    }

    @Test
    public void endReachedBeforeTheFilterAnswersAddsNothingToIt() {
        login();
        chargeNine();
        FragmentContainerActivity a = show(new ChargeOrderListFragment());
        View root = a.findViewById(R.id.lay_fragment_container);
        waitUntil("first page", () -> list(root).getAdapter().getItemCount() == 10);
        // a slow server: it answers nothing until the user has reached the end of the old list
        synchronized (BackendServer.class) {
            // The filter click and the scroll to the end both happen while BackendServer.class is
            // locked.
            a.findViewById(R.id.rb_chargeing).performClick();
            reachEnd(root);
        }
        // Exactly nine rows, all of them charging: a tenth row or a finished one would mean a page
        // of the old list was added to the filtered list.
        waitUntil("charging orders only", () -> list(root).getAdapter().getItemCount() == 9);
        assertTrue(row(root, 0).contains("充电中") && row(root, 8).contains("充电中"));
    }

    @Test
    public void billRequestIsSentAsFeedbackAndListed() {
        login();
        FragmentContainerActivity orders = show(new ChargeOrderListFragment());
        click(orders, R.id.tv_open_bill);
        FragmentContainerActivity bill = next(orders);
        click(bill, R.id.tv_commit);
        // The title is checked first, so an empty form reports the missing title.
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.et_bill_title)).setText("某某科技有限公司");
        ((EditText) bill.findViewById(R.id.et_email)).setText("bill@example");
        click(bill, R.id.tv_commit);
        assertEquals("电子邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.et_email)).setText("bill@example.com");
        click(bill, R.id.tv_commit);
        waitUntil("sent", () -> "开票申请已提交，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit closes the form.
        assertTrue(bill.isFinishing());
        click(bill, R.id.tv_bill_history);
        FragmentContainerActivity history = next(bill);
        assertEquals("开票申请记录", text(history, R.id.tv_title));
        View root = history.findViewById(R.id.lay_fragment_container);
        // The history holds the one request just sent, found by its title.
        waitUntil("history", () -> list(root).getAdapter().getItemCount() == 1 && row(root, 0).contains("某某科技有限公司"));
    }
}
