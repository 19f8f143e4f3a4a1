/*
 * Shows a list of charging stations, either as a sortable list of all stations or as a search
 * screen, depending on the flag it is created with. initUI sets up the views and starts the first
 * load through startAutoSearch. fetchData sends a list or search request, fills in each
 * station's distance from the user, and hands the result to updateData. updateData sorts the
 * stations by the chosen sort mode and shows them in the RecyclerView. Search terms are saved to a
 * history that AppData persists, and tapping a saved term runs that search again.
 */
package io.jhx.ttkc.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.StationAdapter;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ChargeState;
import io.jhx.ttkc.entity.ChargeStation;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.listener.TextWatcherImpl;
import io.jhx.ttkc.net.FetchStationList;
import io.jhx.ttkc.net.FetchStationSearch;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mode is fixed at creation through newInstance's argument. The search screen is the same
 * class opened a second time with the flag set.
 */
public class ChargeStationsFragment extends BaseFragment {

  /**
   * These view fields are filled by ChargeStationsFragment_ViewBinding and set back to null on
   * unbind, so they may only be used while the view exists.
   */
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  @BindView(R.id.lay_title_lst) RelativeLayout mLayTitleLst;
  @BindView(R.id.lay_title_search) RelativeLayout mLayTitleSearch;
  @BindView(R.id.lay_filter) LinearLayout mLayFilter;

  @BindView(R.id.et_search) EditText mEtSearch;
  @BindView(R.id.tv_search) TextView mTvSearch;
  @BindView(R.id.iv_clear_search) ImageView mIvCleanSearch;

  @BindView(R.id.lay_history) LinearLayout mLayHistory;

  /**
   * The single list handed to StationAdapter when it is first created. updateData clears and
   * refills it in place, so notifyDataSetChanged is enough for later updates.
   */
  List<ChargeStation> mStations = new ArrayList<>();

  /**
   * Starts as true and nothing here changes it, so startAutoSearch always starts a fetch.
   */
  boolean mIsAutoSearch = true;

  /**
   * True selects search mode: the search title bar is shown, the list title and filter bar are
   * hidden, and fetchData queries by mSearch.
   */
  boolean mIsToSearch = false;
  /**
   * The term actually sent to the server. It is updated only by search() or a history tag click,
   * not on every keystroke.
   */
  String mSearch = "";
  /**
   * The sort code chosen by the radio buttons: 1 default, 2 closest, 3 lowest, 4 free. updateData
   * passes it to ChargeState.getStnSortLevel.
   */
  int mSort = ChargeState.STN_SORT_DAULT;
  /**
   * Loaded from AppData in initUI. It is changed in place and written back whole after each add or
   * clear.
   */
  List<String> mLstHistory = null;

