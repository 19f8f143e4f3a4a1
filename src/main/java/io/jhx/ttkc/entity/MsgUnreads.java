/*
 * Gson model pairing a message type with its num count.
 */
package io.jhx.ttkc.entity;

public class MsgUnreads extends GsonObj<MsgUnreads> {
    public int type;
    public int num;
}
