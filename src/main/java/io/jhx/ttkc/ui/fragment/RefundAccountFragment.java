/*
 * Lets a signed-in user ask for a refund of the account balance by sending contact and bank
 * details as a feedback entry. initUI shows the cached user from AppData, refreshes it with
 * FetchUserInfo, and asks CheckSmsEnable whether an SMS code is needed. The get-code button sends
 * FetchServiceAuthCode and, on success, starts a 60-second countdown. The commit button runs
 * checkInput and then UploadFeedbackInfo, and uploadResult shows the outcome. mRefresh, mCountdown
 * and mSmsEnable are shared between these callbacks, and a callback that finds handler() null
 * touches no views.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.CheckSmsEnable;
import io.jhx.ttkc.net.FetchFeedbackList;
import io.jhx.ttkc.net.FetchServiceAuthCode;
import io.jhx.ttkc.net.FetchUserInfo;
import io.jhx.ttkc.net.UploadFeedbackInfo;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.ui.dialog.TDialog;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.widget.KeyboardLayout;

public class RefundAccountFragment extends BaseFragment {
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
  @BindView(R.id.tv_balance) TextView mTvBalance;
  @BindView(R.id.tv_refund_sum) TextView mTvRefundSum;
  @BindView(R.id.et_contact) EditText mEtContact;
  @BindView(R.id.et_phone) EditText mEtMobile;
  @BindView(R.id.et_bank_name) EditText mEtBankName;
  @BindView(R.id.et_bank_num) EditText mEtBankNum;
  @BindView(R.id.et_auth_code) EditText mEtAuthCode;
  @BindView(R.id.tv_commit) TextView mTvCommit;
  /**
   * Whether SMS codes are on; the server's answer to CheckSmsEnable (0 for off) sets it, and it
   * shows or hides the auth-code row and turns its check on or off.
   */
  private Boolean mSmsEnable = true;
  /**
   * Set in the request's onStart and cleared in onFinish; while it is true, fetchData returns at
   * once, so a swipe during a load sends nothing.
   */
  private boolean mRefresh = false;//正在刷新
  /**
   * -1 means idle and lets the get-code button send a request; checkCodeCountdown sets it to 60
   * and counts it down to -1 again.
   */
  private int mCountdown = -1;//等待倒数计时; 秒

  @Override public int contentViewResId() {
    return R.layout.fragment_refund_account;
  }

  @Override public boolean keyboardEnable() {
    return true;
  }

  @Override public void initUI() {
    try {
      initKeyboard();
      mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
      mSwipeRefresh.setOnRefreshListener(()->fetchData());
      // fetchData runs asynchronously, so calling updateData right after fills the screen from the
      // stored user first; the fetch's onFinish calls updateData again with the fresh data.
      fetchData();
      updateData();
      // The phone field cannot be edited; updateData fills it from the stored user's phone.
      viewHelper().setEnable(R.id.et_phone, false);
      // Until CheckSmsEnable answers, the auth-code row follows mSmsEnable's starting value of
      // true, so the row starts out visible.
      viewHelper().setVisible(R.id.lay_auth_code, mSmsEnable);
      viewHelper().setVisible(R.id.divider_auth_code, mSmsEnable);
      new CheckSmsEnable().send(new JsonCallback<RespResult<Integer>>() {
        @Override public void onSuccess(Response<RespResult<Integer>> response) {
          try {
            // On status 0 the answer sets mSmsEnable and the row's visibility.
            if(response.body().status==0){
              // Any non-zero result means enabled: result 1 keeps the row, while result 0 hides it
              // and drops the auth-code checks in checkInput.
              mSmsEnable = response.body().result != 0;
              viewHelper().setVisible(R.id.lay_auth_code, mSmsEnable);
              viewHelper().setVisible(R.id.divider_auth_code, mSmsEnable);
            }
          }catch (Exception e){
            LogUtil.e(e.toString());
          }
        }
      });
    }catch (Exception e){
      // An exception during setup is logged, and the steps after the one that threw are skipped.
      LogUtil.e(e.toString());
    }
  }

  private void initKeyboard(){
    KeyboardLayout keyboardLayout  = viewHelper().getView(R.id.lay_keyboard);
    // Runs on every keyboard state change that KeyboardLayout reports.
    keyboardLayout.addOnkbdStateListener(state -> {
      View focusView = getActivity().getCurrentFocus();
      // With no focused view there is no field to keep visible.
      if(focusView == null) return;
      // Reacts only to the keyboard showing; other states are ignored.
      if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
        //滚动到底部, 让输入框保持可见
        ((ScrollView) viewHelper().getView(R.id.scroll)).fullScroll(View.FOCUS_DOWN);
        // ScrollView.fullScroll also moves focus to the bottom-most focusable view, so focus is
        // handed back to the field the user was typing in.
        if (focusView != null) {
          focusView.requestFocus();
        }
      }
    });
  }

  @OnClick({R.id.img_back, R.id.tv_commit, R.id.btn_get_auth_code}) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        goBack();
        break;
      case R.id.btn_get_auth_code:
        // While the countdown runs (mCountdown 0 or more), taps are ignored; the button is also
        // disabled during that time.
        if (mCountdown < 0) {
          // The code goes to the stored user's phone, not to the text in mEtMobile; if
          // Checker.checkPhone rejects that number, the tap does nothing.
          User user = AppData.parseUser();
          String phone = user.phone;
          if (Checker.checkPhone(phone)) {
            FetchServiceAuthCode request = new FetchServiceAuthCode(FetchServiceAuthCode.SERVICE_REFUND,phone);
            request.send(new JsonCallback<RespResult<String>>() {
              boolean isSend = false;

              @Override public void onStart(Request<RespResult<String>, ? extends Request> request) {
                // Disabled before the request goes out so the code cannot be requested twice;
                // onFinish then either starts the countdown or enables the button again.
                viewHelper().setEnable(R.id.btn_get_auth_code, false);
                super.onStart(request);
              }

              @Override public void onSuccess(Response<RespResult<String>> response) {
                RespResult<String> body = response.body();
                // The server's message is shown whatever the status, but only status 0 counts as
                // sent.
                theApp.showToast(body.message);
                if(body.status == 0)
                  isSend = true;
              }

              @Override public void onFinish() {
                // When handler() is null, the button is left as it is.
                if(handler() == null) return;
                if(isSend) {
                  checkCodeCountdown();
                }else {
                  viewHelper().setEnable(R.id.btn_get_auth_code, true);
                }
                super.onFinish();
              }
            });
          }
        }
        break;
      case R.id.tv_commit:
        onCommit();
        break;
    }
  }

  private void fetchData(){
    if(mRefresh) return;
    User user = AppData.parseUser();
    // The user id is sent as its decimal string, so id 42 becomes "42".
    String body = user.id+"";
    FetchUserInfo request = new FetchUserInfo(body);
    request.send(new JsonCallback<RespResult<User>>() {
      boolean isSucc = false;
      @Override public void onStart(Request<RespResult<User>, ? extends Request> request) {
        super.onStart(request);
        mRefresh = true;
        mSwipeRefresh.setRefreshing(true);
        // Commit is hidden during a load and shown again only if the load succeeds, so submitting
        // needs a freshly loaded user record.
        mTvCommit.setVisibility(View.INVISIBLE);
      }
      @Override public void onSuccess(Response<RespResult<User>> response) {
        try {
          if(response.body().status == 0) {
            User result = response.body().result;
            if(result != null) {
              // The fresh user is stored in AppData as JSON, and updateData reads it back through
              // AppData.parseUser.
              AppData.setUserInfo(result.toJsonString());
              isSucc = true;
            }
          }
        }catch (Exception e) {
          LogUtil.e(e.toString());
        }
      }
      @Override public void onFinish() {
        super.onFinish();
        if(handler() == null) return;
        mRefresh = false;
        mSwipeRefresh.setRefreshing(false);
        // updateData also runs after a failed load and then shows whatever user AppData already
        // holds.
        updateData();
        if(isSucc)
          mTvCommit.setVisibility(View.VISIBLE);
      }
    });
  }

  private void updateData(){
    User user = AppData.parseUser();
    double sum = user.money;
    // A negative balance is shown as it is, but the refundable sum is clamped to zero. For
    // example, money -12.5 shows -12.5 as the balance and 0 as the refund sum, while money 30
    // shows 30 in both.
    double refundSum = sum<0? 0 :sum;
    String priceStr = theApp.getAccountPriceFormat().format(sum)+theApp.string(R.string.refund_account_unit);
    String refundPriceStr = theApp.getAccountPriceFormat().format(refundSum)+theApp.string(R.string.refund_account_unit);
    mTvBalance.setText(priceStr);
    mTvRefundSum.setText(refundPriceStr);
    mEtMobile.setText(user.phone);
  }

  private void checkCodeCountdown(){
    // The runnable shows every value from 60 down to 0 before it stops, so the label counts down
    // over about 61 seconds.
    mCountdown = 60;
    Runnable countdown= new Runnable() {
      @Override public void run() {
        if(handler()==null) return;
        // Each tick shows the current value, decrements it, and posts itself again one second
        // later.
        if(mCountdown >= 0) {
          viewHelper().setText(R.id.btn_get_auth_code, "剩余"+mCountdown+"秒");
          mCountdown--;
          handler().postDelayed(this, 1000);
        }else {
          viewHelper().setText(R.id.btn_get_auth_code, R.string.register_get_auth_code);
          viewHelper().setEnable(R.id.btn_get_auth_code, true);
        }
      }
    };
    // post runs the first tick without the one-second delay, so 60 appears right away.
    handler().post(countdown);
  }

  /**
   * Checks the fields from top to bottom and stops at the first bad one, showing its toast and
   * focusing it; returns true only when every check passes.
   */
  private boolean checkInput(){
    //check contact
    String contact = mEtContact.getText().toString().trim();
    if (Checker.isEmpty(contact)) {
      theApp.showToast(R.string.refund_account_toast_contact_empty);
      mEtContact.requestFocus();
      return false;
    }
    //phone
    String phone = mEtMobile.getText().toString().trim();
    if(Checker.isEmpty(phone)) {
      theApp.showToast(R.string.refund_account_toast_phone_empty);
      mEtMobile.requestFocus();
      return false;
    }
    // A number shorter than 11 characters gets its own message before Checker.checkPhone checks
    // the format.
    if(phone.length() < 11) {
      theApp.showToast(R.string.toast_phone_is_too_short);
      mEtMobile.requestFocus();
      return false;
    }if(!Checker.checkPhone(phone)) {
      theApp.showToast(R.string.toast_phone_is_Illegal);
      mEtMobile.requestFocus();
      return false;
    }
    //bank name
    String bankName = mEtBankName.getText().toString().trim();
    if(Checker.isEmpty(bankName)) {
      theApp.showToast(R.string.refund_account_toast_bank_name_empty);
      mEtBankName.requestFocus();
      return false;
    }
    //bank num
    String bankNum = mEtBankNum.getText().toString().trim();
    if(Checker.isEmpty(bankNum)) {
      theApp.showToast(R.string.refund_account_toast_bank_num_empty);
      mEtBankNum.requestFocus();
      return false;
    }
    // The auth-code checks apply only while mSmsEnable is true.
    if(mSmsEnable){
      //check auth code
      String authCode = mEtAuthCode.getText().toString().trim();
      if(Checker.isEmpty(authCode)) {
        theApp.showToast(R.string.toast_auth_code_is_empty);
        mEtAuthCode.requestFocus();
        return false;
      }
      // For example, "12345" fails here, while a code of six or more characters goes on to
      // Checker.checkNum.
      if(authCode.length() < 6) {
        theApp.showToast(R.string.toast_auth_code_is_too_short);
        mEtAuthCode.requestFocus();
        return false;
      }if(!Checker.checkNum(authCode)) {
        theApp.showToast(R.string.toast_auth_code_is_Illegal);
        mEtAuthCode.requestFocus();
        return false;
      }
    }
    return true;
  }

  private void onCommit(){
    // When validation fails, nothing is sent.
    if(!checkInput()) return;
    String contact = mEtContact.getText().toString().trim();
    String phone = mEtMobile.getText().toString().trim();
    String bankName = mEtBankName.getText().toString().trim();
    String bankNum = mEtBankNum.getText().toString().trim();
    String authCode = mEtAuthCode.getText().toString().trim();
    // Each value becomes a labelled line that ends in a space and CRLF, and the four lines joined
    // together form the feedback content.
    String strContact = "联系人:"+contact+" \r\n";
    String strPhone = "联系电话:"+phone+" \r\n";
    String strBankName = "开户银行:"+bankName+" \r\n";
    String strBankNum = "银行账号:" + bankNum+" \r\n";
    String title = theApp.string(R.string.refund_account_title);
    String content = strContact+strPhone+strBankName+strBankNum;
    long uid = AppData.getUserIdLong();
    // authCode is passed exactly as the field holds it, whether or not mSmsEnable is set.
    UploadFeedbackInfo request = new UploadFeedbackInfo(title, content, uid, null,
        FetchFeedbackList.FLAG_REFUND,authCode);
    request.send(new JsonCallback<RespResult<String>>() {
      private boolean isSucc = false;
      @Override public void onStart(Request<RespResult<String>, ? extends Request> request) {
        super.onStart(request);
        // The whole form is disabled and the button shows the wait text until uploadResult
        // restores them.
        viewHelper().setEnable(R.id.lay_refund_account, false);
        viewHelper().setText(R.id.tv_commit, R.string.feedback_commit_wait);
      }
      @Override public void onSuccess(Response<RespResult<String>> response) {
        try {
          RespResult<String> body = response.body();
          // Only status 0 counts as success; a missing body throws and is logged, which leaves
          // isSucc false.
          if(body.status == 0){
            isSucc = true;
          }
        }catch (Exception e) {
          LogUtil.e(e.toString());
        }
      }

      @Override public void onFinish() {
        super.onFinish();
        // When handler() is null, no result dialog is shown.
        if(handler() == null) return;
        uploadResult(isSucc);
      }
    });
  }

  private void uploadResult(boolean result){
    // Picks the success message or the error message for the dialog.
    int resId = result ? R.string.refund_account_toast_result : R.string.feedback_commit_error;
    viewHelper().setEnable(R.id.lay_refund_account, true);
    viewHelper().setText(R.id.tv_commit, R.string.feedback_commit);
    TDialog.builder(getActivity(), R.layout.dialog_notify1)
        .onDialogInitListener((helper, dialog) -> {
          helper.setText(R.id.tv_content, resId);
          helper.setOnClickListener(R.id.btn_ok, v->{
            // Every click reaches the default branch: the dialog closes, and after a successful
            // upload the fragment also goes back.
            switch (v.getId()) {
              default: dialog.dismiss(); if(result) goBack();
            }
          });
        })
        .setGravity(Gravity.CENTER)
        .show();
  }

}
