/*
 * Binds bonus-point records to list rows through CommonAdapter, which inflates the item layout and
 * calls convert for each position shown. convert fills one SuperTextView with a type label and the
 * date. It also shows a signed amount built with SpannableUtil, green for gains and red for
 * losses.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.allen.library.SuperTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.BonusPoint;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.SpannableUtil;

import java.util.List;

public class BonusPointAdapter extends CommonAdapter<BonusPoint> {

    public BonusPointAdapter(Context context, List<BonusPoint> mDatas) {
        super(context, R.layout.item_bonus_point, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, BonusPoint item, int position) {
        int red = theApp.color(R.color.app_color_red);
        int green = theApp.color(R.color.app_color_green);
        SuperTextView stv = holder.getView(R.id.st_bonus_point);
        stv.setClickable(false);
        // Only the row at position 1 loses its top divider; position 0 keeps it, and so does a
        // recycled view bound elsewhere.
        if (position==1){
            stv.setTopDividerLineVisibility(View.GONE);
        } else {
            stv.setTopDividerLineVisibility(View.VISIBLE);
        }
        stv.setLeftTopString(getTypeText(item.type));
        stv.setLeftBottomString(item.date);
        // The plain right string is only a placeholder; the styled amount set on the right text
        // view at the end of convert replaces its text.
        stv.setRightString("0");

        int color = red;
        // Zero counts as a gain, so 0 points shows a green "+0".
        if (item.points >= 0) {
            color = green;
        }
        String sign = "+";
        if (item.points < 0) {
            sign = "-";
        }
        // The sign is carried apart, so the magnitude is shown here, e.g. -30 becomes "-" and
        // "30".
        String value = Math.abs(item.points) + "";
        SpannableStringBuilder amount = SpannableUtil.builder(sign)
                .setTextSize(16).setTextColor(color)
                .append(value).setTextSize(18).setTextColor(color)
                .create();
        stv.getRightTextView().setText(amount);
    }

    /**
     * Matches the type ignoring case; any other value, or null, gives an empty label.
     */
    private String getTypeText(String type) {
        if ("charge_complete".equalsIgnoreCase(type)) {
            return mContext.getString(R.string.my_points_charge_complete);
        } else if ("consume".equalsIgnoreCase(type)) {
            return mContext.getString(R.string.my_points_charge_complete);
        }
        return "";
    }
}
