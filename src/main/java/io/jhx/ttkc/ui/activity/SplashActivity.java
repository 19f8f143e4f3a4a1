/*
 * Launch screen that starts the location service, sends a server-settings request and, 500 ms
 * later, opens MainActivity and finishes. The request and the timer run separately: MainActivity
 * can start before the response arrives, and the settings are stored only if a usable response
 * comes. contentViewResId returns 0 here.
 */
package io.jhx.ttkc.ui.activity;

import android.content.Intent;

import com.lzy.okgo.model.Response;

import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.SerSettings;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchSerSettings;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.service.MyLocationService;
import io.jhx.ttkc.ui.base.BaseActivity;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

import java.util.List;

public class SplashActivity extends BaseActivity {

    @Override
    public int contentViewResId() {
        return 0;
    }

    @Override
    public void initUI() {
        MyLocationService.start(this);
        request();
        handler().postDelayed(
            () -> {
                start(new Intent(this, MainActivity.class));
                finish(true);
            },
            500);
    }

    private void request() {
        new FetchSerSettings().send(new JsonCallback<RespResult<List<SerSettings>>>() {
            @Override
            public void onSuccess(Response<RespResult<List<SerSettings>>> response) {
                try {
                    // Only the first entry of the result list is saved, as a JSON string. An empty
                    // list leaves AppData unchanged, and any exception while reading the body is
                    // logged and dropped.
                    List<SerSettings> result = response.body().result;
                    if (Checker.isNotEmpty(result)) {
                        AppData.setSerSettings(result.get(0).toJsonString());
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        });
    }
}
