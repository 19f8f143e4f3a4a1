/*
 * Renders simplified charge orders in the charge-record layout. An optional header shifts which
 * row hides its divider. The stop reason comes from the order type and the end charge level.
 * Charging rows show elapsed time and energy; all others show the stop reason and payment text.
 * Binding errors are logged, and the row keeps whatever was set before the failure.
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

public class SimpleChargeOrderAdapter extends CommonAdapter<SimpleChargeOrder> {

    /**
     * Set at construction: true hides the divider at position 1, false hides it at position 0.
     */
    private boolean mHasHeader;
    /**
     * Energy gets two decimals, e.g. 7 becomes "7.00".
     */
    private DecimalFormat mQuantityFormat = new DecimalFormat("0.00");

    public SimpleChargeOrderAdapter(Context context, List<SimpleChargeOrder> mDatas, boolean hasHeader) {
        super(context, R.layout.item_charge_record, mDatas);
        mHasHeader = hasHeader;
    }

    @Override
    protected void convert(ViewHolder holder, SimpleChargeOrder item, int position) {
        boolean visible = true;
        if (mHasHeader) {
            if (position == 1) {
                visible = false;
            }
        } else {
            if (position == 0) {
                visible = false;
            }
        }
        // One try covers all binding; a null type or an unparseable begin time stops binding
        // midway, and the exception is only logged.
        try {
            holder.setVisible(R.id.tv_divider, visible);
            SuperTextView stvDate = holder.getView(R.id.st_date);
            SuperTextView stvName = holder.getView(R.id.st_name);
            SuperTextView stvTime = holder.getView(R.id.st_time);
            stvDate.setClickable(false);
            stvName.setClickable(false);
            stvTime.setClickable(false);

            DateTime beginTime = TimeUtil.toDateTime(item.beginTime);
            // Only the exact "charging" counts as in progress; "complete" and any other value
            // count as finished.
            int type = item.type.equals("charging")
                    ? ChargeState.CHG_RECORD_CHARGEING : ChargeState.CHG_RECORD_FINISHED;

            //充电完成，并且为系统自动关闭，状态为 正常充满
            int finishedType = ChargeState.CHG_FINISHED_APP;
            // Complete orders with end charge at 99 or above are automatic stops; other complete
            // orders keep the app stop; all non-complete orders are exceptions.
            if (item.type.equals("complete")) {
                // An end charge of 99 or 100 gives an automatic stop; 98 keeps the app-stop
                // reason.
                if (item.endSoc >= 99) { //满足99%
                    finishedType = ChargeState.CHG_FINISHED_AUTO;
                }
            } else {
                // Charging orders also land here, but their rows show elapsed time instead. The
                // exception text therefore appears only for finished types other than "complete".
                finishedType = ChargeState.CHG_FINISHED_EXCEPTION;
            }

            String stateText = ChargeState.getRecordStateText(type);
            // Payment text is always the paid one, whatever the order type.
            String moneyText = ChargeState.getRecordPayText(ChargeState.CHG_PAY_FINISHED);
            String typeText = ChargeState.getRecordFinishedTypeText(finishedType);
            // Cost uses the account price format; energy uses the two-decimal format above.
            String cost = theApp.getAccountPriceFormat().format(item.costEle);
            String costText = String.format(theApp.string(R.string.moments_record_cost), cost);
            String quanty = mQuantityFormat.format(item.chargeEleTotal);
            String quantyText = String.format(theApp.string(R.string.moments_record_quantity), quanty);
            String timeText = String.format(theApp.string(R.string.moments_charged_time), item.duration);

            int green = theApp.color(R.color.app_color_green);
            int grey = theApp.color(R.color.app_color_text1);
            stvDate.setLeftString(beginTime.toString("yyyy.MM.dd HH:mm"));
            stvDate.setRightString(stateText);
            // The state text is green while charging and the regular text color otherwise.
            stvDate.setRightTextColor(type == ChargeState.CHG_RECORD_CHARGEING ? green : grey);
            stvName.setLeftString(item.stationName);
            stvName.setRightString(costText);
            // Charging rows show time and energy; finished rows show the stop reason and payment
            // text.
            stvTime.setLeftString(type == ChargeState.CHG_RECORD_CHARGEING ? timeText : typeText);
            stvTime.setRightString(type == ChargeState.CHG_RECORD_CHARGEING ? quantyText : moneyText);
        } catch (Exception ex) {
            LogUtil.e(ex.toString());
        }
    }
}
