/*
 * Loads page 0 of the news list from the server and shows it in a RecyclerView with
 * pull-to-refresh. initUI sets up the list and the spinner, then calls fetchNews directly, and
 * each swipe calls fetchNews again. A successful reply goes to updateData, which builds a fresh
 * adapter over the returned list. Tapping a row's title opens a NewsDetailFragment that carries
 * that item. The back button, wired through the binding class, leaves via goBack.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.News;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchNewsList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.TimeUtil;

import java.util.List;

/**
 * Shows the first page of the news list and opens a detail fragment for the tapped title.
 */
public class NewsListFragment extends BaseFragment {

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;

  @Override public int contentViewResId() {
    return R.layout.fragment_news_list;
  }

  @Override public void initUI() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
    mSwipeRefresh.setOnRefreshListener(()->fetchNews());
    // The spinner is turned on by hand here because calling fetchNews directly, unlike a swipe,
    // does not show it; onFinish turns it off again.
    mSwipeRefresh.setRefreshing(true);
    fetchNews();
  }

  @OnClick({R.id.img_back})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        goBack();
        break;
    }
  }

  private void fetchNews() {
    // Always requests page 0, so a pull-to-refresh replaces the list rather than appending to it.
    FetchNewsList request = new FetchNewsList(0);
    request.send(new JsonCallback<RespResult<List<News>>>() {
      // A missing body or result throws inside the try and is only logged, so the list keeps
      // whatever it showed before.
      @Override public void onSuccess(Response<RespResult<List<News>>> response) {
        try {
          updateData(response.body().result);
        }catch (Exception e) {
          LogUtil.e(e.toString());
        }
      }

      // onFinish runs after success and after error, so the spinner stops either way; any
      // exception here is logged.
      @Override public void onFinish() {
        try {
          mSwipeRefresh.setRefreshing(false);
        }catch (Exception e) {
          LogUtil.e(e.toString());
        }
      }

      // An error changes nothing on screen: the old list stays, and onFinish still clears the
      // spinner.
      @Override public void onError(Response<RespResult<List<News>>> response) {

      }
    });
  }

  /**
   * Sets a new adapter instead of updating the old one, so each refresh rebuilds every row from
   * newsList.
   */
  private void updateData(List<News> newsList) {
    CommonAdapter adapter = new CommonAdapter<News>(getActivity(), R.layout.item_news, newsList) {
      @Override protected void convert(ViewHolder holder, final News news, int position) {
        // The listener captures this row's final news item, so a tap opens the detail for the item
        // bound to the row at that time.
        holder.setOnClickListener(R.id.tv_news_title, v->{
          LogUtil.d("news id " + news.id);
          NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
          Bundle bundle = new Bundle();
          // The detail fragment reads the news from this "news" argument.
          bundle.putSerializable("news",news);
          newsDetailFragment.setArguments(bundle);
          NewsListFragment.this.start(newsDetailFragment);
        });
        holder.setText(R.id.tv_news_title, news.title);
        // Rows show only the day part of news.date, in yyyy-MM-dd form.
        holder.setText(R.id.tv_news_time, TimeUtil.toString(news.date, "yyyy-MM-dd"));
      }
    };
    mRecyclerView.setAdapter(adapter);
  }

}
