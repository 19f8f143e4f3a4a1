/*
 * Connects ContactUsFragment to its inflated layout. The phone and email rows are both stored in
 * the fragment's fields and wired to target.onClick, while the back view is only wired for clicks.
 * Every click listener debounces taps. unbind clears the fields and listeners and may be called
 * only once.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

import io.jhx.ttkc.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as the sign that bindings were already cleared.
   */
  private ContactUsFragment target;

  /**
   * Each clicked view is kept so that unbind can remove its listener.
   */
  private View view2131296724;

  private View view2131296707;

  private View view2131296435;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // Each row is both a field and a click target, so it is looked up once and then cast to
    // SuperTextView, which fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.st_tel, "field 'mStTel' and method 'onClick'");
    target.mStTel = Utils.castView(view, R.id.st_tel, "field 'mStTel'", SuperTextView.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_email, "field 'mStEmail' and method 'onClick'");
    target.mStEmail = Utils.castView(view, R.id.st_email, "field 'mStEmail'", SuperTextView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field, so it is only looked up and given a listener.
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
    ContactUsFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStTel = null;
    target.mStEmail = null;

    // Removing the listeners drops their hold on the fragment through target.
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
