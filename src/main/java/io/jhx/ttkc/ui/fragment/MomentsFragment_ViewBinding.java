package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

/**
 * Connects MomentsFragment's views and back-button click to the inflated layout; unbind reverses
 * it.
 */
public class MomentsFragment_ViewBinding implements Unbinder {
  private MomentsFragment target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view2131296435;

  @UiThread
  public MomentsFragment_ViewBinding(final MomentsFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    // The debouncing listener ignores rapid repeat taps before passing to onClick.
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
    MomentsFragment target = this.target;
    // A second unbind fails loudly instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    // Removes the listener so the button no longer refers to the fragment.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
