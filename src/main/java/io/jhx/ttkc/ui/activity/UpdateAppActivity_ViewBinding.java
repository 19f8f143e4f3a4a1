/*
 * Binds an update activity's progress, text and layout views into its fields and routes clicks on
 * three buttons to its single onClick, in the form Butter Knife generates. The constructor looks
 * up each required view under the source view and writes it into the activity. It keeps the three
 * clickable views in its own fields so that unbind can later clear the activity's fields and
 * detach those listeners. unbind may run only once per binding.
 */
package io.jhx.ttkc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;
import io.jhx.ttkc.widget.HorizontalProgressView;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind relies on this being null to detect a second call.
   */
  private UpdateAppActivity target;

  /**
   * This field and the two below are kept only so unbind can remove the click listeners set on
   * these views.
   */
  private View mTvLeft;

  private View mTvRight;

  private View mTvExit;

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target) {
    // With no explicit source, lookups search the whole window through its decor view, so this
    // must run after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
    this.target = target;

    // Each findRequired call throws an exception naming the quoted field when the id is missing
    // under source, so a layout without any of these views fails at bind time rather than later.
    target.mHpv = Utils.findRequiredViewAsType(source, R.id.hpv_progress, "field 'mHpv'", HorizontalProgressView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mLayProgress = Utils.findRequiredView(source, R.id.lay_progress, "field 'mLayProgress'");
    target.mLayContainer = Utils.findRequiredView(source, R.id.lay_btn_container, "field 'mLayContainer'");
    target.mHoriDivider = Utils.findRequiredView(source, R.id.hori_divider, "field 'mHoriDivider'");
    target.mVertDivider = Utils.findRequiredView(source, R.id.vert_divider, "field 'mVertDivider'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    mTvLeft = view;
    // A debouncing listener drops taps that arrive in quick succession. All three buttons call the
    // same target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    mTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    mTvExit = view;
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
    UpdateAppActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHpv = null;
    target.mTvVersion = null;
    target.mTvContent = null;
    target.mTvProgress = null;
    target.mLayProgress = null;
    target.mLayContainer = null;
    target.mHoriDivider = null;
    target.mVertDivider = null;

    // Clearing the listeners releases the anonymous listeners, which hold the activity through the
    // captured target.
    mTvLeft.setOnClickListener(null);
    mTvLeft = null;
    mTvRight.setOnClickListener(null);
    mTvRight = null;
    mTvExit.setOnClickListener(null);
    mTvExit = null;
  }
}
