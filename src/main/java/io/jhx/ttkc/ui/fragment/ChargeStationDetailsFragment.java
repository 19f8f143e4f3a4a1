/*
 * Shows one charge station's details. It reads the station id from the arguments, then fires three
 * independent requests: the picture list, the station record and the pile list. Their callbacks
 * fill the image banner, the info, price, parking-fee and park sections, and the pile list. The
 * callbacks can arrive in any order. mStation is shared between the station callback and the
 * navigation click, so navigation does nothing until the record has arrived. A radio button
 * switches between the details scroll view and the pile list. Navigation offers Baidu Map or Amap
 * and converts the GPS coordinates into each app's coordinate system before launching it.
 */
package io.jhx.ttkc.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.PileAdapter;
import io.jhx.ttkc.entity.ChargePile;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchPileList;
import io.jhx.ttkc.net.FetchStation;
import io.jhx.ttkc.net.FetchStationPicList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.ui.dialog.TDialog;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.CoordinateUtil;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeStationDetailsFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Looked up again on every fetchData call rather than bound.
     */
    BGABanner mVpBanner;
    /**
     * Stays 0 when the arguments carry no "stnId". In that case requests go out for id 0.
     */
    int mStnId = 0;
    /**
     * Null until FetchStation succeeds. The tv_nav click checks it before starting navigation.
     */
    ChargeStation mStation = null;


    /**
     * The key "stnId" must match the one fetchData reads.
     */
    public static ChargeStationDetailsFragment newInstance(int stnId) {
        ChargeStationDetailsFragment fragment = new ChargeStationDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("stnId", stnId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initUI() {
        // Any failure while setting up the list or the refresh layout is printed, and the screen
        // stays as it is.
        try {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            // A pull-to-refresh gesture re-runs the same three requests, which rebuild every
            // section from scratch.
            mSwipeRefresh.setOnRefreshListener(() -> fetchData());
            fetchData();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void fetchData() {
        mSwipeRefresh.setRefreshing(true);
        // Without the key, mStnId keeps its previous value, which is 0 on the first call.
        if (getArguments().containsKey("stnId")) {
            mStnId = getArguments().getInt("stnId", 0);
        }
        mVpBanner = viewHelper().getView(R.id.vp_banner);
        // Each of the three requests updates only its own part of the screen. A failure in one
        // leaves the other sections as they were.
        new FetchStationPicList(mStnId).send(new JsonCallback<RespResult<List<String>>>() {
            @Override
            public void onSuccess(Response<RespResult<List<String>>> response) {
                List<String> data = response.body().result;
                updateBannerData(mVpBanner, data);
            }
        });
        // The same station object is handed to all four update methods. Each one catches its own
        // exceptions, so a null field in one section does not stop the others.
        new FetchStation(mStnId).send(new JsonCallback<RespResult<ChargeStation>>() {
            @Override
            public void onSuccess(Response<RespResult<ChargeStation>> response) {
                ChargeStation stn = response.body().result;
                mStation = stn;
                updateInfo(mStation);
                updatePrice(mStation);
                updateParkFee(mStation);
                updatePark(mStation);
            }

            // The spinner runs until the station record, which navigation and dialling wait on,
            // has answered or failed.
            @Override
            public void onFinish() {
                mSwipeRefresh.setRefreshing(false);
                super.onFinish();
            }
        });
        // Every successful response builds a new adapter, so the list always reflects only the
        // latest response.
        new FetchPileList(0, 100, mStnId).send(new JsonCallback<RespResult<List<ChargePile>>>() {
            @Override
            public void onSuccess(Response<RespResult<List<ChargePile>>> response) {
                List<ChargePile> pileList = response.body().result;
                updatePiles(pileList);
            }
        });
    }

    /**
     * Returns early on a null or empty list, which leaves any images already in the banner
     * untouched.
     */
    private void updateBannerData(BGABanner banner, List<String> dataList) {
        try {
            if (dataList == null || dataList.size() == 0) {
                return;
            }

            // setData takes the image list together with a second list of equal length, so one
            // empty string is added per image. For example, three picture URLs produce three empty
            // entries.
            List<String> tips = new ArrayList<>();
            for (String url : dataList) {
                tips.add("");
            }
            // Each banner page is an ImageView. Glide loads the URL into it with centre-crop and
            // shows the default carousel drawable while loading and on error.
            banner.setAdapter((BGABanner.Adapter<ImageView, String>) (bannerView, view, model, position) ->
                    Glide.with(view.getContext())
                            .load(model)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.home_carousel_default)
                                    .error(R.drawable.home_carousel_default)
                                    .dontAnimate()
                                    .centerCrop())
                            .into(view));
            banner.setData(dataList, tips);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    /**
     * Fills the name, the address, the pile count and a two-coloured gun line. For freeGunCount 3
     * and gunCount 8, the free label and 3 appear in blue, followed by " / ", the count label and
     * 8 in the normal text colour.
     */
    private void updateInfo(ChargeStation stn) {
        try {
            int color_blue = theApp.color(R.color.app_color_blue);
            int color_textColor1 = theApp.color(R.color.app_color_text1);
            viewHelper().setText(R.id.tv_name, stn.name);
            viewHelper().setText(R.id.tv_addr, stn.address);
            viewHelper().setText(R.id.tv_pile_count, theApp.string(R.string.stn_details_pile_count) + stn.pileCount);
            viewHelper().setText(R.id.tv_gun_free, SpannableUtil.builder(theApp.string(R.string.stn_details_gun_free) + String.valueOf(stn.freeGunCount))
                    .setTextColor(color_blue)
                    .append(" / " + theApp.string(R.string.stn_details_gun_count) + stn.gunCount)
                    .setTextColor(color_textColor1)
                    .create());
            // Longitude is passed before latitude here.
            viewHelper().setText(R.id.tv_nav, theApp.getMyDistanceText(stn.lng, stn.lat));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The base price goes through the app's shared price format at size 24 in red, followed by the
     * unit string at size 12 in the normal text colour.
     */
    private void updatePrice(ChargeStation stn) {
        try {
            int color_red = theApp.color(R.color.app_color_red);
            int color_textColor1 = theApp.color(R.color.app_color_text1);
            viewHelper().setText(R.id.tv_price, SpannableUtil.builder(theApp.getBasePriceFormat().format(stn.basePrice))
                    .setTextSize(24).setTextColor(color_red)
                    .append(theApp.string(R.string.charge_electricity_price_unit))
                    .setTextSize(12).setTextColor(color_textColor1)
                    .create());
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The parking fee is shown exactly as the station record supplies it.
     */
    private void updateParkFee(ChargeStation stn) {
        try {
            viewHelper().setText(R.id.tv_park_cost, stn.parkingFee);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Builds four label/value lines in one style: the label in text colour 4, the value in text
     * colour 1, both at size 15. The opening-time value comes from a fixed string resource, not
     * from the station record.
     */
    private void updatePark(ChargeStation stn) {
        try {
            int color_textColor1 = theApp.color(R.color.app_color_text1);
            int color_textColor4 = theApp.color(R.color.app_color_text4);

            viewHelper().setText(R.id.tv_open_time, SpannableUtil.builder(theApp.string(R.string.stn_details_open_time))
                    .setTextSize(15).setTextColor(color_textColor4)
                    .append(theApp.string(R.string.stn_details_open_time_value))
                    .setTextSize(15).setTextColor(color_textColor1)
                    .create());
            viewHelper().setText(R.id.tv_stn_type, SpannableUtil.builder(theApp.string(R.string.stn_details_stn_type))
                    .setTextSize(15).setTextColor(color_textColor4)
                    .append(stn.openType)
                    .setTextSize(15).setTextColor(color_textColor1)
                    .create());
            viewHelper().setText(R.id.tv_business_type, SpannableUtil.builder(theApp.string(R.string.stn_details_business_type))
                    .setTextSize(15).setTextColor(color_textColor4)
                    .append(stn.businessType)
                    .setTextSize(15).setTextColor(color_textColor1)
                    .create());
            viewHelper().setText(R.id.tv_contact_tel, SpannableUtil.builder(theApp.string(R.string.stn_details_contact_tel))
                    .setTextSize(15).setTextColor(color_textColor4)
                    .append(stn.contactTel)
                    .setTextSize(15).setTextColor(color_textColor1)
                    .create());
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * A click reads the pile from the adapter's own data at that position and opens its details by
     * id. A long click returns false, so the event is not consumed.
     */
    private void updatePiles(List<ChargePile> pileList) {
        try {
            PileAdapter adapter = new PileAdapter(getActivity(), pileList);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    ChargePile pile = adapter.getDatas().get(position);
                    start(ChargePileDetailsFragment.newInstance(pile.id));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mRecyclerView.setAdapter(adapter);
        } catch (Exception err) {
            LogUtil.e(err.toString());
        }
    }



    @OnCheckedChanged({
            R.id.rb_details
    })
    public void OnCheckedChanged(CompoundButton compoundButton) {
        // Checked shows sv_details and hides the pile list, and unchecked does the reverse, so the
        // two panes are never both visible through this method.
        boolean isChecked = compoundButton.isChecked();
        switch (compoundButton.getId()) {
            case R.id.rb_details: {
                viewHelper().setVisible(R.id.sv_details, isChecked);
                viewHelper().setVisible(R.id.recycler_view, !isChecked);
            } break;
        }
    }
    @OnClick({
            R.id.img_back,
            R.id.tv_nav,
            R.id.tv_price_details,
            R.id.tv_contact_tel
    })
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_back: {
                goBack();
            } break;
            case R.id.tv_nav: {
                // A tap before the station record has loaded is ignored.
                if (mStation != null) {
                    toNav(mStation);
                }
            } break;
            case R.id.tv_price_details: {
                // Uses only mStnId, so this works even before the station record has arrived.
                start(TimePriceFragment.newInstance(mStnId));
            } break;
            case R.id.tv_contact_tel: {
                if (mStation != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mStation.contactTel));
                    startActivity(intent);
                }
            } break;
        }
    }

    /**
     * One listener serves all three dialog buttons and dismisses the dialog after any of them.
     * Cancel only dismisses. Both map choices receive latitude, longitude and the station address.
     */
    private void toNav(ChargeStation stn) {
        TDialog.builder(getActivity(), R.layout.dialog_map_nav_app_sel)
                .onDialogInitListener((viewHolder, dialog) -> {
                    View.OnClickListener onClickListener = view -> {
                        int id = view.getId();
                        switch (id) {
                            case R.id.tv_amap: {
                                toNavOfAmap(stn.lat, stn.lng, stn.address);
                            }break;
                            case R.id.tv_baidumap: {
                                toNavOfBaidu(stn.lat, stn.lng, stn.address);
                            } break;
                            case R.id.btn_cancel: {

                            } break;
                        }
                        dialog.dismiss();
                    };
                    viewHolder.setOnClickListener(R.id.tv_baidumap, onClickListener);
                    viewHolder.setOnClickListener(R.id.tv_amap, onClickListener);
                    viewHolder.setOnClickListener(R.id.btn_cancel, onClickListener);
                })
                .show();
    }

    /**
     * If Baidu Map is missing, only a toast is shown. Otherwise the GPS point is converted with
     * the Baidu SDK's converter, and the converted point is sent with coord_type=bd09ll so that
     * the app reads it in that system. The address fills the addr part of the
     * destination.
     */
    private void toNavOfBaidu(double lat, double lng, String address) {
        if (!Checker.isInstallApp(getContext().getPackageManager(), "com.baidu.BaiduMap")){
            theApp.showToast(R.string.charge_stns_install_baidumap);
        } else {
            try {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(lat, lng));// 传入待转换坐标点
                LatLng convertLatLng = converter.convert();// 执行转换
                double destLat = convertLatLng.latitude;
                double destLng = convertLatLng.longitude;

                Intent intent = new Intent();
                String uriStr = new StringBuilder("baidumap://map/direction?")
                        .append("destination=name:|latlng:")
                        .append(destLat).append(",")
                        .append(destLng).append("|addr:").append(Uri.encode(address))
                        .append("&coord_type=bd09ll")
                        .append("&mode=driving")
                        .append("&src=io.jhx.ttkc")
                        .toString();
                intent.setData(Uri.parse(uriStr));
                // Any failure here, including no app handling the URI, is caught and printed.
                startActivity(intent);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * If Amap is missing, only a toast is shown. Otherwise the point is converted from WGS to GCJ,
     * which returns [lat, lng] in that order, and the address is used as the
     * keywords parameter.
     */
    private void toNavOfAmap(double lat, double lng, String address) {
        if (!Checker.isInstallApp(getContext().getPackageManager(), "com.autonavi.minimap")){
            theApp.showToast(R.string.charge_stns_install_amap);
        } else {
            try {
                double[] latlng = CoordinateUtil.transformFromWGSToGCJ(lat, lng);
                double destLat = latlng[0];
                double destLng = latlng[1];

                String APP_NAME = "amap";
                StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                        .append(APP_NAME)
                        .append("&lat=")
                        .append(destLat)
                        .append("&lon=")
                        .append(destLng)
                        .append("&keywords=" + Uri.encode(address))
                        .append("&dev=")
                        .append(0)
                        .append("&style=")
                        .append(2);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                // Pinning the package means only Amap can receive the intent. If it cannot be
                // started, the exception is caught and printed.
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_charge_station_details;
    }
}
