/*
 * Butter Knife binding for MyBonusPointsFragment: the constructor finds each annotated view in
 * source, assigns it to the fragment's field, and sends clicks on the rules text and the back icon
 * to the fragment's onClick. unbind clears those fields and detaches both listeners, and a second
 * call fails.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class MyBonusPointsFragment_ViewBinding implements Unbinder {

    private MyBonusPointsFragment target;

    private View mTvRulesView;
    private View mImgBackView;

    @UiThread
    public MyBonusPointsFragment_ViewBinding(MyBonusPointsFragment target, View source) {
        this.target = target;

        // Each required lookup throws at bind time if the id is missing from the layout or the
        // view has the wrong type.
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        target.mViewTitle = Utils.findRequiredView(source, R.id.lay_title, "field 'mViewTitle'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The rules view is kept in mTvRulesView and also cast into mTvRules, so that unbind can
        // remove its listener later.
        target.mTvRules = Utils.castView(mTvRulesView = Utils.findRequiredView(source, R.id.tv_rules, "field 'mTvRules' and method 'onClick'"), R.id.tv_rules, "field 'mTvRules'", TextView.class);
        ((View) mTvRulesView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Like the rules view, the back view is held twice, once as a plain View for unbinding and
        // once typed in mIvBack.
        target.mIvBack = Utils.castView(mImgBackView = Utils.findRequiredView(source, R.id.img_back, "field 'mIvBack' and method 'onClick'"), R.id.img_back, "field 'mIvBack'", ImageView.class);
        ((View) mImgBackView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.mViewDividerUnderTitle = Utils.findRequiredView(source, R.id.view_divider_under_title, "field 'mViewDividerUnderTitle'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MyBonusPointsFragment target = this.target;
        // Calling unbind again after the bindings are cleared throws instead of failing on null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;

        target.mViewTitle = null;
        target.mTvTitle = null;
        target.mTvRules = null;
        target.mIvBack = null;
        target.mViewDividerUnderTitle = null;

        // Detaching the listeners drops their hold on the fragment through target.
        mTvRulesView.setOnClickListener(null);
        mTvRulesView = null;
        mImgBackView.setOnClickListener(null);
        mImgBackView = null;
    }
}
