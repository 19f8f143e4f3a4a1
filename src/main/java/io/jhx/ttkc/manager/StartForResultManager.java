/*
 * Builds an Intent for a target screen and launches it for a result through a headless
 * StartCallbackFragment attached to the calling activity, which is handed the callback. A fresh
 * builder comes from get(). from() must run first so the fragment exists, then to() and optionally
 * bundle() set the target and extras before startForResult(). The fragment is found by tag and
 * reused, so repeated launches from one activity share one instance.
 */
package io.jhx.ttkc.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.jhx.ttkc.ui.fragment.StartCallbackFragment;
import io.jhx.ttkc.util.RandomUtil;

/**
 * 跳转新页面后接受新页面回调
 */
public class StartForResultManager {

    /**
     * Fragment tag used both to add and to find the callback fragment; changing it stops an
     * already attached instance from being reused.
     */
    private static final String TAG = "StartForResultManager";
    private StartCallbackFragment mStartCallbackFragment;
    private Bundle mDataBundle;
    private Class<?> mTargetClass;

    public interface StartForResultCallback {
        void onActivityResult(int requestCode, Intent resultData);
    }

    public static StartForResultManager get() {
        return new StartForResultManager();
    }

    private StartForResultManager() {
    }

    public StartForResultManager from(FragmentActivity fromActivity) {
        mStartCallbackFragment = crateStartCallbackFragment(fromActivity);
        return this;
    }

    public StartForResultManager from(Fragment fragment) {
        from(fragment.getActivity());
        return this;
    }


    public StartForResultManager to(Class<?> targetClass) {
        mTargetClass = targetClass;
        return this;
    }

    public StartForResultManager bundle(Bundle dataBundle) {
        // Bundle's copy constructor copies the mappings, so later changes to the caller's bundle
        // do not alter the launch extras.
        mDataBundle = new Bundle(dataBundle);
        return this;
    }


    public void startForResult(@NonNull StartForResultCallback callback) {
        if (mStartCallbackFragment == null) {
            throw new NullPointerException("From activity is null , forget from() ?");
        }
        // getActivity() returns null when the fragment is not attached to an activity.
        FragmentActivity fromActivity = mStartCallbackFragment.getActivity();
        if (fromActivity == null) {
            throw new NullPointerException("Surprise , something is error , perhaps this is love");
        }
        if (mTargetClass == null) {
            throw new NullPointerException("mTargetClass is null , forget to() ?");
        }
        Intent intent = new Intent(fromActivity, mTargetClass);
        if (mDataBundle != null) {
            intent.putExtras(mDataBundle);
        }
        // Each launch draws its request code from RandomUtil instead of taking one from the
        // caller.
        fragmentStartForResult(intent, RandomUtil.nextInt(1, 100), callback);
    }

    public void startForResult(Intent targetIntent, StartForResultCallback callback) {
        fragmentStartForResult(targetIntent, RandomUtil.nextInt(1, 100), callback);
    }


    private StartCallbackFragment crateStartCallbackFragment(FragmentActivity fromActivity) {
        // Reuse the fragment under TAG if one is present, so only one is added per activity.
        StartCallbackFragment startCallbackFragment = findStartCallbackFragment(fromActivity);
        if (startCallbackFragment == null) {
            startCallbackFragment = new StartCallbackFragment();
            FragmentManager fragmentManager = fromActivity.getSupportFragmentManager();
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved; executePendingTransactions then runs the add at once, so the fragment is
            // attached before it is used.
            fragmentManager.beginTransaction().add(startCallbackFragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return startCallbackFragment;
    }

    private StartCallbackFragment findStartCallbackFragment(FragmentActivity fromActivity) {
        FragmentManager fragmentManager = fromActivity.getSupportFragmentManager();
        return (StartCallbackFragment) fragmentManager.findFragmentByTag(TAG);
    }

    private void fragmentStartForResult(Intent targetIntent, int requestCode, StartForResultCallback callback) {
        mStartCallbackFragment.startForResult(targetIntent, requestCode, callback);
    }

}
