// Stand-in for Permissions4M (com.joker.api), written for this project.
package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.joker.api.support.PermissionsPageManager;
import com.joker.api.wrapper.ListenerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for dangerous permissions, one code per permission. Granted ones are reported at once; ones
 * needing a rationale go to the rationale listener; the rest are asked from the system in one go
 * under the first of their codes, and the answer goes to the listeners registered for each code
 * (a later request without listeners, such as requestOnRationale(), reuses them).
 */
public class Permissions4M {
    private static final Map<Integer, Permissions4M> sListeners = new HashMap<>();
    private static final Map<Integer, Permissions4M> sPending = new HashMap<>();

    private final Activity mActivity;
    private String[] mPermissions;
    private int[] mCodes;
    private boolean mOnRationale;
    private ListenerWrapper.PermissionRequestListener mListener;
    private ListenerWrapper.PermissionCustomRationaleListener mRationaleListener;
    private ListenerWrapper.PermissionPageListener mPageListener;
    private final List<String> mAskedPermissions = new ArrayList<>();
    private final List<Integer> mAskedCodes = new ArrayList<>();

    private Permissions4M(Activity activity) {
        mActivity = activity;
    }

    public static Permissions4M get(Activity activity) {
        return new Permissions4M(activity);
    }

    public Permissions4M requestPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public Permissions4M requestCodes(int... codes) {
        mCodes = codes;
        return this;
    }

    /** Asks the system straight away, after the user has seen a rationale. */
    public Permissions4M requestOnRationale() {
        mOnRationale = true;
        return this;
    }

    public Permissions4M requestListener(ListenerWrapper.PermissionRequestListener listener) {
        mListener = listener;
        return this;
    }

    public Permissions4M requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener) {
        mRationaleListener = listener;
        return this;
    }

    /** The app's own settings page is the only page this stand-in opens, whatever the type. */
    public Permissions4M requestPageType(int type) {
        return this;
    }

    public Permissions4M requestPage(ListenerWrapper.PermissionPageListener listener) {
        mPageListener = listener;
        return this;
    }

    public void request() {
        for (int i = 0; i < mPermissions.length; i++) {
            int code = mCodes[i];
            if (mListener != null || mRationaleListener != null || mPageListener != null) {
                sListeners.put(code, this);
            }
            Permissions4M owner = sListeners.get(code);
            if (ContextCompat.checkSelfPermission(mActivity, mPermissions[i]) == PackageManager.PERMISSION_GRANTED) {
                if (owner != null && owner.mListener != null) {
                    owner.mListener.permissionGranted(code);
                }
            } else if (!mOnRationale && owner != null && owner.mRationaleListener != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, mPermissions[i])) {
                owner.mRationaleListener.permissionCustomRationale(code);
            } else {
                // A permission that needs a rationale but has no custom rationale listener lands
                // here and is asked from the system at once. This stub never calls
                // permissionRationale, which the library calls when a rationale is due.
                mAskedPermissions.add(mPermissions[i]);
                mAskedCodes.add(code);
            }
        }
        if (!mAskedCodes.isEmpty()) {
            sPending.put(mAskedCodes.get(0), this);
            ActivityCompat.requestPermissions(mActivity, mAskedPermissions.toArray(new String[0]), mAskedCodes.get(0));
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        onResult(requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        onResult(requestCode, grantResults);
    }

    private static void onResult(int requestCode, int[] grantResults) {
        Permissions4M request = sPending.remove(requestCode);
        if (request == null) {
            return;
        }
        for (int i = 0; i < request.mAskedCodes.size(); i++) {
            int code = request.mAskedCodes.get(i);
            Permissions4M owner = sListeners.get(code);
            if (owner == null) {
                continue;
            }
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (owner.mListener != null) {
                    owner.mListener.permissionGranted(code);
                }
                continue;
            }
            if (owner.mListener != null) {
                owner.mListener.permissionDenied(code);
            }
            if (owner.mPageListener != null
                    && !ActivityCompat.shouldShowRequestPermissionRationale(request.mActivity, request.mAskedPermissions.get(i))) {
                owner.mPageListener.pageIntent(code, PermissionsPageManager.getSettingIntent(request.mActivity));
            }
        }
    }
}
