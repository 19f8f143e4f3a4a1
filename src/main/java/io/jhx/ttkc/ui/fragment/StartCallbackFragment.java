package io.jhx.ttkc.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.jhx.ttkc.manager.StartForResultManager;

/**
 * The headless fragment StartForResultManager adds: it starts the intent for a result and hands
 * the result code and data to the callback of that request.
 */
public class StartCallbackFragment extends Fragment {
    private final SparseArray<StartForResultManager.StartForResultCallback> mCallbacks = new SparseArray<>();

    public void startForResult(Intent intent, int requestCode, StartForResultManager.StartForResultCallback callback) {
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StartForResultManager.StartForResultCallback callback = mCallbacks.get(requestCode);
        mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
