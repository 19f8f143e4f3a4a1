package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.SimpleChargeOrderAdapter;
import io.jhx.ttkc.entity.RespMoment;
import io.jhx.ttkc.entity.SimpleChargeOrder;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.net.FetchChargeOrderList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 动态页面
 */

public class MomentsFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ViewHelper mHeaderViewHelper;
    private List<SimpleChargeOrder> mSimpleChargeOrders = new ArrayList<>();
    /**
     * Starts true so the first onShow shows the refresh spinner; fetchData clears it, so later
     * shows refresh quietly.
     */
    private boolean mIsFirstRefresh = true;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_moments;
    }

    @Override
    public void initUI() {
        try {
            //设置刷新图标的颜色
            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            mSwipeRefresh.setOnRefreshListener(()->{
                // A pull gesture always asks for the spinner, unlike the automatic refresh done in
                // onShow.
                fetchData(true);
            });
            initRecyclerView();
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
    }

    @Override
    public void onShow(){
        super.onShow();
        //自动刷新
        fetchData(mIsFirstRefresh);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SimpleChargeOrderAdapter adapter = new SimpleChargeOrderAdapter(getActivity(),mSimpleChargeOrders,true);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //减去headerView占用的位置
                SimpleChargeOrder order = mSimpleChargeOrders.get(position - 1);
                if(order != null){
                    // Only the type "complete" opens the finished-order details; every other type
                    // is treated as still charging. A null type would throw here.
                    if(order.type.equals("complete")) {
                        start(ChargeOrderDetailsFragment.newInstance(order.id));
                    }else{
                        start(ChargingOrderDetailsFragment.createByOrderId(order.id));
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Must run after the adapter is built: it wraps the adapter and is what installs it on the
        // RecyclerView.
        addHeaderView(adapter);
    }

    /**
     * 增加headerView
     */
    private void addHeaderView(CommonAdapter adapter) {
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        View headerView = View.inflate(getActivity(), R.layout.header_moments,null);
        // Kept as a field so onSuccess can fill the header totals; it stays null until
        // initRecyclerView has run.
        mHeaderViewHelper = new ViewHelper(headerView);
        mHeaderViewHelper.setOnClickListener((view)->{
            if (view.getId() == R.id.tv_more) { //查看更多
                start(new ChargeOrderListFragment());
            }
        },R.id.tv_more);
        headerAndFooterWrapper.addHeaderView(headerView);
        // The wrapper, not the inner adapter, is set, so getAdapter() later returns the wrapper
        // and its notify also refreshes the header.
        mRecyclerView.setAdapter(headerAndFooterWrapper);
    }

    /**
     * 获取数据
     */
    private void fetchData(boolean showLoading) {
        // Cleared before the request, so only the first call ever shows the spinner from onShow.
        mIsFirstRefresh = false;
        new FetchChargeOrderList("all",
                DateTime.now().toString("yyyy-MM-dd"),
                0,
                10).send(new JsonCallback<RespResult<RespMoment>>() {
            @Override
            public void onStart(Request<RespResult<RespMoment>, ? extends Request> request) {
                super.onStart(request);
                if(showLoading) {
                    mSwipeRefresh.setRefreshing(true);
                }
            }
            @Override
            public void onSuccess(Response<RespResult<RespMoment>> response) {
                try {
                    RespMoment result = response.body().result;
                    // A null result leaves the old list and header as they were.
                    if(result != null){
                        // Cleared even when orders is empty, so an empty reply empties the list.
                        mSimpleChargeOrders.clear();
                        if(Checker.isNotEmpty(result.orders)) {
                            mSimpleChargeOrders.addAll(result.orders);
                        }
                        // Assumes count is non-null; a null count throws, is caught below, and
                        // skips the notify.
                        if(mHeaderViewHelper != null){
                            //充电时长
                            mHeaderViewHelper.setText(R.id.tv_charge_time_total,TimeUtil.toString(result.count.duration,"HH:mm:ss"));
                            //充电总费用
                            mHeaderViewHelper.setText(R.id.tv_charge_cost,String.valueOf(result.count.cost));
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }catch (Exception ex){
                    LogUtil.e(ex.toString());
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the spinner never stays on.
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back: //返回
                goBack();
                break;
        }
    }
}
