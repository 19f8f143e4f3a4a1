/*
 * Implements press-twice-to-exit for a BaseActivity. A second hit within 2000 ms of the recorded
 * one finishes the activity. Handler tasks clear the recorded time after 2000 ms and show a hint
 * toast after 250 ms, unless finishing has begun.
 */
package io.jhx.ttkc.helper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseActivity;

public class HitHelper {
    private BaseActivity activity;
    private long mLastHitTime = 0;
    private boolean mIsFinish = false;

    public HitHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void hit(long timeMillis) {
        // Zero means no first hit is pending. For example, hits at 1000 and 2500 are 1500 apart,
        // so the second one finishes the activity.
        if (mLastHitTime == 0) {
            mLastHitTime = timeMillis;
        } else if (timeMillis - mLastHitTime <= 2000) {
            mIsFinish = true;
            activity.finish();
        }

        // Each hit schedules its own reset, so a lone hit expires 2000 ms later and the next hit
        // starts over.
        activity.handler().postDelayed(() -> {
            if (!mIsFinish) {
                mLastHitTime = 0;
            }
        }, 2000);

        activity.handler().postDelayed(() -> {
            if (!mIsFinish) {
                theApp.showToast(R.string.toast_double_hit_exit);
            }
        }, 250);
    }
}
