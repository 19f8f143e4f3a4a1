/*
 * Builds the home screen: a header holding a banner carousel, a news ticker and shortcut buttons,
 * above a list of nearby charging stations, under a title bar that fades in as the list scrolls.
 * initUI asks for location permission, sets up the scroll fade, builds the adapter and header
 * through initData, then calls fetchData. fetchData sends four independent requests, plus an
 * unread-count request when logged in, and each reply updates its own part of the screen through
 * an update method. The data is fetched again on pull-to-refresh and whenever onShow runs. mBanner
 * and mMarqueeView come from the header, so they stay null until initData has run.
 */
package io.jhx.ttkc.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.animation.ArgbEvaluator;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.noober.background.drawable.DrawableCreator;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.StationAdapter;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.Banner;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.entity.News;
import io.jhx.ttkc.entity.SerSettings;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.net.FetchBannerList;
import io.jhx.ttkc.net.FetchMsgUnreadCount;
import io.jhx.ttkc.net.FetchNewsList;
import io.jhx.ttkc.net.FetchSerSettings;
import io.jhx.ttkc.net.FetchStationNearby;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * A single evaluator is reused on every scroll event to blend the title and search-bar
     * colours.
     */
    ArgbEvaluator mEvaluator = new ArgbEvaluator();
    /**
     * This is the backing list for mStnAdapter, and updateStation refills it in place.
     */
    List<ChargeStation> mStations = new ArrayList<>();
    StationAdapter mStnAdapter;
    /**
     * mBanner and mMarqueeView live in the header layout, not in the fragment layout, so initData
     * finds them instead of the binder.
     */
    BGABanner mBanner;
    MarqueeView mMarqueeView;
    /**
     * Found by id in initUI rather than bound. updateMsgUnread shows or hides its dot badge.
     */
    BGABadgeImageView mIvMsgCenter;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.lay_title)
    View mViewTitle;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.lay_search)
    RelativeLayout mLaySearch;
    @BindView(R.id.view_divider_under_title)
    View mViewDividerUnderTitle;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onEvent(Event event) {
    }

    @Override
    public void initUI() {
        try {
            // The permission check runs only from Android 6.0 (M) on, where location is a runtime
            // permission. Before that, install-time grants apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 0);
            }

            mIvMsgCenter = findView(R.id.iv_msg_center);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            mSwipeRefresh.setOnRefreshListener(this::fetchData);
            // totalDy adds up signed scroll deltas, so it tracks how far the list is scrolled.
            // Scrolling down 100 px and then up 30 px leaves 70.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int totalDy = 0;
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy += dy;

                    // The scroll offset becomes a fraction of the title bar height, clamped to
                    // 0..1. If that height were 80 px, totalDy 40 would give 0.5 and totalDy 200
                    // would give 1.
                    float titleHeight = getResources().getDimension(R.dimen.status_and_title_bar_height);
                    float distanceScale = totalDy / titleHeight;
                    distanceScale = distanceScale <= 0.f ? 0.f : distanceScale;
                    distanceScale = distanceScale >= 1.f ? 1.f : distanceScale;

                    // At 0 the title is transparent and the search bar a translucent white. At 1
                    // they become near-opaque white and light grey, with linear blending in
                    // between.
                    int bgColor = (int) mEvaluator.evaluate(distanceScale, Color.TRANSPARENT, Color.parseColor("#f2ffffff"));
                    int searchBarFillColor = (int) mEvaluator.evaluate(distanceScale, Color.parseColor("#40ffffff"), Color.parseColor("#ededed"));

                    // A new rounded drawable is built on every scroll event, because its fill
                    // colour follows distanceScale.
                    Drawable background = new DrawableCreator.Builder()
                            .setCornersRadius(UIUtil.dp2px(theApp.sContext, 18))
                            .setShape(DrawableCreator.Shape.Rectangle)
                            .setSolidColor(searchBarFillColor).build();

                    // Halfway is the switch point. Below 0.5 the icons and text are white to sit
                    // on the banner; at 0.5 and above they turn dark to suit the light title bar.
                    // In the 80 px example, totalDy 40 already shows the dark icons.
                    if (distanceScale < 0.5) {
                        UIUtil.setCompoundDrawables(mTvSearch, getResources().getDrawable(R.drawable.home_search), 0, 0, 0,
                                UIUtil.dp2px(theApp.sContext, 14), UIUtil.dp2px(theApp.sContext, 14));
                        mTvSearch.setTextColor(Color.parseColor("#ffffff"));

                        UIUtil.setImageSrc(mIvMsgCenter, getResources().getDrawable(R.drawable.home_msg_center), 0, 0,
                                UIUtil.dp2px(theApp.sContext, 24), UIUtil.dp2px(theApp.sContext, 24));
                    } else {
                        UIUtil.setCompoundDrawables(mTvSearch, getResources().getDrawable(R.drawable.home_search_black), 0, 0, 0,
                                UIUtil.dp2px(theApp.sContext, 14), UIUtil.dp2px(theApp.sContext, 14));
                        mTvSearch.setTextColor(Color.parseColor("#909090"));

                        UIUtil.setImageSrc(mIvMsgCenter, getResources().getDrawable(R.drawable.home_msg_center_black), 0, 0,
                                UIUtil.dp2px(theApp.sContext, 24), UIUtil.dp2px(theApp.sContext, 24));
                    }

                    mViewTitle.setBackgroundColor(bgColor);
                    mLaySearch.setBackground(background);
                    // The divider under the title fades in by the same fraction.
                    mViewDividerUnderTitle.setAlpha(distanceScale);
                }
            });

            initData();
            fetchData();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMarqueeView != null) {
            // The ticker flips only while the fragment is resumed. The null checks cover pause or
            // resume before initData has found the view.
            mMarqueeView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMarqueeView != null) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onShow() {
        fetchData();
    }

    /**
     * Replies can arrive in any order, and each one touches only its own part of the screen. An
     * exception while sending is logged, and updateMsgUnread still runs after the catch.
     */
    private void fetchData() {
        mSwipeRefresh.setRefreshing(true);
        try {
            mSwipeRefresh.setRefreshing(false);

            new FetchSerSettings().send(new JsonCallback<RespResult<List<SerSettings>>>() {
                @Override
                public void onSuccess(Response<RespResult<List<SerSettings>>> response) {
                    List<SerSettings> serSettings = response.body().result;
                    if (Checker.isNotEmpty(serSettings)) {
                        // 更新本地服务端信息
                        AppData.setSerSettings(serSettings.get(0).toJsonString());
                    }
                }
            });

            new FetchBannerList(0).send(new JsonCallback<RespResult<List<Banner>>>() {
                @Override
                public void onSuccess(Response<RespResult<List<Banner>>> response) {
                    List<Banner> banners = response.body().result;
                    updateBannerData(mBanner, banners);
                }
            });

            new FetchNewsList(0).send(new JsonCallback<RespResult<List<News>>>() {
                @Override
                public void onSuccess(Response<RespResult<List<News>>> response) {
                    List<News> newsList = response.body().result;
                    updateNewsData(mMarqueeView, newsList);
                }
            });

            final double[] myLngLat = theApp.getMyLngLat();
            new FetchStationNearby(myLngLat[1], myLngLat[0], 10).send(new JsonCallback<RespResult<List<ChargeStation>>>() {
                @Override
                public void onSuccess(Response<RespResult<List<ChargeStation>>> response) {
                    List<ChargeStation> list = response.body().result;
                    if (Checker.isNotEmpty(list)) {
                        // Distances are worked out on the device from the current location so
                        // updateStation can sort by them. A null or empty list skips this step and
                        // simply clears the rows.
                        for (ChargeStation stn : list) {
                            stn.distance = theApp.getMyDistance(stn.lng, stn.lat);
                        }
                    }
                    updateStation(list);
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        updateMsgUnread();
    }

    private void initData() {
        try {
            mStnAdapter = new StationAdapter(getActivity(), mStations);
            mStnAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Positions count the header as 0, so the station at index 0 is tapped as
                    // position 1, which is why position - 1 is used.
                    start(ChargeStationDetailsFragment.newInstance(mStnAdapter.getDatas().get(position - 1).id));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            // The header is added through this wrapper, which becomes the RecyclerView's adapter,
            // so updateStation notifies the wrapper and not mStnAdapter.
            final HeaderAndFooterWrapper headerFooterWrapper = new HeaderAndFooterWrapper(mStnAdapter);
            final View header = View.inflate(getActivity(), R.layout.header_home, null);

            ViewHelper headerVH = new ViewHelper(header);
            // One listener serves every id in the array below. An id not matched in the switch
            // does nothing.
            headerVH.setOnClickListener((view) -> {
                switch (view.getId()) {
                    case R.id.tv_scan_qr_charge:
                        if (AppData.isLogin()) {
                            start(new ScanFragment());
                        } else {
                            // If not logged in, the login screen opens first, and the scan screen
                            // follows only when login returns RESULT_OK.
                            startForResult(new LoginFragment(), (resultCode, data) -> {
                                if (resultCode == Activity.RESULT_OK) {
                                    start(new ScanFragment());
                                }
                            });
                        }
                        break;
                    case R.id.vt_find_station:
                        start(ChargeStationsFragment.newInstance(true));
                        break;
                    case R.id.tv_to_recharge:
                        if (AppData.isLogin()) {
                            start(new UserPayFragment());
                        } else {
                            startForResult(new LoginFragment(), (resultCode, data) -> {
                                if (resultCode == Activity.RESULT_OK) {
                                    start(new UserPayFragment());
                                }
                            });
                        }
                        break;
                    case R.id.tv_one_contact:
                        start(new ContactUsFragment());
                        break;
                    case R.id.tv_one_call_nav:
                        theApp.showToast("一键导航");
                        break;
                    case R.id.lay_last_news:
                        theApp.showToast("最新消息");
                        break;
                }
            }, new int[]{
                    R.id.tv_scan_qr_charge,
                    R.id.vt_find_station,
                    R.id.tv_to_recharge,
                    R.id.tv_one_contact,
                    R.id.tv_one_call_nav,
                    R.id.lay_last_news
            });
            headerFooterWrapper.addHeaderView(header);

            mBanner = header.findViewById(R.id.vp_banner);
            mMarqueeView = header.findViewById(R.id.tv_last_news);
            // The ticker starts with one placeholder item, so it is not blank until the news
            // request replies.
            List<News> list = new ArrayList<>();
            News placeholder = new News();
            placeholder.title = "暂无新消息";
            list.add(placeholder);
            updateNewsData(mMarqueeView, list);

            mRecyclerView.setAdapter(headerFooterWrapper);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void updateMsgUnread() {
        // When logged out, the badge is hidden and no request is sent.
        if (!AppData.isLogin()) {
            mIvMsgCenter.hiddenBadge();
            return;
        }

        try {
            new FetchMsgUnreadCount(AppData.getUserIdLong()).send(new JsonCallback<RespResult<Integer>>() {
                @Override
                public void onStart(Request<RespResult<Integer>, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<RespResult<Integer>> response) {
                    try {
                        // A count above zero shows a plain dot, not the number. A null result
                        // fails on unboxing and is caught and logged, leaving the badge as it was.
                        if (response.body().result > 0) {
                            mIvMsgCenter.showCirclePointBadge();
                        } else {
                            mIvMsgCenter.hiddenBadge();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }

                @Override
                public void onError(Response<RespResult<Integer>> response) {
                    // A failed request hides the badge rather than leave an old dot showing.
                    mIvMsgCenter.hiddenBadge();
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void updateStation(List<ChargeStation> list) {
        try {
            // Clearing first means a null or empty reply empties the station list.
            mStations.clear();
            if (Checker.isNotEmpty(list)) {

                // The reply is sorted in place, nearest first, by the distances set in fetchData.
                // For stations at 2.5 and 0.8, the 0.8 station is listed first.
                Collections.sort(list, (a, b) -> Double.compare(a.distance, b.distance));

                mStations.addAll(list);
            }
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void updateBannerData(BGABanner banner, List<Banner> banners) {
        // A missing or empty reply returns early and leaves the previous banners showing.
        if (banner == null || Checker.isEmpty(banners)) {
            return;
        }

        List<String> titles = new ArrayList<>();
        List<String> imgUrls = new ArrayList<>();

        for (Banner b : banners) {
            // One empty title per image keeps the title list the same length as the URL list.
            titles.add("");
            imgUrls.add(b.url);
        }

        // Each slide loads its URL with Glide, centre-cropped and without animation, and shows
        // home_carousel_default while loading and when loading fails.
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (bannerView, itemView, model, position) ->

                Glide.with(itemView.getContext()).
                        load(model)
                        .apply(new RequestOptions().placeholder(R.drawable.home_carousel_default)
                                .error(R.drawable.home_carousel_default)
                                .dontAnimate()
                                .centerCrop()
                        ).into(itemView)
        );
        banner.setData(imgUrls, titles);
    }

    private void updateNewsData(MarqueeView marqueeView, List<News> newsList) {
        List<String> titles = new ArrayList<>();
        // A null list gives an empty ticker.
        if (newsList != null) {
            for (News news : newsList) {
                titles.add(news.title);
            }
        }
        marqueeView.startWithList(titles);
        // The click maps the ticker position straight back to newsList, so the titles must stay in
        // the same order as the list. The placeholder shown before the news arrives has no id and
        // opens nothing.
        marqueeView.setOnItemClickListener((position, text) -> {
            if (newsList.get(position).id != 0) {
                NewsDetailFragment.start(getBaseActivity(), newsList.get(position));
            }
        });
    }

    /**
     * Both the message icon and the search bar are bound here. The search bar opens the same
     * station list as the header's find-station button.
     */
    @OnClick({R.id.iv_msg_center, R.id.lay_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_msg_center:
                start(new MsgCenterFragment());
                break;
            case R.id.lay_search:
                start(ChargeStationsFragment.newInstance(true));
                break;
        }
    }
}
