/*
 * Connects FeedbackMeFragment's annotated view fields and its back-button handler to views in the
 * inflated layout, and undoes this in unbind. The constructor fills mSwipeRefresh and
 * mRecyclerView and puts a click listener on img_back that forwards to the fragment's onClick.
 * unbind may run only once, and afterwards the fragment's view fields are null.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class FeedbackMeFragment_ViewBinding implements Unbinder {
  private FeedbackMeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131296435;

  @UiThread
  public FeedbackMeFragment_ViewBinding(final FeedbackMeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The string names the field in that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so rapid
    // taps on back run onClick once.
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
    FeedbackMeFragment target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
