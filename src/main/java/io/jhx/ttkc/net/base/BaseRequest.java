package io.jhx.ttkc.net.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.entity.AppData;

import java.io.File;

import org.json.JSONObject;

/**
 * Base of every request: a subclass gives its url and, for post and put, its JSON body or file.
 * The stored login token goes along as the Authorization header.
 */
public abstract class BaseRequest {

    public abstract String url();

    public String method() {
        return "get";
    }

    public JSONObject postBody() {
        return null;
    }

    public File postFile() {
        return null;
    }

    public <T> void send(JsonCallback<T> callback) {
        Request<T, ?> request;
        if ("get".equalsIgnoreCase(method())) {
            request = OkGo.<T>get(url());
        } else {
            BodyRequest<T, ?> bodyRequest = "put".equalsIgnoreCase(method()) ? OkGo.<T>put(url()) : OkGo.<T>post(url());
            File file = postFile();
            JSONObject body = postBody();
            if (file != null) {
                bodyRequest.params("file", file);
            } else if (body != null) {
                bodyRequest.upJson(body.toString());
            }
            request = bodyRequest;
        }
        // A callback written inside a screen is tagged with that screen's class name, the tag
        // BaseFragment cancels when its view goes.
        Class<?> owner = callback.getClass().getEnclosingClass();
        request.tag(owner == null ? null : owner.getName())
                .headers(AppData.AUTHORIZATION, AppData.getAuthorization())
                .headers(AppData.PLATFORM, "android")
                .execute(callback);
    }
}
