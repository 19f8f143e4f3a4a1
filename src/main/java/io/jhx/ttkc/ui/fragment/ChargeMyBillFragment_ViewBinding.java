/*
 * Connects ChargeMyBillFragment to its layout. The constructor fills the three text fields and
 * wires four tappable views to the fragment's onClick, keeping each of those views so unbind can
 * detach its listener. unbind then clears the fields and listeners, so neither side holds the
 * other after the view is gone.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ChargeMyBillFragment_ViewBinding implements Unbinder {
  private ChargeMyBillFragment target;

  private View view2131296435;

  private View view2131296822;

  private View view2131296810;

  private View view2131296809;

  @UiThread
  public ChargeMyBillFragment_ViewBinding(final ChargeMyBillFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.mEtBillTitle = Utils.findRequiredViewAsType(source, R.id.et_bill_title, "field 'mEtBillTitle'", EditText.class);
    target.mEtTaxNum = Utils.findRequiredViewAsType(source, R.id.et_tax_num, "field 'mEtTaxNum'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    // DebouncingOnClickListener lets a tap through and ignores further taps until a reset posted
    // to the main thread runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_protocol, "method 'onClick'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_history, "method 'onClick'");
    view2131296809 = view;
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
    ChargeMyBillFragment target = this.target;
    // A second unbind fails loudly instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBillTitle = null;
    target.mEtTaxNum = null;
    target.mEtEmail = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
  }
}
