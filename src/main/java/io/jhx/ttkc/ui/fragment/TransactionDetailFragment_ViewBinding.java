/*
 * Connects TransactionDetailFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and sends clicks on the back image
 * through a debouncing listener to the fragment's onClick. unbind must come after the constructor
 * and only once: it drops the fragment reference, nulls the view fields and removes the click
 * listener.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

import io.jhx.ttkc.R;

public class TransactionDetailFragment_ViewBinding implements Unbinder {
  private TransactionDetailFragment target;

  private View view2131296435;

  @UiThread
  public TransactionDetailFragment_ViewBinding(final TransactionDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mStMode = Utils.findRequiredViewAsType(source, R.id.st_mode, "field 'mStMode'", SuperTextView.class);
    target.mStOrder = Utils.findRequiredViewAsType(source, R.id.st_order, "field 'mStOrder'", SuperTextView.class);
    // The back image is kept in view2131296435 so that unbind can detach its listener later.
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
    TransactionDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mTvAmount = null;
    target.mStMode = null;
    target.mStOrder = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
