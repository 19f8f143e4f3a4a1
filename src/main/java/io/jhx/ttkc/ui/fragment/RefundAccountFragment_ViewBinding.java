/*
 * Connects RefundAccountFragment to its layout. The constructor looks up the nine bound views and
 * assigns each to its field. It also attaches debouncing click listeners to tv_commit, img_back
 * and btn_get_auth_code, and all three call the fragment's single onClick, which tells them apart
 * by view id. unbind reverses this: it nulls each field, removes the three listeners and drops the
 * stored views. A second call to unbind throws IllegalStateException because target is already
 * null.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class RefundAccountFragment_ViewBinding implements Unbinder {
  private RefundAccountFragment target;

  /**
   * Each stored view is kept only so that unbind can take its listener off again.
   */
  private View view2131296822;
  private View view2131296435;
  private View view2131296308;

  @UiThread
  public RefundAccountFragment_ViewBinding(final RefundAccountFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes findRequiredViewAsType throw, and the message names
    // the field.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvRefundSum = Utils.findRequiredViewAsType(source, R.id.tv_refund_sum, "field 'mTvRefundSum'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'mEtBankNum'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    // tv_commit is both a field and a click target, so it is looked up once as a plain View and
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view2131296822 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before
    // passing a click on to onClick.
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
    view = Utils.findRequiredView(source, R.id.btn_get_auth_code, "method 'onClick'");
    view2131296308 = view;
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
    RefundAccountFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mTvBalance = null;
    target.mTvRefundSum = null;
    target.mEtContact = null;
    target.mEtMobile = null;
    target.mEtBankName = null;
    target.mEtBankNum = null;
    target.mEtAuthCode = null;
    target.mTvCommit = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
