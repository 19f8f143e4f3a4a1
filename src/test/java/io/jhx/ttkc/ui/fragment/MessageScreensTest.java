/*
 * Tests of the message centre, the message lists, feedback records, the help pages, the paging of
 * charge messages and the date labels of messages. They build on helpers from AccountScreensBase:
 * login, charges and call prepare data before a screen is shown, rows and row read list rows,
 * drawn and texts read what views show, and pull refreshes a screen. The last test fixes the
 * Joda-Time clock and restores the system clock in a finally block, so later tests see real time.
 */
package io.jhx.ttkc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import io.jhx.ttkc.R;
import io.jhx.ttkc.net.UploadFeedbackInfo;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.util.TimeUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

public class MessageScreensTest extends AccountScreensBase {

    /**
     * What the message icon of a centre row draws; an empty list means no count is shown.
     */
    private static List<String> badge(FragmentContainerActivity centre, int rowId) {
        return drawn(centre.findViewById(rowId).findViewById(R.id.iv_msg));
    }

    @Test
    public void centreCountsAfterAnOrderEnds() {
        login();
        charges(1);

        FragmentContainerActivity centre = show(new MsgCenterFragment());
        // The counts arrive after the screen is shown, so the test waits for a badge before
        // comparing.
        waitUntil("the centre", () -> !badge(centre, R.id.lay_charge).isEmpty());
        assertEquals(Arrays.asList("2"), badge(centre, R.id.lay_charge));
        assertEquals(Arrays.asList("1"), badge(centre, R.id.lay_act));
        assertEquals(Arrays.asList("1"), badge(centre, R.id.lay_feedback));
        String charge = texts(centre.findViewById(R.id.lay_charge));
        // The charge row shows its title, then the newest message's title and a time of day.
        assertTrue(charge, charge.matches("充电消息\n充电完成\\|\\d\\d:\\d\\d\\|"));
        assertTrue(texts(centre.findViewById(R.id.lay_act)).startsWith("活动消息\n充值送积分|"));

        centre.findViewById(R.id.lay_charge).performClick();
        assertEquals("充电消息", text(next(centre), R.id.tv_title));
    }

    @Test
    public void listReadMarkAndDetails() {
        login();
        FragmentContainerActivity centre = show(new MsgCenterFragment());
        waitUntil("the centre", () -> !badge(centre, R.id.lay_feedback).isEmpty());
        centre.findViewById(R.id.lay_feedback).performClick();
        FragmentContainerActivity list = next(centre);
        waitUntil("the messages", () -> rows(list).size() == 1);
        assertEquals("反馈回复", text(list, R.id.tv_title));
        assertTrue(rows(list).get(0).startsWith("您的反馈已回复|2025-11-26|感谢反馈"));
        View title = row(list, 0).findViewById(R.id.tv_title);
        // An unread message shows a dot in its title.
        assertTrue(drawn(title).contains("●"));

        row(list, 0).performClick();
        // Opening the message marks it read: the dot goes and the row stays.
        waitUntil("the read mark", () -> rows(list).size() == 1 && !drawn(title).contains("●"));
        pull(centre);
        // Once the centre is refreshed, the feedback badge disappears because nothing is left
        // unread.
        waitUntil("the badge to go", () -> badge(centre, R.id.lay_feedback).isEmpty());

        // A feedback message's details link opens the user's feedback, and a charge message's link
        // opens the order list.
        row(list, 0).findViewById(R.id.tv_details).performClick();
        assertTrue(fragmentOf(next(list)) instanceof FeedbackMeFragment);
        centre.findViewById(R.id.lay_charge).performClick();
        FragmentContainerActivity charges = next(centre);
        waitUntil("the charge messages", () -> rows(charges).size() == 2);
        row(charges, 0).findViewById(R.id.tv_details).performClick();
        assertTrue(fragmentOf(next(charges)) instanceof ChargeOrderListFragment);
    }