  /**
   * Stores the mode under the key "isToSearch", which initUI reads back.
   */
  public static ChargeStationsFragment newInstance(boolean isToSearch) {
    ChargeStationsFragment fragment = new ChargeStationsFragment();
    Bundle args = new Bundle();
    args.putBoolean("isToSearch", isToSearch);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int contentViewResId() {
    return R.layout.fragment_charge_stations;
  }

  @Override
  public void initUI() {
    try {
      // This has its own try so that missing arguments only leave list mode in place and the rest
      // of the setup still runs.
      try {
        mIsToSearch = getArguments().getBoolean("isToSearch", false);
      } catch (Exception e) {
        LogUtil.e(e.toString());
      }

      // Exactly one title bar is visible at a time, and the filter bar appears only in list mode.
      mLayTitleLst.setVisibility(mIsToSearch ? View.GONE : View.VISIBLE);
      mLayFilter.setVisibility(mIsToSearch ? View.GONE : View.VISIBLE);
      mLayTitleSearch.setVisibility(mIsToSearch ? View.VISIBLE : View.GONE);

      mEtSearch.setText("");
      // Shows the clear icon only while the field holds text. Clearing through iv_clear_search
      // sets the text to "", which hides the icon again.
      TextWatcherImpl textWatcher = new TextWatcherImpl() {
        @Override public void afterTextChanged(Editable s) {
          mIvCleanSearch.setVisibility((mEtSearch.getText().toString().length() > 0) ? View.VISIBLE : View.GONE);
        }
      };
      mEtSearch.addTextChangedListener(textWatcher);

      mLstHistory = AppData.getSearchHistory();
      // Any editor action (for example the keyboard's search key) runs search(). Returning false
      // lets the default handling go on as well.
      mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
        search();
        return false;
      });

      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
      // Pull-to-refresh reloads using the current mode and search term.
      mSwipeRefresh.setOnRefreshListener(() -> {
        fetchData();
      });

      // 在API23时
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // On API 23 and above, location permission is requested when fine location has not been
        // granted. The load below goes ahead without waiting for the result.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        /* 验证是否许可权限 */
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          requestPermissions(permissions, 0);
        }
      }

      // This runs last so that the RecyclerView and refresh spinner are set up before the first
      // fetch.
      startAutoSearch();
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
  }

  @OnClick({R.id.img_back, R.id.tv_lst_search, R.id.et_search, R.id.iv_clear_search, R.id.tv_search, R.id.iv_clean_history, R.id.lay_history})
  public void onClick(View v) {
    try {
      switch (v.getId()) {
        case R.id.img_back:
          goBack();
          break;
        case R.id.tv_lst_search:
          // Opens a new instance of this fragment in search mode rather than switching this one.
          start(ChargeStationsFragment.newInstance(true));
          break;
        case R.id.tv_search:
          search();
          break;
        case R.id.iv_clean_history:
          mLayHistory.setVisibility(View.GONE);
          // The list is emptied in place, so the tag adapter's reference to it sees the change
          // too. The empty list is then saved.
          mLstHistory.clear();
          AppData.setSearchHistory(mLstHistory);
          break;
        case R.id.et_search:
          // Tapping the search field brings up the history panel when there is saved history.
          initHistorySearch();
          break;
        case R.id.lay_history:
          mLayHistory.setVisibility(View.GONE);
          break;
        case R.id.iv_clear_search:
          mEtSearch.setText("");
          break;
      }
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
  }

  @OnCheckedChanged({R.id.rb_default, R.id.rb_closest, R.id.rb_lowest, R.id.rb_free})
  public void OnCheckedChanged(CompoundButton button, boolean isChecked) {
    // A radio group fires for the button being unchecked as well. Only the newly checked one
    // should re-sort.
    if (!isChecked) return;

    try {
      switch (button.getId()) {
        case R.id.rb_default:
          mSort = ChargeState.STN_SORT_DAULT;
          break;
        case R.id.rb_closest:
          mSort = ChargeState.STN_SORT_CLOSEST;
          break;
        case R.id.rb_lowest:
          mSort = ChargeState.STN_SORT_LOWEST;
          break;
        case R.id.rb_free:
          mSort = ChargeState.STN_SORT_FREE_GUN;
          break;
      }

      // Re-sorts the rows already shown, with no new request. Before the first load there is no
      // adapter, so this throws and is logged, but mSort is already set and the next fetch uses
      // it.
      StationAdapter adapter = (StationAdapter) mRecyclerView.getAdapter();
      // The data is copied into a separate list because updateData clears mStations before it adds
      // the sorted rows back.
      List<ChargeStation> data = new ArrayList<>();
      data.addAll(adapter.getDatas());
      updateData(data);
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
  }

  // 自动搜索
  private void startAutoSearch() {

    // With the refresh spinner turned on, the user sees loading before the request returns.
    if (mIsAutoSearch) {
      mSwipeRefresh.setRefreshing(true);
      fetchData();
    }
  }

  private void initHistorySearch() {
    try {
      if (Checker.isNotEmpty(mLstHistory)) {
        final TagFlowLayout flowLayout = findView(R.id.flowlayout_history);
        if (flowLayout != null) {
          // A new adapter is built each time the panel opens, so the tags match the current
          // history.
          flowLayout.setAdapter(new TagAdapter<String>(mLstHistory) {
            @Override public View getView(FlowLayout parent, int position, String t) {
              TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_station_search_history_tag, flowLayout, false);
              tv.setText(t);
              return tv;
            }
          });

          // The view's tag marks that the click listener has already been attached, so repeated
          // openings do not attach it again.
          if (flowLayout.getTag() == null) {
            flowLayout.setTag(true);
            flowLayout.setOnTagClickListener((view, position, parent) -> {
              mSearch = mLstHistory.get(position);
              mEtSearch.setText(mSearch);
              // fetchData hides the history panel again straight away. A tag click does not add to
              // history because the term is already in it.
              mLayHistory.setVisibility(View.VISIBLE);
              mSwipeRefresh.setRefreshing(true);
              fetchData();
              return true;
            });
          }
        }
      }
      mLayHistory.setVisibility(Checker.isNotEmpty(mLstHistory) ? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
  }

  private void search() {
    try {
      String search = mEtSearch.getText().toString().trim();
      // After trimming, blank input shows a prompt and sends no request.
      if (!Checker.isNotEmpty(search)) {
        theApp.showToast(R.string.home_search);
        return;
      }

      // A term is stored only once, so repeating a search does not duplicate it or reorder the
      // history.
      if (!mLstHistory.contains(search)) {
        mLstHistory.add(search);
        AppData.setSearchHistory(mLstHistory);
      }

      InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
      mLayHistory.setVisibility(View.GONE);
      // mSearch must be set before fetchData, which reads it in search mode.
      mSearch = search;

      fetchData();
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
  }

  private void fetchData() {
    try {
      mLayHistory.setVisibility(View.GONE);
      mSwipeRefresh.setRefreshing(true);
      // List mode always asks FetchStationList with the arguments 0 and 100, whatever the sort
      // mode. Sorting happens afterwards on the client.
      if (!mIsToSearch) {
        new FetchStationList(0, 100)
            .send(new JsonCallback<RespResult<List<ChargeStation>>>() {
              @Override public void onSuccess(Response<RespResult<List<ChargeStation>>> response) {
                List<ChargeStation> data = response.body().result;
                if (Checker.isNotEmpty(data)) {
                  for (ChargeStation st : data) {
                    // The distance is computed here because the server data does not supply it.
                    // Sort level 2 in updateData depends on this value.
                    st.distance = theApp.getMyDistance(st.lng, st.lat);
                  }
                }
                updateData(data);
              }

              // onFinish runs after success or failure, so the spinner always stops once the
              // request ends.
              @Override public void onFinish() {
                mSwipeRefresh.setRefreshing(false);
                super.onFinish();
              }
            });
      } else {
        // In search mode, with no term yet (for example on a pull-to-refresh before any search),
        // it just stops the spinner and sends nothing.
        if (Checker.isEmpty(mSearch)) {
          mSwipeRefresh.setRefreshing(false);
          return;
        }

        new FetchStationSearch(0, 100, mSearch)
            .send(new JsonCallback<RespResult<List<ChargeStation>>>() {
              @Override public void onSuccess(Response<RespResult<List<ChargeStation>>> response) {
                // A null or empty result still reaches updateData, which then shows an empty list.
                List<ChargeStation> data = response.body().result;
                if (Checker.isNotEmpty(data)) {
                  for (ChargeStation st : data) {
                    st.distance = theApp.getMyDistance(st.lng, st.lat);
                  }
                }
                updateData(data);
              }

              @Override public void onFinish() {
                mSwipeRefresh.setRefreshing(false);
                super.onFinish();
              }
            });
      }
    } catch (Exception e) {
      LogUtil.e(e.toString());
      mSwipeRefresh.setRefreshing(false);
    }
  }

  private void updateData(List<ChargeStation> data) {
    try {
      mStations.clear();
      if (Checker.isNotEmpty(data)) {
        // getStnSortLevel turns the sort code into an ordered list of keys: 1 id, 2 distance, 3
        // basePrice, 4 freeGunCount. Each key sorts ascending, except free guns: most first.
        final List<Integer> levels = ChargeState.getStnSortLevel(mSort);
        // compare by each sort level in turn until one differs
        Collections.sort(data, (a, b) -> {
          int flag = 0;
          for (Integer level : levels) {
            switch (level) {
              case ChargeState.STN_SORT_DAULT:
                flag = a.id - b.id;
                break;
              case ChargeState.STN_SORT_CLOSEST:
                flag = Double.compare(a.distance, b.distance);
                break;
              case ChargeState.STN_SORT_LOWEST:
                flag = Double.compare(a.basePrice, b.basePrice);
                break;
              case ChargeState.STN_SORT_FREE_GUN:
                flag = b.freeGunCount - a.freeGunCount;
                break;
            }
            // Example with levels [2, 1]: if a and b both have distance 1.5, the flag is 0, so id
            // decides, and ids 3 and 7 give -4, putting a first. If the levels end with no
            // difference, or hold a code other than 1–4, the result is 0.
            if (flag != 0) break;
          }

          return flag;
        });

        mStations.addAll(data);
      }

      // The adapter is created once, on the first result, and wraps mStations.
      if (mRecyclerView.getAdapter() == null) {
        final StationAdapter adapter = new StationAdapter(getActivity(), mStations);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
          @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The station is looked up from the adapter's data at the clicked position, so the
            // sorted order shown is the order used.
            start(ChargeStationDetailsFragment.newInstance(adapter.getDatas().get(position).id));
          }

          @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
          }
        });

        mRecyclerView.setAdapter(adapter);
      } else {
        // The adapter already holds mStations, which was just refilled, so only a redraw is
        // needed.
        mRecyclerView.getAdapter().notifyDataSetChanged();
      }
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
  }
}
