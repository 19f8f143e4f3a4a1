/*
 * A Builder creates the fragment, writes its fields directly and shows it under the tag TDialog.
 * The fragment then runs in lifecycle order. onCreate sets the no-title style, onCreateView
 * inflates the layout and hands it to the init listener, and onStart places and sizes the window
 * from the stored gravity and width scale.
 */
package io.jhx.ttkc.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.jhx.ttkc.R;
import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.listener.OnDialogInitListener;

/**
 * A dialog of any layout: the init listener gets a ViewHelper over the inflated layout and the
 * dialog itself. Bottom and full width unless a gravity and a width scale are given.
 */
public class TDialog extends DialogFragment {
    private FragmentActivity mActivity;
    private int mLayoutRes;
    private int mGravity = Gravity.BOTTOM;
    private float mWidthScale = 1f;
    private OnDialogInitListener mInitListener;

    public static Builder builder(FragmentActivity activity, int layoutRes) {
        return new Builder(activity, layoutRes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which for a DialogFragment happens
        // after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(mLayoutRes, container, false);
        if (mInitListener != null) {
            // Runs each time the view is created, so the listener's setup is applied to every
            // fresh inflation.
            mInitListener.convert(new ViewHelper(root), this);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = mGravity;
            // The width is a share of the screen width: with a scale of 0.8 on a screen 1080 px
            // wide, the window is 864 px.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * mWidthScale);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final TDialog mDialog = new TDialog();

        private Builder(FragmentActivity activity, int layoutRes) {
            mDialog.mActivity = activity;
            mDialog.mLayoutRes = layoutRes;
        }

        public Builder setGravity(int gravity) {
            mDialog.mGravity = gravity;
            // A centred dialog narrows to 0.8 only while the scale is still the default 1. So a
            // different value set by setWidthScale before setGravity(CENTER) survives, and a value
            // set after it always wins.
            if (gravity == Gravity.CENTER && mDialog.mWidthScale == 1f) {
                mDialog.mWidthScale = 0.8f;
            }
            return this;
        }

        public Builder setWidthScale(float scale) {
            mDialog.mWidthScale = scale;
            return this;
        }

        public Builder onDialogInitListener(OnDialogInitListener listener) {
            mDialog.mInitListener = listener;
            return this;
        }

        public TDialog show() {
            // Returns the shown fragment so callers can dismiss it later.
            mDialog.show(mDialog.mActivity.getSupportFragmentManager(), TDialog.class.getSimpleName());
            return mDialog;
        }
    }
}
