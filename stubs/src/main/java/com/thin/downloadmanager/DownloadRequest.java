// Stand-in for ThinDownloadManager (com.thin.downloadmanager), written for this project.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    private final Uri mUri;
    private Uri mDestinationUri;
    private DownloadStatusListenerV1 mListener;

    public DownloadRequest(Uri downloadUri) {
        // Takes any Uri; the library's own constructor rejects null and non-http(s) URIs.
        mUri = downloadUri;
    }

    Uri getUri() {
        return mUri;
    }

    /** A file path, for example Uri.parse("/data/.../apk/x.apk"). */
    public DownloadRequest setDestinationURI(Uri destinationUri) {
        mDestinationUri = destinationUri;
        return this;
    }

    public Uri getDestinationURI() {
        return mDestinationUri;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        mListener = listener;
        return this;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return mListener;
    }
}
