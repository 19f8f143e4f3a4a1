package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

/**
 * Connects MsgCenterFragment's refresh layout and back-button click to the inflated layout.
 */
public class MsgCenterFragment_ViewBinding implements Unbinder {
  private MsgCenterFragment target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131296435;

  @UiThread
  public MsgCenterFragment_ViewBinding(final MsgCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    // Repeated quick taps are debounced before reaching onClick.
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
    MsgCenterFragment target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;

    // Detaches the click listener so the view stops holding the fragment.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
