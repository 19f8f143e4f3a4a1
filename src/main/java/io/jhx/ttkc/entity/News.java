/*
 * Gson model of a news item: id, title, date and content.
 */
package io.jhx.ttkc.entity;

public class News extends GsonObj<News> {
    public int id;
    public String title;
    public String date;
    public String content;
}
