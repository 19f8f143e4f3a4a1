package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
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
import io.jhx.ttkc.entity.resp.LoginResult;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.listener.TextWatcherImpl;
import io.jhx.ttkc.net.FetchRegisterAuthCode;
import io.jhx.ttkc.net.Login;
import io.jhx.ttkc.net.Register;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.UIUtil;

/**
 * 注册. LoginFragment reads RESULT_OK as a login, so a new account is logged in before it is sent.
 */
public class RegisterFragment extends BaseFragment {

    @BindView(R.id.et_mobile) EditText mEtMobile;
    @BindView(R.id.et_password) EditText mEtPwd;
    @BindView(R.id.et_password_repeat) EditText mEtPwdRepeat;
    @BindView(R.id.et_auth_code) EditText mEtAuthCode;
    @BindView(R.id.btn_get_auth_code) TextView mBtnGetAuthCode;

    private int mCountdown = -1;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_register;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void initUI() {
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
                if (mCountdown >= 0) return;
                final String mobile = mEtMobile.getText().toString();
                if (Checker.checkPhone(mobile)) {
                    new FetchRegisterAuthCode(mobile).send(new JsonCallback<RespResult<String>>() {
                        boolean isSend = false;
                        @Override
                        public void onStart(Request<RespResult<String>, ? extends Request> request) {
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
                register();
                break;
        }
    }

    private void checkCodeCountdown() {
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
                        handler().postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        };
        handler().post(countdownTask);
    }

    private void register() {
        if (!checkInput()) {
            return;
        }
        final String mobile = mEtMobile.getText().toString();
        final String pwd = mEtPwd.getText().toString();
        String authCode = mEtAuthCode.getText().toString();
        new Register(mobile, pwd, authCode).send(new JsonCallback<RespResult<String>>() {
            private boolean isSucceed = false;

            @Override
            public void onStart(Request<RespResult<String>, ? extends Request> request) {
                super.onStart(request);
                viewHelper().setEnable(R.id.btn_confirm, false);
            }

            @Override
            public void onSuccess(Response<RespResult<String>> response) {
                try {
                    if (response.body().status == 0) {
                        isSucceed = true;
                        theApp.showToast(R.string.register_success);
                        login(mobile, pwd);
                    } else theApp.showToast(response.body().message);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onFinish() {
                try {
                    if (!isSucceed) viewHelper().setEnable(R.id.btn_confirm, true);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        });
    }

    /** Stores the login as LoginFragment does; the screen closes either way. */
    private void login(String mobile, String pwd) {
        new Login(mobile, pwd).send(new JsonCallback<RespResult<LoginResult>>() {
            @Override
            public void onSuccess(Response<RespResult<LoginResult>> response) {
                try {
                    RespResult<LoginResult> result = response.body();
                    if (result.status == 0 && result.result != null) {
                        AppData.setAuthorization(result.result.token);
                        AppData.setUserInfo(result.result.user.toJsonString());
                        AppData.setUserId(String.valueOf(result.result.user.id));
                        getActivity().setResult(Activity.RESULT_OK);
                    } else theApp.showToast(result.message);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onFinish() {
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        });
    }

    private boolean checkInput() {
        String phone = mEtMobile.getText().toString().trim();
        if (Checker.isEmpty(phone)) {
            theApp.showToast(R.string.toast_phone_is_empty);
            mEtMobile.requestFocus();
            return false;
        }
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
        if (Checker.isEmpty(authCode)) {
            theApp.showToast(R.string.toast_auth_code_is_empty);
            mEtAuthCode.requestFocus();
            return false;
        }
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
        String pwd = mEtPwd.getText().toString().trim();
        if (Checker.isEmpty(pwd)) {
            theApp.showToast(R.string.toast_pwd_is_empty);
            mEtPwd.requestFocus();
            return false;
        }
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
        if (!pwd.equals(pwdRepeat)) {
            theApp.showToast(R.string.toast_pwd_not_equals_pwd_repeat);
            mEtPwd.requestFocus();
            return false;
        }
        return true;
    }
}
