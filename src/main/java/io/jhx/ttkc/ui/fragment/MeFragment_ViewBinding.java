/*
 * Built with the fragment and its root view, it fills the three header fields and hangs a
 * debouncing click listener on each of thirteen clickable views, keeping each such view in its own
 * field. The target and those fields are the shared state: unbind reads them to detach each
 * listener and clear each reference, and it nulls target first, so the object serves one bind
 * followed by one unbind. A missing view or a wrong type stops construction with an exception from
 * the lookup helper, whose message names the field or method.
 */
package io.jhx.ttkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.jhx.ttkc.R;

/**
 * Binds MeFragment's header views and sends the clicks of the header and every row to onClick.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a null here is how a second unbind is
   * detected.
   */
  private MeFragment target;

  /**
   * This and the twelve fields below hold the clicked views only so unbind can remove their
   * listeners; none of them is read anywhere else.
   */
  private View view7f0902fa;

  private View view7f0902fe;

  private View view7f0902ff;

  private View view7f090300;

  private View view7f090301;

  private View view7f090302;

  private View view7f090303;

  private View view7f090304;

  private View view7f090305;

  private View view7f090306;

  private View view7f090307;

  private View view7f090308;

  private View view7f090309;

  /**
   * Must run on the UI thread, as it touches views; source is the inflated view tree of the
   * fragment, and every id looked up below has to be in it.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or the view is not of the given
    // class, so the fragment never sees a null header field.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // Clickable views are looked up without a cast, since only setOnClickListener is needed; the
    // string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.lay_header, "method 'onClick'");
    view7f0902fa = view;
    // The debouncing base class drops a click that arrives while another bound click is still
    // being handled, so a double tap runs onClick once; every row shares the same onClick, which
    // tells rows apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_balance, "method 'onClick'");
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_bonus_points, "method 'onClick'");
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_refund, "method 'onClick'");
    view7f090300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_refund_records, "method 'onClick'");
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_feedback_records, "method 'onClick'");
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_change_pwd, "method 'onClick'");
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_use_help, "method 'onClick'");
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_news, "method 'onClick'");
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_agreement, "method 'onClick'");
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_privacy, "method 'onClick'");
    view7f090307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_check_update, "method 'onClick'");
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    view7f090309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Detaches everything the constructor attached, so the views no longer keep listeners that point
   * at the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call ends here instead of dereferencing fields the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so the binding counts as used even if a later step
    // throws.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvPhone = null;

    // Each listener is removed before its field is nulled; the reverse order would lose the
    // reference needed to remove it.
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f090300.setOnClickListener(null);
    view7f090300 = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
  }
}
