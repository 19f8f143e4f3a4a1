/*
 * Receives WeChat SDK callbacks through its intent: each intent, whether it arrives at creation or
 * through onNewIntent, goes to the SDK API, which calls back onReq or onResp on this activity. A
 * pay response is posted as a sticky event, so a subscriber that registers later still gets it.
 * The activity finishes after a response, after an intent the SDK does not handle, or after an
 * exception.
 */
package io.jhx.ttkc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.event.WXPayResultEvent;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.WXUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调: 以 WXPayResultEvent 转给 UserPayFragment
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes a later getIntent return this delivery rather than the intent the activity was
        // created with.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            // WXUtil.pay already created the api with the payment's appid; this id is only used if it did not
            if (!WXUtil.api(WXHttpPostUtil.WXReq.APP_ID).handleIntent(intent, this)) {
                // An intent the SDK does not recognise brings no callback, so the activity closes
                // here instead.
                finish();
            }
        } catch (Exception e) {
            // Any failure in the SDK call is only logged, and the screen closes.
            LogUtil.e(e.toString());
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("WXPayEntryActivity.onResp --> " + resp.getType() + ":" + resp.errCode);
        // Only pay responses are forwarded; other response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The event is sticky, so a subscriber that registers after this post still receives
            // the errCode.
            EventBus.getDefault().postSticky(Event.create(new WXPayResultEvent(resp.errCode)));
        }
        finish();
    }
}
