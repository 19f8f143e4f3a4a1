/*
 * Plain holder for a banner: id, image url, text and navigation url.
 */
package io.jhx.ttkc.entity;

public class Banner {
    public int id;
    public String url;
    public String text;
    public String navUrl;
}
