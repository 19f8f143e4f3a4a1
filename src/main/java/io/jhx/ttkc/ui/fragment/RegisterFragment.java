/*
 * Registration reuses the parent's phone, code and password form, changing only the labels, the
 * code request and what the confirm step sends. resetPwd checks the input, sends Register, and on
 * status 0 chains straight into login with the same phone and password. login stores the token,
 * the user JSON and the user id in AppData, marks the activity RESULT_OK, and finishes it from
 * onFinish.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.resp.LoginResult;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchRegisterAuthCode;
import io.jhx.ttkc.net.Login;
import io.jhx.ttkc.net.Register;
import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.LogUtil;

/**
 * 注册: the find-password form with its checks and code countdown, sending the register requests.
 * LoginFragment reads RESULT_OK as a login, so a new account is logged in before it is sent.
 */
public class RegisterFragment extends ResetPwdFragment {

    @Override
    public void initUI() {
        // The parent's setup runs first, so these two texts are set after it and are the ones left
        // on screen.
        super.initUI();
        viewHelper().setText(R.id.tv_title, R.string.register_title);
        viewHelper().setText(R.id.btn_confirm, R.string.register_confirm);
    }

    @Override
    protected BaseRequest authCodeRequest(String mobile) {
        // Returned wherever the parent asks for a code request, so the code is fetched for
        // registering rather than for resetting.
        return new FetchRegisterAuthCode(mobile);
    }

    @Override
    protected void resetPwd() {
        // Nothing is sent when the form fails the parent's checks.
        if (!checkInput()) {
            return;
        }
        // Kept final so the callback can pass them on to login after the server answers.
        final String mobile = mEtMobile.getText().toString();
        final String pwd = mEtPwd.getText().toString();
        String authCode = mEtAuthCode.getText().toString();
        new Register(mobile, pwd, authCode).send(new JsonCallback<RespResult<String>>() {
            // Stays false on a non-zero status, a thrown exception or a transport error, which is
            // when onFinish re-enables the button; after a success the button stays off while
            // login runs.
            private boolean isSucceed = false;

            @Override
            public void onStart(Request<RespResult<String>, ? extends Request> request) {
                super.onStart(request);
                // Disabled while the request is in flight, so a second tap cannot send a second
                // Register.
                viewHelper().setEnable(R.id.btn_confirm, false);
            }

            @Override
            public void onSuccess(Response<RespResult<String>> response) {
                try {
                    // A null body throws here, is only logged, and counts as a failure.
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
                    // Any exception here, for instance once the view is gone, is only logged.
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
                    // A non-zero status or an empty result shows the server message and leaves
                    // AppData untouched.
                    if (result.status == 0 && result.result != null) {
                        AppData.setAuthorization(result.result.token);
                        AppData.setUserInfo(result.result.user.toJsonString());
                        AppData.setUserId(String.valueOf(result.result.user.id));
                        // RESULT_OK is set only after all three values are stored.
                        getActivity().setResult(Activity.RESULT_OK);
                    } else theApp.showToast(result.message);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onFinish() {
                try {
                    // onFinish follows success and failure alike, so a failed login still ends
                    // here, leaving the new account registered but not logged in.
                    getActivity().finish();
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        });
    }
}
