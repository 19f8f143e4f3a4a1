/*
 * Binds each ChargeStation to one item_charge_station row in a recycler list. Each row shows the
 * name, the price, the free and total gun counts, up to two tags, the pile count, the area and
 * distance, the station image and the pile power. Styled text is built with SpannableUtil
 * builders, and colours and strings come from theApp. On every bind the server settings are read
 * again from AppData and parsed into mSettings. The station image loads only once those settings
 * have parsed into a non-null value.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.entity.SerSettings;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.ImageLoaderUtil;
import io.jhx.ttkc.util.SpannableUtil;

import java.util.List;

public class StationAdapter extends CommonAdapter<ChargeStation> {

    /**
     * Cached server settings, rewritten on each bind; stays null until a parse succeeds.
     */
    private SerSettings mSettings = null;

    public StationAdapter(Context context, List<ChargeStation> datas) {
        super(context, R.layout.item_charge_station, datas);
    }

    /**
     * A thrown exception leaves mSettings unchanged, so the last good settings keep being used.
     */
    private void loadSerSettings() {
        try {
            mSettings = SerSettings.parse(AppData.getSerSettings(), SerSettings.class);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void convert(ViewHolder holder, final ChargeStation station, int position) {
        int red = theApp.color(R.color.app_color_red);
        int blue = theApp.color(R.color.app_color_blue);
        int colorText1 = theApp.color(R.color.app_color_text1);
        // Runs before the image step below so each row sees the currently stored settings.
        loadSerSettings();

        holder.setText(R.id.tv_name, station.name);

        String currTime = theApp.string(R.string.stn_details_curr_time);
        String txt = theApp.string(R.string.charge_electricity_price_unit) + "(" + currTime + ")";
        // Large red formatted base price followed by the small unit text, for example the price in
        // size 20 then the unit and "(current time)" label in size 10.
        SpannableStringBuilder ssb = SpannableUtil.builder(theApp.getBasePriceFormat().format(station.basePrice))
                .setTextSize(20).setTextColor(red)
                .append(txt).setTextSize(10).setTextColor(colorText1)
                .create();
        ((TextView) holder.getView(R.id.tv_price)).setText(ssb);

        // Free count in blue, then " / total" in the text colour, so 3 free of 8 guns reads "3 /
        // 8".
        ssb = SpannableUtil.builder(String.valueOf(station.freeGunCount))
                .setTextColor(blue)
                .append(" / " + station.gunCount).setTextColor(colorText1)
                .create();
        ((TextView) holder.getView(R.id.tv_gun_free)).setText(ssb);

        ScaleRatingBar starRatingView = holder.getView(R.id.srb_star);
        starRatingView.setNumStars(5);
        // Reset to zero on every bind so a recycled row never keeps an earlier rating.
        starRatingView.setRating(0);

        // Tags are filled here, so they must be built before the emptiness checks below.
        station.initTags();
        // Hidden when there are no tags, which also clears tags left over in a recycled row.
        holder.setVisible(R.id.flowlayout, Checker.isNotEmpty(station.tags));
        if (Checker.isNotEmpty(station.tags)) {
            final TagFlowLayout flowLayout = holder.getView(R.id.flowlayout);
            if (flowLayout != null) {
                // show at most two tags
                flowLayout.setAdapter(new TagAdapter<String>(station.tags.subList(0, Math.min(2, station.tags.size()))) {
                    @Override
                    public View getView(FlowLayout parent, int position, String tag) {
                        // Inflated against the flow layout with attach set to false; the tag
                        // adapter adds the view itself.
                        TextView tv = (TextView) mInflater.inflate(R.layout.layout_station_tag, flowLayout, false);
                        tv.setText(tag);
                        return tv;
                    }
                });
            }
        }

        holder.setText(R.id.tv_pile_count, theApp.string(R.string.stations_item_pile_count) + station.pileCount);

        // The plain text set here is replaced by the styled area and distance text below.
        holder.setText(R.id.tv_area, station.area + " | " + theApp.getMyDistanceText(station.distance));

        int colorText4 = theApp.color(R.color.app_color_text4);
        ssb = SpannableUtil.builder(station.area)
                .setTextColor(colorText4).setTextSize(12)
                .append(" | ").setTextColor(colorText1).setTextSize(14)
                .append(theApp.getMyDistanceText(station.distance))
                .setTextColor(colorText4).setTextSize(12)
                .create();
        ((TextView) holder.getView(R.id.tv_area)).setText(ssb);

        // The icon path is appended directly to downloadUrl with no separator added.
        if (mSettings != null) {
            String url = mSettings.downloadUrl + station.icon;
            ImageLoaderUtil.displayStationAvatar(holder.getView(R.id.iv_station), url);
        }

        holder.setText(R.id.tv_time_slot, theApp.string(R.string.stn_details_pile_power) + station.pilePower);
    }
}
