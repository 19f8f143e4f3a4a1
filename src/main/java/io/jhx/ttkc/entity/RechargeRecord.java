/*
 * Plain holder for one recharge record; the fund amount is kept as a string.
 */
package io.jhx.ttkc.entity;

public class RechargeRecord {

    public String conOperDate;

    public String conOrderID;

    public String conTitle;

    public String conFund;

    public int conState;

    public String conOper1;
}
