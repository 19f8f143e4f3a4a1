/*
 * Shows one help answer. newInstance stores the question id and title in the arguments, and initUI
 * clears both text views and calls fetchData. fetchData reads the id and requests that entry, and
 * the success callback passes the entry to updateUseFaq to fill the title and body. Pull to
 * refresh repeats the same request.
 */
package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.UseFaq;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchUseFaq;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;

public class UseQuestionFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    int mId = 0;
    String mTitle = "";

    /**
     * The title is stored under the key "type", and fetchData reads it back under that key, so
     * changing one means changing the other.
     */
    public static UseQuestionFragment newInstance(int id, String title) {
        UseQuestionFragment fragment = new UseQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("type", title);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_use_question;
    }

    @Override
    public void initUI() {
        try {
            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            mSwipeRefresh.setOnRefreshListener(() -> {
                fetchData();
            });

            mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvTitle.setText("");
            mTvContent.setText("");

            fetchData();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

    }

    private void fetchData() {
        try {
            // The arguments are read again on every fetch. Without an "id" key, mId stays at 0 and
            // id 0 is requested.
            if (getArguments().containsKey("id")) {
                mId = getArguments().getInt("id", 0);
            }
            if (getArguments().containsKey("type")) {
                mTitle = getArguments().getString("type", "");
            }
            new FetchUseFaq(mId).send(new JsonCallback<RespResult<UseFaq>>() {

                @Override
                public void onStart(Request<RespResult<UseFaq>, ? extends Request> request) {
                    mSwipeRefresh.setRefreshing(true);
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<RespResult<UseFaq>> response) {
                    UseFaq result = response.body().result;
                    updateUseFaq(result);
                }

                @Override
                public void onFinish() {
                    mSwipeRefresh.setRefreshing(false);
                    super.onFinish();
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


    private void updateUseFaq(UseFaq useFaq) {
        // A null entry changes nothing, so on the first load the views keep the empty text set in
        // initUI.
        if (useFaq != null) {
            try {
                String content = useFaq.content.replace("\\u3000", "　").replace("\\n","\n");
                mTvTitle.setText(useFaq.title);
                mTvContent.setText(content);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            goBack();
        }
    }
}
