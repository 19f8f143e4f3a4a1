/*
 * Walks the charging journey end to end against the test backend. A gun is chosen by typing its
 * number or by showing its QR code to the camera, and a charge is started. The charge is then
 * stopped from the live order screen, and the tests read the finished order and the lowered
 * balance. charge and stop send the app's own StartCharge and StopCharge requests and block until
 * the answer arrives, so ChargeOrdersTest can also set up orders without going through the
 * screens. dialog and clickDialog find and press buttons in the TDialog a screen shows. Screens
 * hand off by starting the next activity and finishing themselves, which the tests follow with
 * next and isFinishing.
 */
package io.jhx.ttkc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.model.Response;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ScanToChargeResult;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.StartCharge;
import io.jhx.ttkc.net.StopCharge;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.activity.MainActivity;
import io.jhx.ttkc.ui.base.BaseActivity;
import io.jhx.ttkc.ui.dialog.TDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ChargeFlowTest extends AppTestBase {

    /**
     * Returns the first TDialog still added to the fragment manager, or null when there is none,
     * which lets tests assert that a dialog has closed.
     */
    static TDialog dialog(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TDialog && f.isAdded()) {
                return (TDialog) f;
            }
        }
        return null;
    }

    static void clickDialog(FragmentActivity a, int id) {
        // Fails with a NullPointerException when no TDialog is added.
        dialog(a).getView().findViewById(id).performClick();
        idle();
    }

    /** Starts a charge on a gun through the app's own request; returns the order id. */
    static long charge(String gun) {
        // The AtomicReference carries the id set in the callback over to the waiting lambda, which
        // reads it.
        AtomicReference<String> id = new AtomicReference<>();
        new StartCharge(AppData.getUserId(), gun).send(new JsonCallback<RespResult<ScanToChargeResult>>() {
            @Override
            public void onSuccess(Response<RespResult<ScanToChargeResult>> response) {
                // startChargeSeq arrives as a string and is parsed to long on return, so a
                // non-numeric value would fail there.
                id.set(response.body().result.startChargeSeq);
            }
        });
        waitUntil("charge " + gun, () -> id.get() != null);
        return Long.parseLong(id.get());
    }

    static void stop(long orderId) {
        AtomicReference<Integer> status = new AtomicReference<>();
        new StopCharge(0, AppData.getUserIdLong(), orderId).send(new JsonCallback<RespResult<Integer>>() {
            @Override
            public void onSuccess(Response<RespResult<Integer>> response) {
                status.set(response.body().status);
            }
        });
        // Integer.valueOf(0).equals tolerates the null held before any answer arrives; any status
        // other than 0 keeps the wait going.
        waitUntil("stop " + orderId, () -> Integer.valueOf(0).equals(status.get()));
    }

    @Test
    public void enteredGunChargesUntilStoppedAndBalanceDrops() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_qrcode_charge);
        FragmentContainerActivity scan = next(main);
        // The logged-in account starts at 100.00, the amount the final balance check subtracts
        // from.
        assertEquals("账户余额：100.00元", text(scan, R.id.tv_balance));
        click(scan, R.id.tv_go_to_recharge);
        assertTrue(fragmentOf(next(scan)) instanceof UserPayFragment);
        // Closing the warning only makes it INVISIBLE, so it keeps its space in the layout.
        click(scan, R.id.tv_close_warn);
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.lay_scan_warn).getVisibility());
        click(scan, R.id.tv_input_dev_id);
        EditText et = scan.findViewById(R.id.et_dev_id);
        assertEquals(View.VISIBLE, et.getVisibility());
        et.setText("45010001");
        // IME_ACTION_GO submits the typed number as the keyboard's go key would, which opens the
        // scan result screen.
        et.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();

        FragmentContainerActivity result = next(scan);
        assertEquals("45010001", text(result, R.id.tv_gun_num));
        assertEquals("余额：100.00元", text(result, R.id.tv_balance));
        click(result, R.id.btn_start);
        // Starting hands off twice: the result screen finishes once the starting screen opens, and
        // that screen finishes when the live order screen appears.
        FragmentContainerActivity starting = next(result);
        assertTrue(result.isFinishing());
        FragmentContainerActivity live = next(starting);
        assertTrue(starting.isFinishing());
        // The gun name is filled only after the order has loaded, so an empty name means the
        // answer is still pending.
        waitUntil("live order", () -> !text(live, R.id.tv_gun_name).isEmpty());
        assertTrue(text(live, R.id.tv_gun_name).endsWith("1号桩 A枪"));
        assertTrue(texts(live.findViewById(R.id.stv_gun_id)).contains("45010001"));
        assertTrue(texts(live.findViewById(R.id.stv_user_phone)).contains(PHONE));
        assertTrue(live.findViewById(R.id.tv_stop_charge).isEnabled());

        // More than a second passes before the stop, so the order's span is not zero.
        Thread.sleep(1100);
        click(live, R.id.tv_stop_charge);
        assertEquals("确定要停止本次充电吗？|", texts(dialog(live).getView().findViewById(R.id.tv_content)));
        clickDialog(live, R.id.btn_ok);
        // The same activity swaps its fragment to ChargeOrderDetailsFragment; waiting on both the
        // fragment type and a filled gun name makes sure the finished order has loaded.
        waitUntil("finished order", () -> fragmentOf(live) instanceof ChargeOrderDetailsFragment
                && !text(live, R.id.tv_gun_name).isEmpty());
        String cost = ((SuperTextView) live.findViewById(R.id.stv_cost_total)).getRightString();
        // The right string reads like "0.35元"; removing 元 leaves a number to parse.
        double spent = Double.parseDouble(cost.replace("元", ""));
        assertTrue(cost, spent > 0);

        FragmentContainerActivity balance = show(new MyBalanceFragment());
        // With 0.35 spent, %.2f gives "99.65", the text the balance screen must reach.
        String expected = String.format("%.2f", 100 - spent);
        waitUntil("balance " + expected, () -> text(balance, R.id.tv_balance).equals(expected));
    }

    /** A 640x480 NV21 preview frame whose luminance plane shows the text as a QR code. */
    static byte[] nv21(String text) throws Exception {
        // NV21 holds a full luminance plane of w*h bytes followed by chroma of w*h/2 bytes, here
        // 307200 + 153600 = 460800.
        int w = 640, h = 480;
        byte[] frame = new byte[w * h * 3 / 2];
        // A luminance of 255 makes the whole frame white.
        Arrays.fill(frame, (byte) 255);
        // A chroma of 128 is neutral, so the frame carries no colour.
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    // The 300x300 code is offset to the centre, since (640 - 300) / 2 = 170 and
                    // (480 - 300) / 2 = 90; each dark module gets luminance 0.
                    frame[(y + 90) * w + x + 170] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void qrCodeSeenByTheCameraOpensItsGun() throws Exception {
        login();
        // Camera permission is granted up front so that the scan button opens the scanner instead
        // of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentContainerActivity scan = show(new ScanFragment());
        click(scan, R.id.tv_scan);
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        // Skips started intents that have no component until the explicit one for the scanner
        // screen.
        while (request.intent.getComponent() == null) {
            request = shadowOf(scan).getNextStartedActivityForResult();
        }
        FragmentContainerActivity qr = open(request.intent);
        ScanQRFragment f = fragmentOf(qr);
        // A frame of zeros holds no code, so the scanner keeps running.
        shadowOf(f.mCamera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertFalse(qr.isFinishing());
        // This frame encodes 45010003, the gun the result screen must then show.
        shadowOf(f.mCamera).invokePreviewCallback(nv21("45010003"));
        idle();
        assertTrue(qr.isFinishing());
        assertEquals("45010003", text(next(qr), R.id.tv_gun_num));
        // the request code, as receiveResult would find it, was overwritten by the start just above
        shadowOf(scan).callOnActivityResult(request.requestCode, shadowOf(qr).getResultCode(), null);
        idle();
        // Getting the scanner's result closes the scan screen too.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void refusedStartShowsWhy() {
        login();
        // The scanned text 2#45010002 yields gun 45010002, the part after #.
        FragmentContainerActivity busy = show(ScanResultFragment.createByScan("2#45010002"));
        assertEquals("45010002", text(busy, R.id.tv_gun_num));
        click(busy, R.id.btn_start);
        // The backend refuses because the gun is in use; the screen stays open and start is
        // enabled again.
        waitUntil("refusal", () -> "充电枪正在使用中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(busy.isFinishing());
        assertTrue(busy.findViewById(R.id.btn_start).isEnabled());
        FragmentContainerActivity typo = show(ScanResultFragment.createByInput("4501-0001"));
        click(typo, R.id.btn_start);
        // No wait is needed: the malformed number 4501-0001 is rejected at once and nothing is
        // started.
        assertEquals("充电枪编号不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(started(typo));
    }

    @Test
    public void chargeEndedElsewhereShowsNoticeOrFinishedOrder() {
        login();
        long order = charge("45020001");
        FragmentContainerActivity live = show(ChargingOrderDetailsFragment.createByOrderId(order));
        // This activity is never set up; it serves only as the context buildIntent needs.
        BaseActivity host = Robolectric.buildActivity(FragmentContainerActivity.class).get();
        // A second screen on the same order, kept as a controller so it can be paused and resumed
        // later.
        ActivityController<FragmentContainerActivity> other = Robolectric.buildActivity(FragmentContainerActivity.class,
                FragmentContainerActivity.buildIntent(host, ChargingOrderDetailsFragment.createByOrderId(order))).setup();
        waitUntil("live order", () -> !text(live, R.id.tv_gun_name).isEmpty()
                && !text(other.get(), R.id.tv_gun_name).isEmpty());
        click(live, R.id.tv_stop_charge);
        // Cancelling closes the dialog and leaves the charge running.
        clickDialog(live, R.id.btn_cancel);
        assertNull(dialog(live));
        // Ends the order outside both screens, which still show it as charging.
        stop(order);

        click(live, R.id.tv_stop_charge);
        clickDialog(live, R.id.btn_ok);
        // Confirming a stop on an order that has already ended opens a notice dialog instead of
        // moving to the finished order.
        waitUntil("notice", () -> dialog(live) != null);
        assertEquals("该订单已结束充电|", texts(dialog(live).getView().findViewById(R.id.tv_content)));
        clickDialog(live, R.id.btn_ok);
        assertTrue(live.isFinishing());

        // After a pause and resume the other screen shows the order as finished and switches to
        // ChargeOrderDetailsFragment.
        other.pause().resume();
        waitUntil("finished order", () -> fragmentOf(other.get()) instanceof ChargeOrderDetailsFragment
                && !text(other.get(), R.id.tv_gun_name).isEmpty());
    }
}
