/*
 * Connects ChargingOrderDetailsFragment to its inflated layout. The constructor fills the
 * fragment's swipe-refresh and wave view fields and routes clicks on the back and stop-charge
 * views to target.onClick through debouncing listeners. unbind undoes all of this, clearing the
 * fields and listeners.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public class ChargingOrderDetailsFragment_ViewBinding implements Unbinder {
  private ChargingOrderDetailsFragment target;

  /**
   * Clicked views are kept here so that unbind can detach their listeners.
   */
  private View view2131296435;

  private View view2131296934;

  @UiThread
  public ChargingOrderDetailsFragment_ViewBinding(final ChargingOrderDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here with an exception naming the field.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mWaveLoadingView = Utils.findRequiredViewAsType(source, R.id.wave_loading, "field 'mWaveLoadingView'", WaveLoadingView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_charge, "method 'onClick'");
    view2131296934 = view;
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
    ChargingOrderDetailsFragment target = this.target;
    // target is nulled on the first call, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mWaveLoadingView = null;

    // Clearing each listener drops its reference to the fragment held through target.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
  }
}
