/*
 * Plain holder for one consumption record, with the fund amount kept as a string.
 */
package io.jhx.ttkc.entity;

public class ConsumeRecord {

    public String conOperDate;

    public String conOrderID;

    public String conTitle;

    public String conFund;
}
