/*
 * Binds the et_name and iv_clear fields of MyProfileNameFragment and routes clicks on iv_clear,
 * img_back and tv_save to its onClick. Those three views are kept here so that unbind can remove
 * their listeners. unbind nulls the fragment's fields and the listeners, and it throws
 * IllegalStateException when called a second time.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class MyProfileNameFragment_ViewBinding implements Unbinder {
  private MyProfileNameFragment target;

  private View view7f0900c5;

  private View view7f0900b3;

  private View view7f090292;

  @UiThread
  public MyProfileNameFragment_ViewBinding(final MyProfileNameFragment target, View source) {
    this.target = target;

    View view;
    // et_name is only a field; it receives no click listener.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClean' and method 'onClick'");
    target.mIvClean = Utils.castView(view, R.id.iv_clear, "field 'mIvClean'", ImageView.class);
    view7f0900c5 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_save has no field and is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view7f090292 = view;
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
    MyProfileNameFragment target = this.target;
    // target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mIvClean = null;

    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
  }
}
