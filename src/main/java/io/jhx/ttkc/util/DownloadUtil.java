package io.jhx.ttkc.util;

import android.content.Context;
import android.net.Uri;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

/**
 * Downloads into the app's apk folder through ThinDownloadManager.
 */
public class DownloadUtil {
    private static Context sContext;
    private static ThinDownloadManager sManager;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        if (sManager == null) {
            sManager = new ThinDownloadManager();
        }
    }

    /**
     * The destination is a plain path, so its Uri reads back as that path.
     */
    public static int startDoanload(String url, String fileName, DownloadStatusListenerV1 listener) {
        File dest = new File(FileUtil.getSDCardAppRootDir(sContext, "apk"), fileName);
        DownloadRequest request = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(dest.getAbsolutePath()))
                .setStatusListener(listener);
        return sManager.add(request);
    }
}
