/*
 * Plain holder for one bonus point entry: id, points, type and date.
 */
package io.jhx.ttkc.entity;

public class BonusPoint {
    public long id ;
    public int points;
    public String type;
    public String date;

}
