/*
 * Shows the HTML content of one News item in a WebView. start puts the News into the arguments as
 * a Serializable and pushes the fragment on the given activity, and initUI reads it back and loads
 * news.content.
 */
package io.jhx.ttkc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.News;
import io.jhx.ttkc.ui.base.BaseActivity;
import io.jhx.ttkc.ui.base.BaseFragment;

/**
 * 新闻详情
 */
public class NewsDetailFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView mWebview;

    public static void start(BaseActivity activity, News news) {
        NewsDetailFragment f = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", news);
        f.setArguments(bundle);
        activity.start(f);
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_news_detail;
    }

    @Override
    public void initUI() {
        // Expects the arguments and the "news" entry that start sets.
        Bundle bundle = getArguments();
        News news = (News) bundle.getSerializable("news");
        // With a null base URL the page loads against about:blank, so relative links in the
        // content have nothing to resolve against.
        mWebview.loadDataWithBaseURL(null, news.content, "text/html", "utf-8", null);
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.img_back:
                goBack();
                break;
        }
    }
}
