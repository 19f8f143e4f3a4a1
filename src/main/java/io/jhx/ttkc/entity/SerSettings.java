/*
 * Gson model of server settings; StationAdapter prefixes station icon paths with downloadUrl.
 */
package io.jhx.ttkc.entity;

public class SerSettings extends GsonObj<SerSettings> {
    public int id;
    public String servrUrl;
    public String downloadUrl;
}
