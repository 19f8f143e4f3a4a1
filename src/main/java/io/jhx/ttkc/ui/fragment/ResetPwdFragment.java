/*
 * Screen for setting a new password in one of two modes, chosen by the "find_pwd" argument. In the
 * forgot-password mode the user gives a mobile number and an SMS code; in the change mode the user
 * gives the old password instead. initUI reads the mode and adjusts which rows are shown, and in
 * the first mode it asks the server whether SMS codes are on. The get-code button sends the code
 * request and then runs a one-second countdown through mCountdown and the fragment's handler.
 * Confirm runs checkInput, and only when that passes does it send the reset or modify request,
 * whose success finishes the hosting activity.
 */
package io.jhx.ttkc.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.listener.TextWatcherImpl;
import io.jhx.ttkc.net.CheckSmsEnable;
import io.jhx.ttkc.net.FetchServiceAuthCode;
import io.jhx.ttkc.net.ModifyPwd;
import io.jhx.ttkc.net.ResetPwd;
import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.UIUtil;

public class ResetPwdFragment extends BaseFragment {

    @BindView(R.id.et_mobile) EditText mEtMobile;
    @BindView(R.id.et_password_old) EditText mEtPwdOld;
    @BindView(R.id.et_password) EditText mEtPwd;
    @BindView(R.id.et_password_repeat) EditText mEtPwdRepeat;
    @BindView(R.id.et_auth_code) EditText mEtAuthCode;
    @BindView(R.id.btn_get_auth_code) TextView mBtnGetAuthCode;

    /**
     * True for the forgot-password mode and false for the change mode; it is set once in initUI
     * and read by onClick and checkInput.
     */
    private boolean mFindPwd = true;
    /**
     * Never reassigned, so the SMS check response can only show the auth-code
     * row, never hide it.
     */
    private Boolean mSmsEnable = true;
    /**
     * Seconds left on the code button, where -1 means no countdown is running; checkCodeCountdown
     * sets it to 60, and the click guard refuses new code requests while it is 0 or more.
     */
    private int mCountdown = -1;

