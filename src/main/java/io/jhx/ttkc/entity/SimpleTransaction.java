/*
 * Gson model of a simple transaction: ids, serial number, date, fee and type.
 */
package io.jhx.ttkc.entity;

public class SimpleTransaction extends GsonObj<SimpleTransaction> {

    public String id ;
    public String serialNum;
    public String date;
    public String userId;
    public float fee;
    public int type;
}
