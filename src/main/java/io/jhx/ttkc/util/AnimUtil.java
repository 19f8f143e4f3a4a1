package io.jhx.ttkc.util;

import android.app.Activity;

public class AnimUtil {

    /**
     * @param anims enter and exit animation
     */
    public static void setStartActivityAnimation(Activity activity, int[] anims) {
        activity.overridePendingTransition(anims[0], anims[1]);
    }

    /**
     * @param anims enter and exit animation, or null for none
     */
    public static void setFinishActivityAnimation(Activity activity, int[] anims) {
        if (anims == null) {
            activity.overridePendingTransition(0, 0);
        } else {
            activity.overridePendingTransition(anims[0], anims[1]);
        }
    }
}
