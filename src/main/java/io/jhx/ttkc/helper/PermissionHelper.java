/*
 * Builder-style wrapper around Permissions4M for runtime permissions. The setters store parallel
 * arrays of permissions, request codes, rationale messages and ban messages. request() hands the
 * permissions and codes to Permissions4M and forwards each granted or denied code to a
 * PermissionListener. Its rationale and settings-page callbacks show a TDialog with the message at
 * the code's array position. The static helpers build fixed requests for camera, audio with
 * storage, contacts, storage, coarse location and package install.
 */
package io.jhx.ttkc.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;

import io.jhx.ttkc.R;
import io.jhx.ttkc.manager.StartForResultManager;
import io.jhx.ttkc.ui.dialog.TDialog;
import io.jhx.ttkc.util.LogUtil;

/**
 * 危险权限集中管理
 */
public class PermissionHelper {

    /**
     * Permissions to request, kept index-aligned with mPermissionCodes, mRationaleMessages and
     * mBanMessages.
     */
    private String[] mPermissions;
    /**
     * A code's position in this array selects which rationale or ban message a dialog shows. Codes
     * should be distinct, since lookup stops at the first match.
     */
    private int[] mPermissionCodes;
    /**
     * Message shown in the rationale dialog, one per code position.
     */
    private String[] mRationaleMessages;
    /**
     * Message shown in the dialog that offers the settings page, one per code position.
     */
    private String[] mBanMessages;
    private Intent mCustomIntent = null;
    /**
     * Set by pageType() and passed on by request().
     */
    private int mRequestPageType = 1;
    private StartForResultManager.StartForResultCallback mStartForResultCallback = null;

    /**
     * 请求摄像头权限
     */
    public static void requestCamera(Activity activity, PermissionListener listener) {
        new PermissionHelper().permissions(Manifest.permission.CAMERA)
                .codes(1)
                .rationaleMessage(activity.getString(R.string.txt_permission_camera))
                .banMessage(activity.getString(R.string.txt_permission_camera_ban))
                .request(activity, listener);
    }

    /**
     * 请求录音权限
     */
    public static void requestAudio(Activity activity, PermissionListener listener) {
        // Two permissions in one request: code 1 maps by position to the audio messages and code 2
        // to the storage messages.
        new PermissionHelper()
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
                .codes(1, 2)
                .rationaleMessage(activity.getString(R.string.txt_permission_audio),
                        activity.getString(R.string.txt_permission_storage))
                .banMessage(activity.getString(R.string.txt_permission_audio_ban),
                        activity.getString(R.string.txt_permission_storage_ban))
                .request(activity, listener);
    }

    /**
     * 请求读取联系人权限
     */
    public static void requestContact(Activity activity, PermissionListener listener) {
        new PermissionHelper().permissions(Manifest.permission.READ_CONTACTS)
                .codes(1)
                .rationaleMessage(activity.getString(R.string.txt_permission_contact))
                .banMessage(activity.getString(R.string.txt_permission_contact_ban))
                .request(activity, listener);
    }

    /**
     * 请求存储权限
     */
    public static void requestStorage(Activity activity, PermissionListener listener) {
        new PermissionHelper().permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .codes(1)
                .rationaleMessage(activity.getString(R.string.txt_permission_storage))
                .banMessage(activity.getString(R.string.txt_permission_storage_ban))
                .request(activity, listener);
    }

    /**
     * 获取周围wifi权限
     */
    public static void requestWifi(Activity activity, PermissionListener listener) {
        // Requests coarse location, shown to the user with wifi-worded rationale and ban messages.
        new PermissionHelper().permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .codes(1)
                .rationaleMessage(activity.getString(R.string.txt_permission_wifi))
                .banMessage(activity.getString(R.string.txt_permission_wifi_ban))
                .request(activity, listener);
    }

    /**
     * 请求安装权限
     */
    public static void requestInstall(Activity activity, PermissionListener listener) {
        new PermissionHelper()
                .permissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .codes(1)
                .rationaleMessage(activity.getString(R.string.txt_permission_install))
                .banMessage(activity.getString(R.string.txt_permission_install_ban))
                .request(activity, listener);
    }

    /**
     * Each setter stores its varargs array and returns this for chaining. None of them checks
     * lengths, so callers must keep the arrays the same size and order.
     */
    public PermissionHelper permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public PermissionHelper codes(int... permissionCodes) {
        mPermissionCodes = permissionCodes;
        return this;
    }

