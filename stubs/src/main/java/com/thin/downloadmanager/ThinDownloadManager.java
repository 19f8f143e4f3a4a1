// Stand-in for ThinDownloadManager (com.thin.downloadmanager), written for this project.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads each request over HTTP on OkHttp's background threads into the file at its
 * destination path, and reports progress (each time the percentage changes), completion and
 * failure (the HTTP status, or -1 for an I/O error) on the main thread.
 */
public class ThinDownloadManager {
    /**
     * Failures pass -1 for an I/O error or the raw HTTP status code, whereas the library reports
     * one of its DownloadManager error constants.
     */
    private static final int ERROR_IO = -1;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mNextId = 1;

    /**
     * Each request is enqueued at once on OkHttp's own threads and the request's retry policy and
     * priority are not used, unlike ThinDownloadManager, which runs requests on its dispatcher
     * threads and retries them per the retry policy.
     */
    public int add(DownloadRequest request) {
        Request httpRequest = new Request.Builder().url(request.getUri().toString()).build();
        mClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(request, ERROR_IO, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        failed(request, response.code(), response.message());
                        return;
                    }
                    save(request, body);
                    mMainHandler.post(() -> request.getStatusListener().onDownloadComplete(request));
                } catch (IOException e) {
                    new File(request.getDestinationURI().getPath()).delete();
                    failed(request, ERROR_IO, e.toString());
                }
            }
        });
        return mNextId++;
    }

    private void save(DownloadRequest request, ResponseBody body) throws IOException {
        File file = new File(request.getDestinationURI().getPath());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    long downloaded = done;
                    mMainHandler.post(() -> request.getStatusListener().onProgress(request, total, downloaded, progress));
                }
            }
        }
    }

    private void failed(DownloadRequest request, int errorCode, String errorMessage) {
        mMainHandler.post(() -> request.getStatusListener().onDownloadFailed(request, errorCode, errorMessage));
    }
}
