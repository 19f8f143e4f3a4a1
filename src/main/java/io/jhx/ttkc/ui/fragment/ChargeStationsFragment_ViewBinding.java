/*
 * Connects ChargeStationsFragment to its inflated layout. It looks up each annotated view by id,
 * stores it in the fragment's field, and attaches listeners that pass clicks to the fragment's
 * onClick and radio changes to OnCheckedChanged. It keeps its own reference to every view that has
 * a listener, so unbind can detach those listeners and clear the fragment's fields after the view
 * is gone.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

/**
 * One instance serves one view of one fragment. unbind must be called once when that view is
 * destroyed.
 */
public class ChargeStationsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind. That null is what makes a second unbind fail.
   */
  private ChargeStationsFragment target;

  /**
   * These hold the views that have listeners attached, so unbind can detach them even after the
   * fragment's fields are cleared. Radio buttons and header buttons that have no field are kept
   * only here.
   */
  private View view7f09008b;
  private View view7f090296;
  private View view7f0900c6;
  private View view7f0900f8;
  private View view7f090167;
  private View view7f090166;
  private View view7f09016c;
  private View view7f09016b;
  private View view7f0900b3;
  private View view7f09025e;
  private View view7f0900c4;

  @UiThread
  public ChargeStationsFragment_ViewBinding(final ChargeStationsFragment target, View source) {
    this.target = target;

    View view;
    // Views that are only stored, with no listener, are found and type-checked in one call.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayTitleLst = Utils.findRequiredViewAsType(source, R.id.lay_title_lst, "field 'mLayTitleLst'", RelativeLayout.class);
    target.mLayTitleSearch = Utils.findRequiredViewAsType(source, R.id.lay_title_search, "field 'mLayTitleSearch'", RelativeLayout.class);
    target.mLayFilter = Utils.findRequiredViewAsType(source, R.id.lay_filter, "field 'mLayFilter'", LinearLayout.class);
    // The search field is both a field and a click source, so it is found once, cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view7f09008b = view;
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mIvCleanSearch' and method 'onClick'");
    target.mIvCleanSearch = Utils.castView(view, R.id.iv_clear_search, "field 'mIvCleanSearch'", ImageView.class);
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_history, "field 'mLayHistory' and method 'onClick'");
    target.mLayHistory = Utils.castView(view, R.id.lay_history, "field 'mLayHistory'", LinearLayout.class);
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four sort buttons have no field. They are cast to CompoundButton only to get
    // checked-change events.
    view = Utils.findRequiredView(source, R.id.rb_default, "method 'OnCheckedChanged'");
    view7f090167 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecks are passed on too. The fragment ignores them itself.
        target.OnCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_closest, "method 'OnCheckedChanged'");
    view7f090166 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_lowest, "method 'OnCheckedChanged'");
    view7f09016c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_free, "method 'OnCheckedChanged'");
    view7f09016b = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button, isChecked);
      }
    });
    // The back and list-search buttons exist only in one title bar each but are bound either way.
    // Both are required in the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lst_search, "method 'onClick'");
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_history, "method 'onClick'");
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeStationsFragment target = this.target;
    // Calling unbind twice throws instead of quietly running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its handlers must not run after unbind.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mLayTitleLst = null;
    target.mLayTitleSearch = null;
    target.mLayFilter = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mIvCleanSearch = null;
    target.mLayHistory = null;

    // Listeners are removed so the views no longer keep the fragment reachable through them.
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    ((CompoundButton) view7f090167).setOnCheckedChangeListener(null);
    view7f090167 = null;
    ((CompoundButton) view7f090166).setOnCheckedChangeListener(null);
    view7f090166 = null;
    ((CompoundButton) view7f09016c).setOnCheckedChangeListener(null);
    view7f09016c = null;
    ((CompoundButton) view7f09016b).setOnCheckedChangeListener(null);
    view7f09016b = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
