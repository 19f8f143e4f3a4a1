package io.jhx.ttkc.entity;

import com.google.gson.Gson;

import io.jhx.ttkc.util.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the entities: JSON in and out with Gson, by the runtime class.
 */
public class GsonObj<T> implements Serializable {

    /**
     * Gives null for empty or malformed JSON.
     */
    public static <E> E parse(String json, Class<E> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(toJsonString());
    }
}
