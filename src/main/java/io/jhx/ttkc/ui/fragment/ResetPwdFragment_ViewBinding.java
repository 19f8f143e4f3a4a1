/*
 * Connects ResetPwdFragment to its inflated layout. The constructor looks up each required view,
 * stores the five EditText fields and the code button in the fragment, and routes clicks from five
 * views to the fragment's onClick. Each view with a listener is also kept in its own field so that
 * unbind can detach that listener later. unbind clears the fragment's view fields, then removes
 * every listener and drops each kept view.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  private ResetPwdFragment target;

  private View view2131296435;

  private View view2131296308;

  private View view2131296307;

  private View view2131296333;

  private View view2131296334;

  @UiThread
  public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // instead of leaving a null field.
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtPwdOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'mEtPwdOld'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
    target.mEtPwdRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'mEtPwdRepeat'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    // The code button is looked up once and serves both as the mBtnGetAuthCode field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_get_auth_code, "field 'mBtnGetAuthCode' and method 'onClick'");
    target.mBtnGetAuthCode = Utils.castView(view, R.id.btn_get_auth_code, "field 'mBtnGetAuthCode'", TextView.class);
    view2131296308 = view;
    // Every listener forwards to the same onClick, which branches on the view's id;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_password, "method 'onClick'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_password_repeat, "method 'onClick'");
    view2131296334 = view;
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
    ResetPwdFragment target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.mEtPwdOld = null;
    target.mEtPwd = null;
    target.mEtPwdRepeat = null;
    target.mEtAuthCode = null;
    target.mBtnGetAuthCode = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
