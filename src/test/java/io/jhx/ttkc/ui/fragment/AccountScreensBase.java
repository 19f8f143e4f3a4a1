package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.model.Response;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.net.base.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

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
