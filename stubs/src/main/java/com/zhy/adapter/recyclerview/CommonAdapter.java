// Stand-in for base-rvadapter's CommonAdapter (com.zhy.adapter.recyclerview), written for this project.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter whose rows all use one layout, filled by the subclass's convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected LayoutInflater mInflater;
    private int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }
}
