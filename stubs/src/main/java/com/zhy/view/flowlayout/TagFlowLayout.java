// Stand-in for flowlayout-lib's TagFlowLayout (com.zhy.view.flowlayout), written for this project.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * FlowLayout of tags from a TagAdapter, each wrapped in a TagView. A click selects or unselects
 * the tag, up to the max select count (0, the default, means tags are not selectable); with a max
 * of 1 a click on another tag moves the selection. Tags only take clicks when they are selectable
 * or a tag click listener is set.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mAdapter;
    private int mMaxSelectCount;
    private final Set<Integer> mSelected = new TreeSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(true);
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            tag.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagView.addView(tag);
            if (lp != null) {
                addView(tagView, lp);
            } else {
                addView(tagView);
            }
            final int position = i;
            tagView.setOnClickListener(v -> onTagClick(tagView, position));
            tagView.setClickable(mMaxSelectCount > 0 || mOnTagClickListener != null);
            if (adapter.getPreSelected().contains(i)) {
                select(tagView, i);
            }
        }
    }

    private void onTagClick(TagView tagView, int position) {
        if (mMaxSelectCount > 0) {
            if (tagView.isChecked()) {
                unselect(tagView, position);
            } else if (mMaxSelectCount == 1 && mSelected.size() == 1) {
                int old = mSelected.iterator().next();
                unselect((TagView) getChildAt(old), old);
                select(tagView, position);
            } else if (mSelected.size() < mMaxSelectCount) {
                select(tagView, position);
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }

    private void select(TagView tagView, int position) {
        mSelected.add(position);
        tagView.setChecked(true);
        mAdapter.onSelected(position, tagView.getTagView());
    }

    private void unselect(TagView tagView, int position) {
        mSelected.remove(position);
        tagView.setChecked(false);
        mAdapter.unSelected(position, tagView.getTagView());
    }
}