    public PermissionHelper rationaleMessage(String... rationaleMessages) {
        mRationaleMessages = rationaleMessages;
        return this;
    }

    public PermissionHelper banMessage(String... banMessages) {
        mBanMessages = banMessages;
        return this;
    }

    public PermissionHelper customIntent(Intent intent, StartForResultManager.StartForResultCallback callback) {
        mCustomIntent = intent;
        mStartForResultCallback = callback;
        return this;
    }

    public PermissionHelper pageType(int requestPageType) {
        mRequestPageType = requestPageType;
        return this;
    }

    /**
     * Returns the position of the code in mPermissionCodes, or the array length when it is absent.
     * With codes {1, 2}, code 2 gives 1 and code 5 gives 2.
     */
    private int getIndex(int permissionCode) {
        int index = 0;
        for (int code : mPermissionCodes) {
            if (permissionCode == code) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * permissions() and codes() must be called first. The dialogs also index mRationaleMessages
     * and mBanMessages, and they cast activity to FragmentActivity, so callers need to pass one.
     */
    public void request(Activity activity, PermissionListener listener) {

        Permissions4M.get(activity)
                .requestPermissions(mPermissions)
                .requestCodes(mPermissionCodes)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        LogUtil.d("permissionGranted=" + requestCode);
                        // The listener may be null; results are then only logged.
                        if (listener != null) {
                            listener.onGranted(requestCode);
                        }
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        LogUtil.d("permissionDenied=" + requestCode);
                        if (listener != null) {
                            listener.onDenied(requestCode);
                        }
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        // This callback only logs; the dialog comes from the custom rationale
                        // listener registered below.
                        LogUtil.d("permissionRationale=" + requestCode);
                    }
                })
                .requestCustomRationaleListener(requestCode -> {
                    LogUtil.d("requestCustomRationaleListener:" + requestCode);
                    // Builds a centered dialog from dialog_permission whose tv_content shows the
                    // message for this request code.
                    TDialog.builder((FragmentActivity) activity, R.layout.dialog_permission).setGravity(Gravity.CENTER)
                            .onDialogInitListener((holder, dialog) -> {
                                // indexOf falls back to 0 for an unknown code, so such a code
                                // shows the first message. With codes {1, 2}, request code 2 reads
                                // mRationaleMessages[1].
                                holder.setText(R.id.tv_content, mRationaleMessages[indexOf(requestCode, mPermissionCodes)]);
                                holder.setOnClickListener(view -> {
                                    switch (view.getId()) {
                                        case R.id.btn_ok:
                                            // OK re-requests every permission and code through
                                            // requestOnRationale(). It then falls through to
                                            // break, so both buttons reach dismiss().
                                            Permissions4M.get(activity).requestOnRationale().requestPermissions(mPermissions).requestCodes(mPermissionCodes).request();
                                        case R.id.btn_cancel:
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }, R.id.btn_cancel, R.id.btn_ok);
                            }).show();
                })
                .requestPageType(mRequestPageType)
                .requestPage((requestCode, intent) -> {
                    // Permissions4M supplies the intent to open; only its action is logged here.
                    LogUtil.d("requestPage:" + requestCode + ";action:" + intent.getAction());
                    TDialog.builder((FragmentActivity) activity, R.layout.dialog_permission).setGravity(Gravity.CENTER)
                            .onDialogInitListener((holder, dialog) -> {
                                // The ban message is chosen by the same position lookup as the
                                // rationale message.
                                holder.setText(R.id.tv_content, mBanMessages[indexOf(requestCode, mPermissionCodes)]);
                                holder.setOnClickListener(view -> {
                                    switch (view.getId()) {
                                        case R.id.btn_ok:
                                            // OK opens the supplied intent and then falls through
                                            // to dismiss(); Cancel only dismisses.
                                            activity.startActivity(intent);
                                        case R.id.btn_cancel:
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }, R.id.btn_cancel, R.id.btn_ok);
                            }).show();
                })
                .request();
    }

    /**
     * Linear search for the first position holding search; returns 0 when nothing matches.
     */
    private int indexOf(int search, int[] collection) {
        for (int i = 0; i < collection.length; i++) {
            if (search == collection[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Receives the request code of each permission result, not its array position.
     */
    public interface PermissionListener {
        void onGranted(int permissionCode);

        void onDenied(int permissionCode);
    }

    /**
     * Adapter with an empty onDenied, so subclasses need only implement onGranted.
     */
    public abstract static class PermissionListenerImpl implements PermissionListener {
        @Override
        public void onDenied(int permissionCode) {

        }
    }
}
