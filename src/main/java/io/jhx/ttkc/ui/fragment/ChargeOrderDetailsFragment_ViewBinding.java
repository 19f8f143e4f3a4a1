/*
 * Binds the refresh layout into ChargeOrderDetailsFragment and sends back-button taps to its
 * onClick through a debouncing listener. unbind reverses both and throws if called a second time.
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

public class ChargeOrderDetailsFragment_ViewBinding implements Unbinder {
  private ChargeOrderDetailsFragment target;

  private View view2131296435;

  @UiThread
  public ChargeOrderDetailsFragment_ViewBinding(final ChargeOrderDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks swipe_refresh or that view is not a
    // SwipeRefreshLayout.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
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
    ChargeOrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;

    // The back view is kept only so that its listener can be removed here.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
