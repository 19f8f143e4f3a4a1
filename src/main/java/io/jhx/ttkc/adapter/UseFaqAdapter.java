package io.jhx.ttkc.adapter;

import android.content.Context;
import android.view.View;

import com.allen.library.SuperTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.UseFaq;

import java.util.List;

/**
 * Lists FAQ titles. Rows are not clickable through the SuperTextView itself.
 */
public class UseFaqAdapter extends CommonAdapter<UseFaq> {

    public UseFaqAdapter(Context context, List<UseFaq> datas) {
        super(context, R.layout.item_use_faq, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UseFaq faq, final int position) {
        SuperTextView stv = holder.getView(R.id.st_faq);
        stv.setClickable(false);
        // Only the row at position 1 hides its top divider; every other position shows it, also
        // in a recycled view.
        if (position == 1) {
            stv.setTopDividerLineVisibility(View.GONE);
        } else {
            stv.setTopDividerLineVisibility(View.VISIBLE);
        }
        stv.setLeftString(faq.title);
    }
}
