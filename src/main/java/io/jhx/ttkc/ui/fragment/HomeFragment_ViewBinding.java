/*
 * Finds the views of a HomeFragment layout under a root view, writes them into the fragment's
 * fields, and sends clicks on the search layout and the message-center icon to the fragment's
 * onClick. The constructor needs a source view that already holds every listed id. unbind later
 * clears every field it set and removes both listeners, and it may run only once per binding.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment the bindings were written into; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private HomeFragment target;

  /**
   * Keeps the search layout so unbind can remove its click listener.
   */
  private View view2131296531;

  /**
   * Keeps the message-center icon for the same reason; the fragment has no field for it.
   */
  private View view2131296459;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field, so a layout mismatch fails here rather than at first use.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewTitle = Utils.findRequiredView(source, R.id.lay_title, "field 'mViewTitle'");
    // lay_search is both a field and a click source, so it is looked up once as a plain View, cast
    // for mLaySearch, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.lay_search, "field 'mLaySearch' and method 'onClick'");
    target.mLaySearch = Utils.castView(view, R.id.lay_search, "field 'mLaySearch'", RelativeLayout.class);
    view2131296531 = view;
    // The clicked view is passed on unchanged, so the fragment's onClick must tell the two sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mViewDividerUnderTitle = Utils.findRequiredView(source, R.id.view_divider_under_title, "field 'mViewDividerUnderTitle'");
    view = Utils.findRequiredView(source, R.id.iv_msg_center, "method 'onClick'");
    view2131296459 = view;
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
    HomeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mViewTitle = null;
    target.mLaySearch = null;
    target.mTvSearch = null;
    target.mViewDividerUnderTitle = null;

    // Removing the listeners drops the anonymous classes that still refer to the fragment.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
