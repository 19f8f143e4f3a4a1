/*
 * Plain holder for a news article's id, title, publish time, column and text.
 */
package io.jhx.ttkc.entity;

public class NewsDetail {

    public int id;
    public String artTitle;
    public String artPubDateTime;
    public int artColum;
    public String artText;
}
