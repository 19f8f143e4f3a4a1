/*
 * Serializable message center summary: unread counts per type plus the latest messages.
 */
package io.jhx.ttkc.entity;

import java.io.Serializable;
import java.util.List;

public class MsgCenter extends GsonObj<MsgCenter> implements Serializable {

    public List<MsgUnreads> unreads;

    public List<Message> lasts;
}
