package io.jhx.ttkc.ui.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.Message;
import io.jhx.ttkc.entity.MessageState;
import io.jhx.ttkc.entity.MsgCenter;
import io.jhx.ttkc.entity.MsgUnreads;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchMsgCenter;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;
import io.jhx.ttkc.util.TimeUtil;

/**
 * 消息中心
 */

public class MsgCenterFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_msg_center;
    }

    @Override
    public void initUI(){
        //设置刷新图标的颜色
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
        mSwipeRefresh.setOnRefreshListener(()->{
            fetchData();
        });
        // Draws the rows with placeholder text before the network reply arrives, and also when not
        // logged in.
        updateData(null);
        fetchData();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back: //返回
                goBack();
                break;
        }
    }

    /**
     * Left empty so returning to this page does not refetch; data loads only in initUI or by
     * pulling.
     */
    @Override
    public void onShow(){

    }

    /**
     * 获取数据
     */
    private void fetchData(){
        // Without a login there is no user id to send; the rows keep their placeholders.
        if(!AppData.isLogin()){
            return;
        }
        try {
            new FetchMsgCenter(AppData.getUserIdLong()).send(new JsonCallback<RespResult<MsgCenter>>() {
                @Override
                public void onStart(Request<RespResult<MsgCenter>, ? extends Request> request) {
                    mSwipeRefresh.setRefreshing(true);
                    super.onStart(request);
                }
                @Override
                public void onSuccess(Response<RespResult<MsgCenter>> response) {
                    MsgCenter msgCenter = response.body().result;
                    updateData(msgCenter);
                }

                @Override
                public void onFinish() {
                    mSwipeRefresh.setRefreshing(false);
                    super.onFinish();
                }
            });
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
    }

    /**
     * 更新UI
     */
    private void updateData(MsgCenter data){
        try {
            Message chargeMessage = null;
            Message actMessage = null;
            Message feedbackMessage = null;
            //未读数
            int chargeUnreadNum = 0;
            int actUnreadNum = 0;
            int feedbackUnreadNum = 0;
            if(data != null){
                if(Checker.isNotEmpty(data.unreads)){ //循环未读数统计数组
                    for(MsgUnreads unreads : data.unreads){
                        // Types other than 1, 3 and 4 are ignored; if a type repeats, the last
                        // entry wins.
                        switch (unreads.type){
                            case MessageState.MSG_CENTER_CHARGE: //充电
                                chargeUnreadNum = unreads.num;
                                break;
                            case MessageState.MSG_CENTER_ACT: //活动
                                actUnreadNum = unreads.num;
                                break;
                            case MessageState.MSG_CENTER_FEEDBACK: //反馈
                                feedbackUnreadNum = unreads.num;
                                break;
                        }
                    }
                }
                if(Checker.isNotEmpty(data.lasts)){ //循环各消息类型中最新的一条数据
                    for(Message msg : data.lasts){
                        switch (msg.type){
                            case MessageState.MSG_CENTER_CHARGE: //充电
                                chargeMessage = msg;
                                break;
                            case MessageState.MSG_CENTER_ACT: //活动
                                actMessage = msg;
                                break;
                            case MessageState.MSG_CENTER_FEEDBACK: //反馈
                                feedbackMessage = msg;
                                break;
                        }
                    }
                }
            }
            //充电消息
            View chargeView = viewHelper().getView(R.id.lay_charge);
            // The position argument is unused by convert; 0 is passed for every row.
            convert(ViewHolder.createViewHolder(getContext(),chargeView),chargeMessage,0,chargeUnreadNum,MessageState.MSG_CENTER_CHARGE);

            //活动消息
            View actView = viewHelper().getView(R.id.lay_act);
            convert(ViewHolder.createViewHolder(getContext(),actView),actMessage,0,actUnreadNum,MessageState.MSG_CENTER_ACT);

            //意见反馈消息
            View feedbackView = viewHelper().getView(R.id.lay_feedback);
            convert(ViewHolder.createViewHolder(getContext(),feedbackView),feedbackMessage,0,feedbackUnreadNum,MessageState.MSG_CENTER_FEEDBACK);
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
    }

    /**
     * 更新UI
     */
    private void convert(ViewHolder holder,Message msg, int position,int unreadNum,int type) {
        int typeColor = theApp.color(R.color.app_color_text1);
        int contentColor = theApp.color(R.color.app_color_text4);
        // No message gives an empty date and the "no data" title.
        String tmpDateStr = msg == null ? "" : msg.date;
        String tmpTitleStr = msg == null ? theApp.string(R.string.msg_center_no_data) : msg.title;
        //格式化时间
        String dateStr = tmpDateStr.equals("") ? tmpDateStr : TimeUtil.toMessageString(TimeUtil.toDateTime(tmpDateStr));
        //图标
        holder.setImageResource(R.id.iv_msg, MessageState.getMsgCenterTypeRes(type));
        //设置类型及内容
        SpannableStringBuilder ssb = SpannableUtil.builder(MessageState.getMsgCenterTypeText(type))
                .setContext(getContext())
                .setTextSize(15.6)
                .setTextColor(typeColor)
                .append("\n")
                .append(tmpTitleStr)
                .setTextSize(13.0)
                .setTextColor(contentColor)
                .create();
        //类型
        TextView tv_type = holder.getView(R.id.tv_type);
        tv_type.setText(ssb);
        //时间
        holder.setText(R.id.tv_date,dateStr);
        BGABadgeImageView imageView = holder.getView(R.id.iv_msg);
        if(unreadNum > 0){ //未读数大于0
            imageView.showCirclePointBadge();
            // Counts above 99 are capped, e.g. 150 shows "99".
            imageView.showTextBadge((unreadNum <= 99 ? unreadNum : 99)+"");
        } else {
            imageView.hiddenBadge();
        }
        holder.getConvertView().setOnClickListener((v) -> {
            // Each row opens the list for its own type, not for the message's type.
            start(MsgListFragment.newInstance(type));
        });
    }
}
