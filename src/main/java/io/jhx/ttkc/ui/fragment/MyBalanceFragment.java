/*
 * Shows the logged-in user's balance above a paged list of account transactions, both refreshed
 * from the server. initUI wires the views, installs the adapter through initData, then calls
 * fetchData for page 0; fetchData sends a transaction-page request and a user-info request side by
 * side. Page replies land in mTransactions, the same list the adapter reads, so adding to it and
 * notifying the adapter redraws the rows. The user-info reply is stored in AppData, and updateData
 * then reads the balance back from there. Pull-to-refresh, reaching the scroll bottom and coming
 * back from the pay screen all go back through fetchData.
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
import io.jhx.ttkc.adapter.SimpleTransactionAdapter;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.SimpleTransaction;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.helper.ScrollHelper;
import io.jhx.ttkc.net.FetchAccountTransactionList;
import io.jhx.ttkc.net.FetchUserInfo;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Set when the pay screen is opened, so that onResume reloads page 0 and the balance on
     * return; it starts false, so a resume that does not follow a pay visit fetches nothing.
     */
    private boolean mToPay = false;
    /**
     * Zero-based page of the last reply shown. Page 0 replaces the list and any later page appends
     * to it.
     */
    private int mPageNo = 0;
    /** True while a page request is in flight. */
    private boolean mLoading;
    /**
     * Rows asked for per page, and also the threshold for mHasMore, so a reply shorter than this
     * ends paging.
     */
    private int mPageSize = 20;

    /**
     * Cleared once a reply brings fewer than mPageSize rows; scrollToBottom then stops asking, and
     * only a later page-0 reply can set it again.
     */
    private boolean mHasMore = true;
    /**
     * Shared with SimpleTransactionAdapter in initData and changed in place, never replaced, so
     * the adapter keeps seeing each update.
     */
    private List<SimpleTransaction> mTransactions = new ArrayList<>();

    @BindView(R.id.lay_title)
    View mViewTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mIvBack;
    @BindView(R.id.view_divider_under_title)
    View mViewDividerUnderTitle;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_my_balance;
    }

    @Override
    public void initUI() {
        try {
            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            // Pull-down restarts from page 0, which clears and refills the list once the reply has
            // rows.
            mSwipeRefresh.setOnRefreshListener(
                    () -> fetchData(0, mPageSize)
            );

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            // Scrolling is left to the enclosing NestedScrollView, whose listener below drives the
            // title and the paging.
            mRecyclerView.setNestedScrollingEnabled(false);

            // Puts the title bar in its unscrolled state before any scroll event arrives.
            ScrollHelper.updateTitle(0, mViewTitle, mTvTitle, mIvBack, mViewDividerUnderTitle);
            NestedScrollView scrollView = viewHelper().getView(R.id.nsv_content);
            ScrollHelper.initNestScrollView(scrollView, new ScrollHelper.ScrollListener() {
                @Override
                public void scroll(float scrollY, float scaleY) {
                    ScrollHelper.updateTitle(scrollY, mViewTitle, mTvTitle, mIvBack, mViewDividerUnderTitle);
                }

                @Override
                public void scrollToBottom() {
                    // Each bottom reach asks for the page after the last one shown, e.g. page 0
                    // then page 1, 20 rows each, unless a request is still in flight.
                    if (mHasMore && !mLoading) {
                        fetchData(mPageNo + 1, mPageSize);
                    }
                }

                @Override
                public void scrollToTop() {
                }
            });

            // The adapter must be set before the first fetch, because onSuccess calls getAdapter()
            // on the RecyclerView.
            initData();

            fetchData(0, mPageSize);
            // Shows the balance already saved in AppData at once; the user-info request in
            // fetchData later replaces it with the server's value.
            updateData();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @OnClick({R.id.img_back, R.id.tv_to_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.tv_to_pay:
                start(new UserPayFragment());
                // Marks the pay visit so that onResume reloads the list and the balance once this
                // fragment is shown again.
                mToPay = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mToPay) {
            mToPay = false;
            fetchData(0, mPageSize);
        }
    }

    /**
     * Reads the user cached in AppData and writes its money, formatted with the pattern "0.00",
     * into the balance view; if nobody is logged in or no user parses, the view keeps its old
     * text.
     */
    private void updateData() {
        if (AppData.isLogin()) {
            User user = AppData.parseUser();
            if (user != null) {
                viewHelper().setText(R.id.tv_balance, StringUtil.format("0.00", user.money));
            }
        }
    }

    /**
     * Asks for one page of transactions and, in the same call, for the current user info; page 0
     * replaces the list and a higher page appends. With no user logged in it only stops the
     * refresh spinner and sends nothing, leaving mLoading unchanged.
     */
    private void fetchData(int pageNo, int pageSize) {
        if (!AppData.isLogin()) {
            mSwipeRefresh.setRefreshing(false);
            return;
        }

        try {
            // Set before sending so that a bottom reach during the request does not ask for the
            // same page again; onFinish clears it.
            mLoading = true;
            new FetchAccountTransactionList(pageNo, pageSize, AppData.getUserIdLong())
                    .send(new JsonCallback<RespResult<List<SimpleTransaction>>>() {
                        @Override
                        public void onStart(Request<RespResult<List<SimpleTransaction>>, ? extends Request> request) {
                            mSwipeRefresh.setRefreshing(true);
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<RespResult<List<SimpleTransaction>>> response) {
                            try {
                                List<SimpleTransaction> transactions = response.body().result;
                                int size = Checker.isNotEmpty(transactions) ? transactions.size() : 0;

                                // With mPageSize 20, a reply of 20 rows keeps paging on, while 7
                                // rows or none ends it.
                                mHasMore = (size >= mPageSize);

                                // Recorded even for an empty reply; in that case mHasMore is
                                // already false, so no further page is asked for.
                                mPageNo = pageNo;
                                // An empty reply leaves the list and the adapter untouched, even
                                // for page 0.
                                if (Checker.isNotEmpty(transactions)) {
                                    if (pageNo == 0) {
                                        mTransactions.clear();
                                    }

                                    mTransactions.addAll(transactions);
                                    // The adapter here is the EmptyWrapper set in initData;
                                    // notifying it redraws the rows, or its empty layout when
                                    // there are none.
                                    mRecyclerView.getAdapter().notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after both success and failure, so the loading flag and the
                            // spinner are reset either way.
                            mLoading = false;
                            mSwipeRefresh.setRefreshing(false);
                            super.onFinish();
                        }
                    });

            new FetchUserInfo(String.valueOf(AppData.getUserIdLong()))
                    .send(new JsonCallback<RespResult<User>>() {
                        @Override
                        public void onStart(Request<RespResult<User>, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<RespResult<User>> response) {
                            try {
                                // Only a reply with status 0 is stored; any other status leaves
                                // the cached user and the shown balance as they were.
                                if (response.body().status == 0) {
                                    User user = response.body().result;
                                    if (user != null) {
                                        //保存User信息
                                        AppData.setUserInfo(user.toJsonString());

                                        // The balance view is refreshed only when handler() is
                                        // non-null.
                                        if (handler() != null) {
                                            updateData();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void initData() {
        try {
            final SimpleTransactionAdapter adapter = new SimpleTransactionAdapter(getActivity(), mTransactions);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes the adapter's data list, which is mTransactions, and
                    // the chosen row is handed to the detail screen.
                    final SimpleTransaction transaction = adapter.getDatas().get(position);
                    start(TransactionDetailFragment.newInstance(transaction));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // While the list has no rows, the wrapper shows the empty_balance layout in their
            // place.
            EmptyWrapper wrapper = new EmptyWrapper<>(adapter);
            wrapper.setEmptyView(R.layout.empty_balance);

            mRecyclerView.setAdapter(wrapper);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

}