    /**
     * Builds the forgot-password mode, where initUI keeps the mobile and SMS-code rows and confirm
     * calls resetPwd.
     */
    public static ResetPwdFragment findPwdInstance() {
        ResetPwdFragment fragment = new ResetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("find_pwd", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the change-password mode, where initUI hides the mobile and code rows, shows the
     * old-password row, and confirm calls modifyPwd.
     */
    public static ResetPwdFragment changePwdInstance() {
        ResetPwdFragment fragment = new ResetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("find_pwd", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void initUI() {
        try {
            // getArguments() is null when neither factory was used, so this call throws, the catch
            // logs it, and mFindPwd keeps its default of true.
            mFindPwd = getArguments().getBoolean("find_pwd", true);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        if (mFindPwd) {
            // Only a response with status 0 touches the auth-code row; any other status, or an
            // exception such as a missing body, leaves the layout unchanged.
            new CheckSmsEnable().send(new JsonCallback<RespResult<Integer>>() {
                @Override
                public void onSuccess(Response<RespResult<Integer>> response) {
                    try {
                        if (response.body().status == 0) viewHelper().setVisible(R.id.lay_auth_code, mSmsEnable);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
            });
        } else {
            // The change mode needs no mobile number or SMS code, so those rows are hidden and the
            // old-password row is shown, matching what checkInput validates in this mode.
            viewHelper().setText(R.id.tv_title, R.string.change_pwd_title);
            viewHelper().setVisible(R.id.lay_mobile, false);
            viewHelper().setVisible(R.id.v_mobile_divider, false);
            viewHelper().setVisible(R.id.lay_auth_code, false);
            viewHelper().setVisible(R.id.lay_password_old, true);
        }
        // Enables the get-code button only while the mobile field has text; the format is still
        // checked on click through Checker.checkPhone.
        mEtMobile.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                mBtnGetAuthCode.setEnabled(Checker.isNotEmpty(mEtMobile.getText().toString()));
            }
        });
    }

    @OnClick({R.id.img_back, R.id.btn_get_auth_code, R.id.cb_show_password, R.id.cb_show_password_repeat, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getBaseActivity().finish(true);
                break;
            case R.id.btn_get_auth_code:
                // Typing in the mobile field can re-enable the button during a countdown through
                // the text watcher, so this guard is what blocks a second request until mCountdown
                // drops back to -1.
                if (mCountdown >= 0) return;
                final String mobile = mEtMobile.getText().toString();
                // An invalid number is dropped here without a toast; the detailed phone messages
                // come only from checkInput on confirm.
                if (Checker.checkPhone(mobile)) {
                    authCodeRequest(mobile).send(new JsonCallback<RespResult<String>>() {
                        // Set only when the server answers with status 0, and read in onFinish to
                        // choose between starting the countdown and re-enabling the button.
                        boolean isSend = false;
                        @Override
                        public void onStart(Request<RespResult<String>, ? extends Request> request) {
                            // Disabled before the request goes out, so repeated taps cannot send
                            // several code requests while one is pending.
                            viewHelper().setEnable(R.id.btn_get_auth_code, false);
                            super.onStart(request);
                        }
                        @Override
                        public void onSuccess(Response<RespResult<String>> response) {
                            try {
                                theApp.showToast(response.body().message);
                                if (response.body().status == 0) isSend = true;
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }
                        @Override
                        public void onFinish() {
                            try {
                                // When handler() returns null, the method returns before touching
                                // the button or calling super.onFinish().
                                if (handler() == null) return;
                                if (isSend) checkCodeCountdown();
                                else viewHelper().setEnable(R.id.btn_get_auth_code, true);
                                super.onFinish();
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }
                    });
                }
                break;
            case R.id.cb_show_password:
                CheckBox cb_show_password = (CheckBox) view;
                UIUtil.showPwd(mEtPwd, cb_show_password.isChecked());
                mEtPwd.requestFocus();
                break;
            case R.id.cb_show_password_repeat:
                CheckBox cb_show_password_repeat = (CheckBox) view;
                UIUtil.showPwd(mEtPwdRepeat, cb_show_password_repeat.isChecked());
                mEtPwdRepeat.requestFocus();
                break;
            case R.id.btn_confirm:
                if (mFindPwd) resetPwd();
                else modifyPwd();
                break;
        }
    }

    private void checkCodeCountdown() {
        // Worked example: the first run happens at once and shows 60, and each later run, one
        // second apart, shows 59, 58 and so on down to 0. The run after 0 sees -1, restores the
        // label and enables the button, so about 61 seconds pass before a new code can be
        // requested.
        mCountdown = 60;
        Runnable countdownTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (handler() == null) return;
                    if (mCountdown < 0) {
                        viewHelper().setText(R.id.btn_get_auth_code, R.string.register_get_auth_code);
                        viewHelper().setEnable(R.id.btn_get_auth_code, true);
                    } else {
                        viewHelper().setText(R.id.btn_get_auth_code, "剩余"+mCountdown+"秒");
                        mCountdown--;
                        // Re-posts this same Runnable, so the countdown is a chain of single
                        // delayed posts rather than a repeating timer.
                        handler().postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        };
        handler().post(countdownTask);
    }

    private void modifyPwd() {
        if (checkInput()) {
            // The change request identifies the user by the stored user id plus the old password;
            // no mobile number or SMS code is sent in this mode.
            long userId = AppData.getUserIdLong();
            String oldPwd = mEtPwdOld.getText().toString();
            String newPwd = mEtPwd.getText().toString();
            new ModifyPwd(userId, oldPwd, newPwd).send(new JsonCallback<RespResult<String>>() {
                @Override
                public void onSuccess(Response<RespResult<String>> response) {
                    try {
                        // Success finishes the activity without clearing AppData, unlike resetPwd;
                        // any other status shows the server's message.
                        if (response.body().status == 0) getActivity().finish();
                        else theApp.showToast(response.body().message);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
            });
        }
    }

    /**
     * The SMS code request of this form.
     */
    protected BaseRequest authCodeRequest(String mobile) {
        // Protected, so a subclass can send a different code request through the same button flow;
        // this version asks for the SERVICE_FORGET service.
        return new FetchServiceAuthCode(FetchServiceAuthCode.SERVICE_FORGET, mobile);
    }

    protected void resetPwd() {
        // Runs only after checkInput passes; on status 0 it clears AppData before finishing the
        // activity, so the stored user data does not outlive the reset.
        if (checkInput()) {
            final String mobile = mEtMobile.getText().toString();
            final String pwd = mEtPwd.getText().toString();
            String authCode = mEtAuthCode.getText().toString();
            new ResetPwd(mobile, pwd, authCode).send(new JsonCallback<RespResult<String>>() {
                @Override
                public void onSuccess(Response<RespResult<String>> response) {
                    try {
                        if (response.body().status == 0) {
                            AppData.clear();
                            getActivity().finish();
                        } else theApp.showToast(response.body().message);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
            });
        }
    }

    /**
     * Checks the fields for the current mode and stops at the first failure, which shows its toast
     * and focuses the failing field; only a full pass returns true. The mode's own fields come
     * first (mobile number and SMS code, or the old password), then the shared new and repeated
     * passwords.
     */
    protected boolean checkInput() {
        if (mFindPwd) {
            String phone = mEtMobile.getText().toString().trim();
            if (Checker.isEmpty(phone)) {
                theApp.showToast(R.string.toast_phone_is_empty);
                mEtMobile.requestFocus();
                return false;
            }
            // Example: a 10-digit number passes the empty check but fails here with the too-short
            // toast, before Checker.checkPhone runs.
            if (phone.length() < 11) {
                theApp.showToast(R.string.toast_phone_is_too_short);
                mEtMobile.requestFocus();
                return false;
            }
            if (!Checker.checkPhone(phone)) {
                theApp.showToast(R.string.toast_phone_is_Illegal);
                mEtMobile.requestFocus();
                return false;
            }
            String authCode = mEtAuthCode.getText().toString().trim();
            if (mFindPwd) {
                if (Checker.isEmpty(authCode)) {
                    theApp.showToast(R.string.toast_auth_code_is_empty);
                    mEtAuthCode.requestFocus();
                    return false;
                }
                // A 5-character code is refused as too short; a 6-character code then goes on to
                // Checker.checkNum.
                if (authCode.length() < 6) {
                    theApp.showToast(R.string.toast_auth_code_is_too_short);
                    mEtAuthCode.requestFocus();
                    return false;
                }
                if (!Checker.checkNum(authCode)) {
                    theApp.showToast(R.string.toast_auth_code_is_Illegal);
                    mEtAuthCode.requestFocus();
                    return false;
                }
            }
        } else {
            // The old password gets the same empty, length-6 and Checker.checkPwd tests as the new
            // one.
            String oldPwd = mEtPwdOld.getText().toString().trim();
            if (Checker.isEmpty(oldPwd)) {
                theApp.showToast(R.string.toast_pwd_old_is_empty);
                mEtPwdOld.requestFocus();
                return false;
            }
            if (oldPwd.length() < 6) {
                theApp.showToast(R.string.toast_pwd_old_is_too_short);
                mEtPwdOld.requestFocus();
                return false;
            }
            if (!Checker.checkPwd(oldPwd)) {
                theApp.showToast(R.string.toast_pwd_old_is_Illegal);
                mEtPwdOld.requestFocus();
                return false;
            }
        }

        String pwd = mEtPwd.getText().toString().trim();
        if (Checker.isEmpty(pwd)) {
            theApp.showToast(R.string.toast_pwd_is_empty);
            mEtPwd.requestFocus();
            return false;
        }
        // Example: "abc12" has 5 characters and is refused here, so Checker.checkPwd only ever
        // sees inputs of 6 or more characters.
        if (pwd.length() < 6) {
            theApp.showToast(R.string.toast_pwd_is_too_short);
            mEtPwd.requestFocus();
            return false;
        }
        if (!Checker.checkPwd(pwd)) {
            theApp.showToast(R.string.toast_pwd_is_Illegal);
            mEtPwd.requestFocus();
            return false;
        }
        String pwdRepeat = mEtPwdRepeat.getText().toString().trim();
        if (Checker.isEmpty(pwdRepeat)) {
            theApp.showToast(R.string.toast_pwd_repeat_is_empty);
            mEtPwdRepeat.requestFocus();
            return false;
        }
        if (pwdRepeat.length() < 6) {
            theApp.showToast(R.string.toast_pwd_repeat_is_too_short);
            mEtPwdRepeat.requestFocus();
            return false;
        }
        if (!Checker.checkPwd(pwdRepeat)) {
            theApp.showToast(R.string.toast_pwd_repeat_is_Illegal);
            mEtPwdRepeat.requestFocus();
            return false;
        }
        // Runs last, after each field has passed on its own; on a mismatch, focus goes to the
        // first password field, not the repeat field.
        if (!pwd.equals(pwdRepeat)) {
            theApp.showToast(R.string.toast_pwd_not_equals_pwd_repeat);
            mEtPwd.requestFocus();
            return false;
        }

        return true;
    }
}
