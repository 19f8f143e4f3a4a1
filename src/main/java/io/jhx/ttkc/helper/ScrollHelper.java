/*
 * Static scroll utilities. loadMore calls back when a RecyclerView stops scrolling with its last
 * item visible. updateTitle fades a title bar's background and switches the title colour and back
 * icon by how far the content has scrolled. initNestScrollView forwards the accumulated offset and
 * top or bottom hits of a NestedScrollView to a ScrollListener.
 */
package io.jhx.ttkc.helper;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.jhx.ttkc.R;
import io.jhx.ttkc.util.LogUtil;

public class ScrollHelper {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public static void loadMore(RecyclerView recyclerView, LoadMoreListener loadMoreListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Checked only once scrolling settles to idle, so a fling triggers at most one
                // check instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // A manager that is not a LinearLayoutManager throws ClassCastException
                        // here; it is caught below and logged.
                        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                        // With 20 items, last visible position 19 meets the threshold of 19. An
                        // empty list also triggers, since findLastVisibleItemPosition returns
                        // NO_POSITION (-1) and the threshold is -1.
                        if (lm != null && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
            }
        });
    }

    public static void updateTitle(float y, View titleContainer, TextView tvTitle, ImageView ivBack, View dividerUnderTitle) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // The fraction is the scroll offset over the title height, with a zero height giving 0.
        // For example, height 200 and y 150 give 0.75; y above 200 clamps to 1.
        float fraction = titleContainer.getHeight() <= 0 ? 0.0f : y / titleContainer.getHeight();
        if (fraction <= 0.0f) {
            fraction = 0.0f;
        }
        if (fraction >= 1.0f) {
            fraction = 1.0f;
        }
        // ArgbEvaluator blends each channel from 0 (fully transparent) toward the parsed colour by
        // fraction.
        int color = (int) evaluator.evaluate(fraction, 0, Color.parseColor("#f2ffffff"));

        // The title and back icon switch style at the halfway point: below 0.5 they are white, and
        // from 0.5 on they use the grey text and default icon.
        if (fraction < 0.5) {
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            ivBack.setImageResource(R.drawable.btn_back_white);
        } else {
            tvTitle.setTextColor(Color.parseColor("#909090"));
            ivBack.setImageResource(R.drawable.btn_back);
        }
        titleContainer.setBackgroundColor(color);
        // The divider fades in at the same rate as the background.
        dividerUnderTitle.setAlpha(fraction);
    }

    public static void initNestScrollView(NestedScrollView nestedScrollView, ScrollListener scrollListener) {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Running sum of scroll deltas for this listener, starting at 0 when it is attached.
            private int totalDy = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With no listener the method returns early, so totalDy stops accumulating.
                if (scrollListener == null) {
                    return;
                }
                totalDy += scrollY - oldScrollY;
                // Uses the first child as the content, the single child a NestedScrollView holds.
                int contentHeight = v.getChildAt(0).getMeasuredHeight();
                int scrollViewHeight = v.getMeasuredHeight();
                // Passes the accumulated offset as y and this step's change as dy.
                scrollListener.scroll(totalDy, scrollY - oldScrollY);
                if (scrollY == 0) {
                    scrollListener.scrollToTop();
                }
                // Bottom means scrollY equals content height minus viewport height; for example,
                // 1500 and 800 give 700.
                if (scrollY == contentHeight - scrollViewHeight) {
                    scrollListener.scrollToBottom();
                }
            }
        });
    }

    public interface ScrollListener {
        void scroll(float y, float dy);

        void scrollToTop();

        void scrollToBottom();
    }

}
