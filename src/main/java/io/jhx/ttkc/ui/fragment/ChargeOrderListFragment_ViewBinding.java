/*
 * Connects ChargeOrderListFragment to its layout. The constructor looks up the swipe-refresh
 * layout and the RecyclerView into the fragment's fields. It forwards checked-state changes of the
 * four filter buttons to OnCheckedChanged, and clicks on back and open-bill to onClick. Every view
 * given a listener is kept in a field so unbind can detach the listener again. unbind also nulls
 * the fragment's view fields and may run only once.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ChargeOrderListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private ChargeOrderListFragment target;

    /**
     * These fields exist only so unbind can remove the listeners. view2131296608 holds rb_all,
     * view2131296613 rb_chargeing, view2131296618 rb_finished, view2131296627 rb_refund,
     * view2131296435 img_back and view2131296883 tv_open_bill.
     */
    private View view2131296608;
    private View view2131296613;
    private View view2131296618;
    private View view2131296627;
    private View view2131296435;
    private View view2131296883;

    @UiThread
    public ChargeOrderListFragment_ViewBinding(final ChargeOrderListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type.
        target.mSwipeRefresh =
                Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'",
                        SwipeRefreshLayout.class);
        target.mRecyclerView =
                Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                        RecyclerView.class);
        // The found view is cast to CompoundButton to take a checked-change listener. The listener
        // passes only the button on and drops the checked flag, because OnCheckedChanged reads
        // isChecked itself.
        view = Utils.findRequiredView(source, R.id.rb_all, "method 'OnCheckedChanged'");
        view2131296608 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.OnCheckedChanged(p0);
                    }
                });
        // Same forwarding as rb_all; all four filter buttons share one handler, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.rb_chargeing, "method 'OnCheckedChanged'");
        view2131296613 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.OnCheckedChanged(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rb_finished, "method 'OnCheckedChanged'");
        view2131296618 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.OnCheckedChanged(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rb_refund, "method 'OnCheckedChanged'");
        view2131296627 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.OnCheckedChanged(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view2131296435 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap on back or open-bill does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_bill, "method 'onClick'");
        view2131296883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeOrderListFragment target = this.target;
        // A second unbind fails here, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared so it no longer references the layout's views.
        target.mSwipeRefresh = null;
        target.mRecyclerView = null;

        ((CompoundButton) view2131296608).setOnCheckedChangeListener(null);
        view2131296608 = null;
        ((CompoundButton) view2131296613).setOnCheckedChangeListener(null);
        view2131296613 = null;
        ((CompoundButton) view2131296618).setOnCheckedChangeListener(null);
        view2131296618 = null;
        ((CompoundButton) view2131296627).setOnCheckedChangeListener(null);
        view2131296627 = null;
        // Each listener is removed before its field is nulled, since that field is the only
        // reference left to reach the view.
        view2131296435.setOnClickListener(null);
        view2131296435 = null;
        view2131296883.setOnClickListener(null);
        view2131296883 = null;
    }
}
