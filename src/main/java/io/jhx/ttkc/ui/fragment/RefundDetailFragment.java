/*
 * Shows a refund detail screen: initUI writes one styled, two-line amount into tv_amount, and the
 * back button leaves via goBack.
 */
package io.jhx.ttkc.ui.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;

import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;

public class RefundDetailFragment extends BaseFragment {

  @Override public int contentViewResId() { return R.layout.fragment_refund_detail; }

  @Override public void initUI() {
    try {
      int colorTxt1 = theApp.color(R.color.app_color_text1);
      int colorTxt4 = theApp.color(R.color.app_color_text4);
      double sum = 68.36;
      // Chains the formatted sum, a line break and the refund_detail_sum label into one styled
      // text, using a large size with the text1 color and a small size with the text4 color; any
      // exception is logged.
      SpannableStringBuilder amount = SpannableUtil.builder(theApp.getAccountPriceFormat().format(sum))
          .setTextSize(30.3).setTextColor(colorTxt1).append("\n").append(theApp.string(R.string.refund_detail_sum))
          .setTextSize(13.6).setTextColor(colorTxt4).create();
      viewHelper().setText(R.id.tv_amount, amount);
    }catch (Exception e){
      LogUtil.e(e.toString());
    }
  }

  @OnClick({R.id.img_back}) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back: goBack(); break;
    }
  }

}
