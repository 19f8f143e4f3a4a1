/*
 * Plain holder for one message: id, title, date, content, unread value and type.
 */
package io.jhx.ttkc.entity;

public class Message {
    public long id ;
    public String title;
    public String date;
    public String content;
    public int unread;
    public int type;
}
