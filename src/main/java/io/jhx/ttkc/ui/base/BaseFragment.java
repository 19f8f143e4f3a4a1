/*
 * Base for the app's fragments: it inflates the layout once and caches the root view, reusing it
 * on later onCreateView calls, so initUI and Butter Knife binding run once per instance.
 * Navigation, results and fragment adds are forwarded to the host, which must be a BaseActivity
 * because getBaseActivity casts to it. When needEventBus is true, EventBus registration follows
 * both resume/pause and hide/show, and mVisibleState records the last hide or show so a resume
 * does not register a hidden fragment. OkGo requests tagged with the class name are cancelled when
 * the view is destroyed, and a granted fine-location permission starts the location service.
 */
package io.jhx.ttkc.ui.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.joker.api.Permissions4M;
import com.lzy.okgo.OkGo;

import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.manager.StartForResultManager;
import io.jhx.ttkc.service.MyLocationService;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.ViewUtils;
import io.jhx.ttkc.widget.WeakHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements WeakHandler.MessageHandler {
    /**
     * Set once in onCreateView and never cleared, so it outlives onDestroyView and is reused when
     * the view is created again.
     */
    private View mRoot = null;
    private ViewHelper mHelper;
    private WeakHandler mHandler;

    private static final int VS_NONE = 0;
    private static final int VS_SHOW = 1;
    private static final int VS_HIDE = 2;
    /**
     * Stays VS_NONE until the first hide or show and is reset to VS_NONE in onDestroyView; only
     * VS_HIDE blocks registration in onResume.
     */
    private int mVisibleState = VS_NONE;


    public BaseFragment() {
        // One handler per instance, with this fragment as its MessageHandler; handleMessage below
        // is empty until overridden.
        mHandler = new WeakHandler(this);
    }

    public abstract int contentViewResId();

    public abstract void initUI();

    public boolean needEventBus() {
        return false;
    }

    /**
     * 设置是否可以使用软键盘
     */
    public boolean keyboardEnable() {
        return false;
    }

    public void start(Intent intent) {
        try {
            // getBaseActivity returns null when the fragment is detached; the resulting exception
            // is caught and logged instead of crashing.
            getBaseActivity().start(intent);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public void start(BaseFragment fragment) {
        // Unlike start(Intent), this is not wrapped in try, so calling it while detached passes a
        // null activity on.
        FragmentContainerActivity.start(getBaseActivity(), fragment);
    }

    public void startForResult(Intent intent, StartForResultManager.StartForResultCallback callback) {
        try {
            getBaseActivity().startForResult(intent, callback);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public void startForResult(BaseFragment fragment, StartForResultManager.StartForResultCallback callback) {
        try {
            getBaseActivity().startForResult(fragment, callback);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public Handler handler(){
        return mHandler;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        LogUtil.d(getClass().getSimpleName() + ":onEvent." + event.data.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        if (mRoot == null) {
            // 加载布局时，一定设置为false，由系统去添加
            mRoot = inflater.inflate(contentViewResId(), container, false);
            // A clickable root consumes touches that would otherwise fall through to fragments
            // added beneath it in the same container.
            mRoot.setClickable(true);
            mHelper = new ViewHelper(mRoot);

            // Requires the host to be attached and a BaseActivity; otherwise this throws during
            // view creation.
            getBaseActivity().resetStateBarHeight(mRoot);
            ButterKnife.bind(this, mRoot);
            initUI();
        }
        // 缓存mRoot布局文件，防止重走生命周期、避免重复渲染
        ViewGroup parent = (ViewGroup) mRoot.getParent();
        // A view can have only one parent, so a reused root still attached to its previous
        // container is detached before being returned for the new one.
        if (parent != null) {
            parent.removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Skips registration when already registered, since EventBus throws on a second
            // register. It also skips when the fragment was last hidden, so a hidden fragment
            // receives no events.
            if (needEventBus() && !EventBus.getDefault().isRegistered(this) && mVisibleState != VS_HIDE) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            LogUtil.e(toLogInfo() + e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregisters whatever the visibility state; any exception is logged.
            if (needEventBus()) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            LogUtil.e(toLogInfo() + e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The hide/show state is forgotten with the view, so the next onResume registers even if
        // the fragment had been hidden.
        mVisibleState = VS_NONE;
        try {
            // Cancels OkGo requests whose tag equals this class's full name, so requests issued
            // under that tag are dropped along with the view.
            OkGo.getInstance().cancelTag(getClass().getName());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 处理返回键
     */
    public boolean handleBackPressed() {
        return false;
    }

    public BaseActivity getBaseActivity() {
        // Null when detached; a host that is not a BaseActivity throws ClassCastException here.
        return (BaseActivity) getActivity();
    }

    /**
     * 添加Fragment
     */
    public void addFragment(int containerId, Fragment fragment) {
        try {
            BaseActivity activity = getBaseActivity();
            // A detached fragment does nothing instead of throwing.
            if (activity != null) {
                activity.addFragment(containerId, fragment);
            }
        } catch (Exception e) {
            LogUtil.e(toLogInfo() + e.toString());
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public void goBack() {
        // Follows the same rule as BaseActivity.onBackPressed. For example, with two fragments
        // added, the first goBack pops to one entry and the second finishes the host with its
        // animation.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
            return;
        }
        getBaseActivity().finish(true);
    }

    public void updateUI(Runnable run) {
        // The activity is checked only when posting, so run may still execute after the fragment
        // detaches.
        if (getActivity() != null && handler() != null) {
            handler().post(run);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 定位权限获准后重新开始定位：启动时还没有这个权限
        for (int i = 0; i < permissions.length; i++) {
            // permissions and grantResults are parallel arrays; each granted fine-location entry
            // calls MyLocationService.start.
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                MyLocationService.start(getContext());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (hidden) {
                // Hiding unregisters and showing registers, guarded against double registration,
                // so of a hidden and a shown fragment only the shown one receives events.
                if (needEventBus()) {
                    EventBus.getDefault().unregister(this);
                }
                LogUtil.d(toLogInfo() + "onHide");
                mVisibleState = VS_HIDE;
                onHide();
            } else {
                if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                LogUtil.d(toLogInfo() + "onShow");
                mVisibleState = VS_SHOW;
                onShow();
            }
        } catch (Exception e) {
            // Exceptions thrown by a subclass's onHide or onShow are also caught and logged here.
            LogUtil.e(toLogInfo() + e.toString());
        }
    }

    public boolean isAlive() {
        // True only while attached and not in the middle of being removed or detached.
        return isAdded() && !isRemoving() && !isDetached();
    }

    /**
     * show调用
     */
    public void onShow() {
    }

    /**
     * hide调用
     */
    public void onHide() {
    }

    public <V extends View> V findView(int id) {
        // Searches the cached root, which is null before onCreateView.
        return ViewUtils.findView(mRoot, id);
    }

    public ViewHelper viewHelper() {
        // Null until onCreateView has inflated the root.
        return mHelper;
    }

    public String toLogInfo() {
        // Index 1 of a fresh stack trace is the method that called toLogInfo. For example, a call
        // from onPause in a subclass named HomeFragment yields HomeFragment.onPause -->.
        StackTraceElement caller = new Exception().getStackTrace()[1];
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getSimpleName()).append(".").append(caller.getMethodName()).append(" --> ");
        return sb.toString();
    }
}
