/*
 * Lists messages with title, content, a message-style date and an unread dot. A tap on the details
 * view is forwarded to the listener the caller sets.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.Message;
import io.jhx.ttkc.util.TimeUtil;

import java.util.List;

public class MessageAdapter extends CommonAdapter<Message> {

    /**
     * The callback receives the message and the position that were bound when the click handler
     * was set.
     */
    public interface OnClickListener {
        void onViewDetailsClick(Message item, int position);
    }

    /**
     * Null until setOnClickListener is called; taps before that do nothing. The handler reads this
     * field at tap time, so a later replacement takes effect at once.
     */
    private OnClickListener mOnClickListener = null;

    public MessageAdapter(Context context, List<Message> mDatas) {
        super(context, R.layout.item_message, mDatas);
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, Message item, int position) {
        // The header spacer shows only above the first row.
        holder.setVisible(R.id.view_header, position == 0);
        String date = item == null ? "" : item.date;
        // An empty date skips parsing and shows blank; otherwise it is parsed and reformatted for
        // messages.
        if (!date.equals("")) {
            date = TimeUtil.toMessageString(TimeUtil.toDateTime(date));
        }
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_content, item.content);
        holder.setText(R.id.tv_date, date);
        ((BGABadgeTextView) holder.getView(R.id.tv_title)).getPaint().setFakeBoldText(true);
        // The dot shows only when unread is exactly 1; any other value hides it, which also clears
        // a recycled row's dot.
        if (item.unread == 1) {
            ((BGABadgeTextView) holder.getView(R.id.tv_title)).showCirclePointBadge();
        } else {
            ((BGABadgeTextView) holder.getView(R.id.tv_title)).hiddenBadge();
        }
        // Set again on every bind, so the handler carries this row's message and position.
        holder.setOnClickListener(R.id.tv_details, (view) -> {
            if (mOnClickListener != null) {
                mOnClickListener.onViewDetailsClick(item, position);
            }
        });
    }
}
