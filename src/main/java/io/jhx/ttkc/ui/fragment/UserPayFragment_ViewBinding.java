/*
 * ButterKnife binding for UserPayFragment: it fills the four annotated view fields from the
 * inflated layout and routes clicks on back, pay and protocol to the fragment's onClick. unbind
 * reverses this.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.jhx.ttkc.R;

public class UserPayFragment_ViewBinding implements Unbinder {
  private UserPayFragment target;

  private View imgBackView;

  private View btnOpenView;

  private View tvProtocolView;

  @UiThread
  public UserPayFragment_ViewBinding(UserPayFragment target, View source) {
    this.target = target;

    target.mFlAmount = Utils.findRequiredViewAsType(source, R.id.fl_amount, "field 'mFlAmount'", TagFlowLayout.class);
    target.mEtOtherAmount = Utils.findRequiredViewAsType(source, R.id.et_other_amount, "field 'mEtOtherAmount'", EditText.class);
    target.mStWeixin = Utils.findRequiredViewAsType(source, R.id.stv_weixin, "field 'mStWeixin'", SuperTextView.class);
    target.mStAlipay = Utils.findRequiredViewAsType(source, R.id.stv_alipay, "field 'mStAlipay'", SuperTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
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
    UserPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAmount = null;
    target.mEtOtherAmount = null;
    target.mStWeixin = null;
    target.mStAlipay = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
