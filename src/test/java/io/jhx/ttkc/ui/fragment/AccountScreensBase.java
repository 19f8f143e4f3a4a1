package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.StartCharge;
import io.jhx.ttkc.net.StopCharge;
import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.net.base.JsonCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

import org.junit.Assert;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Helpers of the wallet and message screen tests: what a screen shows, its rows, a pull. */
abstract class AccountScreensBase extends AppTestBase {

    /** Lays the screen out and gives the texts of each row of its list. */
    static List<String> rows(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /** What a view paints by itself with drawText and drawCircle (badges, group headers): "●" for a dot. */
    static List<String> drawn(View view) {
        List<String> out = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                out.add("●");
            }
        });
        return out;
    }

    static void pull(Activity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** Idles until every request sent has its answer handed to the screen. */
    static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil("the answers", () -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        idle();
    }

    /** Reaches the end of the screen's list, as scrolling down to it does. */
    static void bottom(Activity activity) {
        rows(activity);
        NestedScrollView scroll = activity.findViewById(R.id.nsv_content);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        if (scroll != null) {
            ((NestedScrollView.OnScrollChangeListener) ReflectionHelpers.getField(scroll, "mOnScrollChangeListener"))
                    .onScrollChange(scroll, 0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight(), 0, 0);
        } else {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            rows(activity);
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                    ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        }
    }

    static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Pages of 20 over `total` rows: a pull, then the end reached while the pull's page 0 is on the way. */
    static void assertPagesOnce(Activity activity, int total) {
        settle();
        Assert.assertEquals(20, count(activity));
        pull(activity);
        bottom(activity);
        settle();
        Assert.assertEquals(20, count(activity));
        bottom(activity);
        settle();
        Assert.assertEquals(total, count(activity));
    }

    /** Starts and stops n charges; each adds a transaction, a points record and a charge message. */
    static void charges(int n) {
        for (int i = 0; i < n; i++) {
            Map<?, ?> started = (Map<?, ?>) call(new StartCharge("1", "45010001"));
            call(new StopCharge(45010001L, 1L, Long.parseLong((String) started.get("StartChargeSeq"))));
        }
    }

    /** Sends one of the app's requests and waits for the answer's result. */
    static Object call(BaseRequest request) {
        List<RespResult<Object>> answer = new ArrayList<>();
        request.send(new JsonCallback<RespResult<Object>>() {
            @Override
            public void onSuccess(Response<RespResult<Object>> response) {
                answer.add(response.body());
            }
        });
        waitUntil("answer of " + request.url(), () -> !answer.isEmpty());
        return answer.get(0).result;
    }
}
