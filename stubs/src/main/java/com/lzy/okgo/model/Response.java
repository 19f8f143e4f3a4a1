// Stand-in for OkGo's Response (com.lzy.okgo.model), written for this project.
package com.lzy.okgo.model;

/**
 * This stub holds only a body or an exception, while OkGo's Response also carries the raw
 * response.
 */
public final class Response<T> {
    private T mBody;
    private Throwable mException;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.mBody = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.mException = exception;
        return response;
    }

    public T body() {
        return mBody;
    }

    public Throwable getException() {
        return mException;
    }
}
