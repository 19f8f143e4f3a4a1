/*
 * Connects ChargePileDetailsFragment to its layout. The constructor looks up the swipe-refresh
 * layout into mSwipeRefresh. It routes clicks on back, open and to-pay through a
 * DebouncingOnClickListener to the fragment's onClick, which switches on the view id. The three
 * clicked views are kept in fields so unbind can remove their listeners. unbind nulls the fragment
 * field and these views, and throws if called a second time.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ChargePileDetailsFragment_ViewBinding implements Unbinder {
    private ChargePileDetailsFragment target;

    /**
     * view2131296435 holds img_back, view2131296312 holds btn_open and view2131296941 holds
     * tv_to_pay. They are kept only for unbind.
     */
    private View view2131296435;
    private View view2131296312;
    private View view2131296941;

    @UiThread
    public ChargePileDetailsFragment_ViewBinding(final ChargePileDetailsFragment target,
                                                 View source) {
        this.target = target;

        View view;
        // Fails with an error naming mSwipeRefresh if the layout has no swipe_refresh view of that
        // type.
        target.mSwipeRefresh =
                Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'",
                        SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view2131296435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
        view2131296312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_pay, "method 'onClick'");
        view2131296941 = view;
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
        ChargePileDetailsFragment target = this.target;
        // The first unbind nulls target, so a repeated call stops here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;

        view2131296435.setOnClickListener(null);
        view2131296435 = null;
        view2131296312.setOnClickListener(null);
        view2131296312 = null;
        view2131296941.setOnClickListener(null);
        view2131296941 = null;
    }
}