    @Test
    public void feedbackRecordsForAFlag() {
        login();
        String pic = "http://api.charger.example:1001/img/banner/1.png";
        // The new record carries the same picture four times, so the top row fills its picture
        // slots.
        call(new UploadFeedbackInfo("意见反馈", "扫码后没有反应", 1, Collections.nCopies(4, pic), 1, ""));
        FragmentContainerActivity me = show(new MeFragment());
        click(me, R.id.st_feedback_records);
        FragmentContainerActivity records = next(me);
        waitUntil("the records", () -> rows(records).size() == 2);
        assertEquals("我的反馈", text(records, R.id.tv_title));
        List<String> rows = rows(records);
        // The phone is masked to its first three and last four digits, followed by a date-time and
        // the record's type and text.
        assertTrue(rows.get(0), rows.get(0).matches("138\\*\\*\\*\\*0000\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|意见反馈\\|扫码后没有反应\\|"));
        assertEquals(View.VISIBLE, row(records, 0).findViewById(R.id.lay_images).getVisibility());
        ImageView third = row(records, 0).findViewById(R.id.img_upload3);
        // Pictures load after the row is bound, so the test waits for the third one.
        waitUntil("the pictures", () -> third.getDrawable() != null);
        // A newer record with one picture takes the top row's view, which held three.
        call(new UploadFeedbackInfo("意见反馈", "屏幕不亮", 1, Collections.singletonList(pic), 1, ""));
        pull(records);
        waitUntil("the new record", () -> rows(records).size() == 3);
        // The reused row must clear the second and third pictures left from the record it showed
        // before, or stale images would show under the new record.
        assertNull(((ImageView) row(records, 0).findViewById(R.id.img_upload2)).getDrawable());
        assertNull(((ImageView) row(records, 0).findViewById(R.id.img_upload3)).getDrawable());
        // rows was read before the refresh, so its index 1 is the older record that comes with its
        // reply.
        assertEquals("138****0000|2025-11-25 23:40|意见反馈|南湖公园充电站晚上照明太暗，找不到充电枪。|回复：|感谢反馈，南湖公园充电站的照明已修复。|",
                rows.get(1));
    }

    @Test
    public void helpGroupsAndOneQuestion() {
        FragmentContainerActivity help = show(new UseHelpFragment());
        // The catalog has five rows; the fourth (index 3) is a question.
        waitUntil("the catalog", () -> rows(help).size() == 5);
        List<String> drawn = drawn(help.findViewById(R.id.recycler_view));
        // The group names are read from what the list view itself draws, and they are the last two
        // texts drawn.
        assertEquals(Arrays.asList("充电问题", "账户与支付"), drawn.subList(drawn.size() - 2, drawn.size()));
        assertEquals("如何充值？|", rows(help).get(3));

        row(help, 3).performClick();
        FragmentContainerActivity question = next(help);
        waitUntil("the answer", () -> text(question, R.id.tv_title).equals("如何充值？"));
        assertEquals("在我的余额中点击充值，选择金额和支付方式即可。\u3000账户余额低于5元时无法启动充电。", text(question, R.id.tv_content));
        // Drawn after the list changed and before it is laid out again: its rows have no adapter
        // position then.
        RecyclerView list = help.findViewById(R.id.recycler_view);
        list.getAdapter().notifyDataSetChanged();
        // Passes when drawing does not throw for rows that have no adapter position.
        drawn(list);
    }

    @Test
    public void chargeMessagesPageOnceWhileALoadIsInFlight() {
        login();
        charges(19);
        // charges(19) adds messages to the list, and assertPagesOnce expects it to reach 21 with
        // the next page requested only once while a load is running.
        assertPagesOnce(show(MsgListFragment.newInstance(1)), 21);
    }

    private static String label(String date) {
        // Parses a stored date-time string and formats it the way the message lists label it.
        return TimeUtil.toMessageString(TimeUtil.toDateTime(date));
    }

    @Test
    public void messageDatesWithAFixedClock() {
        try {
            // With the clock fixed, a time on the same day shows as hours and minutes, and the day
            // before reads 昨天 even late at night. An earlier day in the same week shows its
            // weekday, and older or future days show the full date.
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 11, 27, 15, 0).getMillis());
            assertEquals("09:05", label("2025-11-27 09:05:00"));
            assertEquals("昨天", label("2025-11-26 23:30:11"));
            assertEquals("星期一", label("2025-11-24 10:00:00"));
            assertEquals("2025-11-20", label("2025-11-20 10:00:00"));
            assertEquals("2025-10-20", label("2025-10-20 08:00:00"));
            assertEquals("2024-11-27", label("2024-11-27 08:00:00"));
            assertEquals("2025-11-28", label("2025-11-28 08:00:00"));
            // Across a month boundary the day before still reads 昨天, while three days back shows
            // its date.
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 12, 1, 10, 0).getMillis());
            assertEquals("昨天", label("2025-11-30 20:00:00"));
            assertEquals("2025-11-28", label("2025-11-28 20:00:00"));
        } finally {
            // Restores the system clock even when an assertion fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
