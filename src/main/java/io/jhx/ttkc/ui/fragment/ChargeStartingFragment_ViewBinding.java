/*
 * Connects the back image in ChargeStartingFragment's layout to its onClick. It keeps the view so
 * that unbind can detach the listener again.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ChargeStartingFragment_ViewBinding implements Unbinder {
  private ChargeStartingFragment target;

  private View view7f0900b3;

  @UiThread
  public ChargeStartingFragment_ViewBinding(final ChargeStartingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0900b3 = view;
    // The debouncing listener filters rapid repeat clicks before it forwards the view to the
    // fragment.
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
    // Unbinding twice throws. The target is cleared first, then the listener is removed and the
    // view reference dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
