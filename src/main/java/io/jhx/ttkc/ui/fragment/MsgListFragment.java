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
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.adapter.MessageAdapter;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.Message;
import io.jhx.ttkc.entity.MessageState;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.helper.ScrollHelper;
import io.jhx.ttkc.net.FetchMsgList;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.net.setMsgRead;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MsgListFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The charge messages are shown when no "type" argument was given.
     */
    private int mType = MessageState.MSG_CENTER_CHARGE;
    private int mPageNo = 0;
    /** True while a page request is in flight. */
    private boolean mLoading;
    private int mPageSize = 20;
    private boolean mHasMore = true;
    private List<Message> mMsgs = new ArrayList<>();

    public MsgListFragment(){
    }

    public static MsgListFragment newInstance(int type) {
        MsgListFragment fragment = new MsgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    public void initUI() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置刷新图标的颜色
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
        mSwipeRefresh.setOnRefreshListener(()->{
            // A pull reloads from page 0, which replaces the list.
            fetchData(0,mPageSize);
        });
        //获取消息类型
        if(getArguments().containsKey("type")) {
            mType = getArguments().getInt("type",MessageState.MSG_CENTER_CHARGE);
        }
        //设置标题
        viewHelper().setText(R.id.tv_title, MessageState.getMsgCenterTypeText(mType));
        initData();
        fetchData(0,mPageSize);
    }

    @OnClick({R.id.img_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                goBack();
                break;
        }
    }

    private void initData(){
        try {
            MessageAdapter adapter = new MessageAdapter(getActivity(), mMsgs);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // An EmptyWrapper does not shift positions, so no header offset is needed,
                    // unlike MomentsFragment.
                    Message msg = mMsgs.get(position);
                    if(msg.unread == 1){ //未读的，需要设置成已读
                        setRead(msg);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            adapter.setOnClickListener((msg,position)->{
                switch (msg.type){
                    case MessageState.MSG_CENTER_CHARGE: //充电消息
                        start(new ChargeOrderListFragment());
                        break;
                    case MessageState.MSG_CENTER_ACT: //活动消息
                        // Activity messages are left with no destination.
                        break;
                    case MessageState.MSG_CENTER_FEEDBACK: //意见反馈消息
                        start(new FeedbackMeFragment());
                        break;
                }
            });
            //加载更多
            ScrollHelper.loadMore(mRecyclerView,() -> {
                // mHasMore blocks paging past a short page, and mLoading a second request while
                // one is still loading.
                if (mHasMore && !mLoading) { //还有更多
                    fetchData(mPageNo + 1,mPageSize);
                }
            });
            EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
            //空view
            emptyWrapper.setEmptyView(R.layout.empty_message);
            mRecyclerView.setAdapter(emptyWrapper);
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
    }

    /**
     * 获取消息列表数据
     */
    private void fetchData(int pageNo, int pageSize){
        try {
            mLoading = true;
            new FetchMsgList(pageNo,pageSize,AppData.getUserIdLong(),mType).send(new JsonCallback<RespResult<List<Message>>>() {
                @Override
                public void onStart(Request<RespResult<List<Message>>, ? extends Request> request) {
                    mSwipeRefresh.setRefreshing(true);
                    super.onStart(request);
                }
                @Override
                public void onSuccess(Response<RespResult<List<Message>>> response) {
                    List<Message> list = response.body().result;
                    // The page this reply answers tells a refresh (page 0) from an append.
                    mPageNo = pageNo;
                    updateData(list,pageNo > 0);
                }

                @Override
                public void onFinish() {
                    mLoading = false;
                    mSwipeRefresh.setRefreshing(false);
                    super.onFinish();
                }
            });
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
    }

    /**
     * 标记一条消息为已读
     */
    private void setRead(Message msg){
        try {
            new setMsgRead(msg.id,AppData.getUserIdLong()).send(new JsonCallback<RespResult<String>>() {
                @Override
                public void onSuccess(Response<RespResult<String>> response) {
                    // Skips the UI update when handler() is null.
                    if(handler() == null){ return; }
                    // Only status 0 counts as success; the item stays unread otherwise.
                    if(response.body().status == 0){
                        msg.unread = 0;
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
    }

    /**
     * 更新列表
     */
    private void updateData(List<Message> list,boolean isAppend){
        try {
            if(!isAppend){
                mMsgs.clear();
            }
            if(Checker.isNotEmpty(list)){
                // A full page suggests there may be more: with size 20, 20 items keep paging and
                // 19 stop.
                mHasMore = list.size() >= mPageSize;
                mMsgs.addAll(list);
            }else{
                // An empty or null page ends paging but leaves appended items as they are.
                mHasMore = false;
            }
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
