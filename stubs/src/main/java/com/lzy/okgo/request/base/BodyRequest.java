// Stand-in for OkGo's BodyRequest (com.lzy.okgo.request.base), written for this project.
package com.lzy.okgo.request.base;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private RequestBody mBody = RequestBody.create(null, new byte[0]);

    protected BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return (R) this;
    }

    /** Sends the file as a multipart form part under this key. */
    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        // Each call replaces the body, so only the last file or JSON set is sent; OkGo itself
        // sends every file param in one form.
        mBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return (R) this;
    }

    protected RequestBody body() {
        return mBody;
    }
}
