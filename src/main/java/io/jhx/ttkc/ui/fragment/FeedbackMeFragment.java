/*
 * Shows a paged, pull-to-refresh list of the current user's feedback records of one kind, chosen
 * by a flag given at creation. initUI reads the flag, sets the title, wires the adapter and the
 * scroll trigger, then asks for page 0. fetchData sends the request, and its reply goes to
 * updateData, which replaces the list for page 0 and appends for later pages. updateData also sets
 * mHasMore, which the scroll trigger checks before asking for page mPageNo + 1.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.FeedbackAdapter;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.Feedback;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.helper.ScrollHelper;
import io.jhx.ttkc.net.FetchFeedbackList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMeFragment extends BaseFragment {

    /**
     * mPageNo is the last page received, counted from 0. mPageSize is both the request size and
     * the full-page threshold in updateData. mFlag stays 0 when no "flag" argument is present.
     */
    private int mPageNo = 0, mPageSize = 50, mFlag = 0;
    /**
     * Cleared at the start of each request and set true only when a full page comes back, so
     * reaching the list end during a request or after a short page fetches nothing.
     */
    private boolean mHasMore = false;
    /**
     * The adapter reads this list, and updateData clears and refills it in place rather than
     * replacing it, so the adapter keeps seeing the same object.
     */
    private List<Feedback> mFeedbacks = new ArrayList<>();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The flag goes into the arguments Bundle, which Android restores when it recreates the
     * fragment, so initUI can read it back from there.
     */
    public static FeedbackMeFragment newInstance(int flag) {
        FeedbackMeFragment fragment = new FeedbackMeFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_feedback_me;
    }

    @Override
    public void initUI() {
        if (getArguments() != null && getArguments().containsKey("flag")) {
            mFlag = getArguments().getInt("flag", 0);
        }

        // Any other flag value leaves whatever title the layout gives.
        if (mFlag == FetchFeedbackList.FLAG_BILL) {
            viewHelper().setText(R.id.tv_title, R.string.charge_hist_bill);
        } else if (mFlag == FetchFeedbackList.FLAG_REFUND) {
            viewHelper().setText(R.id.tv_title, R.string.apply_for_refund_title);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
        // Pull-to-refresh always restarts at page 0, so the reply replaces the whole list.
        mSwipeRefresh.setOnRefreshListener(() -> fetchData(0, mPageSize));

        initData();
        fetchData(0, mPageSize);
    }

    private void initData() {
        try {
            FeedbackAdapter adapter = new FeedbackAdapter(getActivity(), mFeedbacks);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            // Reaching the end asks for the next page only when the last reply was a full page.
            ScrollHelper.loadMore(mRecyclerView, () -> {
                if (mHasMore) {
                    fetchData(mPageNo + 1, mPageSize);
                }
            });

            // The wrapper shows the empty_message layout while mFeedbacks is empty. It, not
            // FeedbackAdapter, becomes the RecyclerView's adapter, and updateData notifies it.
            EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
            emptyWrapper.setEmptyView(R.layout.empty_message);

            mRecyclerView.setAdapter(emptyWrapper);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * The reply decides append or replace from the page that was asked for, and sets mPageNo to
     * it.
     */
    private void fetchData(int pageNo, int pageSize) {
        try {
            mHasMore = false;

            new FetchFeedbackList(pageNo, pageSize, AppData.getUserIdLong(), mFlag).send(new JsonCallback<RespResult<List<Feedback>>>() {
                @Override
                public void onStart(Request<RespResult<List<Feedback>>, ? extends Request> request) {
                    // The spinner turns on here and off in onFinish, so it also stops after a
                    // failed request.
                    mSwipeRefresh.setRefreshing(true);
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<RespResult<List<Feedback>>> response) {
                    List<Feedback> feedbacks = response.body().result;
                    mPageNo = pageNo;
                    updateData(feedbacks, pageNo > 0);
                }

                @Override
                public void onFinish() {
                    mSwipeRefresh.setRefreshing(false);
                    super.onFinish();
                }
            });

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void updateData(List<Feedback> feedbacks, boolean isAddData) {
        try {
            // Page 0 replaces the list: clearing first means a refresh that returns nothing leaves
            // the list empty.
            if (!isAddData) {
                mFeedbacks.clear();
            }
            if (Checker.isNotEmpty(feedbacks)) {
                // A full page suggests more may follow. With mPageSize 50, a reply of 50 sets this
                // true and a reply of 30 sets it false. A null or empty reply on a later page
                // keeps the existing rows and stops paging.
                mHasMore = feedbacks.size() >= mPageSize;
                mFeedbacks.addAll(feedbacks);
            } else {
                mHasMore = false;
            }

            mRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            goBack();
        }
    }
}
