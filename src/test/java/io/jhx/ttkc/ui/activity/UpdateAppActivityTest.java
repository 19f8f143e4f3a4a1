/*
 * Drives the app-update flow under Robolectric. The backend reports version 2.0.11 (code 20011)
 * with a flag, and the main screen's start-up check opens the update screen. The tests cover the
 * later button, the forced mode, a download through to the install intent, a failed download and a
 * manual check from the me tab. updateScreen is the shared entry: it sets up the backend before
 * MainActivity is built, because the check runs during setup. It then builds the started
 * UpdateAppActivity from the intent it captured.
 */
package io.jhx.ttkc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import backend.BackendServer;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppVersion;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateAppActivityTest extends AppTestBase {

    /** Starts the main screen and builds the update screen its silent check opens. */
    static UpdateAppActivity updateScreen(int flag) {
        // This must come before MainActivity is built, whose setup runs the check; flag 0 gives an
        // optional update and 1 a forced one, as the tests below assert.
        BackendServer.setAppVersion(20011, "2.0.11", flag);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array lets the lambda store the intent it finds, since a captured local
        // variable would have to be effectively final.
        Intent[] started = new Intent[1];
        waitUntil("update screen", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UpdateAppActivity.class.getName(), started[0].getComponent().getClassName());
        // Building from the captured intent gives the update screen the same extras the main
        // screen put in it.
        return Robolectric.buildActivity(UpdateAppActivity.class, started[0]).setup().get();
    }

    @Test
    public void startOpensUpdateScreenWithVersion() {
        UpdateAppActivity update = updateScreen(0);
        // The screen prefixes the version name with V, so "2.0.11" is shown as "V2.0.11".
        assertEquals("V2.0.11", text(update, R.id.tv_version));
        assertEquals("1. 优化充电详情页\n2. 修复已知问题", text(update, R.id.tv_content));
        // tv_left is the later button; with flag 0 it closes the screen.
        click(update, R.id.tv_left);
        assertTrue(update.isFinishing());
    }

    @Test
    public void forcedUpdateHidesLaterAndBlocksBack() {
        UpdateAppActivity update = updateScreen(1);
        assertEquals(View.GONE, update.findViewById(R.id.tv_left).getVisibility());
        // With flag 1 back is ignored, so the screen stays open.
        update.onBackPressed();
        assertFalse(update.isFinishing());
    }

    @Test
    public void downloadCompletesAndInstallsTheFile() {
        UpdateAppActivity update = updateScreen(0);
        // Write storage is granted before the click so the download starts without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(update, R.id.tv_right);
        assertEquals(View.VISIBLE, update.findViewById(R.id.lay_progress).getVisibility());
        // The install dialog appears only once the download has ended, so its presence signals
        // that the file is complete.
        waitUntil("install dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("已下载 100%", text(update, R.id.tv_progress));
        File apk = new File(update.getExternalFilesDir(null), "apk/ttkc.apk");
        // 300 * 1024 = 307200 bytes are expected exactly, so a partial write fails here.
        assertEquals(300 * 1024, apk.length());

        // The platform refuses the install permission: the settings page opens, the user allows it there.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES, shadowOf(update).getLastRequestedPermission().requestedPermissions[0]);
        // The denied result is what sends the screen to the unknown-sources settings page checked
        // next.
        update.onRequestPermissionsResult(0, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(update).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Allowing installs before the settings result returns is what matters: even
        // RESULT_CANCELED then leads on to the install intent, as the assertions below show.
        shadowOf(update.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(update).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();

        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path apk/ttkc.apk matches the file checked above, served under the
        // io.jhx.ttkc.fileprovider authority.
        assertEquals("content://io.jhx.ttkc.fileprovider/apk/ttkc.apk", install.getData().toString());
    }

    @Test
    public void failedDownloadBringsTheButtonsBack() {
        // The version is built by hand with a URL to a missing file, so the download fails; no
        // backend setup and no main screen are needed.
        AppVersion version = new AppVersion();
        version.vname = "2.0.11";
        version.url = "http://api.charger.example:1001/download/missing.apk";
        version.flag = 1;
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateAppActivity.class).putExtra("app_version", version)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(update, R.id.tv_right);
        // On failure the button row comes back and the progress layout is hidden again.
        waitUntil("buttons back", () -> update.findViewById(R.id.lay_btn_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, update.findViewById(R.id.lay_progress).getVisibility());
    }

    @Test
    public void manualCheckToastsNoUpgrade() {
        // The installed app is already at the server's version.
        BackendServer.setAppVersion(20011, "2.0.11", 0);
        // Setting the installed versionCode to 20011, the server's code, leaves nothing newer to
        // offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 20011;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The st_check_update entry sits on the me tab, so that tab is opened first.
        click(main, R.id.rb_me);
        click(main, R.id.st_check_update);
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.toast_check_no_upgrade), ShadowToast.getTextOfLatestToast());
        // Only one toast in all: the check run at start-up showed none, and the manual one showed
        // this.
        assertEquals("the start's check stays silent", 1, ShadowToast.shownToastCount());
    }
}
