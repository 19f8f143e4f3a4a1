/*
 * Butter Knife binding for MyBalanceFragment: the constructor looks up each annotated view in
 * source, stores it in the fragment's field, and routes clicks on the back icon and the pay button
 * to the fragment's onClick. unbind reverses this by clearing the fields and both listeners, and
 * it may be called only once.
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

public class MyBalanceFragment_ViewBinding implements Unbinder {

    private MyBalanceFragment target;

    private View mImgBackView;
    private View mToPayView;

    @UiThread
    public MyBalanceFragment_ViewBinding(MyBalanceFragment target, View source) {
        this.target = target;

        // The required lookups throw right here if the layout lacks the id or the view has another
        // type, instead of leaving a null field.
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        target.mViewTitle = Utils.findRequiredView(source, R.id.lay_title, "field 'mViewTitle'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The back view is kept in mImgBackView as well as cast into mIvBack, so that unbind can
        // detach its click listener.
        target.mIvBack = Utils.castView(mImgBackView = Utils.findRequiredView(source, R.id.img_back, "field 'mIvBack' and method 'onClick'"), R.id.img_back, "field 'mIvBack'", ImageView.class);
        ((View) mImgBackView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.mViewDividerUnderTitle = Utils.findRequiredView(source, R.id.view_divider_under_title, "field 'mViewDividerUnderTitle'");

        // The pay button has no field, only the click method, so this binding holds the only
        // reference to it.
        mToPayView = Utils.findRequiredView(source, R.id.tv_to_pay, "method 'onClick'");
        ((View) mToPayView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyBalanceFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;

        target.mViewTitle = null;
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mViewDividerUnderTitle = null;

        // Removing the listeners drops their references to the fragment through target.
        mImgBackView.setOnClickListener(null);
        mImgBackView = null;
        mToPayView.setOnClickListener(null);
        mToPayView = null;
    }
}
