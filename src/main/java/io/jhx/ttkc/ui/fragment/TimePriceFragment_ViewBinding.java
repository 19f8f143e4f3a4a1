/*
 * Binds TimePriceFragment's recycler view and routes back-button clicks through a debouncing
 * listener to its onClick; unbind clears the field, detaches the listener and throws if called
 * twice.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class TimePriceFragment_ViewBinding implements Unbinder {
  private TimePriceFragment target;

  private View view2131296435;

  @UiThread
  public TimePriceFragment_ViewBinding(final TimePriceFragment target, View source) {
    this.target = target;

    View view;
    // Fails at once if recycler_view is missing or is not a RecyclerView, before initUI can use
    // it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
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
    TimePriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // The listener is removed before the field is nulled, or it could no longer be reached.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
