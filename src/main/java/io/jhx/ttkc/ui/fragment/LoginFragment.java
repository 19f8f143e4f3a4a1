/*
 * Shows a phone and password login form, checks the input locally, and sends a login request. On
 * success it stores the token, the user JSON and the user id in AppData, then finishes the host
 * activity with RESULT_OK. The fields come from LoginFragment_ViewBinding and must be bound before
 * initUI or onClick touch them. onClick switches on the view id to log in, go back, open password
 * reset, open registration, or toggle password visibility. A registration that returns RESULT_OK
 * ends the activity in the same way as a direct login.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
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
import io.jhx.ttkc.net.CheckSmsEnable;
import io.jhx.ttkc.net.Login;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.UIUtil;

/**
 * 登录入口
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.et_mobile)
    EditText    mEtMobile;
    @BindView(R.id.et_password)
    EditText    mEtPwd;
    @BindView(R.id.btn_login)
    TextView    mBtnLogin;
    /**
     * Decides whether the reset-password button is visible; true until the server's answer to
     * CheckSmsEnable (0 for off) sets it.
     */
    private Boolean mSmsEnable = true;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_login;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void initUI() {

        // Both inputs are cleared whenever the UI is initialised, so the form always starts empty.
        mEtMobile.setText("");
        mEtPwd.setText("");

        viewHelper().setVisible(R.id.btn_reset_password,mSmsEnable);
        // Sends the CheckSmsEnable request; only a status of 0 sets mSmsEnable from the answer and
        // applies it to the button. An exception from a null body or an unusable view is logged,
        // not thrown.
        new CheckSmsEnable().send(new JsonCallback<RespResult<Integer>>() {
            @Override
            public void onSuccess(Response<RespResult<Integer>> response) {
                try {
                    if(response.body().status == 0){
                        mSmsEnable = response.body().result != 0;
                        viewHelper().setVisible(R.id.btn_reset_password,mSmsEnable);
                    }
                }catch (Exception e){
                    LogUtil.e(e.toString());
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.img_back, R.id.btn_reset_password, R.id.btn_register,R.id.cb_show_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:        // 登录
                onLogin();
                break;
            case R.id.img_back:
                getBaseActivity().finish(true);
                break;
            case R.id.btn_reset_password:       // 找回密码
                start(ResetPwdFragment.findPwdInstance());
                break;
            case R.id.btn_register:     // 注册
                // Only RESULT_OK from RegisterFragment is passed on: the host activity gets
                // RESULT_OK and finishes. getActivity can be null once the fragment is detached,
                // which the catch covers.
                startForResult(new RegisterFragment(),(resultCode, data) -> {
                    if(resultCode == Activity.RESULT_OK){
                        try{
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }catch (Exception e){
                            LogUtil.e(e.toString());
                        }
                    }
                });
                break;
            case R.id.cb_show_password:
                // The checkbox's new checked state decides whether mEtPwd shows its text, and
                // focus goes back to the field after each toggle.
                CheckBox cb = (CheckBox) view;
                UIUtil.showPwd(mEtPwd, cb.isChecked());
                mEtPwd.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, phone then password, and stop at the first failure with a toast and
     * focus on that field. Both values are trimmed first, so "12345" fails the length check before
     * Checker.checkPwd is called, and input made only of spaces counts as empty.
     */
    private boolean checkInput(){
        String phone = mEtMobile.getText().toString().trim();
        if (Checker.isEmpty(phone)) {
            theApp.showToast(R.string.toast_phone_is_empty);
            mEtMobile.requestFocus();
            return false;
        }
        String pwd = mEtPwd.getText().toString().trim();
        if (Checker.isEmpty(pwd)) {
            theApp.showToast(R.string.toast_pwd_is_empty);
            mEtPwd.requestFocus();
            return false;
        }
        if (pwd.length()<6){
            theApp.showToast(R.string.toast_pwd_is_too_short);
            mEtPwd.requestFocus();
            return false;
        }
        if(!Checker.checkPwd(pwd)){
            theApp.showToast(R.string.toast_pwd_is_Illegal);
            mEtPwd.requestFocus();
            return false;
        }
        return true;
    }

    /** 登录 **/
    private void onLogin() {
        // Nothing is sent unless checkInput passes.
        if(!checkInput()){
            return;
        }

        // The values are trimmed as checkInput trimmed them.
        String phone = mEtMobile.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        new Login(phone, pwd).send(new JsonCallback<RespResult<LoginResult>>() {
            // Per-request state shared by the callbacks: isSucceed decides whether onFinish shows
            // a toast, and message holds the server text as set by onSuccess.
            private boolean isSucceed = false;
            private String message = "";

            @Override
            public void onStart(Request<RespResult<LoginResult>, ? extends Request> request) {
                super.onStart(request);
                // The button stays disabled while the request runs, which stops a second login
                // from being sent; onFinish enables it again.
                viewHelper().setEnable(R.id.btn_login,false);
            }

            @Override
            public void onSuccess(Response<RespResult<LoginResult>> response) {
                try{
                    RespResult<LoginResult> result = response.body();
                    message = result.message;
                    // Success needs status 0 and a non-null result. Any other reply leaves
                    // isSucceed false, and onFinish then shows the server's message.
                    if (result != null && result.status == 0 && result.result != null) {
                        // The login data is saved before the activity finishes, so code that reads
                        // AppData after this screen closes sees the logged-in user.
                        AppData.setAuthorization(result.result.token);
                        AppData.setUserInfo(result.result.user.toJsonString());
                        AppData.setUserId(String.valueOf(result.result.user.id));
                        isSucceed = true;

                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }catch (Exception e){
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after the request ends whether it succeeded or not; the
                // catch covers views that are gone once the activity has finished.
                try{
                    if(!isSucceed){
                        theApp.showToast(message);
                    }
                    viewHelper().setEnable(R.id.btn_login,true);
                }catch (Exception e){
                    LogUtil.e(e.toString());
                }
            }
        });
    }
}
