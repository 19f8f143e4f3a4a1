/*
 * Shows a paged list of the user's charge orders, filtered by a type picked from four radio
 * buttons, with pull-to-refresh and load-more on scroll. Every load goes through fetchData, which
 * marks a request in flight in mLoading. The success callback drops a reply for a filter no longer
 * chosen; otherwise it either clears the shared list (page 0) or appends to it, records the page in
 * mPageNo, and sets mHasMore from the size of the returned batch. The load-more listener asks for
 * the page after mPageNo while mHasMore holds and nothing is in flight, while the refresh listener
 * and the filter buttons restart from page 0 with the current mOrderType. Tapping an order opens
 * one of two detail screens, chosen by the order's type.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.SimpleChargeOrderAdapter;
import io.jhx.ttkc.entity.RespMoment;
import io.jhx.ttkc.entity.SimpleChargeOrder;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.helper.ScrollHelper;
import io.jhx.ttkc.net.FetchChargeOrderList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeOrderListFragment extends BaseFragment {

    /**
     * Page size sent with every request and also the threshold for mHasMore: a batch of 10 or more
     * orders means another page may exist.
     */
    private static final int PAGE_SIZE = 10;
    // 最后加载的页数
    private int mPageNo = 0;
    // true while a page request is in flight
    private boolean mLoading;

    // 是否存在更多的数据
    private boolean mHasMore = true;

    // 订单类型
    private String mOrderType = "all";
    /**
     * Backing list for the adapter, and the same instance is handed to the adapter in
     * initRecyclerView. It is only ever cleared and appended to, never reassigned.
     */
    private List<SimpleChargeOrder> mSimpleChargeOrders = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_charge_record;
    }

    @Override
    public void initUI() {
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
        // Pull-to-refresh always restarts at page 0 with the currently selected filter.
        mSwipeRefresh.setOnRefreshListener(() -> fetchData(mOrderType, 0, PAGE_SIZE));
        initRecyclerView();

        // The spinner is shown before the first request is sent, not only from the request's
        // onStart callback.
        mSwipeRefresh.setRefreshing(true);
        fetchData(mOrderType, 0, PAGE_SIZE);
    }

    @OnClick({R.id.img_back, R.id.tv_open_bill})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.tv_open_bill:
                start(new ChargeMyBillFragment());
                break;
            default:
                break;
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SimpleChargeOrderAdapter simpleChargeOrderAdapter =
                new SimpleChargeOrderAdapter(getActivity(), mSimpleChargeOrders, false);
        simpleChargeOrderAdapter
                .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                            int position) {
                        // The position is used directly as the index into mSimpleChargeOrders. An
                        // order whose type is "complete" opens ChargeOrderDetailsFragment; any
                        // other type opens ChargingOrderDetailsFragment; both are keyed by the
                        // order id.
                        SimpleChargeOrder order = mSimpleChargeOrders.get(position);
                        if (order != null) {
                            if (order.type.equals("complete")) {
                                start(ChargeOrderDetailsFragment.newInstance(order.id));
                            } else {
                                start(ChargingOrderDetailsFragment.createByOrderId(order.id));
                            }
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                                   int position) {
                        return false;
                    }
                });
        // Asks for the next page only while mHasMore is true and no request is in flight. For
        // example, after page 0 returns 10 orders, reaching the end requests page 1; once a batch
        // of fewer than 10 arrives, further scrolls do nothing. A page that failed is asked again.
        ScrollHelper.loadMore(mRecyclerView, () -> {
            if (mHasMore && !mLoading) {
                fetchData(mOrderType, mPageNo + 1, PAGE_SIZE);
            }
        });

        // The wrapper shows the empty_charge_order layout while the list is empty. It is the
        // adapter actually set on the RecyclerView.
        EmptyWrapper wrapper = new EmptyWrapper(simpleChargeOrderAdapter);
        wrapper.setEmptyView(R.layout.empty_charge_order);
        mRecyclerView.setAdapter(wrapper);
    }

    @OnCheckedChanged({R.id.rb_all, R.id.rb_chargeing, R.id.rb_finished, R.id.rb_refund})
    public void OnCheckedChanged(CompoundButton button) {
        // Checking a radio button also unchecks the previously checked one, and both fire this
        // handler. Returning early for the unchecked button keeps it to one request per switch.
        if (!button.isChecked()) {
            return;
        }
        switch (button.getId()) {
            case R.id.rb_all:
                mOrderType = "all";
                break;
            case R.id.rb_chargeing:
                mOrderType = "charging";
                break;
            case R.id.rb_finished:
                mOrderType = "charge";
                break;
            case R.id.rb_refund:
                mOrderType = "refund";
                break;
        }

        // Restarts at page 0, so the list is replaced by the new filter's results instead of being
        // appended to.
        fetchData(mOrderType, 0, PAGE_SIZE);
    }

    /**
     * 获取数据
     */
    private void fetchData(String orderType, int pageNo, int pageSize) {
        mLoading = true;
        new FetchChargeOrderList(orderType, "", pageNo, pageSize)
                .send(new JsonCallback<RespResult<RespMoment>>() {
                    @Override
                    public void onStart(
                            Request<RespResult<RespMoment>, ? extends Request> request) {
                        super.onStart(request);
                        mSwipeRefresh.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(
                            Response<RespResult<RespMoment>> response) {
                        try {
                            // A reply for a filter that is no longer chosen is dropped.
                            if (!orderType.equals(mOrderType)) {
                                return;
                            }
                            RespResult<RespMoment> respResult = response.body();
                            RespMoment respMoment = respResult.result;
                            if (respMoment != null) {
                                mPageNo = pageNo;
                                // Page 0 replaces the list contents; any later page appends to
                                // them.
                                if (pageNo == 0) {
                                    mSimpleChargeOrders.clear();
                                }

                                if (Checker.isNotEmpty(respMoment.orders)) {
                                    // With PAGE_SIZE 10, a batch of 10 orders leaves mHasMore
                                    // true, while a batch of 7 sets it false. An empty or missing
                                    // order list also ends paging.
                                    mHasMore = respMoment.orders.size() >= PAGE_SIZE;
                                    mSimpleChargeOrders.addAll(respMoment.orders);
                                } else {
                                    mHasMore = false;
                                }

                                // Notifies the wrapper set on the RecyclerView, so the empty view
                                // is shown or hidden along with the rows.
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mLoading = false;
                        // Clearing the spinner in onFinish stops it whether the request succeeded
                        // or failed.
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
    }
}
