/*
 * The constructor binds in two phases: it looks up the three fields first, then gives six views
 * each a debouncing listener and keeps them in their own fields. unbind undoes both phases in the
 * same order. Every lookup is required, so a layout missing any of these ids fails when the
 * fragment binds.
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

import com.baidu.mapapi.map.MapView;

import io.jhx.ttkc.R;

/**
 * Binds the map, the refresh spinner and the price bubble of MapFragment, and routes the taps of
 * the ids its onClick names to onClick.
 */
public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  private View view2131296861;

  private View view2131296919;

  private View view2131296921;

  private View view2131296920;

  private View view2131296922;

  private View view2131296455;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // mMapView, mSwipeRefresh and mTvMapPrice are written straight into the fragment, so they must
    // stay non-private there.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_mapview, "field 'mMapView'", MapView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvMapPrice = Utils.findRequiredViewAsType(source, R.id.tv_map_price, "field 'mTvMapPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lst, "method 'onClick'");
    view2131296861 = view;
    // Each of the six listeners passes the tapped view to the same onClick, so the fragment can
    // tell them apart only by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_station_ac, "method 'onClick'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_station_free, "method 'onClick'");
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_station_dc, "method 'onClick'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_station_all, "method 'onClick'");
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_curr_location, "method 'onClick'");
    view2131296455 = view;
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
    MapFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no reference to the map view, the refresh layout or the price
    // text.
    target.mMapView = null;
    target.mSwipeRefresh = null;
    target.mTvMapPrice = null;

    // Each kept view loses its listener, so a late tap can no longer reach the fragment.
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
