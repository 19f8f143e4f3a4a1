// Stand-in for Permissions4M (com.joker.api), written for this project.
package com.joker.api.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionsPageManager {
    /** The system settings page of this app, where its permissions can be switched on. */
    public static Intent getSettingIntent(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }
}
