/*
 * Renders charging piles. checkState first normalizes each pile's state. From that state, four
 * colors are picked: ring, price, content text and type badge. They draw a ring drawable behind
 * the state text, a price with its unit, a free/total gun count, a filled type badge and the
 * charge standard. Free and in-use piles get accent colors, and every other state is muted.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.ChargePile;
import io.jhx.ttkc.entity.ChargeState;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;
import io.jhx.ttkc.util.UIUtil;

import java.util.List;

public class PileAdapter extends CommonAdapter<ChargePile> {

    /**
     * Nothing assigns or reads this field.
     */
    ChargeStation mStation;
    public PileAdapter(Context context, List<ChargePile> mDatas) {
        super(context, R.layout.item_charge_pile, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, ChargePile item, int position) {
        // The state is normalized first because the state text and all four colors depend on it.
        int state = checkState(item);
        // The divider is hidden only above the first row.
        holder.setVisible(R.id.tv_divider, (position == 0)?false:true);
        holder.setText(R.id.tv_state, ChargeState.getStateText(state));
        holder.setText(R.id.tv_name, item.name);

        int circleColor = colorCircle(state);
        int priceColor = colorPrice(state);
        int contentColor = colorIfStandard(state);
        int typeColor = colorChargeType(state);

        //画圆圈
        Drawable circle = new DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Oval)
                .setStrokeWidth(UIUtil.dp2px(theApp.sContext, 4))
                .setStrokeColor(circleColor)
                .build();
        // The ring color also colors the state text, so the two always match; the ring's 4dp
        // stroke is converted to pixels.
        holder.setTextColor(R.id.tv_state, circleColor);
        // A new drawable each bind replaces whatever background a recycled view carried.
        holder.getView(R.id.tv_state).setBackground(circle);

        holder.setTextColor(R.id.tv_name, contentColor);

        //画价格
        String cost = theApp.getBasePriceFormat().format(item.basePrice);
        // The amount is 16sp in the price color, followed by the unit at 14sp in the content
        // color.
        SpannableStringBuilder priceSb = SpannableUtil.builder(cost)
                .setTextSize(16).setTextColor(priceColor)
                .append(theApp.string(R.string.charge_electricity_price_unit)).setTextSize(14).setTextColor(contentColor)
                .create();
        TextView tv = holder.getView(R.id.tv_price);
        tv.setText(priceSb);

        //画充电枪
        String freeGunCount = item.freeGunCount+"";
        String totalGunCount = item.gunCount+"";
        // With 2 free of 6, "2/6" is shown: "2" in the badge color, blue when active. The slash
        // and total use the content color, with the slash larger at 17sp.
        SpannableStringBuilder sb = SpannableUtil.builder(freeGunCount)
                .setTextSize(14).setTextColor(typeColor)
                .append("/").setTextSize(17).setTextColor(contentColor)
                .append(totalGunCount).setTextSize(14).setTextColor(contentColor)
                .create();
        TextView gunTv = holder.getView(R.id.tv_gun_free);
        gunTv.setText(sb);

        //画充电类型
        Drawable typeBackground = new DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Rectangle)
                .setCornersRadius(UIUtil.dp2px(theApp.sContext, 2))
                .setStrokeWidth(UIUtil.dp2px(theApp.sContext, 1))
                .setSolidColor(typeColor)
                .build();
        // A 2dp-rounded rectangle filled with the type color, blue for free or in-use piles and
        // muted otherwise.
        holder.getView(R.id.tv_charge_type).setBackground(typeBackground);

        //画接口标准
        holder.setText(R.id.tv_if_standard, item.chargeType+"｜"+item.standard);
        // Type and standard are joined by a full-width bar, e.g. type A and standard B give "A｜B".
        holder.setTextColor(R.id.tv_if_standard, contentColor);
    }

    /**
     * Raw free and in-use states are recomputed from free guns: any free gun gives free, none
     * gives in use, even if the raw value said otherwise. Other states pass through.
     */
    private int checkState(ChargePile pile) {
        int state = pile.state;
        // Logs the raw state and gun counts before they are normalized.
        LogUtil.d(pile.id+" state "+pile.state +" gunCount "+pile.gunCount + " free "+pile.freeGunCount);
        // free and in use are decided by whether any gun is free
        if (pile.state == ChargeState.STN_FREE || pile.state == ChargeState.STN_INUSE) {
            // Only a positive count counts as free: raw in-use with 1 free gun becomes free, while
            // raw free with 0 or a negative count becomes in use.
            if (pile.freeGunCount > 0) {
                state = ChargeState.STN_FREE;
            } else {
                state = ChargeState.STN_INUSE;
            }
        }
        return state;
    }

    /**
     * Free and in-use states get blue and green rings; everything else, including unknown values,
     * is the muted color.
     */
    private int colorCircle(int chargeStatus) {
        // The default already is the muted color, so the building, tending and malfunction cases
        // only restate it.
        int result = theApp.color(R.color.app_color_text4);
        switch (chargeStatus) {
            case ChargeState.STN_BUILDING:
                result = theApp.color(R.color.app_color_text4);
                break;
            case ChargeState.STN_FREE:
                result = theApp.color(R.color.app_color_blue);
                break;
            case ChargeState.STN_INUSE:
                result = theApp.color(R.color.app_color_green);
                break;
            case ChargeState.STN_TENDING:
                result = theApp.color(R.color.app_color_text4);
                break;
            case ChargeState.STN_MALFUNCTION:
                result = theApp.color(R.color.app_color_text4);
                break;
        }
        return result;
    }

    /**
     * Only free and in-use states show the price in red; others stay muted.
     */
    private int colorPrice(int chargeStatus) {
        int result = theApp.color(R.color.app_color_text4);
        switch (chargeStatus) {
            case ChargeState.STN_FREE:
                result = theApp.color(R.color.app_color_red);
                break;
            case ChargeState.STN_INUSE:
                result = theApp.color(R.color.app_color_red);
                break;
        }
        return result;
    }

    /**
     * Only free and in-use states use the regular text color for content.
     */
    private int colorIfStandard(int chargeStatus) {
        int result = theApp.color(R.color.app_color_text4);
        switch (chargeStatus) {
            case ChargeState.STN_FREE:
                result = theApp.color(R.color.app_color_text1);
                break;
            case ChargeState.STN_INUSE:
                result = theApp.color(R.color.app_color_text1);
                break;
        }
        return result;
    }

    /**
     * Only free and in-use states get the blue badge fill.
     */
    private int colorChargeType(int chargeStatus) {
        int result = theApp.color(R.color.app_color_text4);
        switch (chargeStatus) {
            case ChargeState.STN_FREE:
                result = theApp.color(R.color.app_color_blue);
                break;
            case ChargeState.STN_INUSE:
                result = theApp.color(R.color.app_color_blue);
                break;
        }
        return result;
    }
}
