/*
 * Connects MyProfileFragment to its layout. The constructor finds each required view by id and
 * stores it in the fragment's fields. Clicks on st_avatar, st_nickname, st_sex, st_local and
 * img_back are routed to the fragment's onClick through DebouncingOnClickListener. The clicked
 * views are also kept here so unbind can detach their listeners. unbind clears both the fields and
 * the listeners, and a second call throws IllegalStateException because target is already null.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

import io.jhx.ttkc.R;

public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyProfileFragment target;

  /**
   * Holds the st_avatar view only so unbind can remove its click listener.
   */
  private View view7f0901be;

  private View view7f0901cd;

  private View view7f0901d3;

  private View view7f0901c9;

  private View view7f0900b3;

  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // A view that is both a field and a click target is found once, cast to the field's type and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.st_avatar, "field 'mStAvatar' and method 'onClick'");
    target.mStAvatar = Utils.castView(view, R.id.st_avatar, "field 'mStAvatar'", SuperTextView.class);
    view7f0901be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStId = Utils.findRequiredViewAsType(source, R.id.st_id, "field 'mStId'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.st_nickname, "field 'mStName' and method 'onClick'");
    target.mStName = Utils.castView(view, R.id.st_nickname, "field 'mStName'", SuperTextView.class);
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_sex, "field 'mStSex' and method 'onClick'");
    target.mStSex = Utils.castView(view, R.id.st_sex, "field 'mStSex'", SuperTextView.class);
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_local, "field 'mStLocal' and method 'onClick'");
    target.mStLocal = Utils.castView(view, R.id.st_local, "field 'mStLocal'", SuperTextView.class);
    view7f0901c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back has no field on the fragment; it is kept here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0900b3 = view;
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
    MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails the check above.
    this.target = null;

    target.mSwipeRefresh = null;
    target.mIvAvatar = null;
    target.mStAvatar = null;
    target.mStId = null;
    target.mStName = null;
    target.mStSex = null;
    target.mStLocal = null;

    view7f0901be.setOnClickListener(null);
    view7f0901be = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901c9.setOnClickListener(null);
    view7f0901c9 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
