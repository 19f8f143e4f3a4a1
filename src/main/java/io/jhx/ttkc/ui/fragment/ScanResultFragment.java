/*
 * Both factories reduce their input to a trimmed gun number stored under "gun_num"; initUI reads
 * it back and shows it with the balance of the stored user. The start button runs a number check,
 * then sends StartCharge with the stored user id. Status 0 opens ChargeStartingFragment with the
 * number parsed as a long; any other outcome keeps this screen and shows either the server's
 * message or a generic failure toast from onFinish.
 */
package io.jhx.ttkc.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ScanToChargeResult;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.StartCharge;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

/**
 * Shows the gun number to charge with and the balance, and starts charging on that gun.
 */
public class ScanResultFragment extends BaseFragment {

    private String mGunNum;

    public static BaseFragment createByInput(String devId) {
        // Typed input is only trimmed, so a '#' in it stays part of the number.
        return newInstance(devId.trim());
    }

    /**
     * text is "gunId#gunNum" from the pile screen, or a gun number read from a QR code.
     */
    public static BaseFragment createByScan(String text) {
        int index = text.indexOf('#');
        // For "12#0034 " the index is 2, the substring is "0034 " and the stored number is "0034";
        // text without '#' is trimmed whole, and only the first '#' splits.
        return newInstance((index < 0 ? text : text.substring(index + 1)).trim());
    }

    private static BaseFragment newInstance(String gunNum) {
        ScanResultFragment fragment = new ScanResultFragment();
        Bundle args = new Bundle();
        // The key must match the one initUI reads.
        args.putString("gun_num", gunNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_scan_result;
    }

    @Override
    public void initUI() {
        mGunNum = getArguments().getString("gun_num");
        User user = AppData.parseUser();
        // When parseUser gives null, the balance shows as 0.
        float money = (user == null) ? 0 : user.money;
        viewHelper().setText(R.id.tv_gun_num, mGunNum)
                .setText(R.id.tv_balance, String.format(theApp.string(R.string.scan_result_balance), money));
    }

    @OnClick({R.id.img_back, R.id.btn_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.btn_start:
                startCharge();
                break;
        }
    }

    private void startCharge() {
        // the charging screen takes the gun number as a long
        if (!Checker.checkNum(mGunNum)) {
            // When Checker.checkNum rejects the number, only a toast is shown and no request is
            // sent.
            theApp.showToast(R.string.scan_result_gun_num_illegal);
            return;
        }
        new StartCharge(AppData.getUserId(), mGunNum).send(new JsonCallback<RespResult<ScanToChargeResult>>() {
            // stays false on a transport error, a null body or a refusal without a message
            private boolean isAnswered = false;

            @Override
            public void onStart(Request<RespResult<ScanToChargeResult>, ? extends Request> request) {
                super.onStart(request);
                // Disabled while the request is in flight; onFinish turns it back on whatever the
                // outcome.
                viewHelper().setEnable(R.id.btn_start, false);
            }

            @Override
            public void onSuccess(Response<RespResult<ScanToChargeResult>> response) {
                try {
                    RespResult<ScanToChargeResult> body = response.body();
                    if (body.status == 0) {
                        isAnswered = true;
                        start(ChargeStartingFragment.newInstance(Long.parseLong(mGunNum)));
                        // The charging screen is opened first, then this one goes back.
                        goBack();
                    } else if (Checker.isNotEmpty(body.message)) {
                        isAnswered = true;
                        theApp.showToast(body.message);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabled even after success, when the screen is already leaving.
                viewHelper().setEnable(R.id.btn_start, true);
                if (!isAnswered) {
                    theApp.showToast(R.string.toast_start_charge_failed);
                }
            }
        });
    }
}
