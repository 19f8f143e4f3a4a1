/*
 * Lists account balance transactions. Each row shows a recharge or consume label from the type's
 * sign, the date, and a channel label from the type code. It also shows a signed amount colored
 * green for recharges and red otherwise.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.allen.library.SuperTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.SimpleTransaction;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.SpannableUtil;

import java.util.List;

public class SimpleTransactionAdapter extends CommonAdapter<SimpleTransaction> {

    public SimpleTransactionAdapter(Context context, List<SimpleTransaction> mDatas) {
        super(context, R.layout.item_account_transaction, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, SimpleTransaction item, int position) {
        int red = theApp.color(R.color.app_color_red);
        int green = theApp.color(R.color.app_color_green);
        SuperTextView stv = holder.getView(R.id.st_transaction);
        stv.setClickable(false);
        // The first row hides its top divider; a recycled view shows it again elsewhere.
        if (position==0){
            stv.setTopDividerLineVisibility(View.GONE);
        } else {
            stv.setTopDividerLineVisibility(View.VISIBLE);
        }
        // A positive type is a recharge; zero and negatives are consume.
        stv.setLeftTopString(item.type>0 ? mContext.getString(R.string.my_balance_recharge):mContext.getString(R.string.my_balance_consume));
        stv.setLeftBottomString(item.date);
        stv.setRightBottomString(getTypeText(item.type));
        // This placeholder is replaced by the styled amount set on the right top text view at the
        // end of convert.
        stv.setRightTopString("0.0");

        int color = red;
        // Zero is a consume, as in the labels, so it shows red "-" like the negatives.
        if (item.type > 0) {
            color = green;
        }
        String sign = "+";
        // Uses the same test as the color, so type 0 shows a red "-".
        if (item.type <= 0) {
            sign = "-";
        }
        // The sign comes from the type, not the fee. For example, type 1 with a fee of -5 shows
        // "+" followed by the formatted 5.
        String value = theApp.getAccountPriceFormat().format(Math.abs(item.fee));
        SpannableStringBuilder amount = SpannableUtil.builder(sign)
                .setTextSize(16).setTextColor(color)
                .append(value).setTextSize(18).setTextColor(color)
                .create();
        stv.getRightTopTextView().setText(amount);
    }

    /**
     * Codes 1 to 6 map to channel and return labels; -1 and 0 both give the consume label; any
     * other code, e.g. 7 or -2, gives an empty string.
     */
    private String getTypeText(int type) {
        switch (type) {
            case 1:
                return mContext.getString(R.string.my_balance_type_wx);
            case 2:
                return mContext.getString(R.string.my_balance_type_alipay);
            case 3:
                return mContext.getString(R.string.my_balance_type_union_pay);
            case 4:
                return mContext.getString(R.string.my_balance_type_others);
            case 5:
                return mContext.getString(R.string.my_balance_type_clear_return);
            case 6:
                return mContext.getString(R.string.my_balance_type_refund);
            case -1:
                return mContext.getString(R.string.my_balance_type_consume);
            case 0:
                return mContext.getString(R.string.my_balance_type_consume);
        }
        return "";
    }
}
