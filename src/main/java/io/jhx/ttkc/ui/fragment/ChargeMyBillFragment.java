/*
 * The user fills in an invoice title, a tax number and an e-mail address. onCommit checks them,
 * joins them into one text and uploads it with FLAG_BILL, the same flag the history button passes
 * to FeedbackMeFragment. The callback disables the commit button while the request runs. When the
 * request finishes, it either toasts success and goes back, or toasts an error.
 */
package io.jhx.ttkc.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchFeedbackList;
import io.jhx.ttkc.net.UploadFeedbackInfo;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.StringUtil;

/**
 * Sends an invoice request for the user's charging as a feedback entry of the bill kind.
 */
public class ChargeMyBillFragment extends BaseFragment {
    @BindView(R.id.et_bill_title)
    EditText mEtBillTitle;
    @BindView(R.id.et_tax_num)
    EditText mEtTaxNum;
    @BindView(R.id.et_email)
    EditText mEtEmail;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_charge_my_bill;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void initUI() {
    }

    /**
     * One handler for the four tappable views; the binding class routes each of them here.
     */
    @OnClick({R.id.img_back, R.id.tv_commit, R.id.tv_bill_protocol, R.id.tv_bill_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.tv_commit:
                onCommit();
                break;
            case R.id.tv_bill_protocol:
                start(WebviewFragment.payRechargeBillProtocol());
                break;
            case R.id.tv_bill_history:
                start(FeedbackMeFragment.newInstance(FetchFeedbackList.FLAG_BILL));
                break;
        }
    }

    /**
     * Stops at the first problem, toasting it and focusing its field. The tax number is not
     * checked and may be empty.
     */
    private boolean checkInput() {
        if (Checker.isEmpty(mEtBillTitle.getText().toString().trim())) {
            theApp.showToast(R.string.charge_my_bill_toast_title_empty);
            mEtBillTitle.requestFocus();
            return false;
        }
        String email = mEtEmail.getText().toString().trim();
        if (Checker.isEmpty(email)) {
            theApp.showToast(R.string.charge_my_bill_toast_email_empty);
            mEtEmail.requestFocus();
            return false;
        }
        // Runs only on a non-empty address, after the trimmed text has passed the empty check.
        if (!StringUtil.checkEmail(email)) {
            theApp.showToast(R.string.charge_my_bill_toast_email_illegal);
            mEtEmail.requestFocus();
            return false;
        }
        return true;
    }

    private void onCommit() {
        if (!checkInput()) return;
        // One labelled line per field, each ending in a space and CRLF, built from the trimmed
        // texts.
        String content = "发票抬头:" + mEtBillTitle.getText().toString().trim() + " \r\n"
                + "税号:" + mEtTaxNum.getText().toString().trim() + " \r\n"
                + "电子邮箱:" + mEtEmail.getText().toString().trim() + " \r\n";
        new UploadFeedbackInfo(theApp.string(R.string.charge_my_bill_title), content, AppData.getUserIdLong(),
                null, FetchFeedbackList.FLAG_BILL, "").send(new JsonCallback<RespResult<String>>() {
            // Stays false unless a parsed answer carries status 0, so a failed request and a
            // non-zero status both end in the error toast.
            private boolean isSucc = false;

            @Override
            public void onStart(Request<RespResult<String>, ? extends Request> request) {
                super.onStart(request);
                viewHelper().setEnable(R.id.tv_commit, false).setText(R.id.tv_commit, R.string.feedback_commit_wait);
            }

            @Override
            public void onSuccess(Response<RespResult<String>> response) {
                try {
                    // A null body throws here; the catch leaves isSucc false.
                    isSucc = response.body().status == 0;
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after failure alike, so the button is re-enabled
                // before the outcome is shown.
                viewHelper().setEnable(R.id.tv_commit, true).setText(R.id.tv_commit, R.string.feedback_commit);
                if (isSucc) {
                    theApp.showToast(R.string.charge_my_bill_toast_result);
                    goBack();
                } else {
                    theApp.showToast(R.string.feedback_commit_error);
                }
            }
        });
    }
}
