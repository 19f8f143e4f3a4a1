/*
 * Generic response wrapper with a message, an int status and a result of the type argument.
 */
package io.jhx.ttkc.entity.resp;

import io.jhx.ttkc.entity.GsonObj;

public class RespResult<T> extends GsonObj<RespResult> {
    public String message;
    public T result;
    public int status;
}
