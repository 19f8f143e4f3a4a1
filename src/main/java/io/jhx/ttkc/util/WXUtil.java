/*
 * Starts a WeChat payment: pay asks the server to create an order for the fee and current user,
 * and on success status turns the returned parameters into a PayReq sent through the WeChat SDK.
 * The SDK handle is one static instance created lazily from the application context and registered
 * on first use.
 */
package io.jhx.ttkc.util;

import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.pay.WXPaymentInfo;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.CreateWxPayment;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;

public class WXUtil {
    private static IWXAPI api;

    public static IWXAPI api(String appId) {
        try {
            // Created once with the first appId; later calls return it whatever appId they pass,
            // and a failure in creation is printed and may leave null returned.
            if (api == null) {
                init(appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api;
    }

    private static void init(String appId) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(theApp.sContext, appId, false);
            api.registerApp(appId);
        }
    }

    public static void pay(int fee) {
        new CreateWxPayment(fee, AppData.getUserId()).send(new JsonCallback<RespResult<WXPaymentInfo>>() {
            @Override
            public void onSuccess(Response<RespResult<WXPaymentInfo>> response) {
                try {
                    RespResult<WXPaymentInfo> result = response.body();
                    // A non-zero status ends here with no request; exceptions, such as a null body
                    // or result, are logged.
                    if (result.status == 0) {
                        PayReq payReq = genWxPayReq(result.result.retDataInfo);
                        WXUtil.api(payReq.appId).sendReq(payReq);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        });
    }

    private static PayReq genWxPayReq(WXPaymentInfo.WxPayParams wxPayParams) {
        final PayReq req = new PayReq();
        req.appId = wxPayParams.appid;
        req.partnerId = wxPayParams.partnerid;
        req.prepayId = wxPayParams.prepayid;
        req.nonceStr = wxPayParams.noncestr;
        req.timeStamp = wxPayParams.timestamp;
        req.sign = wxPayParams.sign;
        req.packageValue = wxPayParams.packageX;
        // A fixed tag carried with the request as extra data.
        req.extData = "ttkc-v1";
        return req;
    }
}
