package io.jhx.ttkc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.jhx.ttkc.R;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.dialog.TDialog;
import io.jhx.ttkc.wxapi.WXPayEntryActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WalletScreensTest extends AccountScreensBase {

    /** Logs in and opens a screen from the Me tab's row. */
    private static FragmentContainerActivity fromMe(int rowId) {
        login();
        FragmentContainerActivity me = show(new MeFragment());
        click(me, rowId);
        return next(me);
    }

    private static FragmentContainerActivity payScreen() {
        login();
        return show(new UserPayFragment());
    }

    private static void pickAmount(FragmentContainerActivity pay, int tag) {
        ((TagFlowLayout) pay.findViewById(R.id.fl_amount)).getChildAt(tag).performClick();
        idle();
    }

    private static boolean payEnabled(FragmentContainerActivity pay) {
        return pay.findViewById(R.id.btn_open).isEnabled();
    }

    /** Types into the other-amount field one key at a time and gives what it shows. */
    private static String type(FragmentContainerActivity pay, String keys) {
        EditText field = pay.findViewById(R.id.et_other_amount);
        field.setText("");
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void balanceListsTransactionsAndOpensOne() {
        FragmentContainerActivity balance = fromMe(R.id.st_balance);
        waitUntil("transactions", () -> rows(balance).size() == 4);
        assertEquals("100.00", text(balance, R.id.tv_balance));
        assertEquals(Arrays.asList("消费|2025-11-25 23:30:11|-16.22|充电消费|", "充值|2025-11-22 18:10:22|+29.57|支付宝|",
                "消费|2025-11-20 09:52:35|-63.35|充电消费|", "充值|2025-11-01 09:30:15|+150.00|微信支付|"), rows(balance));

        row(balance, 1).performClick();
        FragmentContainerActivity detail = next(balance);
        assertEquals("+ 29.57\n交易成功", text(detail, R.id.tv_amount));
        assertEquals("支付方式|交易类型|支付宝|充值|", texts(detail.findViewById(R.id.st_mode)));
        assertEquals("交易时间|订单编号|交易流水号|2025-11-22 18:10:22|3|AL202511221810220002|",
                texts(detail.findViewById(R.id.st_order)));

        click(balance, R.id.tv_to_pay);
        assertTrue(fragmentOf(next(balance)) instanceof UserPayFragment);
    }

    @Test
    public void alipayRechargeEndsNotPaid() {
        FragmentContainerActivity pay = payScreen();
        pickAmount(pay, 2);
        click(pay, R.id.btn_open);
        assertTrue("no method ticked: nothing sent, pay still on", payEnabled(pay));
        click(pay, R.id.stv_alipay);
        click(pay, R.id.btn_open);
        assertFalse(payEnabled(pay));
        waitUntil("the pay answer", () -> payEnabled(pay));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("al 10000", BackendServer.payments());

        FragmentContainerActivity balance = show(new MyBalanceFragment());
        waitUntil("transactions", () -> rows(balance).size() == 4);
        assertEquals("100.00", text(balance, R.id.tv_balance));
    }

    @Test
    public void weChatResultThroughEntryActivityEnablesPayAgain() {
        FragmentContainerActivity pay = payScreen();
        pickAmount(pay, 0);
        click(pay, R.id.stv_weixin);
        click(pay, R.id.btn_open);
        assertFalse(payEnabled(pay));
        waitUntil("the WeChat order", () -> BackendServer.payments().equals("wx 3000"));

        // WeChat calls the app back: the user cancelled the payment.
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        Intent callback = shadowOf(app).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup().get();
        idle();

        assertTrue(entry.isFinishing());
        assertTrue(payEnabled(pay));
        assertFalse(pay.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(Event.class));
    }

    @Test
    public void payWithoutAmountHints() {
        FragmentContainerActivity pay = payScreen();
        click(pay, R.id.stv_weixin);
        click(pay, R.id.btn_open);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        pickAmount(pay, 5);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.et_other_amount).getVisibility());
        click(pay, R.id.btn_open);
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(payEnabled(pay));
        assertEquals("", BackendServer.payments());
    }

    @Test
    public void otherAmountTakesMoneyAndIsSentInFen() {
        FragmentContainerActivity pay = payScreen();
        pickAmount(pay, 5);
        assertEquals("12.34", type(pay, "12.345"));
        assertEquals("5", type(pay, ".5a"));
        assertEquals("1.2", type(pay, "1..2"));
        assertEquals("0.29", type(pay, "0.29"));
        click(pay, R.id.stv_alipay);
        click(pay, R.id.btn_open);
        waitUntil("the pay answer", () -> payEnabled(pay));
        assertEquals("al 29", BackendServer.payments());
    }

    @Test
    public void refundApplicationListsUnderRefundRecords() {
        FragmentContainerActivity refund = fromMe(R.id.st_refund);
        waitUntil("the user", () -> refund.findViewById(R.id.tv_commit).getVisibility() == View.VISIBLE);
        assertEquals("100.00元", text(refund, R.id.tv_balance));
        assertEquals("100.00元", text(refund, R.id.tv_refund_sum));
        assertEquals(PHONE, text(refund, R.id.et_phone));
        click(refund, R.id.tv_commit);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.et_contact)).setText("李四");
        ((EditText) refund.findViewById(R.id.et_bank_name)).setText("工商银行");
        ((EditText) refund.findViewById(R.id.et_bank_num)).setText("6222000011112222");
        click(refund, R.id.tv_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(refund, R.id.btn_get_auth_code);
        waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("剩余60秒", text(refund, R.id.btn_get_auth_code));
        ((EditText) refund.findViewById(R.id.et_auth_code)).setText(BackendServer.lastSmsCode(PHONE));
        click(refund, R.id.tv_commit);
        waitUntil("the result", () -> refund.getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        View dialog = ((TDialog) refund.getSupportFragmentManager().findFragmentByTag("TDialog")).getView();
        assertEquals("退款申请已提交，我们会尽快处理|确定|", texts(dialog));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(refund.isFinishing());

        FragmentContainerActivity me = show(new MeFragment());
        click(me, R.id.st_refund_records);
        FragmentContainerActivity records = next(me);
        waitUntil("the records", () -> rows(records).size() == 1);
        assertEquals("退款申请记录", text(records, R.id.tv_title));
        assertTrue(rows(records).get(0), rows(records).get(0).startsWith("138****0000|")
                && rows(records).get(0).contains("|申请退款|联系人:李四 \r\n联系电话:13800000000 \r\n开户银行:工商银行"));
    }

    @Test
    public void balanceAndPointsPageOnceWhileALoadIsInFlight() {
        login();
        charges(19);
        assertPagesOnce(show(new MyBalanceFragment()), 23);
        assertPagesOnce(show(new MyBonusPointsFragment()), 23);
    }

    @Test
    public void refundWithSmsCodesOffAsksForNoCode() {
        BackendServer.setSmsEnable(0);
        FragmentContainerActivity refund = fromMe(R.id.st_refund);
        settle();
        assertEquals(View.GONE, refund.findViewById(R.id.lay_auth_code).getVisibility());
        ((EditText) refund.findViewById(R.id.et_contact)).setText("李四");
        ((EditText) refund.findViewById(R.id.et_bank_name)).setText("工商银行");
        ((EditText) refund.findViewById(R.id.et_bank_num)).setText("6222000011112222");
        click(refund, R.id.tv_commit);
        settle();
        View dialog = ((TDialog) refund.getSupportFragmentManager().findFragmentByTag("TDialog")).getView();
        assertEquals("退款申请已提交，我们会尽快处理|确定|", texts(dialog));

        FragmentContainerActivity login = show(new LoginFragment());
        settle();
        assertEquals(View.GONE, login.findViewById(R.id.btn_reset_password).getVisibility());
    }

    @Test
    public void pointsListAndRules() {
        FragmentContainerActivity points = fromMe(R.id.st_bonus_points);
        waitUntil("points", () -> rows(points).size() == 4);
        assertEquals("20", text(points, R.id.tv_score));
        List<String> rows = rows(points);
        assertEquals("充电积分|2025-11-25 23:30:11|+14|", rows.get(0));
        assertEquals("2025-11-21 10:00:00|-40|", rows.get(1).substring(rows.get(1).indexOf('|') + 1));
        assertEquals("充电积分|2025-11-01 09:30:15|+10|", rows.get(3));
        click(points, R.id.tv_rules);
        assertTrue(fragmentOf(next(points)) instanceof WebviewFragment);
    }
}
