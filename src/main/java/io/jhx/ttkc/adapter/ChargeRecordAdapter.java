/*
 * Renders simplified charge orders as three-line records. The order's type string picks one of two
 * layouts: still charging shows elapsed time and energy, while finished shows the stop reason and
 * payment state. Cost, energy and start time are formatted each bind. Any exception while binding
 * is logged, and the row is left with whatever was set before the failure.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;

import com.allen.library.SuperTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.ChargeState;
import io.jhx.ttkc.entity.SimpleChargeOrder;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;

public class ChargeRecordAdapter extends CommonAdapter<SimpleChargeOrder> {

    /**
     * Energy always gets two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat mQuantityFormat = new DecimalFormat("0.00");

    public ChargeRecordAdapter(Context context, List<SimpleChargeOrder> mDatas) {
        super(context, R.layout.item_charge_record, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, SimpleChargeOrder item, int position) {
        // Only position 1 hides the divider; every other position, 0 included, sets it visible
        // again, so recycled views are reset.
        boolean visible = true;
        if (position == 1) {
            visible = false;
        }
        // One try covers all binding, so a null type or an unparseable begin time stops binding
        // midway; later fields keep what the recycled view last held.
        try {
            holder.setVisible(R.id.tv_divider, visible);
            SuperTextView stvDate = holder.getView(R.id.st_date);
            SuperTextView stvName = holder.getView(R.id.st_name);
            SuperTextView stvTime = holder.getView(R.id.st_time);
            stvDate.setClickable(false);
            stvName.setClickable(false);
            stvTime.setClickable(false);

            DateTime beginTime = TimeUtil.toDateTime(item.beginTime);
            // Only the exact, case-sensitive "complete" counts as finished; any other type, such
            // as "charging" or an unknown value, is treated as still charging.
            int type = ChargeState.CHG_RECORD_CHARGEING;
            if (item.type.equals("complete")) {
                type = ChargeState.CHG_RECORD_FINISHED;
            }
            String stateText = ChargeState.getRecordStateText(type);
            // Complete orders get the paid text and all others the unpaid text.
            String moneyText = ChargeState.getRecordPayText(item.type.equals("complete")
                    ? ChargeState.CHG_PAY_FINISHED : ChargeState.CHG_PAY_NONE);
            // The finished-type text is always the one for a stop from the app, whatever the order says.
            String typeText = ChargeState.getRecordFinishedTypeText(ChargeState.CHG_FINISHED_APP);
            String cost = theApp.getAccountPriceFormat().format(item.costEle);
            String costText = String.format(theApp.string(R.string.moments_record_cost), cost);
            String quanty = mQuantityFormat.format(item.chargeEleTotal);
            String quantyText = String.format(theApp.string(R.string.moments_record_quantity), quanty);
            // The duration is inserted into the format string as it comes, without conversion.
            String timeText = String.format(theApp.string(R.string.moments_charged_time), item.duration);

            int green = theApp.color(R.color.app_color_green);
            int grey = theApp.color(R.color.app_color_text1);
            // The start time shows as year.month.day then hour:minute on a 24-hour clock.
            stvDate.setLeftString(beginTime.toString("yyyy.MM.dd HH:mm"));
            stvDate.setRightString(stateText);
            // The state text is green while charging and the regular text color once finished.
            stvDate.setRightTextColor(type == ChargeState.CHG_RECORD_CHARGEING ? green : grey);
            stvName.setLeftString(item.stationName);
            stvName.setRightString(costText);
            // Charging rows show elapsed time and energy on the bottom line; finished rows show
            // the stop reason and payment state instead.
            stvTime.setLeftString(type == ChargeState.CHG_RECORD_CHARGEING ? timeText : typeText);
            stvTime.setRightString(type == ChargeState.CHG_RECORD_CHARGEING ? quantyText : moneyText);
        } catch (Exception ex) {
            LogUtil.e(ex.toString());
        }
    }
}
