/*
 * Connects MainActivity's views once its layout exists. The constructor stores rg_main in mRgMain
 * and gives the four tab buttons and the QR-code view click listeners that all forward to
 * MainActivity.onClick. Each is a ButterKnife DebouncingOnClickListener, which ignores a repeat
 * click that arrives before the previous one has been handled. The views are kept in fields only
 * so that unbind can detach their listeners. unbind clears everything once; a second call throws
 * IllegalStateException.
 */
package io.jhx.ttkc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewRbMain;
  private View viewRbMap;
  private View viewRbMoments;
  private View viewRbMe;
  private View viewIvQrcodeCharge;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the IDs are looked up across the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rg_main is missing or is not a RadioGroup; the string names the field in that
    // error message.
    target.mRgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRgMain'", RadioGroup.class);
    // Every click target is required too; a missing one throws, with the message naming the
    // onClick method it was bound for.
    view = Utils.findRequiredView(source, R.id.rb_main, "method 'onClick'");
    viewRbMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_map, "method 'onClick'");
    viewRbMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_moments, "method 'onClick'");
    viewRbMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_me, "method 'onClick'");
    viewRbMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode_charge, "method 'onClick'");
    viewIvQrcodeCharge = view;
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
    MainActivity target = this.target;
    // A null target marks bindings that are already cleared, which is why target is nulled before
    // anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgMain = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through the listener.
    viewRbMain.setOnClickListener(null);
    viewRbMain = null;
    viewRbMap.setOnClickListener(null);
    viewRbMap = null;
    viewRbMoments.setOnClickListener(null);
    viewRbMoments = null;
    viewRbMe.setOnClickListener(null);
    viewRbMe = null;
    viewIvQrcodeCharge.setOnClickListener(null);
    viewIvQrcodeCharge = null;
  }
}
