/*
 * Asks the input method service to open the soft keyboard for whichever view of the activity holds
 * focus.
 */
package io.jhx.ttkc.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

    /**
     * Opens the soft keyboard for the focused view.
     */
    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is nothing to attach the keyboard to, so the call does
        // nothing; SHOW_IMPLICIT lets the system decline.
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
