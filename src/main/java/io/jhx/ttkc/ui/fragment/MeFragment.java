/*
 * Shows the signed-in user's name, phone and avatar, or a login prompt, and sends each menu row to
 * its screen. updateData is the one place where the header and the logout button are refreshed. It
 * runs on first show, on every re-show, on resume, after logout and when a login or profile screen
 * returns. Rows that need an account go through startWithLogin, which puts a login screen first
 * and opens the wanted screen only if that login returns RESULT_OK.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.SerSettings;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.event.LogoutEvent;
import io.jhx.ttkc.net.FetchFeedbackList;
import io.jhx.ttkc.ui.activity.MainActivity;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.ImageLoaderUtil;
import io.jhx.ttkc.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initUI() {
        updateData();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Re-reads the stored user each time the fragment is shown again, so a login or logout
        // made on another screen appears here.
        updateData();
    }

    @Override
    public void onResume() {
        // a login started elsewhere (the scan button) returns here without a re-show
        super.onResume();
        updateData();
    }

    @OnClick({R.id.lay_header, R.id.st_balance, R.id.st_bonus_points, R.id.st_refund, R.id.st_refund_records,
            R.id.st_feedback_records, R.id.st_change_pwd, R.id.st_use_help, R.id.st_news, R.id.st_agreement,
            R.id.st_privacy, R.id.st_check_update, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_header:
                if (AppData.isLogin()) {
                    // 返回时刷新昵称和头像
                    startForResult(new MyProfileFragment(), (resultCode, data) -> updateData());
                } else {
                    // Unlike the profile screen, a login refreshes the header only when it returns
                    // RESULT_OK.
                    startForResult(new LoginFragment(), (resultCode, data) -> {
                        if (resultCode == Activity.RESULT_OK) {
                            updateData();
                        }
                    });
                }
                break;
            case R.id.st_balance:
                startWithLogin(new MyBalanceFragment());
                break;
            case R.id.st_bonus_points:
                startWithLogin(new MyBonusPointsFragment());
                break;
            case R.id.st_refund:
                startWithLogin(new RefundAccountFragment());
                break;
            case R.id.st_refund_records:
                // RefundAccountFragment uploads its applications with FLAG_REFUND
                startWithLogin(FeedbackMeFragment.newInstance(FetchFeedbackList.FLAG_REFUND));
                break;
            case R.id.st_feedback_records:
                startWithLogin(FeedbackMeFragment.newInstance(FetchFeedbackList.FLAG_ALL));
                break;
            case R.id.st_change_pwd:
                startWithLogin(ResetPwdFragment.changePwdInstance());
                break;
            case R.id.st_use_help:
                start(new UseHelpFragment());
                break;
            case R.id.st_news:
                start(new NewsListFragment());
                break;
            case R.id.st_agreement:
                start(WebviewFragment.agreement());
                break;
            case R.id.st_privacy:
                start(WebviewFragment.privacyPolicy());
                break;
            // The cast requires this fragment to be hosted by MainActivity.
            case R.id.st_check_update:
                // true: a check the user started, which toasts when there is no new version
                ((MainActivity) getActivity()).checkUpdate(true);
                break;
            case R.id.tv_logout:
                // Stored data is cleared before the sticky LogoutEvent goes out, so any
                // subscriber, including one that registers later, reads the logged-out state.
                // updateData then switches this header to the login prompt.
                AppData.clear();
                EventBus.getDefault().postSticky(Event.create(new LogoutEvent()));
                updateData();
                break;
        }
    }

    /**
     * With a login already stored, opens the screen at once. Otherwise the screen object waits in
     * the lambda: tapping balance while logged out shows login first, then opens MyBalanceFragment
     * on RESULT_OK, and opens nothing if login is cancelled.
     */
    private void startWithLogin(BaseFragment fragment) {
        if (AppData.isLogin()) {
            start(fragment);
        } else {
            startForResult(new LoginFragment(), (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The header is refreshed before the wanted screen opens, so it already shows
                    // the new user on return.
                    updateData();
                    start(fragment);
                }
            });
        }
    }

    private void updateData() {
        try {
            // parseUser is called only when a login is stored; otherwise the header falls into the
            // prompt branch.
            User user = AppData.isLogin() ? AppData.parseUser() : null;
            viewHelper().setVisible(R.id.tv_logout, user != null);
            if (user == null) {
                mTvName.setText(R.string.me_login);
                mTvPhone.setText(R.string.me_login_hint);
                // Clearing the drawable removes the previous user's avatar after logout.
                mIvAvatar.setImageDrawable(null);
                return;
            }
            mTvName.setText(user.name);
            mTvPhone.setText(user.phone);
            // The avatar is loaded only when the stored server settings parse; otherwise the image
            // view keeps what it showed before.
            SerSettings settings = SerSettings.parse(AppData.getSerSettings(), SerSettings.class);
            if (settings != null) {
                ImageLoaderUtil.displayUserAvatar(mIvAvatar, user.avatar);
            }
        } catch (Exception e) {
            // Any exception, including a failed user parse, is only logged, and the header may be
            // left partly updated.
            LogUtil.e(e.toString());
        }
    }
}
