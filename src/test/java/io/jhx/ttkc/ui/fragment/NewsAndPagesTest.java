/*
 * Tests of the news list and its detail screen, of the web pages that load local assets, and of
 * the contact screen's dial and mail links. The news test builds the detail activity from the
 * intent the list started, then recreates it. The web page test reads each loaded asset back and
 * compares its title element with the screen title. The contact test checks the intents started by
 * the two rows.
 */
package io.jhx.ttkc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.base.BaseFragment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewsAndPagesTest extends AppTestBase {

    @Test
    public void newsListTapOpensItsDetail() {
        FragmentContainerActivity list = show(new NewsListFragment());
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Waits until three row views are attached.
        waitUntil("news", () -> rv.getChildCount() == 3);
        assertEquals("凤岭北新能源充电站建设中，预计下月开放",
                ((TextView) rv.getChildAt(1).findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("2025-11-15", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_news_time)).getText().toString());
        rv.getChildAt(1).findViewById(R.id.tv_news_title).performClick();
        idle();
        // The detail screen starts after the tap is handled, so the test polls until an activity
        // has started.
        waitUntil("detail", () -> started(list));
        ActivityController<FragmentContainerActivity> detail =
                Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Recreated, as after a rotation, the screen keeps its fragment and back still closes it.
        detail.recreate();
        assertTrue(fragmentOf(detail.get()) instanceof NewsDetailFragment);
        // The detail screen loads its content with loadDataWithBaseURL, so the HTML is read from
        // the WebView's shadow and not from a URL.
        assertTrue(shadowOf((WebView) detail.get().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("凤岭北新能源充电站正在建设"));
        detail.get().onBackPressed();
        // Back on the recreated screen finishes it.
        assertTrue(detail.get().isFinishing());
    }

    @Test
    public void webPagesLoadTheirAssetsUnderTheirTitles() throws Exception {
        BaseFragment[] pages = {WebviewFragment.agreement(), WebviewFragment.privacyPolicy(), WebviewFragment.pointsRules(),
                WebviewFragment.payRechargeProtocol(), WebviewFragment.payRechargeBillProtocol()};
        for (BaseFragment page : pages) {
            FragmentContainerActivity activity = show(page);
            String title = ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
            String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///android_asset/"));
            try (InputStream in = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
                // The \A delimiter matches only at the start of input, so next returns the whole
                // page as one token.
                String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                // The page's title element must equal the title the screen shows.
                assertTrue(url + " " + title, html.contains("<title>" + title + "</title>"));
            }
        }
    }

    @Test
    public void contactUsDialsAndMails() {
        FragmentContainerActivity activity = show(new ContactUsFragment());
        click(activity, R.id.st_tel);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1234", dial.getDataString());
        click(activity, R.id.st_email);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The email row uses ACTION_SENDTO with a mailto: URI.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@charge.example", mail.getDataString());
    }
}
