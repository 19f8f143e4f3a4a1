/*
 * Gson-parsable app version record: version code and name, note, url and flag.
 */
package io.jhx.ttkc.entity;

public class AppVersion extends GsonObj<AppVersion> {

    public int vcode;
    public String vname;
    public String note;
    public String url;
    public int flag;
}
