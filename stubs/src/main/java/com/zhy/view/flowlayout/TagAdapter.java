// Stand-in for flowlayout-lib's TagAdapter (com.zhy.view.flowlayout), written for this project.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies one tag view per item to a TagFlowLayout and hears about selection changes.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mPreSelected = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions shown as selected when the adapter is set on a TagFlowLayout. */
    public void setSelectedList(Set<Integer> set) {
        mPreSelected.clear();
        mPreSelected.addAll(set);
    }

    Set<Integer> getPreSelected() {
        return mPreSelected;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
