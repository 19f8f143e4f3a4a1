/*
 * Lists time-of-day price periods. Each row shows the period text and the total rate, power plus
 * service, large in red with the unit. Beneath it are the power and service parts, each shown on
 * its own.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.TimePrice;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.SpannableUtil;

import java.util.List;

public class PriceAdapter extends CommonAdapter<TimePrice> {

    public PriceAdapter(Context context, List<TimePrice> mDatas) {
        super(context, R.layout.item_time_price, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, TimePrice item, int position) {
        int red = theApp.color(R.color.app_color_red);
        int text1 = theApp.color(R.color.app_color_text1);
        holder.setText(R.id.tv_time, item.time);
        //画价格
        String costText = theApp.getBasePriceFormat().format(item.powerRate + item.serviceRate);
        // The total is 22sp red and the unit 13sp in the regular text color.
        SpannableStringBuilder sb = SpannableUtil.builder(costText)
                .setTextSize(22).setTextColor(red)
                .append(theApp.string(R.string.charge_electricity_price_unit)).setTextSize(13).setTextColor(text1)
                .create();
        TextView tv = holder.getView(R.id.tv_price);
        tv.setText(sb);

        //计费明细（电费+服务费）
        String detailPowerFee = String.format(theApp.string(R.string.stn_time_price_power), theApp.getBasePriceFormat().format(item.powerRate));
        String detailServiceFee = String.format(theApp.string(R.string.stn_time_price_service), theApp.getBasePriceFormat().format(item.serviceRate));
        holder.setText(R.id.tv_power, detailPowerFee);
        holder.setText(R.id.tv_service, detailServiceFee);
    }
}
