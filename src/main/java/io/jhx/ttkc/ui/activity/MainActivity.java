/*
 * Main screen with four tab fragments chosen by radio buttons, plus a QR-code button that opens
 * the scan screen, going through login first when the user is not logged in. All tabs share one
 * container: showFragment hides every tab and shows the chosen one, adding it the first time it is
 * used. A back press goes to the back stack, to an open callout view, or to HitHelper, in that
 * order. At startup an update check runs, and onDestroy stops the location service that
 * SplashActivity started.
 */
package io.jhx.ttkc.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.event.LogoutEvent;
import io.jhx.ttkc.event.QuitCalloutEvent;
import io.jhx.ttkc.helper.HitHelper;
import io.jhx.ttkc.helper.UpdateHelper;
import io.jhx.ttkc.service.MyLocationService;
import io.jhx.ttkc.ui.base.BaseActivity;
import io.jhx.ttkc.ui.fragment.HomeFragment;
import io.jhx.ttkc.ui.fragment.LoginFragment;
import io.jhx.ttkc.ui.fragment.MapFragment;
import io.jhx.ttkc.ui.fragment.MeFragment;
import io.jhx.ttkc.ui.fragment.MomentsFragment;
import io.jhx.ttkc.ui.fragment.ScanFragment;
import io.jhx.ttkc.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * Index order here is the tab order used by onClick: 0 home, 1 map, 2 moments, 3 me.
     */
    private List<Fragment> mFragments;
    @BindView(R.id.rg_main)
    RadioGroup mRgMain;
    private HitHelper mHitHelper;
    private UpdateHelper mUpdateHelper;

    @Override public boolean needEventBus() {
        return true;
    }

    @Override
    public int contentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initUI() {
        ImageLoaderUtil.init(this);
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new MapFragment());
        mFragments.add(new MomentsFragment());
        mFragments.add(new MeFragment());
        // Selects the home button so the radio group matches the fragment shown on the next line.
        mRgMain.check(R.id.rb_main);
        showFragment(0);

        mHitHelper = new HitHelper(this);
        mUpdateHelper = new UpdateHelper(this);
        //检查版本升级
        checkUpdate(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the location service that SplashActivity starts at launch.
        MyLocationService.stop();
        super.onDestroy();
    }

    @OnClick({R.id.rb_main, R.id.rb_map, R.id.rb_moments, R.id.rb_me, R.id.iv_qrcode_charge})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rb_main:
                showFragment(0);
                break;
            case R.id.rb_map:
                showFragment(1);
                break;
            case R.id.rb_moments:
                showFragment(2);
                break;
            case R.id.rb_me:
                showFragment(3);
                break;
            case R.id.iv_qrcode_charge:
                if (AppData.isLogin()) {
                    start(new ScanFragment());
                } else {
                    // Login is opened for a result; scanning starts only when it returns
                    // RESULT_OK, so a cancelled login does nothing.
                    startForResult(new LoginFragment(), (resultCode, data) -> {
                        if (resultCode == RESULT_OK) {
                            start(new ScanFragment());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Tab switching adds at most one back-stack entry (see showFragment), so a count above 1
        // means another screen sits on top and gets the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
            return;
        }
        RelativeLayout layout = findViewById(R.id.lay_main_root);
        // A view tagged callout_station in the root layout counts as an open callout; back then
        // posts a sticky QuitCalloutEvent to close it instead of leaving, and sticky delivery also
        // reaches subscribers that register later.
        View callout = layout == null ? null : layout.findViewWithTag("callout_station");
        if (callout != null) {
            EventBus.getDefault().postSticky(Event.create(new QuitCalloutEvent()));
            return;
        }
        // With nothing else to close, the press time goes to HitHelper, which decides what
        // happens; super is not called, so the activity is not closed directly here.
        mHitHelper.hit(System.currentTimeMillis());
    }

    /**
     * Every tab is hidden in the same transaction before the chosen one is shown, so exactly one
     * tab is visible after the commit.
     */
    private void showFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.hide(fragment);
        }
        Fragment fragment = mFragments.get(position);
        if (!fragment.isAdded()) {
            transaction.add(R.id.lay_fragment, fragment);
            // Only the first fragment ever added (home, from initUI) gets a back-stack entry; tabs
            // added later have none, so the count stays at 1.
            if (manager.getBackStackEntryCount() == 0) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }
        }
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * eventbus
     */
    @Override
    public void onEvent(Event event) {
        if (event.data instanceof LogoutEvent) {
            // Removes the logout event from EventBus's sticky store so that subscribers
            // registering later don't receive it again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * The result callback is empty; startup calls this with isSilent false.
     */
    public void checkUpdate(boolean isSilent) {
        mUpdateHelper.check((resultCode, data) -> {
        }, isSilent);
    }

}
