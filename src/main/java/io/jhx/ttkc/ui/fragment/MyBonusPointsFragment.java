/*
 * Shows the user's bonus-point total above a paged list of point records fetched from the server.
 * initUI sets up the views, shows the score cached in AppData, installs the adapter through
 * initData and asks for page 0. fetchData writes each page into mBonusPoints, the list the adapter
 * reads, and then notifies the adapter. Pull-to-refresh reloads page 0 and reaching the scroll
 * bottom loads the next page. The score is read once at setup and no request here refreshes it.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.BonusPointAdapter;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.BonusPoint;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.helper.ScrollHelper;
import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.net.FetchBonusPointList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBonusPointsFragment extends BaseFragment {

    private ViewHelper mHeaderHelper;

    /**
     * Zero-based page of the last reply shown. Page 0 replaces the list and later pages append.
     */
    private int mPageNo = 0;
    /** True while a page request is in flight. */
    private boolean mLoading;
    private int mPageSize = 20;
    /**
     * Cleared when a reply has fewer than mPageSize rows, e.g. 12 of 20; scrollToBottom then stops
     * asking until a page-0 reply sets it again.
     */
    private boolean mHasMore = true;
    /**
     * Handed to BonusPointAdapter in initData and changed in place, so the rows added here are
     * what the adapter shows.
     */
    private List<BonusPoint> mBonusPoints = new ArrayList<>();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.lay_title)
    View mViewTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rules)
    TextView mTvRules;
    @BindView(R.id.img_back)
    ImageView mIvBack;
    @BindView(R.id.view_divider_under_title)
    View mViewDividerUnderTitle;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_my_bonus_points;
    }

    @Override
    public void initUI() {
        try {
            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            // Pull-down restarts paging at page 0.
            mSwipeRefresh.setOnRefreshListener(
                    () -> fetchData(0, mPageSize)
            );

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            // Scrolling is left to the enclosing NestedScrollView, whose listener below updates
            // the title and triggers paging.
            mRecyclerView.setNestedScrollingEnabled(false);

            ScrollHelper.updateTitle(0, mViewTitle, mTvTitle, mIvBack, mViewDividerUnderTitle);
            NestedScrollView scrollView = viewHelper().getView(R.id.nsv_content);
            ScrollHelper.initNestScrollView(scrollView, new ScrollHelper.ScrollListener() {
                @Override
                public void scroll(float scrollY, float scaleY) {
                    ScrollHelper.updateTitle(scrollY, mViewTitle, mTvTitle, mIvBack, mViewDividerUnderTitle);
                }

                @Override
                public void scrollToBottom() {
                    if (mHasMore && !mLoading) {
                        // Each bottom reach asks for the page after the last one shown, e.g. page
                        // 0 then page 1, unless a request is still in flight.
                        fetchData(mPageNo + 1, mPageSize);
                    }
                }

                @Override
                public void scrollToTop() {

                }
            });

            // The score comes from the user saved in AppData; if no one is logged in or parsing
            // yields null, the score view keeps its layout text.
            if (AppData.isLogin()) {
                User user = AppData.parseUser();
                if (user != null) {
                    viewHelper().setText(R.id.tv_score, String.valueOf(user.score));
                }
            }

            // initData must run first so that the RecyclerView has an adapter when onSuccess
            // notifies it.
            initData();
            fetchData(0, mPageSize);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @OnClick({R.id.img_back, R.id.tv_rules})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.tv_rules:
                start(WebviewFragment.pointsRules());
                break;
        }
    }

    /**
     * Asks for one page of point records for the user id in AppData; page 0 replaces the list and
     * higher pages append to it.
     */
    private void fetchData(int pageNo, int pageSize) {
        try {
            // Set before sending so that scrollToBottom does not request the same page twice;
            // onFinish clears it.
            mLoading = true;
            new FetchBonusPointList(pageNo, pageSize, AppData.getUserIdLong())
                    .send(new JsonCallback<RespResult<List<BonusPoint>>>() {
                        @Override
                        public void onStart(Request<RespResult<List<BonusPoint>>, ? extends Request> request) {
                            mSwipeRefresh.setRefreshing(true);
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<RespResult<List<BonusPoint>>> response) {
                            List<BonusPoint> bonusPoints = response.body().result;
                            //判断是否还有更多
                            int size = Checker.isNotEmpty(bonusPoints) ? bonusPoints.size() : 0;
                            mHasMore = (size >= mPageSize);
                            // Recorded even for an empty reply, when mHasMore has already stopped
                            // further paging.
                            mPageNo = pageNo;

                            // An empty reply leaves the list and the adapter unchanged, including
                            // on page 0.
                            if (Checker.isNotEmpty(bonusPoints)) {
                                if (pageNo == 0) {
                                    mBonusPoints.clear();
                                }
                                mBonusPoints.addAll(bonusPoints);
                                // Notifies the EmptyWrapper from initData, which redraws the rows,
                                // or its empty layout when there are none.
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Reached after both success and failure, so the flag and the spinner
                            // reset either way.
                            mLoading = false;
                            mSwipeRefresh.setRefreshing(false);
                            super.onFinish();
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void initData() {
        try {
            final BonusPointAdapter adapter = new BonusPointAdapter(getActivity(), mBonusPoints);
            // Taps on rows do nothing, and a long press returns false, so it is not consumed.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // While the list is empty, the empty_balance layout is shown in place of rows.
            EmptyWrapper wrapper = new EmptyWrapper<>(adapter);
            wrapper.setEmptyView(R.layout.empty_balance);

            mRecyclerView.setAdapter(wrapper);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

}
