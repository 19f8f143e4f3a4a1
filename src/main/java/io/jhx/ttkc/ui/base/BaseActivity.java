/*
 * Supplies shared lifecycle wiring for the app's activities. onCreate injects the background
 * library, sets the subclass's layout, sizes a status-bar placeholder, binds Butter Knife fields,
 * calls initUI and optionally sets up an immersive status bar. Subclasses supply contentViewResId
 * and initUI and may opt into EventBus, which is then registered only between onResume and
 * onPause. Navigation helpers start activities with transitions, host a BaseFragment in
 * FragmentContainerActivity, or add fragments to a back stack that onBackPressed unwinds until one
 * entry is left, after which the activity finishes. Most helpers catch exceptions and log or print
 * them instead of throwing.
 */
package io.jhx.ttkc.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.joker.api.Permissions4M;
import com.noober.background.BackgroundLibrary;

import io.jhx.ttkc.R;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.manager.StartForResultManager;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.util.AnimUtil;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.ViewUtils;
import io.jhx.ttkc.widget.WeakHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity implements WeakHandler.MessageHandler {

    /**
     * Given this activity as its MessageHandler; handleMessage below does nothing unless a
     * subclass overrides it.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    public BaseActivity() {
        super();
    }

    public Handler handler() {
        return mHandler;
    }

    public void start(Intent intent) {
        startActivity(intent);
        // The transition is set right after startActivity, using the pair from getStartAnimRes,
        // which is fade_in then fade_out by default.
        AnimUtil.setStartActivityAnimation(this, getStartAnimRes());
    }

    public void start(BaseFragment fragment) {
        FragmentContainerActivity.start(this, fragment);
    }

    public void startForResult(Intent intent, StartForResultManager.StartForResultCallback callback) {
        try {
            // StartForResultManager delivers the result to callback. If starting fails, the error
            // is logged and swallowed, so the caller sees no exception.
            StartForResultManager.get().from(this).startForResult(intent, callback);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public void startForResult(BaseFragment fragment, StartForResultManager.StartForResultCallback callback) {
        try {
            // The fragment is wrapped in an intent for FragmentContainerActivity, so its result
            // comes back through the same manager path as a plain intent.
            Intent intent = FragmentContainerActivity.buildIntent(this, fragment);
            StartForResultManager.get().from(this).startForResult(intent, callback);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate and setContentView so that it is in place ahead of any
        // layout inflation.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        // A zero resource id means the subclass sets up no layout here. Status-bar sizing and
        // Butter Knife binding are then skipped, but initUI still runs.
        if (contentViewResId() != 0) {
            setContentView(contentViewResId());
            // A null root makes resetStateBarHeight search this activity's own window for the
            // status_bar view.
            resetStateBarHeight(null);
            ButterKnife.bind(this);
        }
        initUI();
        // Set up after initUI, with keyboard handling controlled by keyboardEnable and a dark
        // status-bar font.
        if (supportImmersionBar()) {
            ImmersionBar.with(this)
                    .keyboardEnable(keyboardEnable())
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so events posted while paused are not received. Sticky events are
        // delivered again each time the activity re-registers on resume.
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (supportImmersionBar()) {
                // Released under the same supportImmersionBar check that guarded initialisation in
                // onCreate.
                ImmersionBar.with(this).destroy();
            }
        } catch (Exception e) {
            LogUtil.e(getClass().getSimpleName() + ".onDestroy --> " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the fragment stack only while more than one entry remains. With one or zero entries
        // the activity finishes with its finish animation, so the first added fragment is never
        // popped into an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish(true);
        }
    }

    /**
     * Sticky main-thread subscriber that only logs the payload's class name. It also gives every
     * subclass a subscriber method, which EventBus requires before register succeeds. event.data
     * must be non-null, or the log line throws.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        LogUtil.d(getClass().getSimpleName() + ":onEvent." + event.data.getClass().getSimpleName());
    }

    public void addFragment(int containerId, Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first fragment added to an empty back stack appears without animation. Later
            // ones slide in from the right and reverse on pop.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
            }
            transaction.add(containerId, fragment);
            // Every added fragment goes on the back stack under its simple class name;
            // onBackPressed and BaseFragment.goBack decide by the entry count.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.commit();
        } catch (Exception e) {
            LogUtil.e(getClass().getSimpleName() + ".addFragment --> " + e.toString());
        }
    }

    public void addFragment(Fragment fragment) {
        // Uses the lay_fragment container, which the current layout must contain.
        addFragment(R.id.lay_fragment, fragment);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        try {
            // Unlike addFragment, this always animates and adds no back-stack entry, so back does
            // not restore the replaced fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                    R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
            transaction.replace(containerId, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean keyboardEnable() {
        return false;
    }

    protected int[] getStartAnimRes() {
        return new int[]{R.anim.fade_in, R.anim.fade_out};
    }

    /**
     * Used only when finish(true) is called.
     */
    protected int[] getFinishAnimRes() {
        return new int[]{R.anim.fade_in, R.anim.fade_out};
    }

    protected boolean supportImmersionBar() {
        return true;
    }

    public void finish(boolean withAnim) {
        // The activity finishes first, then the transition is set. With withAnim false, AnimUtil
        // receives null instead of an animation pair.
        finish();
        try {
            if (withAnim) {
                AnimUtil.setFinishActivityAnimation(this, getFinishAnimRes());
            } else {
                AnimUtil.setFinishActivityAnimation(this, null);
            }
        } catch (Exception e) {
            LogUtil.e(getClass().getSimpleName() + ".finish --> " + e.toString());
        }
    }

    /**
     * @param root Fragment中被View只能手动resetStateBarHeight(根视图)
     */
    public void resetStateBarHeight(View root) {
        try {
            // A height of 0 means the lookup failed, and the placeholder keeps its layout height.
            int statusBarHeight = getStateBarHeight();
            if (statusBarHeight > 0) {
                View view = null;
                if (root != null) {
                    view = root.findViewById(R.id.status_bar);
                } else {
                    view = findViewById(R.id.status_bar);
                }
                if (view != null) {
                    // Mutates the view's existing layout params in place, so the view must already
                    // have params from its layout.
                    view.getLayoutParams().height = statusBarHeight;
                }
            }
        } catch (Exception e) {
            LogUtil.e(getClass().getSimpleName() + ".resetStateBarHeight --> " + e.toString());
        }
    }

    public int getStateBarHeight() {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's status_bar_height dimension by name. A non-positive id means
            // it was not found, and the app's own status_bar_height dimen is used instead.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId <= 0) {
                statusBarHeightId = R.dimen.status_bar_height;
            }
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        // Height in pixels, or 0 if the lookups throw.
        return statusBarHeight;
    }

    public void updateUI(Runnable run) {
        if (handler() != null) {
            // Queues run on the handler instead of calling it directly, so it runs later from the
            // handler's queue.
            handler().post(run);
        }
    }

    public <V extends View> V findById(int id) {
        return ViewUtils.findView(this, id);
    }

    public abstract int contentViewResId();

    public abstract void initUI();

    public boolean needEventBus() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permissions4M receives the result before the framework's own handling runs.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
