// Stand-in for the noober background library (com.noober.background), written for this project.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {
    /**
     * The real library hooks the layout inflater to build backgrounds from bl_ attributes. This
     * project's layouts carry none, so there is nothing to hook.
     */
    public static void inject(Context context) {
    }
}
