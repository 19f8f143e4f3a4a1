/*
 * Connects UseHelpFragment to its layout. The constructor fills the refresh layout and list fields
 * from the given view and sends debounced clicks on the back image to the fragment's onClick.
 * unbind undoes this once: it nulls those fields, clears the listener, and throws if it is called
 * again.
 */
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

public class UseHelpFragment_ViewBinding implements Unbinder {
  private UseHelpFragment target;

  private View view2131296435;

  @UiThread
  public UseHelpFragment_ViewBinding(final UseHelpFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // Held only so that unbind can remove the click listener set just below.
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
    UseHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
