package io.jhx.ttkc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tells from its own height changes whether the soft keyboard is shown: the layout shrinks when
 * the keyboard opens and grows back when it closes.
 */
public class KeyboardLayout extends FrameLayout {
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface OnKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private OnKybdsChangeListener mListener;
    private int mMaxHeight;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnkbdStateListener(OnKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaxHeight = Math.max(mMaxHeight, h);
        if (mListener == null || oldh == 0) {
            return;
        }
        // A change of more than a fifth of the full height is the keyboard, not a resize.
        if (mMaxHeight - h > mMaxHeight / 5) {
            mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h > oldh) {
            mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
