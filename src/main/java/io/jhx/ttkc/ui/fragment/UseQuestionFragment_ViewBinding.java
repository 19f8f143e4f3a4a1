/*
 * Connects UseQuestionFragment to its layout. The constructor fills the refresh layout, title and
 * content fields from the given view and forwards debounced clicks on the back image to the
 * fragment's onClick. unbind must be called once, after the constructor: it nulls those fields,
 * removes the listener, and throws on a second call.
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

import io.jhx.ttkc.R;

public class UseQuestionFragment_ViewBinding implements Unbinder {
  private UseQuestionFragment target;

  private View view2131296435;

  @UiThread
  public UseQuestionFragment_ViewBinding(final UseQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // Kept so that unbind can detach the click listener it sets here.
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
    UseQuestionFragment target = this.target;
    // Clearing target right after this check is what makes a repeated unbind fail instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mTvTitle = null;
    target.mTvContent = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
