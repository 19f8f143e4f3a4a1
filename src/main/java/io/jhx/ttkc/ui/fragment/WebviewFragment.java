/*
 * Shows a bundled HTML asset page under a title bar. Each static factory builds a fragment whose
 * arguments hold the page address under "url" and the title under "type". initUI reads both keys,
 * loads the page, and sets up the WebView with JavaScript and zoom off. The back button ends the
 * hosting activity.
 */
package io.jhx.ttkc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;

public class WebviewFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView mWvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Every factory uses the same two argument keys. initUI depends on them, so a fragment created
     * without a factory has no arguments and initUI fails on getArguments().
     */
    public static BaseFragment agreement() {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/html/agreement.html");
        bundle.putString("type", theApp.string(R.string.wv_title_agreement));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment privacyPolicy() {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/html/privacy_policy.html");
        bundle.putString("type", theApp.string(R.string.wv_title_privacy_policy));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment pointsRules() {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/html/points_rules.html");
        bundle.putString("type", theApp.string(R.string.wv_title_points_rules));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment payRechargeProtocol() {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/html/recharge_protocol.html");
        bundle.putString("type", theApp.string(R.string.wv_title_recharge_protocol));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment payRechargeBillProtocol() {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/html/bill_protocol.html");
        bundle.putString("type", theApp.string(R.string.wv_title_bill_Protocol));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initUI() {
        // The key "type" holds the display title, not a page kind.
        String url = getArguments().getString("url");
        String title = getArguments().getString("type");
        mTvTitle.setText(title);

        mWvContent.loadUrl(url);
        //解决页面跳转
        mWvContent.setWebViewClient(new WebViewClient());
        //滚动条覆盖在内容上
        mWvContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //禁止长按webView页面出现复制提示框
        mWvContent.setOnLongClickListener(view -> true);
        WebSettings settings = mWvContent.getSettings();
        //设置是否支持javascript
        settings.setJavaScriptEnabled(false);
        //设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        //设置文字大小
        settings.setTextZoom(100);
        // Turns off zoom gestures, so the fixed 100% text zoom above cannot be changed by the
        // user.
        settings.setSupportZoom(false);
        //设置隐藏缩放按钮
        settings.setBuiltInZoomControls(false);
        //不使用宽视口和概览模式
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_webview;
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        // img_back is the only id bound to this handler.
        switch (view.getId()){
            case R.id.img_back:
                getBaseActivity().finish(true);
                break;
        }
    }
}
