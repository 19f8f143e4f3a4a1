/*
 * Runs the recharge screen: the user picks a preset amount or enters another one, picks one of two
 * payment methods, and starts a payment. The amount lives in mAmount, which the tag selection
 * callbacks and the text watcher write and toPay reads. The pay button is disabled while a payment
 * is in progress. A WXUtil payment reports back through onEvent on the event bus, while an
 * AlipayUtil payment reports through its own listener. A successful result closes the screen and a
 * failed one re-enables the button.
 */
package io.jhx.ttkc.ui.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.event.WXPayResultEvent;
import io.jhx.ttkc.listener.TextWatcherImpl;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.AlipayUtil;
import io.jhx.ttkc.util.CashierInputUtil;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;
import io.jhx.ttkc.util.WXUtil;
import io.jhx.ttkc.widget.KeyboardLayout;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserPayFragment extends BaseFragment {

    @BindView(R.id.fl_amount)
    TagFlowLayout mFlAmount;
    @BindView(R.id.et_other_amount)
    EditText mEtOtherAmount;
    @BindView(R.id.stv_weixin)
    SuperTextView mStWeixin;
    @BindView(R.id.stv_alipay)
    SuperTextView mStAlipay;

    /**
     * Parsed once in initUI; while it is null, onClick ignores the pay button but still handles
     * back and the protocol link.
     */
    private User mUser;
    /**
     * Zero means no usable amount; toPay rejects any value of 0 or below.
     */
    double mAmount = Double.valueOf("0.0");

    @Override
    public int contentViewResId() {
        return R.layout.fragment_user_pay;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void initUI() {

        initKeyboard();

        mUser = User.parse(AppData.getUserInfo(), User.class);

        initAmount();

        initPayType();

        // The input filter runs on each edit before the text reaches the watcher below.
        InputFilter[] filters = {new CashierInputUtil()};
        mEtOtherAmount.setFilters(filters);

        TextWatcherImpl textWatcher = new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Resetting first means empty or unparsable text leaves 0. For example, "." makes
                // Double.valueOf throw, so the amount stays 0 and toPay shows the input hint.
                mAmount = 0;
                String target = mEtOtherAmount.getText().toString().trim();
                if(Checker.isNotEmpty(target)){
                    try {
                        mAmount = Double.valueOf(target);
                    } catch (Exception e){
                        LogUtil.e(e.toString());
                    }
                }
            }
        };
        mEtOtherAmount.addTextChangedListener(textWatcher);

        // Two segments in one span, both at size 12: the lead-in text in app_color_text4 and the
        // protocol name in app_color_text1. A tap anywhere on tv_protocol opens the protocol page.
        SpannableStringBuilder builder = SpannableUtil.builder(theApp.string(R.string.pay_clicked_agree_protocol)).setTextSize(12).setTextColor(theApp.color(R.color.app_color_text4))
                .append(theApp.string(R.string.pay_recharge_protocol)).setTextSize(12).setTextColor(theApp.color(R.color.app_color_text1))
                .create();
        viewHelper().setText(R.id.tv_protocol, builder);
    }

    @OnClick({R.id.img_back, R.id.btn_open, R.id.tv_protocol})
    public void onClick(View view) {
        // Only btn_open is blocked by a missing user.
        if(mUser == null && Arrays.asList(new Integer[]{R.id.btn_open}).contains(view.getId())) return;
        switch (view.getId()){
            case R.id.img_back:
                goBack();
                break;
            case R.id.btn_open:
                toPay();
                break;
            case R.id.tv_protocol:
                start(WebviewFragment.payRechargeProtocol());
                break;
        }
    }

    /**
     * Builds six tags laid out three per row. Any exception, including a failed cast of the layout
     * params, is only logged, and the list is then left with no adapter.
     */
    public void initAmount() {
        try {
            TagFlowLayout tagFlowLayout = viewHelper().getView(R.id.fl_amount);
            if(tagFlowLayout != null){

                // The empty entry is the "other amount" tag: it shows pay_amount_other and reveals
                // the edit box when selected.
                final List<String> payAmountList = Arrays.asList("30", "50", "100", "300", "500", "");
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagFlowLayout.getLayoutParams();

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // For a 1080 px wide screen with 15 px left and right margins, each tag is (1080 -
                // 30) / 3 = 350 px wide.
                final int width = (int) ((dm.widthPixels - (layoutParams.leftMargin + layoutParams.rightMargin))/(3 * 1f));
                // Keeps the aspect ratio of the two dimens. If the width dimen were 100 and the
                // height dimen 60, a 350 px tag would be 60 * 350 / 100 = 210 px tall.
                final int height = (int) (getResources().getDimension(R.dimen.pay_amount_height) * width / getResources().getDimension(R.dimen.pay_amount_width));

                TagAdapter<String> adapter = new TagAdapter<String>(payAmountList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String amount) {
                        TextView tv = (TextView) layoutInflater.inflate(R.layout.layout_pay_amount_tag, parent, false);
                        tv.setText(Checker.isEmpty(amount) ? theApp.string(R.string.pay_amount_other) : String.format(theApp.string(R.string.pay_real_amount_value), amount));
                        tv.setWidth(width);
                        tv.setHeight(height);
                        tv.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        String amount = payAmountList.get(position);
                        // A preset sets mAmount to its whole number, e.g. "300" gives 300. "Other"
                        // clears the box, which fires the watcher and keeps the amount at 0 until
                        // the user types.
                        mEtOtherAmount.setVisibility(Checker.isEmpty(amount) ? View.VISIBLE : View.GONE);
                        mAmount = 0;
                        if(Checker.isEmpty(amount)){
                            mEtOtherAmount.setText("");
                        } else {
                            try {
                                mAmount = Integer.valueOf(amount);
                            } catch (Exception e){
                                LogUtil.e(e.toString());
                            }
                        }
                        super.onSelected(position, view);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        // Deselecting leaves no tag and no amount, so toPay then shows the
                        // selection hint.
                        mEtOtherAmount.setVisibility(View.GONE);
                        mEtOtherAmount.setText("");
                        mAmount = 0;
                        super.unSelected(position, view);
                    }
                };
                // Only one tag can be selected, so onSelected and unSelected always describe a
                // single choice.
                tagFlowLayout.setMaxSelectCount(1);
                tagFlowLayout.setAdapter(adapter);
            }
        }catch (Exception e){
            LogUtil.e(e.toString());
        }
    }

    /**
     * Makes the two methods mutually exclusive: a row click toggles its own checkbox, and checking
     * one unchecks the other. Both can still end up unchecked.
     */
    private void initPayType() {
        mStWeixin.setOnSuperTextViewClickListener(superTextView -> {
             superTextView.setCbChecked(!superTextView.getCbisChecked());
             if(superTextView.getCbisChecked()) {
                 mStAlipay.setCbChecked(false);
             }
        }).setCheckBoxCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                mStAlipay.setCbChecked(false);
            }
        });

        mStAlipay.setOnSuperTextViewClickListener(superTextView -> {
            superTextView.setCbChecked(!superTextView.getCbisChecked());
        }).setCheckBoxCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                mStWeixin.setCbChecked(false);
            }
        });
    }

    private void toPay() {
        if(mAmount <= 0) {
            // No selected tag gives the "select" hint. A selected tag with amount 0 (the other tag
            // with an empty or invalid entry) gives the "input" hint.
            theApp.showToast(mFlAmount.getSelectedList().size() == 0 ? R.string.pay_amount_sel_hint : R.string.pay_amount_input_hint);
            return;
        }

        // The pay button stays disabled until a result arrives, so one tap cannot start two
        // payments. If neither method is checked, nothing is sent and it stays enabled.
        if(mStWeixin.getCbisChecked()) {
            viewHelper().setEnable(R.id.btn_open, false);
            // Rounding rather than a plain cast keeps 0.29 as 29, because 0.29 * 100 is
            // 28.999999999999996 in double and a cast would give 28.
            WXUtil.pay((int) Math.round(mAmount * 100));
        } else if(mStAlipay.getCbisChecked()) {
            viewHelper().setEnable(R.id.btn_open, false);
            // This path never goes through onEvent; its listener either closes the screen or
            // re-enables the button itself.
            AlipayUtil.pay(getBaseActivity(), (int) Math.round(mAmount * 100), new AlipayUtil.AliPayListener() {
                @Override
                public void onSucceed() {
                    goBack();
                    theApp.showToast("支付成功");
                }

                @Override
                public void onFailed(String msg) {
                    viewHelper().setEnable(R.id.btn_open, true);
                    theApp.showToast("支付失败");
                }
            });
        }
    }

    private void initKeyboard() {
        KeyboardLayout layKeyboard = viewHelper().getView(R.id.lay_keyboard);
        //键盘弹出时滚动到底部
        layKeyboard.addOnkbdStateListener(state -> {
            if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                // The scroll view is looked up each time the keyboard shows, and the screen
                // scrolls to its bottom edge.
                ScrollView scrollView = viewHelper().getView(R.id.scroll);
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onEvent(Event event) {
        if (event.data instanceof WXPayResultEvent){
            viewHelper().setEnable(R.id.btn_open, true);
            // Removing the sticky copy stops the same result from being delivered again to a later
            // subscriber.
            EventBus.getDefault().removeStickyEvent(event);
            WXPayResultEvent resultEvent = (WXPayResultEvent) event.data;
            LogUtil.d(resultEvent.getPayResult() == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败");
            // Success closes the screen. Any other result only re-enables the button.
            if(resultEvent.getPayResult() == BaseResp.ErrCode.ERR_OK){
                goBack();
            }
        }
    }
}
