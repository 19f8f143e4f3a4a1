/*
 * Gson model of one FAQ entry with type, title, content, url and type name.
 */
package io.jhx.ttkc.entity;

public class UseFaq extends GsonObj<UseFaq> {
    public int id;
    public int type;

    public String title;
    public String content;
    public String url;

    public String typename;
}
