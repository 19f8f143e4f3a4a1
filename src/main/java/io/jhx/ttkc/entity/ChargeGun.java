/*
 * Serializable Gson model of a charging gun with ids, state and two QR code strings.
 */
package io.jhx.ttkc.entity;

import java.io.Serializable;

public class ChargeGun extends GsonObj<ChargeGun> implements Serializable {
    public int id;
    public int gunId;
    public int state;
    public String qrcode;
    public String qrcode1;
}
