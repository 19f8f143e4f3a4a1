/*
 * Hosts one BaseFragment in the lay_fragment_container layout. Callers pass the fragment through
 * buildIntent or start, which park it in the static sBaseFragment before the activity launches.
 * initUI then adds the fragment and empties that slot. Keyboard enabling and back presses are
 * handed on to the hosted fragment.
 */
package io.jhx.ttkc.ui.activity;

import android.content.Intent;

import io.jhx.ttkc.R;
import io.jhx.ttkc.ui.base.BaseActivity;
import io.jhx.ttkc.ui.base.BaseFragment;

public class FragmentContainerActivity extends BaseActivity {
    /**
     * Hand-off slot between buildIntent and the next initUI; it holds one fragment at a time, so a
     * second buildIntent before the first launch replaces the fragment.
     */
    private static BaseFragment sBaseFragment;
    private BaseFragment mBaseFragment;

    public FragmentContainerActivity() {
    }

    public static Intent buildIntent(BaseActivity activity, BaseFragment fragment) {
        FragmentContainerActivity.sBaseFragment = fragment;
        return new Intent(activity, FragmentContainerActivity.class);
    }

    public static void start(BaseActivity activity, BaseFragment fragment) {
        activity.start(buildIntent(activity, fragment));
    }

    public int contentViewResId() {
        return R.layout.activity_fragment_container;
    }

    public void initUI() {
        // A recreated activity has its fragment back from the fragment manager; only a new one
        // adds the fragment handed to buildIntent.
        if (sBaseFragment == null) {
            this.mBaseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.lay_fragment_container);
            return;
        }
        this.mBaseFragment = sBaseFragment;
        this.addFragment(R.id.lay_fragment_container, sBaseFragment);
        sBaseFragment = null;
    }

    protected boolean keyboardEnable() {
        return this.mBaseFragment.keyboardEnable();
    }

    /**
     * The fragment gets the back press first; the activity closes normally only when
     * handleBackPressed returns false.
     */
    public void onBackPressed() {
        if(!this.mBaseFragment.handleBackPressed()) {
            super.onBackPressed();
        }

    }
}
