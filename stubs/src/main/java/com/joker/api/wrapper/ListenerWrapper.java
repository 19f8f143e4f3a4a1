// Stand-in for Permissions4M (com.joker.api), written for this project.
package com.joker.api.wrapper;

import android.content.Intent;

public interface ListenerWrapper {
    interface PermissionRequestListener {
        void permissionGranted(int code);

        void permissionDenied(int code);

        void permissionRationale(int code);
    }

    /** Shown instead of asking when the user denied before and may still be asked. */
    interface PermissionCustomRationaleListener {
        void permissionCustomRationale(int code);
    }

    /** Called after a denial the system will not ask about again, with the app's settings page. */
    interface PermissionPageListener {
        void pageIntent(int code, Intent intent);
    }
}
