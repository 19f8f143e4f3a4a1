/*
 * Binds ChargeStationDetailsFragment's swipe-refresh layout and recycler view into its fields. It
 * also wires the rb_details checked-change event and four click targets to the fragment's handler
 * methods. Each wired view is kept in a field so that unbind can remove its listener and release
 * it. Both the fields and the listeners must be in place before the fragment's initUI uses them.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

public class ChargeStationDetailsFragment_ViewBinding implements Unbinder {
  private ChargeStationDetailsFragment target;

  private View rbDetailsView;
  private View imgBackView;
  private View tvNavView;
  private View tvPriceDetailsView;
  private View tvContactTelView;

  @UiThread
  public ChargeStationDetailsFragment_ViewBinding(final ChargeStationDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // These lookups throw if a view with the id is missing or of another type, so the layout must
    // contain both.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Only the button is forwarded. The fragment reads isChecked from it and ignores the boolean
    // passed here.
    view = Utils.findRequiredView(source, R.id.rb_details, "method 'OnCheckedChanged'");
    rbDetailsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChanged(p0);
      }
    });
    // All four click targets call the same onClick, which tells them apart by view id. The
    // debouncing listener filters rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nav, "method 'onClick'");
    tvNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_details, "method 'onClick'");
    tvPriceDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_tel, "method 'onClick'");
    tvContactTelView = view;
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
    // Copies the target into a local so the field can be cleared first. A second call finds it
    // null and throws.
    ChargeStationDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the bound fields stops the fragment from holding on to views once the layout is
    // gone.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    ((CompoundButton) rbDetailsView).setOnCheckedChangeListener(null);
    rbDetailsView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvNavView.setOnClickListener(null);
    tvNavView = null;
    tvPriceDetailsView.setOnClickListener(null);
    tvPriceDetailsView = null;
    tvContactTelView.setOnClickListener(null);
    tvContactTelView = null;
  }
}
