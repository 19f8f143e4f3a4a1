/*
 * Wires ScanResultFragment's back and start buttons to its onClick through debouncing listeners;
 * no view fields are bound, so unbind only detaches the two listeners and may run only once.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ScanResultFragment_ViewBinding implements Unbinder {
  private ScanResultFragment target;

  private View view2131296435;

  private View view2131296313;

  @UiThread
  public ScanResultFragment_ViewBinding(final ScanResultFragment target, View source) {
    this.target = target;

    View view;
    // Both buttons share onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    view2131296313 = view;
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
    // With no target fields to clear, target is tested and nulled directly; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
