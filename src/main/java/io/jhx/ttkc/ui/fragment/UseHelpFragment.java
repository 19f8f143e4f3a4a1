/*
 * Lists help questions grouped under type headings and opens the one that is tapped. initUI sets
 * up the list, initData attaches the adapter, the click handling and the heading decoration, and
 * fetchData requests the catalog. The callback hands the result to updateFaq, which refills mFaqs
 * and the id-to-name map mTypes and tells the adapter to redraw. The inner Decoration reads the
 * same two fields by adapter position to place and paint the headings, and pull to refresh repeats
 * the fetch.
 */
package io.jhx.ttkc.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.UseFaqAdapter;
import io.jhx.ttkc.entity.UseFaq;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.entity.resp.UseFaqResult;
import io.jhx.ttkc.net.FetchUseFaqCatalog;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseHelpFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    UseFaqAdapter mFaqAdapter;
    /**
     * Maps a type id to its heading name; only items whose type is in this map get a heading.
     */
    Map<Integer, String> mTypes = new HashMap<>();
    List<UseFaq> mFaqs = new ArrayList<>();

    @Override
    public int contentViewResId() {
        return R.layout.fragment_use_help;
    }

    @Override
    public void initUI() {
        try {
            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            mSwipeRefresh.setOnRefreshListener(() -> {
                fetchData();
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // initData must run before fetchData so the adapter exists when updateFaq calls
            // notifyDataSetChanged on it.
            initData();
            fetchData();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            goBack();
        }
    }

    private void fetchData() {
        try {
            // onStart shows the refresh spinner and onFinish hides it again, so the spinner is
            // tied to the request's whole lifetime rather than to onSuccess.
            new FetchUseFaqCatalog(0, 100).send(new JsonCallback<RespResult<UseFaqResult>>() {
                @Override
                public void onStart(Request<RespResult<UseFaqResult>, ? extends Request> request) {
                    mSwipeRefresh.setRefreshing(true);
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<RespResult<UseFaqResult>> response) {
                    UseFaqResult result = response.body().result;
                    updateFaq(result);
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


    private void initData() {
        try {
            UseFaqAdapter adapter = new UseFaqAdapter(getActivity(), mFaqs);
            mFaqAdapter = adapter;
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The clicked position indexes the adapter's own data list, and the item's id
                    // and title are passed on to the question screen.
                    List<UseFaq> faqs = adapter.getDatas();
                    UseFaq faq = faqs.get(position);
                    start(UseQuestionFragment.newInstance(faq.id, faq.title));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new Decoration(getContext()));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


    /**
     * mFaqs is cleared on every call, so a null result empties the list. mTypes is replaced only
     * when the result brings types; otherwise the old headings stay. When the same type id appears
     * more than once, the first name wins.
     */
    private void updateFaq(UseFaqResult result) {
        try {
            mFaqs.clear();
            if (result != null) {
                if (Checker.isNotEmpty(result.types)) {
                    mTypes.clear();
                    for (UseFaq type : result.types) {
                        if (!mTypes.containsKey(type.type)) {
                            mTypes.put(type.type, type.typename);
                        }
                    }
                }
                if (Checker.isNotEmpty(result.useFaqs)) {
                    mFaqs.addAll(result.useFaqs);
                }

            }
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Adds a heading above the first item of each run of one type. It keeps the heading of the
     * topmost visible run pinned at the top and pushes it up as the next run arrives.
     */
    public class Decoration extends RecyclerView.ItemDecoration {

        private Paint mBgPaint, mDividerPaint;
        private TextPaint mTxtPaint;
        private int mTitleHeight, mTxtStartMargin, mTitleDivider;

        public Decoration(Context context) {
            mTitleHeight = context.getResources().getDimensionPixelSize(R.dimen.decoration_title_height);
            mBgPaint = new Paint();
            mBgPaint.setColor(theApp.color(R.color.app_color_margin));

            mDividerPaint = new Paint();
            mDividerPaint.setColor(theApp.color(R.color.app_color_margin));
            mTitleDivider = context.getResources().getDimensionPixelSize(R.dimen.decoration_title_divider);

            mTxtPaint = new TextPaint();
            mTxtPaint.setColor(theApp.color(R.color.app_color_text1));
            mTxtPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.decoration_title_textsize));
            mTxtPaint.setAntiAlias(true);

            mTxtStartMargin = context.getResources().getDimensionPixelOffset(R.dimen.decoration_title_start_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            try {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int pos = params.getViewAdapterPosition();

                if (!mTypes.containsKey(mFaqs.get(pos).type)) {
                    outRect.set(0, 0, 0, 0);
                } else if (pos == 0) {//没有头或者自己本就是头
                    outRect.set(0, mTitleHeight, 0, 0);
                } else if (Checker.isNotEmpty(mFaqs) && mFaqs.get(pos - 1).type != mFaqs.get(pos).type) {//与前面不同
                    outRect.set(0, mTitleHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            int right = parent.getRight() - parent.getPaddingRight();
            int left = parent.getLeft() + parent.getPaddingLeft();

            final int count = state.getItemCount();
            final int childCount = parent.getChildCount();

            // Starts at -1, the same value used for an unnamed type, so the first visible child
            // with a named type always gets a heading. This keeps the current heading pinned while
            // its first item scrolls away.
            int previousType = -1;

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                int pos = parent.getChildAdapterPosition(child);
                // A child with no adapter position, or one past the list (while rows animate or the
                // list is replaced), has no row to draw a title for.
                if (pos == RecyclerView.NO_POSITION || pos >= mFaqs.size()) {
                    continue;
                }
                int viewType = mTypes.containsKey(mFaqs.get(pos).type) ? mFaqs.get(pos).type : -1;

                if (viewType != -1 && viewType != previousType) {

                    int childBottom = child.getBottom();
                    // Clamping to mTitleHeight keeps the heading on screen: a child scrolled
                    // partly above the top still draws its heading at the top edge.
                    float top = Math.max(mTitleHeight, child.getTop());

                    String curName = mTypes.get(viewType);

                    boolean divider = false;

                    int nextPos = pos + 1;
                    if (nextPos < count) {
                        int nextViewType = mTypes.containsKey(mFaqs.get(nextPos).type) ? mFaqs.get(nextPos).type : -1;
                        // When the next item starts a different run and this child's bottom has
                        // risen above the pinned heading's bottom, the heading follows the child
                        // up so the next heading pushes it out, and a divider is drawn under it.
                        // For example, with mTitleHeight 40 and child bottom 25, top becomes 25
                        // and the heading spans -15 to 25.
                        if (viewType != nextViewType && childBottom < top) {
                            divider = true;
                            top = childBottom;
                        }
                    }

                    c.drawRect(left, top - mTitleHeight, right, top, mBgPaint);

                    Paint.FontMetrics metrics = mTxtPaint.getFontMetrics();
                    // Centers the text vertically in the heading; metrics.top is negative. With
                    // height 40, top -30 and bottom 8, the distance is (40 - 8 - 30) / 2 + 8 = 9.
                    // That puts the baseline 9 pixels above the heading's bottom, with the glyphs
                    // from 39 to 1 pixels above it.
                    float distance = (mTitleHeight - metrics.bottom + metrics.top) / 2 + metrics.bottom;

                    c.drawText(curName, left + mTxtStartMargin, top - distance, mTxtPaint);

                    if (divider) {
                        c.drawRect(left, top - mTitleDivider, right, top, mDividerPaint);
                    }
                }
                // Updated for every child, unnamed ones included, so a run interrupted by an
                // unnamed item gets a fresh heading after it.
                previousType = viewType;
            }
        }
    }
}
