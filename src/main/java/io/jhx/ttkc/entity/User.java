/*
 * Gson model of the logged-in user, which AppData.parseUser builds from the stored user JSON.
 */
package io.jhx.ttkc.entity;

public class User extends GsonObj<User> {

    public int id ;
    public String address;
    public String avatar;
    public String phone;
    public String name;
    public String num;
    public String pwd;
    public int sex;
    public int score;
    public float money;
}
