/*
 * Checks for a newer app version. It fetches an AppVersion from the server and compares its vcode
 * with the installed versionCode. When the server's is newer, it starts UpdateAppActivity for
 * result with the given callback. A manual check that finds no newer version shows a toast
 * instead.
 */
package io.jhx.ttkc.helper;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.lzy.okgo.model.Response;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppVersion;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.manager.StartForResultManager;
import io.jhx.ttkc.net.FetchAppVersion;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.activity.UpdateAppActivity;
import io.jhx.ttkc.ui.base.BaseActivity;

public class UpdateHelper {

    private BaseActivity mBaseActivity;

    public UpdateHelper(BaseActivity activity) {
        mBaseActivity = activity;
    }

    /**
     * 检测版本是否需要升级
     *
     * @param callback callback
     */
    public void check(StartForResultManager.StartForResultCallback callback, boolean isManualCheck) {
        new FetchAppVersion().send(new JsonCallback<RespResult<AppVersion>>() {
            @Override
            public void onSuccess(Response<RespResult<AppVersion>> response) {
                // A null result does nothing, not even the manual-check toast.
                AppVersion version = response.body().result;
                if (version != null) {
                    // The installed app's version code is compared with the server's vcode; only a
                    // strictly greater vcode opens the update screen.
                    if (version.vcode > installedVersionCode()) {
                        // The fetched AppVersion travels to UpdateAppActivity under the
                        // "app_version" extra. The callback is handed to startForResult for that
                        // activity's result.
                        mBaseActivity.startForResult(new Intent(mBaseActivity, UpdateAppActivity.class)
                                .putExtra("app_version", version), callback);
                    } else {
                        // For example, vcode 12 against installed 12 is not greater, so only a
                        // manual check shows the no-upgrade toast.
                        if (isManualCheck) {
                            theApp.showToast(R.string.toast_check_no_upgrade);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads versionCode of the app's own package from PackageManager.
     */
    private int installedVersionCode() {
        try {
            return mBaseActivity.getPackageManager().getPackageInfo(mBaseActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
