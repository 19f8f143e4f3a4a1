/*
 * Connects RefundDetailFragment's img_back click to its onClick through a debouncing listener and
 * keeps the view so that unbind can remove that listener. unbind may run only once and throws if
 * called again.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class RefundDetailFragment_ViewBinding implements Unbinder {
  private RefundDetailFragment target;

  private View view2131296435;

  @UiThread
  public RefundDetailFragment_ViewBinding(final RefundDetailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no img_back view, naming the onClick method in the message.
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
    RefundDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
