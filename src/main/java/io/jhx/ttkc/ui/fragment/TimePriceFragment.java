/*
 * The station id travels as the "stnId" argument. initUI attaches a linear list with a
 * PriceAdapter over mTimePrices, then fetches that station and refills the list in place with its
 * time prices. The list starts empty and changes only when onSuccess runs; only the back button is
 * handled.
 */
package io.jhx.ttkc.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.PriceAdapter;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.entity.TimePrice;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchStation;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a station's prices by time slot.
 */
public class TimePriceFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Filled in place with clear and addAll, never reassigned, and redrawn through
     * notifyDataSetChanged.
     */
    private List<TimePrice> mTimePrices = new ArrayList<>();

    public static BaseFragment newInstance(int stnId) {
        TimePriceFragment fragment = new TimePriceFragment();
        Bundle args = new Bundle();
        // Read back under the same key in initUI.
        args.putInt("stnId", stnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_time_price;
    }

    @Override
    public void initUI() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is set before the request, so the list shows empty until the station
        // arrives.
        mRecyclerView.setAdapter(new PriceAdapter(getActivity(), mTimePrices));
        new FetchStation(getArguments().getInt("stnId")).send(new JsonCallback<RespResult<ChargeStation>>() {
            @Override
            public void onSuccess(Response<RespResult<ChargeStation>> response) {
                try {
                    ChargeStation stn = response.body().result;
                    // Cleared before the null checks, so a station without prices leaves an empty
                    // list rather than stale rows.
                    mTimePrices.clear();
                    if (stn != null && stn.timePrices != null) {
                        mTimePrices.addAll(stn.timePrices);
                    }
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    // A null body throws on the first line of the try, before the clear, and is
                    // only logged, leaving the list unchanged.
                    LogUtil.e(e.toString());
                }
            }
        });
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
        }
    }
}
