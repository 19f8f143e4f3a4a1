/*
 * Shows charging stations on an embedded Baidu map, opens a bottom callout for a tapped station,
 * and hands off to external navigation apps or the phone dialer. initUI asks for location
 * permission, loads the marker icons and detaches the price label, then initMap centres the map,
 * installs the click listeners and starts the station fetch. updateData caches each station by id
 * in mMapStn and draws an icon marker and a text label marker for it. A marker tap looks the id up
 * in that cache, and updateStationData builds the callout in the activity's root layout; map taps,
 * onHide and QuitCalloutEvent close it again. Location arrives as bus events, is converted from
 * GPS to Baidu coordinates before it moves the location dot, and sensor events later redraw the
 * dot's heading.
 */
package io.jhx.ttkc.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.joker.api.support.PermissionsPageManager;
import com.lzy.okgo.model.Response;
import com.willy.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.ChargeState;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.event.MyLocationEvent;
import io.jhx.ttkc.event.QuitCalloutEvent;
import io.jhx.ttkc.net.FetchStationList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.ui.dialog.TDialog;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.CoordinateUtil;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图fragment
 */
public class MapFragment extends BaseFragment implements SensorEventListener{
    @BindView(R.id.map_mapview)
    MapView mMapView;
    /**
     * Used only as a loading spinner: initUI disables pulling and starts the spinner, and
     * fetchData's onFinish stops it.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    //是不是地图第一次加载
    boolean mIsFirstLoc = true;
    //记录之前的方向
    Double mLastDirection = 0.0;
    //当前方向
    int mCurrDire = 0;
    //当前纬度
    double mCurrLat = 0.0;
    //当前经度
    double mCurrLng = 0.0;
    //当前精度
    float mCurrAccracy = 0;
    // 地图
    BaiduMap mBaiduMap;
    //地图充电桩 站点标注
    BitmapDescriptor mBmpFree = null;
    /**
     * Loaded once in initUI, chosen per station by getStateIcon and released in onDestroyView;
     * mBmpTending serves both the maintenance state and the malfunction state.
     */
    BitmapDescriptor mBmpInuse = null;
    BitmapDescriptor mBmpTending = null;
    BitmapDescriptor mBmpBuilding = null;
    //站点信息
    View mCallout = null;
    //地图缓存站点数据
    HashMap<Integer, ChargeStation> mMapStn = new HashMap<Integer, ChargeStation>();
    //价格 marker
    @BindView(R.id.tv_map_price)
    TextView mTvMapPrice;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_map;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void initUI() {
        try {
            //申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the fine permission is checked, but fine and coarse are both requested
                // under request code 0; the user's answer comes back in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                }
            }
            //加载动画
            {
                // With the layout disabled the user cannot pull to refresh, yet the spinner can
                // still be shown from code; the spinner started here runs until the station
                // request finishes.
                mSwipeRefresh.setEnabled(false);
                mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
                // Should a refresh ever fire, the listener only clears the spinner and starts no
                // reload.
                mSwipeRefresh.setOnRefreshListener(() -> mSwipeRefresh.setRefreshing(false));
                mSwipeRefresh.setRefreshing(true);
            }
            //充电桩 标注bitmap
            {
                // The descriptors are made once here and shared by every station marker drawn
                // later.
                mBmpFree = BitmapDescriptorFactory.fromResource(R.drawable.map_station_mark_free);
                mBmpInuse = BitmapDescriptorFactory.fromResource(R.drawable.map_station_mark_inuse);
                mBmpTending = BitmapDescriptorFactory.fromResource(R.drawable.map_station_mark_offline);
                mBmpBuilding = BitmapDescriptorFactory.fromResource(R.drawable.map_station_mark_building);
            }
            //价格 marker
            {
                ((RelativeLayout) mTvMapPrice.getParent()).removeView(mTvMapPrice);
            }
            // Map setup runs here on the UI thread, after view binding and the listeners above, so
            // the map is ready before onResume delivers the sticky location.
            initMap();
        } catch (Exception e) {
            // Any failure in setup, such as a missing view, is only logged, so the fragment stays
            // open with a partly prepared map.
            LogUtil.e(e.toString());
        }
    }

    @OnClick({R.id.tv_lst, R.id.tv_sel_station_ac, R.id.tv_sel_station_free, R.id.tv_sel_station_dc,
            R.id.tv_sel_station_all, R.id.iv_curr_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lst:
                start(new ChargeStationsFragment());
                break;
            case R.id.iv_curr_location:
                // Recentres only after changeMyLocation has stored a usable fix; by then the
                // fields hold Baidu coordinates and go straight to the map. Both absolute values
                // must exceed 5, so the initial (0.0, 0.0) is ignored.
                if (Math.abs(mCurrLat) > 5d && Math.abs(mCurrLng) > 5d) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mCurrLat, mCurrLng)));
                }
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        try {
            // Every later step reaches the map through mBaiduMap, so this assignment must come
            // before initLocationOption, fetchData and any location event.
            mBaiduMap = mMapView.getMap();
            mMapView.showScaleControl(false);
            mMapView.showZoomControls(false);
            //隐藏地图上的图片控件
            int count = mMapView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mMapView.getChildAt(i);
                if (child != null && child instanceof ImageView) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
            //设置地图初始状态：中心点位置、缩放级别
            LatLng point = new LatLng(22.815781831, 108.374934196);
            //需要转换百度坐标系
            final CoordinateConverter converter = new CoordinateConverter();
            // The start point is given in GPS coordinates and converted, as every station and
            // location in this class is, because the map draws in Baidu's own coordinate system.
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(point);
            LatLng desLatLng = converter.convert();
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 14 matches the zoom used when the first location fix recentres the map.
            builder.target(desLatLng).zoom(14.0f);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Listeners and the location layer are set before the fetch, so markers drawn later by
            // updateData are clickable as soon as they appear.
            initLocationOption();
            fetchData();//获取充电站数据
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 开启定位图层并设置地图事件监听
     */
    private void initLocationOption() {
        try {
            // Turns on the location dot that changeMyLocation and onSensorChanged feed through
            // setMyLocationData.
            mBaiduMap.setMyLocationEnabled(true);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.overlook(0);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        //地图点事件监听
        //Poi信息事件监听
        //标注点击事件监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                try {
                    // A tap on the map itself closes any open callout; passing null means close
                    // without opening a new one.
                    updateStationData(null);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
        // Each station gets two markers, icon and label, that share one extra-info bundle, so
        // tapping either opens the same callout.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            try {
                //隐藏掉之前的弹窗
                Bundle bundle = marker.getExtraInfo();
                // A marker with no stnId key, or with an id of 0 or below, opens nothing; the
                // listener returns true on every path.
                int stnId = 0;
                if (bundle.containsKey("stnId")) {
                    stnId = bundle.getInt("stnId", 0);
                }
                if (stnId <= 0) {//返回
                    return true;
                }
                // The station comes from the cache filled by the last fetch; nothing is requested
                // again.
                showCachedStation(stnId);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            return true;
        });
    }

    /**
     * 获取地图数据
     */
    public void fetchData() {
        // Sent with arguments 0 and 100; the request is asynchronous, and the markers are drawn
        // from the success callback.
        new FetchStationList(0, 100).send(new JsonCallback<RespResult<List<ChargeStation>>>() {
            @Override
            public void onSuccess(Response<RespResult<List<ChargeStation>>> response) {
                List<ChargeStation> data = response.body().result;
                if (Checker.isNotEmpty(data)) {
                    for (ChargeStation item : data) {
                        // Distance is computed from the raw station coordinates before any
                        // conversion; getMyDistance takes longitude first, then latitude.
                        item.distance = theApp.getMyDistance(item.lng, item.lat);
                    }
                }
                // Called even for a null or empty list, in which case updateData only empties the
                // station cache.
                updateData(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike, so the spinner from initUI always stops
                // once the request ends.
                mSwipeRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * //向地图添加Marker点
     * //更新地图
     *
     * @param data
     */
    private void updateData(List<ChargeStation> data) {
        try {
            // Emptied first, so the cache holds only stations from this list.
            mMapStn.clear();
            if (data == null || data.size() == 0) {
                return;
            }
            // One converter serves the whole loop: each coord call replaces its input before
            // convert reads it.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            for (ChargeStation item : data) {
                // With duplicate ids the first station stays in the cache, but markers are still
                // drawn for each item; two entries with id 7 give four markers that all open the
                // first entry.
                if (!mMapStn.containsKey(item.id)) {
                    mMapStn.put(item.id, item);
                }
                double lat = item.lat;
                double lng = item.lng;
                converter.coord(new LatLng(lat, lng));
                LatLng desLatLng = converter.convert();
                //定义Maker坐标点
                // 构建MarkerOption，用于在地图上添加Marker
                //在地图上添加Marker，并显示
                Bundle bundle = new Bundle();
                // The marker click listener reads this id back to find the station in mMapStn.
                bundle.putInt("stnId", item.id);
                BitmapDescriptor bmp = getStateIcon(item.state);
                // Anchor (0.5, 0.817) puts the point about 82% down the icon image on the station
                // position; the label below uses (0.5, 0.0), so its top edge sits on the same
                // point and the text hangs under the icon.
                MarkerOptions markerOptions = new MarkerOptions().position(desLatLng)
                        .icon(bmp)
                        .anchor(0.5f, 0.817f)
                        .extraInfo(bundle);
                mBaiduMap.addOverlay(markerOptions);
                //名称-anchor: 0.5, 0.0,
                bmp = getTextIcon(item);
                markerOptions = new MarkerOptions()
                        .icon(bmp)
                        .position(desLatLng)
                        .anchor(0.5f, 0.0f)
                        .extraInfo(bundle);
                mBaiduMap.addOverlay(markerOptions);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 获取站点数据
     *
     * @param stationId
     */
    private void showCachedStation(int stationId) {
        try {
            // An unknown id does nothing, so a callout that is already open stays open.
            if (mMapStn.containsKey(stationId)) {
                ChargeStation station = mMapStn.get(stationId);
                updateStationData(station);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 更新充电站数据
     *
     * @param station
     */
    private void updateStationData(ChargeStation station) {
        try {
            // Any existing callout is detached and the field cleared before a new one is built, so
            // at most one callout is attached at a time; a null station stops right after this
            // step, which is how callers close it.
            if (mCallout != null) {
                {
                    Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_bottom_out);
                    animation.setStartOffset(0);
                    mCallout.startAnimation(animation);
                    mCallout.setVisibility(View.GONE);
                }
                ((ViewGroup) mCallout.getParent()).removeView(mCallout);
                mCallout = null;
            }
            if (station == null) {
                return;
            }
            // The callout goes into the activity's root layout, aligned to the bottom at full
            // width, so it sits outside this fragment's own view tree.
            RelativeLayout mainRoot = getBaseActivity().findViewById(R.id.lay_main_root);
            mCallout = getActivity().getLayoutInflater().inflate(R.layout.callout_station, null, false);
            // Kept GONE until every field is filled, then shown with the slide-in animation at the
            // end.
            mCallout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainRoot.addView(mCallout, params);
            //点击事件
            final View.OnClickListener onClickListener = (View view) -> {
                switch (view.getId()) {
                    case R.id.lay_station_info:
                        start(ChargeStationDetailsFragment.newInstance(station.id));
                        break;
                    case R.id.tv_nav: {
                        toNav(station);
                    }
                    break;
                    case R.id.tv_contact:
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in but places no
                        // call, so no call permission is needed.
                        intent.setData(Uri.parse("tel:" + station.contactTel));
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            };
            mCallout.findViewById(R.id.lay_station_info).setOnClickListener(onClickListener);
            mCallout.findViewById(R.id.tv_nav).setOnClickListener(onClickListener);
            mCallout.findViewById(R.id.tv_contact).setOnClickListener(onClickListener);
            if (station != null) {
                int clrRed = theApp.color(R.color.app_color_red);
                int clrBlue = theApp.color(R.color.app_color_blue);
                int clrText1 = theApp.color(R.color.app_color_text1);
                ////名称
                ((TextView) mCallout.findViewById(R.id.tv_name)).setText(station.name);
                ////地址
                ((TextView) mCallout.findViewById(R.id.tv_addr)).setText(station.address);
                //充电桩数量
                {
                    // The template is joined to the count as is; a count of 6 gives the template
                    // text followed by 6.
                    String template = theApp.string(R.string.stations_item_pile_count);
                    ((TextView) mCallout.findViewById(R.id.tv_pile_count)).
                            setText(template + station.pileCount);
                }
                //价格
                {
                    String stnDetailsCurrTime = theApp.string(R.string.stn_details_curr_time);
                    String powerPriceTemplate = theApp.string(R.string.charge_electricity_price_unit)
                            + "(" + stnDetailsCurrTime + ")";
                    // The price is formatted with the app's base price format at text size 24 in
                    // red, then the unit and the current-time label follow at size 12 in the
                    // normal text colour.
                    SpannableStringBuilder builder = SpannableUtil
                            .builder(theApp.getBasePriceFormat().format(station.basePrice))
                            .setTextSize(24)//价格
                            .setTextColor(clrRed)
                            .append(powerPriceTemplate)
                            .setTextSize(12)
                            .setTextColor(clrText1)
                            .create();
                    ((TextView) mCallout.findViewById(R.id.tv_price)).setText(builder);
                }
                //空闲 全部枪数
                {
                    // Free guns are shown against the total: 3 free of 8 gives "3 / 8", with the 3
                    // in blue and the rest in the text colour.
                    int gunTotal = station.gunCount;
                    int gunFree = station.freeGunCount;
                    SpannableStringBuilder builder = SpannableUtil
                            .builder(String.valueOf(gunFree))//空闲枪数
                            .setTextColor(clrBlue)
                            .append(" / " + gunTotal)
                            .setTextColor(clrText1)
                            .create();
                    ((TextView) mCallout.findViewById(R.id.tv_gun_free)).setText(builder);
                }
                //评价
                {
                    ScaleRatingBar star = mCallout.findViewById(R.id.srb_star);
                    // The rating is always shown as zero out of five stars.
                    star.setNumStars(5);
                    star.setRating(0);
                }
                //标签
                station.initTags();
                {
                    // tags must already be filled by initTags, which runs just before; the flow
                    // layout is hidden when the list is empty.
                    mCallout.findViewById(R.id.flowlayout).setVisibility(Checker.isNotEmpty(station.tags) ? View.VISIBLE : View.GONE);
                    if (Checker.isNotEmpty(station.tags)) {
                        TagFlowLayout flowlayout = mCallout.findViewById(R.id.flowlayout);
                        if (flowlayout != null) {
                            // At most two tags are shown: subList(0, min(2, size)) gives the first
                            // 2 of 5 tags, or the single tag of a one-tag list.
                            flowlayout.setAdapter(new TagAdapter<String>(station.tags.subList(0, Math.min(2, station.tags.size()))) {
                                @Override
                                public View getView(FlowLayout parent, int position, String item) {
                                    // Each tag view is inflated against the flow layout without
                                    // attaching it; the adapter returns it and the layout adds it.
                                    TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_map_callout_tag,
                                            flowlayout, false);
                                    textView.setText(item);
                                    return textView;
                                }
                            });
                        }
                    }
                }
                //充电功率
                {
                    String powerTemplate = theApp.string(R.string.stn_details_pile_power);
                    ((TextView) mCallout.findViewById(R.id.tv_time_slot)).setText(powerTemplate + station.pilePower);
                }
                //距离
                {
                    ((TextView) mCallout.findViewById(R.id.tv_area)).
                            setText(theApp.getMyDistanceText(station.lng, station.lat));
                }
                {
                    // Shown last, so the callout appears only once all of its fields are set.
                    Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_bottom_in);
                    animation.setStartOffset(0);
                    mCallout.startAnimation(animation);
                    mCallout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // If a step fails part way, mCallout stays attached, possibly still GONE, and the next
            // call removes it.
            LogUtil.e(e.toString());
        }
    }

    /**
     * Starts from the free icon, so any state missing from the switch is drawn as free; the result
     * is null only if initUI never created the descriptors.
     */
    private BitmapDescriptor getStateIcon(int state) {
        BitmapDescriptor bmp = null;
        try {
            bmp = mBmpFree;
            switch (state) {
                case ChargeState.STN_BUILDING://建设中
                    bmp = mBmpBuilding;
                    break;
                case ChargeState.STN_FREE://空闲
                    bmp = mBmpFree;
                    break;
                case ChargeState.STN_INUSE://使用中
                    bmp = mBmpInuse;
                    break;
                case ChargeState.STN_TENDING://维护中
                    bmp = mBmpTending;
                    break;
                case ChargeState.STN_MALFUNCTION://离线
                    bmp = mBmpTending;
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return bmp;
    }

    /**
     * 返回图片
     *
     * @param station
     * @return
     */
    private BitmapDescriptor getTextIcon(ChargeStation station) {
        // Renders the name and price as a bitmap from the mTvMapPrice view, which initUI removed
        // from its parent so it never draws on screen. The view is measured with no size limit,
        // laid out at its measured size, and read back from its drawing cache. This one view is
        // reused for every station, so calls must run one after another on the UI thread.
        BitmapDescriptor bmp = null;
        try {
            String priceUnit = theApp.getBasePriceFormat().format(station.basePrice)
                    + getString(R.string.charge_electricity_price_unit);
            // Two lines: the station name, then the formatted base price followed by the unit
            // text.
            mTvMapPrice.setText(station.name + "\n" + priceUnit);
            // Dropping the old cache forces the new text to be drawn instead of reusing the
            // previous station's bitmap.
            mTvMapPrice.destroyDrawingCache();
            mTvMapPrice.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mTvMapPrice.layout(0, 0, mTvMapPrice.getMeasuredWidth(), mTvMapPrice.getMeasuredHeight());
            mTvMapPrice.setDrawingCacheEnabled(true);
            Bitmap bitmap = mTvMapPrice.getDrawingCache(true);
            bmp = BitmapDescriptorFactory.fromBitmap(bitmap);
            // The bitmap is recycled right after fromBitmap. Any later change that reads bitmap must
            // move above this line.
            bitmap.recycle();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        // Null is returned when rendering fails, and updateData passes it to the label marker
        // unchanged.
        return bmp;
    }

    /**
     * 导航
     */
    private void toNav(ChargeStation station) {
        // Lets the user pick a navigation app; the chosen handler gets the station's raw GPS
        // position and its address and converts the position itself.
        TDialog.builder(getActivity(), R.layout.dialog_map_nav_app_sel)
                .onDialogInitListener((helper, dialog) -> {
                    View.OnClickListener onClickListener = (View v) -> {
                        switch (v.getId()) {
                            case R.id.tv_amap: {
                                toNavOfAmap(station.lat, station.lng, station.address);
                            }
                            break;
                            case R.id.tv_baidumap: {
                                toNavOfBaidu(station.lat, station.lng, station.address);
                            }
                            break;
                            case R.id.btn_cancel:
                                break;
                        }
                        // Every button, cancel included, closes the dialog once its action has
                        // run.
                        dialog.dismiss();
                    };
                    helper.setOnClickListener(R.id.tv_baidumap, onClickListener);
                    helper.setOnClickListener(R.id.tv_amap, onClickListener);
                    helper.setOnClickListener(R.id.btn_cancel, onClickListener);
                }).show();
    }

    /**
     * 跳转百度
     */
    private void toNavOfBaidu(final double lat, final double lng, String address) {
        // If the app is not installed the user gets a toast and no navigation starts.
        if (!Checker.isInstallApp(getContext().getPackageManager(), "com.baidu.BaiduMap")) {
            theApp.showToast(R.string.charge_stns_install_baidumap);
            return;
        }
        try {
            // Converted to Baidu coordinates and declared as bd09ll in the URI, so the destination
            // matches where the station marker is drawn.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(lat, lng));
            LatLng baiduLatLng = converter.convert();
            double baiduLat = baiduLatLng.latitude;
            double baiduLng = baiduLatLng.longitude;

            Intent intent = new Intent();
            // The destination name is left empty; the address is URL-encoded so that spaces or a |
            // inside it cannot split the parameter list.
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "destination=name:|" +
                    "latlng:" + baiduLat + "," + baiduLng + "|" +
                    "addr:" + Uri.encode(address) +
                    "&coord_type=bd09ll&mode=driving&" +
                    "src=io.jhx.ttkc"));
            startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no app handling the URI, are only printed and not shown to the
            // user.
            e.printStackTrace();
        }
    }

    /**
     * 跳转高德
     */
    private void toNavOfAmap(final double lat, final double lng, String address) {
        if (!Checker.isInstallApp(getContext().getPackageManager(), "com.autonavi.minimap")) {
            theApp.showToast(R.string.charge_stns_install_amap);
            return;
        }
        try {
            // The GPS position is transformed by transformFromWGSToGCJ rather than the Baidu
            // converter; its result is read as latitude at index 0 and longitude at index 1.
            double[] latng = CoordinateUtil.transformFromWGSToGCJ(lat, lng);
            double amapLat = latng[0], amapLng = latng[1];
            StringBuffer stringBuffer = new StringBuffer()
                    .append("androidamap://navi?sourceApplication=")
                    .append("amap")
                    .append("&lat=")
                    .append(amapLat)
                    .append("&lon=")
                    .append(amapLng)
                    .append("&keywords=" + Uri.encode(address))
                    .append("&dev=")
                    .append(0)
                    .append("&style=")
                    .append(2);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            // Limiting the intent to that package means only that app can handle the URI.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方向改变时的回调
     *
     * @param sensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        try {
            // No heading is drawn before a fix: while both coordinates stay under 5 in absolute
            // value, including the initial 0.0, events are dropped and mLastDirection is not
            // updated.
            if (Math.abs(mCurrLat) < 5d && Math.abs(mCurrLng) < 5d) {
                return;
            }
            // The first sensor value is taken as the heading.
            double x = sensorEvent.values[SensorManager.DATA_X];
            // The location layer is redrawn only when the heading moves by more than 1 degree,
            // which limits redraws from sensor noise. mLastDirection is updated on every event, so slow
            // drift below 1 degree per event never triggers a redraw.
            if (Math.abs(x - mLastDirection) > 1.0) {
                // Truncated to int, so 12.7 becomes 12; for example, a last value of 10.0 and a
                // new one of 12.7 redraws, while 10.8 does not. Position and accuracy are sent
                // again unchanged, because MyLocationData carries all of them together.
                mCurrDire = (int) x;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(mCurrAccracy)
                        .direction(mCurrDire)
                        .latitude(mCurrLat)
                        .longitude(mCurrLng).build();
                mBaiduMap.setMyLocationData(locData);
            }
            mLastDirection = x;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void changeMyLocation(final MyLocationEvent event) {
        try {
            // A null from handler(), or a null event, makes the call do nothing.
            if (handler() == null || event == null) {
                return;
            }
            // Raw GPS values are stored first; for a fix near zero the method returns with them
            // still raw, and onClick and onSensorChanged then ignore them.
            mCurrLat = event.getLat();
            mCurrLng = event.getLng();
            // The location radius becomes the accuracy circle drawn around the dot.
            mCurrAccracy = (float) event.getRadius();
            if (Math.abs(mCurrLat) < 5d && Math.abs(mCurrLng) < 5d) {
                return;
            }
            //需要转换百度坐标系，与站点标注一致（距离仍按 GPS 坐标计算）
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(mCurrLat, mCurrLng));
            LatLng bdLatLng = converter.convert();
            // From here on the fields hold Baidu coordinates, which onClick and onSensorChanged
            // pass straight back to the map.
            mCurrLat = bdLatLng.latitude;
            mCurrLng = bdLatLng.longitude;
            //地图 我的位置
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(mCurrAccracy)
                    .direction(mCurrDire)
                    .latitude(mCurrLat)
                    .longitude(mCurrLng).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first usable fix recentres the map, at zoom 14; later fixes move the dot
            // without moving the camera.
            if (mIsFirstLoc) {
                mIsFirstLoc = false;
                LatLng ll = new LatLng(mCurrLat, mCurrLng);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(14.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mMapView != null) {
                //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
                mMapView.onResume();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mMapView != null) {
                //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
                mMapView.onPause();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            //回收 bitmap 资源
            {
                // The four descriptors from initUI are released here; each is null-checked because
                // initUI may have failed before creating it.
                if (mBmpFree != null) {
                    mBmpFree.recycle();
                }
                if (mBmpInuse != null) {
                    mBmpInuse.recycle();
                }
                if (mBmpTending != null) {
                    mBmpTending.recycle();
                }
                if (mBmpBuilding != null) {
                    mBmpBuilding.recycle();
                }
            }
            if (mMapView != null) {
                // Ends the map lifecycle that onResume and onPause forward to the view.
                mMapView.onDestroy();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // A denial of either location permission is enough: the loop stops at the first denial
            // found, and results for any other permission are ignored.
            boolean anyDenied = false;
            for (int i = 0; i < permissions.length; ++i) {
                String item = permissions[i];
                if (item.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || item.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        anyDenied = true;
                        break;
                    }
                }
            }
            if (anyDenied) {
                // The snackbar is anchored on the map view, and its action opens the app's
                // settings page so location can be granted there.
                Snackbar.make(mMapView, R.string.txt_permission_location_ban,
                        Snackbar.LENGTH_LONG)
                        .setAction(R.string.txt_permission_to_set, (view) -> {
                            toPermissUi();
                        }).show();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void toPermissUi() {
        try {
            // The settings intent comes from PermissionsPageManager; a failure to build or start
            // it is only logged.
            Intent intent = PermissionsPageManager.getSettingIntent(getActivity());
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * The callout lives in the activity's root, over every tab, so leaving the tab closes it.
     */
    @Override
    public void onHide() {
        updateStationData(null);
    }

    @Override
    public void onEvent(Event event) {
        // Each handled event is removed from EventBus's sticky store, so it is not delivered again
        // when a subscriber registers later.
        if (event.data instanceof QuitCalloutEvent) {//退出站点详情
            updateStationData(null);
            EventBus.getDefault().removeStickyEvent(event);
        } else if (event.data instanceof MyLocationEvent) {//定位事件
            changeMyLocation((MyLocationEvent) event.data);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
