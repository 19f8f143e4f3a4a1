/*
 * Shows a charging order that is still in progress and keeps it current by polling the server
 * while the fragment is visible. onResume starts a timer that calls fetchData every 15 seconds,
 * and each reply refreshes mChargingOrder, mOrderId and mGunNum before updateData redraws the
 * screen. The stop button asks for confirmation, then sends a stop request built from the gun
 * number and order id learned from the last fetch. Depending on the reply, it either swaps in
 * ChargeOrderDetailsFragment or shows a dialog that leaves the screen. Both the polling path and
 * the stop path check the shared mIsStop flag before swapping in the finished-order screen, and
 * both set it afterwards, which also silences later polling replies.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ChargingOrder;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchChargeOrderDetail;
import io.jhx.ttkc.net.StopCharge;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.ui.dialog.NotifyDialog;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

public class ChargingOrderDetailsFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.wave_loading)
    WaveLoadingView mWaveLoadingView;

    /**
     * Holds -1 until initUI reads the "order_id" argument, and is then overwritten by the id of
     * each fetched order.
     */
    long mOrderId = -1;
    /**
     * Holds -1 until the first fetch returns an order, so a stop request sent before that carries
     * -1.
     */
    private long mGunNum = -1;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Latest order from the server; it is null before the first reply and whenever the server
     * returns no result. A non-null value followed by a null reply is how the fragment detects
     * that charging has ended.
     */
    private ChargingOrder mChargingOrder;

    /**
     * Once true, timer ticks skip fetching and fetch replies are dropped in onSuccess.
     */
    boolean mIsStop = false;

    public static ChargingOrderDetailsFragment createByOrderId(@NonNull long orderId) {
        ChargingOrderDetailsFragment fragment = new ChargingOrderDetailsFragment();
        Bundle bundle = new Bundle();
        // The id is stored boxed under "order_id" and read back in initUI with getLong.
        bundle.putSerializable("order_id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_charging_order_details;
    }

    @Override
    public void initUI() {
        // Without this argument mOrderId stays -1, and every fetch asks for order -1.
        if (getArguments().containsKey("order_id")) {
            mOrderId = getArguments().getLong("order_id");
        }
        mWaveLoadingView.setAnimDuration(5000);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
        // Pull-to-refresh fetches with the spinner shown, while timer fetches run without it.
        mSwipeRefresh.setOnRefreshListener(() -> fetchData(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling is tied to visibility: it starts here and stops in onPause.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    private void startTimer() {
        try {
            // A fresh Timer is built on every resume because a cancelled java.util.Timer cannot
            // schedule again. The task runs on the Timer's own background thread, not on the main
            // thread.
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e("timer task isStop " + mIsStop);
                    if (!mIsStop) {
                        fetchData(false);
                    }
                }
            };
            // The first fetch comes 100 ms after resume, then one every 15000 ms; resuming at t=0
            // fetches at 0.1 s, 15.1 s, 30.1 s and so on.
            mTimer.schedule(mTimerTask, 100, 15000);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Called from onPause, after any stop reply with a body, and when a fetched order has status
     * 0. Both fields are nulled, so a second call finds nothing to cancel and a later startTimer
     * starts from scratch.
     */
    final void stopTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @OnClick({R.id.img_back, R.id.tv_stop_charge})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_back) {
            goBack();
        } else if (viewId == R.id.tv_stop_charge) {
            // Only the dialog's OK button sends the stop request; any other button sends nothing.
            NotifyDialog.show(getBaseActivity(), getString(R.string.notice_stop_charge_title), getString(R.string.notice_stop_charge_msg), btnView -> {
                if (btnView.getId() == R.id.btn_ok) {
                    new StopCharge(mGunNum, AppData.getUserIdLong(), mOrderId).send(new JsonCallback<RespResult<Integer>>() {
                        // Becomes true only when a reply body arrives; onFinish shows the
                        // power-off-failed toast whenever it is still false, such as after a
                        // network error or a null body.
                        private boolean isSucceed = false;

                        @Override
                        public void onStart(Request<RespResult<Integer>, ? extends Request> request) {
                            super.onStart(request);
                            // The stop button stays disabled while the request is in flight, which
                            // blocks duplicate stops; onFinish enables it again.
                            viewHelper().setEnable(R.id.tv_stop_charge, false);
                            mSwipeRefresh.setRefreshing(true);
                        }

                        @Override
                        public void onSuccess(Response<RespResult<Integer>> response) {
                            try {
                                LogUtil.d("StopCharge.onSuccess isStop " + mIsStop);
                                RespResult<Integer> respBody = response.body();
                                if (respBody == null) {
                                    return;
                                }

                                isSucceed = true;
                                // Polling ends as soon as any reply body arrives, whatever its
                                // status.
                                stopTimer();
                                // With status 0, a result of 0 swaps in the finished order
                                // details, and any other result shows a notice whose OK goes back.
                                // Status 2 shows the server's message and goes back on OK. Any
                                // other status only shows a toast.
                                if (respBody.status == 0) {
                                    if (respBody.result == 0) {
                                        LogUtil.d("StopCharge.onSuccess replace " + mIsStop);
                                        // The swap is skipped if a fetch reply has already
                                        // replaced this fragment.
                                        if (!mIsStop) {
                                            getBaseActivity().replaceFragment(R.id.lay_fragment_container, ChargeOrderDetailsFragment.newInstance(mOrderId));
                                        }
                                    } else {
                                        NotifyDialog.showWithOKOnly(getBaseActivity(), getString(R.string.notice_title), getString(R.string.notice_close_gun_success), okView -> {
                                            if (okView.getId() == R.id.btn_ok) {
                                                goBack();
                                            }
                                        });
                                    }
                                } else if(respBody.status == 2){
                                    String message = respBody.message;
                                    NotifyDialog.showWithOKOnly(getBaseActivity(), getString(R.string.notice_title), message, okView -> {
                                        if (okView.getId() == R.id.btn_ok) {
                                            goBack();
                                        }
                                    });
                                }
                                else {
                                    theApp.showToast(respBody.message);
                                }
                                // Set for every status, including the toast-only case, so a later
                                // pull-to-refresh reply is dropped rather than redrawn.
                                mIsStop = true;
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            viewHelper().setEnable(R.id.tv_stop_charge, true);
                            mSwipeRefresh.setRefreshing(false);
                            if (!isSucceed) {
                                theApp.showToast(R.string.chg_state_power_off_failed);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * showRefresh is true for pull-to-refresh and false for timer ticks; it only controls the
     * spinner.
     */
    private void fetchData(boolean showRefresh) {
        new FetchChargeOrderDetail(mOrderId, "charging").send(new JsonCallback<RespResult<ChargingOrder>>() {
            @Override
            public void onStart(Request<RespResult<ChargingOrder>, ? extends Request> request) {
                super.onStart(request);
                if (showRefresh) {
                    mSwipeRefresh.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(Response<RespResult<ChargingOrder>> response) {
                LogUtil.d("FetchChargeOrderDetail.onSuccess isStop " + mIsStop);
                if (mIsStop) {
                    return;
                }

                // the order is no longer charging: switch to the finished order details
                if (mChargingOrder != null && response.body().result == null && !mIsStop) {
                    LogUtil.d("FetchChargeOrderDetail.onSuccess replace " + mIsStop);
                    // The flag is set before the swap so that later replies return early instead
                    // of swapping again.
                    mIsStop = true;
                    getBaseActivity().replaceFragment(R.id.lay_fragment_container, ChargeOrderDetailsFragment.newInstance(mOrderId));
                }
                // Execution continues after a swap; a null result clears mChargingOrder, and
                // updateData then hides the stop button.
                mChargingOrder = response.body().result;

                if (mChargingOrder != null) {
                    mOrderId = mChargingOrder.id;
                    mGunNum = Long.valueOf(mChargingOrder.gunNum);
                    // Status 0 stops polling, but the screen is still redrawn, and updateData
                    // disables the stop button because it enables it only for status 1.
                    if (mChargingOrder.status == 0) {
                        stopTimer();
                    }
                }
                updateData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (showRefresh) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void updateData() {
        // The stop button is hidden first so it stays hidden when there is no order, and is shown
        // again only when an order is present.
        viewHelper().setVisible(R.id.tv_stop_charge, false);
        if (mChargingOrder != null) {
            User user = AppData.parseUser();
            viewHelper().setVisible(R.id.tv_stop_charge, true);
            viewHelper()
                    .setCenterBottomText(R.id.stv_duration, mChargingOrder.chargeDuration)
                    .setCenterBottomText(R.id.stv_ele_total, StringUtil.format("0.00", mChargingOrder.chargeEleTotal))
                    .setCenterBottomText(R.id.stv_cost_total, StringUtil.format("0.00", mChargingOrder.costTotal))
                    .setCenterTopText(R.id.stv_soc, mChargingOrder.soc + "%")
                    .setText(R.id.tv_gun_name, mChargingOrder.gunName)
                    .setLeftText(R.id.stv_user_phone, getString(R.string.charge_order_user_phone) + "：" + user.phone)
                    .setLeftText(R.id.stv_begin_soc, getString(R.string.charge_order_begin_soc) + "："
                            + (mChargingOrder.beginSoc > 0 ? (mChargingOrder.beginSoc + "") : ""))
                    .setLeftText(R.id.stv_begin_time, getString(R.string.charge_order_begin_time) + "：" + mChargingOrder.beginTime)
                    .setLeftText(R.id.stv_unit_price, getString(R.string.chargeing_order_unit_price) + "：" + StringUtil.format("0.0000", mChargingOrder.costElePrice) + "元/度")
                    .setLeftText(R.id.stv_cost_ele, getString(R.string.chargeing_order_cost_ele) + "：" + StringUtil.format("0.00", mChargingOrder.costEle) + "元")
                    .setLeftText(R.id.stv_cost_service, getString(R.string.chargeing_order_cost_service) + "：" + StringUtil.format("0.00", mChargingOrder.costService) + "元")
                    .setLeftText(R.id.stv_gun_id, getString(R.string.charge_order_gun_id) + "：" + mChargingOrder.gunNum)
                    .setLeftText(R.id.stv_car_num, getString(R.string.charge_order_car_num) + "：" + mChargingOrder.carNum)
                    .setLeftText(R.id.stv_car_vin, getString(R.string.charge_order_car_vin) + "：" + mChargingOrder.carVIN)
                    .setEnable(R.id.tv_stop_charge, mChargingOrder.status == 1);
        }
    }
}
