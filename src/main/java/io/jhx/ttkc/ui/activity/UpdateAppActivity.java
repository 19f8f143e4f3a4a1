/*
 * Shows a new app version passed in the intent extra "app_version", downloads its APK on request
 * and hands the file to the installer. The right button asks for storage permission, then
 * startDownload swaps the buttons for a progress bar and feeds progress into it. On success the
 * file's URI is kept and checkIsAndroidO decides whether to install, asking for the
 * install-unknown-apps permission on Android 8.0 and later; on failure the buttons come back. A
 * version with flag 1 is forced: the dismiss button is hidden and back is ignored, as it is during
 * a download.
 */
package io.jhx.ttkc.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppVersion;
import io.jhx.ttkc.helper.PermissionHelper;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseActivity;
import io.jhx.ttkc.ui.dialog.TDialog;
import io.jhx.ttkc.util.DownloadUtil;
import io.jhx.ttkc.util.FileUtil;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.widget.HorizontalProgressView;

import java.io.File;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

public class UpdateAppActivity extends BaseActivity {
    private AppVersion mAppVersion;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.hpv_progress)
    HorizontalProgressView mHpv;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.lay_progress)
    View mLayProgress;
    @BindView(R.id.lay_btn_container)
    View mLayContainer;
    @BindView(R.id.vert_divider)
    View mVertDivider;
    @BindView(R.id.hori_divider)
    View mHoriDivider;
    Uri mDestinationUri;
    /**
     * Set while a download runs; onBackPressed checks it to keep the screen open until the
     * download completes or fails.
     */
    boolean mIsDownloading;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int contentViewResId() {
        return R.layout.activity_update_app;
    }

    @Override
    public void initUI() {
        mAppVersion = (AppVersion) getIntent().getSerializableExtra("app_version");
        mTvVersion.setText("V" + mAppVersion.vname);
        mTvContent.setText(mAppVersion.note);
        // With flag 1 the left button, which only finishes the activity, is hidden, leaving update
        // or exit as the only choices.
        if (mAppVersion.flag == 1) { //强制更新
            findById(R.id.tv_left).setVisibility(View.GONE);
            mVertDivider.setVisibility(View.GONE);
        } else { //手动更新
            findById(R.id.tv_left).setVisibility(View.VISIBLE);
            mVertDivider.setVisibility(View.VISIBLE);
        }
        //隐藏进度百分比
        mHpv.setProgressTextVisibility(false);
        updateProgress(0);
    }

    @OnClick({R.id.tv_right, R.id.tv_left, R.id.tv_exit})
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.tv_right:
                // The download starts only once storage permission is granted; a refusal leaves
                // the screen as it is.
                PermissionHelper.requestStorage(this, new PermissionHelper.PermissionListenerImpl() {
                    @Override
                    public void onGranted(int requestCode) {
                        startDownload();
                    }
                });
                break;
            case R.id.tv_exit:
                // 模拟Home键
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Process.killProcess(Process.myPid());
                break;
            case R.id.tv_left:
                finish(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for a forced update and during a download; in every other case it
        // behaves normally.
        if (mAppVersion.flag == 1 || mIsDownloading) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the one checkIsAndroidO uses to ask for REQUEST_INSTALL_PACKAGES.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许安装
                installAPK();
            } else {
                //不允许
                startForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), (resultCode, data) -> {
                    checkIsAndroidO();
                });
            }
        }
    }

    private void startDownload() {
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.getSDCardAppRootDir(this, "apk"));
        // The apk directory is deleted and created again, so files left from an earlier download
        // are removed first.
        FileUtil.deleteFile(sb.toString());
        FileUtil.createDir(sb.toString());

        LogUtil.d("startDownload url:" + mAppVersion.url + ";filePath:" + sb.toString());
        // The progress bar replaces the button row and its divider until the download ends.
        mLayProgress.setVisibility(View.VISIBLE);
        mLayContainer.setVisibility(View.GONE);
        mHoriDivider.setVisibility(View.GONE);

        updateProgress(0);

        mIsDownloading = true;
        DownloadUtil.init(theApp.sContext);
        DownloadUtil.startDoanload(mAppVersion.url, "ttkc.apk", new DownloadStatusListenerV1() {
            @Override
            public void onDownloadComplete(DownloadRequest downloadRequest) {
                LogUtil.d("onDownloadComplete");
                updateUI(() -> {
                    updateProgress(100);
                });
                // Cleared before the install step so back works again once the download has
                // finished.
                mIsDownloading = false;
                //下载完成,可以安装
                mDestinationUri = downloadRequest.getDestinationURI();
                checkIsAndroidO(); //Android 8.0以上需要开启允许安装限制
            }

            @Override
            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                LogUtil.d("onDownloadFailed:" + errorCode + ":" + errorMessage);
                mIsDownloading = false;
                // The buttons come back so the download can be tried again.
                updateUI(() -> {
                    mLayProgress.setVisibility(View.GONE);
                    mLayContainer.setVisibility(View.VISIBLE);
                    mHoriDivider.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                LogUtil.d("onProgress:" + progress);
                //更新ui
                updateUI(() -> {
                    updateProgress(progress);
                });
            }
        });
    }

    /**
     * Takes a percentage; the bar gets the float, while the text gets it cut to an int, so 42.7
     * shows as 42.
     */
    final void updateProgress(float progress) {
        mHpv.setProgress(progress);
        mTvProgress.setText(String.format(getString(R.string.upgrade_progress), (int) progress));
    }

    final void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断是否具有安装未知来源应用的权限
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                //允许安装
                installAPK();
            } else {
                //不允许
                TDialog.builder(this, R.layout.dialog_permission)
                        .setGravity(Gravity.CENTER)
                        .onDialogInitListener((helper, dialog) -> {
                            helper.setText(R.id.tv_content, R.string.txt_permission_install);
                            helper.setOnClickListener(view -> {
                                int id = view.getId();
                                if (id == R.id.btn_ok) {
                                    // Only the OK button asks for the permission, with code 0,
                                    // which onRequestPermissionsResult handles; either button
                                    // closes the dialog.
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 0);
                                }
                                dialog.dismiss();
                            }, new int[]{R.id.btn_cancel, R.id.btn_ok});
                        }).show();
            }
        } else {
            installAPK();
        }
    }

    private void installAPK() {
        // Does nothing until a download has completed and set the destination URI.
        if(mDestinationUri != null) {
            FileUtil.installApk(this, new File(mDestinationUri.toString()));
        }
    }
}
