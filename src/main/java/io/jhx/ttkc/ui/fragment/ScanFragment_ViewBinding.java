/*
 * Attaches click handling for ScanFragment's layout. The constructor finds six required views,
 * points each one at the fragment's onClick, and keeps every view in its own field so unbind can
 * remove the listener later. No fragment fields are bound, so unbind only checks and clears
 * target, then detaches and drops the six views.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  private View view2131296853;

  private View view2131296808;

  private View view2131296915;

  private View view2131296821;

  private View view2131296843;

  private View view2131296435;

  @UiThread
  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time when the id is absent from the source layout, so each of
    // these six views must exist there.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    // Debounced like the other listeners; each click is forwarded with the clicked view so onClick
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_warn, "method 'onClick'");
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_dev_id, "method 'onClick'");
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_balance, "method 'onClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_recharge, "method 'onClick'");
    view2131296843 = view;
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
    // Clearing target first makes a second unbind throw instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
