package io.jhx.ttkc.helper;

import android.view.View;
import android.widget.ScrollView;

import io.jhx.ttkc.widget.KeyboardLayout;

/**
 * Scrolls the form to the bottom whenever the keyboard layout reports that the keyboard shows.
 */
public class KeyboardHelper {
    private KeyboardLayout mKeyboardLayout;
    private ScrollView mScrollView;

    public KeyboardHelper(KeyboardLayout mKeyboardLayout, ScrollView mScrollView) {
        this.mKeyboardLayout = mKeyboardLayout;
        this.mScrollView = mScrollView;
        // Registers the listener at construction, so both views must be non-null when passed in.
        init();
    }

    private void init() {
        mKeyboardLayout.addOnkbdStateListener(state -> {
            if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

}
