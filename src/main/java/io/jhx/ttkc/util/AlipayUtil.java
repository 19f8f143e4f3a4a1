/*
 * pay asks the backend for an order string for fee and the stored user id, and passes a non-empty
 * one to PayTask.payV2 on a new thread. The outcome is posted back through activity.updateUI. The
 * listener hears onFailed for a bad backend answer or a transport error, and otherwise onSucceed
 * or onFailed with Alipay's memo.
 */
package io.jhx.ttkc.util;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.model.Response;

import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.CreateAliPayment;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseActivity;

import java.util.Map;

/**
 * Alipay recharge: the backend makes the order string, the Alipay SDK pays it, and the listener
 * hears the outcome on the main thread.
 */
public class AlipayUtil {
    /**
     * Only this resultStatus counts as paid; any other value, or none, goes to onFailed with the
     * memo.
     */
    private static final String PAID = "9000";

    public interface AliPayListener {
        void onSucceed();

        void onFailed(String msg);
    }

    public static void pay(BaseActivity activity, int fee, AliPayListener listener) {
        new CreateAliPayment(fee, AppData.getUserId()).send(new JsonCallback<RespResult<String>>() {
            @Override
            public void onSuccess(Response<RespResult<String>> response) {
                RespResult<String> result = response.body();
                // A null body reports an empty message; a non-zero status or an empty order string
                // reports the server's message.
                if (result == null || result.status != 0 || Checker.isEmpty(result.result)) {
                    listener.onFailed(result == null ? "" : result.message);
                    return;
                }
                // payV2 returns only when the payment flow ends, so it gets its own thread.
                new Thread(() -> {
                    Map<String, String> payResult = new PayTask(activity).payV2(result.result, true);
                    activity.updateUI(() -> {
                        if (PAID.equals(payResult.get("resultStatus"))) {
                            listener.onSucceed();
                        } else {
                            listener.onFailed(payResult.get("memo"));
                        }
                    });
                }).start();
            }

            @Override
            public void onError(Response<RespResult<String>> response) {
                // The message is the exception's text, or "null" when the response carries none.
                listener.onFailed(String.valueOf(response.getException()));
            }
        });
    }
}
