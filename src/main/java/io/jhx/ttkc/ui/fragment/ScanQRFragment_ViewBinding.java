/*
 * Looks up ScanQRFragment's surface view and routes back-button clicks through a debouncing
 * listener to its onClick; unbind undoes both and may run only once.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ScanQRFragment_ViewBinding implements Unbinder {
  private ScanQRFragment target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View view2131296435;

  @UiThread
  public ScanQRFragment_ViewBinding(final ScanQRFragment target, View source) {
    this.target = target;

    View view;
    // Fails at once if surface_view is missing or is not a SurfaceView.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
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
    ScanQRFragment target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
