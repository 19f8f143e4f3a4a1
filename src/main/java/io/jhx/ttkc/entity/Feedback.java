/*
 * Gson model of a user feedback entry and its admin reply. String fields default to "", so absent
 * JSON keys read as "" rather than null.
 */
package io.jhx.ttkc.entity;

public class Feedback extends GsonObj<Feedback> {

    public long id ;
    public long userId;
    public String title = "";
    public String content = "";
    public String date = "";
    public String userPhone = "";
    public String userName = "";
    public String pics = "";
    public long adminId;
    public String adminName = "";
    public String backContent = "";
    public String backDate = "";

}
