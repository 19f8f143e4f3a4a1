/*
 * Caches child views of a root view by id and offers chainable setters on them. getView checks a
 * SparseArray first and falls back to findViewById, storing the result. Every setter goes through
 * getView and returns this. Setters cast to the widget type they need (TextView, ImageView,
 * ProgressBar, RatingBar, Checkable, EditText, SuperTextView). A wrong id type therefore throws
 * ClassCastException, and an id missing from the tree throws NullPointerException.
 */
package io.jhx.ttkc.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allen.library.SuperTextView;

public class ViewHelper {

    /**
     * Cache of looked-up views keyed by view id.
     */
    private SparseArray<View> mViews;
    /**
     * Root under which all ids are looked up; getConvertView returns it.
     */
    View mRoot;

    public ViewHelper(View view) {
        this.mRoot = view;
        this.mViews = new SparseArray<>();
    }

    public View getConvertView() {
        return mRoot;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A failed lookup is cached as null but reads back as null, so missing ids are searched
        // again on every call.
        if (view == null) {
            view = mRoot.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHelper linkify(int viewId) {
        // Linkify.ALL turns web URLs, email addresses, phone numbers and map addresses in the text
        // into links.
        Linkify.addLinks((TextView) getView(viewId), Linkify.ALL);
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHelper setAlpha(int viewId, float alpha) {
        // From Honeycomb on, alpha is set directly. Below it, a zero-duration AlphaAnimation with
        // fillAfter holds the view at that alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            getView(viewId).startAnimation(alphaAnimation);
        }
        return this;
    }

    public ViewHelper setBackgroundColor(int viewId, @ColorInt int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHelper setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public ViewHelper setClickable(int viewId, boolean clickable) {
        getView(viewId).setClickable(clickable);
        return this;
    }

    public ViewHelper setEnable(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHelper setGravity(int viewId, int gravity) {
        ((TextView) getView(viewId)).setGravity(gravity);
        return this;
    }

    public ViewHelper setImageBitmap(int viewId, Bitmap bm) {
        ((ImageView) getView(viewId)).setImageBitmap(bm);
        return this;
    }

    public ViewHelper setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public ViewHelper setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public ViewHelper setMax(int viewId, int max) {
        ((ProgressBar) getView(viewId)).setMax(max);
        return this;
    }

    /**
     * Applies one listener to every listed id; this overload takes the listener first, unlike the
     * single-id version.
     */
    public ViewHelper setOnClickListener(final View.OnClickListener listener, int... viewIds) {
        final int size = viewIds.length;
        for (int i = 0; i < size; i++) {
            getView(viewIds[i]).setOnClickListener(listener);
        }
        return this;
    }

    public ViewHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHelper setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ViewHelper setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    public ViewHelper setProgress(int viewId, int progress) {
        ((ProgressBar) getView(viewId)).setProgress(progress);
        return this;
    }

    public ViewHelper setProgress(int viewId, int progress, int max) {
        // Max is set before progress, because ProgressBar clamps progress to the current max.
        // Setting 150 with max 200 over an old max of 100 would otherwise stick at 100.
        ProgressBar progressBar = getView(viewId);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return this;
    }

    public ViewHelper setRating(int viewId, float rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    public ViewHelper setRating(int viewId, float rating, int max) {
        RatingBar ratingBar = getView(viewId);
        // Max is set first so the rating is applied against the new max.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    public ViewHelper setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ViewHelper setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }

    /**
     * This int overload treats the value as a string resource id, so a plain number with no
     * matching resource fails at lookup.
     */
    public ViewHelper setText(int viewId, final int stringId) {
        ((TextView) getView(viewId)).setText(stringId);
        return this;
    }

    public ViewHelper setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    /**
     * Chosen over the CharSequence overload for Spannable arguments; both hand the value to
     * TextView.setText.
     */
    public ViewHelper setText(int viewId, Spannable value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public ViewHelper setTextColor(int viewId, @ColorInt int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    /**
     * Resolves the colour resource through the root view's context before applying it.
     */
    public ViewHelper setTextColorRes(int viewId, int textColorRes) {
        ((TextView) getView(viewId)).setTextColor(mRoot.getContext().getResources().getColor(textColorRes));
        return this;
    }

    /**
     * This and the next three setters cast to the library's SuperTextView and set one of its text
     * slots: left, right, centre top or centre bottom.
     */
    public ViewHelper setLeftText(int viewId, CharSequence value) {
        ((SuperTextView) getView(viewId)).setLeftString(value);
        return this;
    }

    public ViewHelper setRightText(int viewId, CharSequence value) {
        ((SuperTextView) getView(viewId)).setRightString(value);
        return this;
    }

    public ViewHelper setCenterTopText(int viewId, CharSequence value) {
        ((SuperTextView) getView(viewId)).setCenterTopString(value);
        return this;
    }

    public ViewHelper setCenterBottomText(int viewId, CharSequence value) {
        ((SuperTextView) getView(viewId)).setCenterBottomString(value);
        return this;
    }

    public ViewHelper setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The bitwise OR adds subpixel text rendering while keeping the view's existing paint
            // flags.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * 设置View显示和隐藏，View隐藏的时候不占位置
     */
    public ViewHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHelper addTextChangedListener(int viewId, TextWatcher watcher) {
        // Casts to EditText; the watcher is added alongside any watchers already attached.
        EditText editText = getView(viewId);
        editText.addTextChangedListener(watcher);
        return this;
    }

    public CharSequence getText(int viewId) {
        // Casts to TextView, so any TextView subclass id can be read.
        TextView textView = getView(viewId);
        return textView.getText();
    }

}
