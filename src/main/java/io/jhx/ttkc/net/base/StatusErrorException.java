/*
 * Throwable that carries any payload object in its public data field.
 */
package io.jhx.ttkc.net.base;

public class StatusErrorException extends Throwable {
    public Object data;

    public StatusErrorException(Object data) {
        this.data = data;
    }
}
