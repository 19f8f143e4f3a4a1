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

/**
 * Binds RegisterFragment's fields; every handler sends the clicked view to onClick.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View view7f09032a;

  private View view7f0902f1;

  private View view7f09032e;

  private View view7f0902f6;

  private View view7f09032d;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
    target.mEtPwdRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'mEtPwdRepeat'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_auth_code, "field 'mBtnGetAuthCode' and method 'onClick'");
    target.mBtnGetAuthCode = Utils.castView(view, R.id.btn_get_auth_code, "field 'mBtnGetAuthCode'", TextView.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0902f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_password, "method 'onClick'");
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_password_repeat, "method 'onClick'");
    view7f09032d = view;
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
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.mEtPwd = null;
    target.mEtPwdRepeat = null;
    target.mEtAuthCode = null;
    target.mBtnGetAuthCode = null;

    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f0902f1.setOnClickListener(null);
    view7f0902f1 = null;
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
  }
}
