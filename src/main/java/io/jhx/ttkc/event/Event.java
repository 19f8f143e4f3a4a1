/*
 * Wraps one data value of any type; create() is a static factory for it.
 */
package io.jhx.ttkc.event;

public class Event<T> {
    public T data;
    public Event(T data) {
        this.data = data;
    }

    public static <T> Event create(T data) {
        return new Event<T>(data);
    }
}
