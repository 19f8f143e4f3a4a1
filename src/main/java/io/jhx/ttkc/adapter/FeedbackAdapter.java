/*
 * Shows user feedback entries: a masked phone number, the date, title, content, an optional reply
 * and up to three pictures loaded with Glide. The reply views appear only when Checker finds the
 * reply non-empty. The picture area appears only when the picture list is non-empty.
 */
package io.jhx.ttkc.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.Feedback;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.TimeUtil;

import java.util.Arrays;
import java.util.List;

public class FeedbackAdapter extends CommonAdapter<Feedback> {

    /**
     * Holds the same context given to the base class and is used for the Glide requests below.
     */
    private Context mContext;

    public FeedbackAdapter(Context context, List<Feedback> mDatas) {
        super(context, R.layout.item_feedback, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Feedback feedback, int i) {
        String phone, date, title, content, reply;
        phone = feedback.userPhone;
        date = TimeUtil.toString(feedback.date,"yyyy-MM-dd HH:mm");
        title = feedback.title;
        content = feedback.content;
        reply = feedback.backContent;

        int len = phone.length();

        // mask the middle digits of the phone number
        String maskedPhone = phone;
        // Numbers of 11 or more characters keep the first three and everything from index 7. For
        // example, "12345678901" becomes "123****8901". Shorter numbers are shown unmasked.
        if (len>=11){
            maskedPhone = phone.substring(0,3) +"****" + phone.substring(7);
        }
        holder.setText(R.id.tv_myname, maskedPhone);
        holder.setText(R.id.tv_date, date);
        holder.setText(R.id.tv_type, title);
        holder.setText(R.id.tv_content, content);
        holder.setText(R.id.tv_back_content, reply);
        // An empty picture list hides the whole area, so the per-image clearing below is skipped
        // and stale images stay, but hidden.
        holder.setVisible(R.id.lay_images, Checker.isNotEmpty(feedback.pics));
        holder.setVisible(R.id.v_back, Checker.isNotEmpty(reply));
        holder.setVisible(R.id.lay_back, Checker.isNotEmpty(reply));

        // Pictures are a comma-separated list; only the first three fill the image views, extras
        // are ignored, and image views left over are cleared of a recycled row's pictures.
        if (Checker.isNotEmpty(feedback.pics)){
            String[] picUrls = feedback.pics.split(",");
            List<Integer> ids = Arrays.asList(R.id.img_upload1, R.id.img_upload2, R.id.img_upload3);
            for (int j=0; j<picUrls.length && j< ids.size(); j++) {
                ImageView iv = holder.getView(ids.get(j));
                String picUrl = picUrls[j];
                Glide.with(mContext).load(picUrl)
                        .into(iv);
            }
            // Starts at the URL count: with one URL, the second and third views are cleared; with
            // three or more, nothing is cleared.
            for (int j=picUrls.length; j< ids.size(); j++) {
                ImageView iv = holder.getView(ids.get(j));
                Glide.with(mContext).clear(iv);
            }
        }


    }
}
