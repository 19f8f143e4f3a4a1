/*
 * Shows one transaction that is handed in as a serialized SimpleTransaction. newInstance puts it
 * in the fragment arguments, initUI reads it back once the views are bound, and updateTransaction
 * fills the amount text and the two SuperTextView rows from it. The type field decides the sign,
 * the method label from getType and the recharge or consume label. A failure anywhere while
 * filling is logged and leaves the rest of the screen as it was.
 */
package io.jhx.ttkc.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.SimpleTransaction;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;

public class TransactionDetailFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.st_mode)
    SuperTextView mStMode;
    @BindView(R.id.st_order)
    SuperTextView mStOrder;

    SimpleTransaction mTransaction;

    /**
     * The key "transaction" must match the one initUI reads back, or the detail screen stays
     * empty.
     */
    public static TransactionDetailFragment newInstance(SimpleTransaction transaction) {
        TransactionDetailFragment fragment = new TransactionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("transaction", transaction);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_my_transaction;
    }

    /**
     * Runs once the views are bound, so the fields above can be used. Missing arguments or a
     * missing key leave mTransaction null, and nothing is filled. A null arguments bundle throws,
     * and the catch logs it.
     */
    @Override
    public void initUI() {
        try {
            if (getArguments().containsKey("transaction")) {
                mTransaction = (SimpleTransaction) getArguments().getSerializable("transaction");
            }
            if (mTransaction != null) {
                updateTransaction(mTransaction);
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            goBack();
        }
    }

    private void updateTransaction(SimpleTransaction transaction) {
        try {
            int text1Color = theApp.color(R.color.app_color_text1);
            // amountColor already starts as text1 and the branch below sets it to text1 again, so
            // both signs use the same color today.
            int amountColor = theApp.color(R.color.app_color_text1);
            int successColor = theApp.color(R.color.app_color_text4);

            if (transaction.type >= 0) {
                amountColor = text1Color;
            }
            // Zero and any negative type, not only -1, are shown with "- " (consume, as in the
            // labels), while the amount always uses abs(fee), so the sign comes from the type and
            // not from the fee.
            String symbol = transaction.type <= 0 ? "- " : "+ ";
            String amount = theApp.getAccountPriceFormat().format(Math.abs(transaction.fee));

            // Builds two lines: the sign and amount at size 30.3 in amountColor, then a newline
            // and the success label at 13.6 in successColor. For example, type 2 with fee -12.5
            // gives "+ " followed by the formatted 12.5.
            SpannableStringBuilder charSequence = SpannableUtil.builder(symbol).setContext(getContext())
                    .setTextSize(30.3).setTextColor(amountColor)
                    .append(amount).setTextSize(30.3).setTextColor(amountColor)
                    .append("\n").append(theApp.string(R.string.my_tran_success))
                    .setTextSize(13.6).setTextColor(successColor).create();

            mTvAmount.setText(charSequence);

            mStMode.setRightTopString(getType(transaction.type));
            // type 0 falls to the consume label because only type > 0 counts as recharge, as the
            // sign above does.
            mStMode.setRightBottomString(transaction.type > 0 ? getString(R.string.my_balance_recharge) : getString(R.string.my_balance_consume));

            // The order row shows the date on top, the id in the middle and the serial number
            // below, with "--" when the serial number is empty.
            mStOrder.setRightTopString(transaction.date);
            mStOrder.setRightString(transaction.id);
            mStOrder.setRightBottomString(Checker.isNotEmpty(transaction.serialNum) ? transaction.serialNum : "--");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


    /**
     * Maps a type code to a payment-method label: -1 is balance and 1 to 4 are the named methods.
     * Any other code, 0 included, returns the empty string, so the top label is blank for it.
     */
    private String getType(int type) {
        String str = "";
        switch (type) {
            case -1:
                str = getString(R.string.my_balance_type_balance);
                break;
            case 1: //wx
                str = getString(R.string.my_balance_type_wx);
                break;
            case 2: //alipay
                str = getString(R.string.my_balance_type_alipay);
                break;
            case 3: //unionpay
                str = getString(R.string.my_balance_type_union_pay);
                break;
            case 4: //others
                str = getString(R.string.my_balance_type_others);
                break;

        }
        return str;
    }
}
