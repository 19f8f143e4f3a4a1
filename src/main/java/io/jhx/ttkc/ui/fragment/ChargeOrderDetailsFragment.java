/*
 * Reads the order id from the arguments that newInstance sets, then loads the order with the
 * status "complete", both on open and on every pull to refresh. The callback keeps the refresh
 * spinner on from onStart to onFinish. When the answer carries an order, updateData writes its
 * fields into the layout.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.ChargeOrder;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchChargeOrderDetail;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.StringUtil;

/**
 * Shows a finished charging order.
 */
public class ChargeOrderDetailsFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private long mOrderId;

    /**
     * initUI reads order_id from the arguments, so the fragment must be created through here.
     */
    public static BaseFragment newInstance(long orderId) {
        ChargeOrderDetailsFragment fragment = new ChargeOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_charge_order_details;
    }

    @Override
    public void initUI() {
        mOrderId = getArguments().getLong("order_id");
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
        // Pull to refresh repeats the same request; the request's onFinish then turns the spinner
        // off.
        mSwipeRefresh.setOnRefreshListener(() -> fetchData());
        fetchData();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
        }
    }

    private void fetchData() {
        new FetchChargeOrderDetail(mOrderId, "complete").send(new JsonCallback<RespResult<ChargeOrder>>() {
            @Override
            public void onStart(Request<RespResult<ChargeOrder>, ? extends Request> request) {
                super.onStart(request);
                mSwipeRefresh.setRefreshing(true);
            }

            @Override
            public void onSuccess(Response<RespResult<ChargeOrder>> response) {
                try {
                    ChargeOrder order = response.body().result;
                    // A missing order leaves the views as they were; a null body throws and is
                    // only logged.
                    if (order != null) {
                        updateData(order);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and on failure, so the spinner does not stay on after a request
                // ends.
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    private void updateData(ChargeOrder order) {
        // Money and energy values go through StringUtil with the pattern 0.00 and then into the
        // string resources' format. State of charge is shown with a percent sign appended.
        viewHelper()
                .setText(R.id.tv_gun_name, order.gunName)
                .setRightText(R.id.stv_duration, order.chargeDuration)
                .setRightText(R.id.stv_ele_total, String.format(getString(R.string.moments_record_quantity), StringUtil.format("0.00", order.chargeEleTotal)))
                .setRightText(R.id.stv_cost_total, String.format(getString(R.string.moments_record_cost), StringUtil.format("0.00", order.costTotal)))
                .setRightText(R.id.stv_cost_ele, String.format(getString(R.string.moments_record_cost), StringUtil.format("0.00", order.costEle)))
                .setRightText(R.id.stv_cost_service, String.format(getString(R.string.moments_record_cost), StringUtil.format("0.00", order.costService)))
                .setRightText(R.id.stv_begin_time, order.beginTime)
                .setRightText(R.id.stv_end_time, order.endTime)
                .setRightText(R.id.stv_begin_soc, order.beginSoc + "%")
                .setRightText(R.id.stv_end_soc, order.endSoc + "%")
                .setRightText(R.id.stv_trade_num, order.tradeNum);
    }
}
