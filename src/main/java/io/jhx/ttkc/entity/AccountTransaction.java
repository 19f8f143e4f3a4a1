package io.jhx.ttkc.entity;

/**
 * A plain account transaction row, not parsed through GsonObj.
 */
public class AccountTransaction {
    public String date;
    public String title;
    public String mode;
    public int id;
    public double amount;
}
