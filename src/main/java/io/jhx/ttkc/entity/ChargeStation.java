package io.jhx.ttkc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A charging station as the station requests answer it; distance and tags are filled on the
 * client.
 */
public class ChargeStation extends GsonObj<ChargeStation> {
    public int id;
    public String name;
    public String address;
    public String area;
    public String icon;
    public String contactTel;
    public String parkingFee;
    public String openType;
    public String businessType;
    public String pilePower;
    public double lat;
    public double lng;
    public int state;
    public double basePrice;
    public int gunCount;
    public int freeGunCount;
    public int pileCount;
    /**
     * Prices of the day's time slots.
     */
    public List<TimePrice> timePrices;

    /**
     * Metres from my location.
     */
    public double distance;
    public List<String> tags;

    /**
     * Tags are the station's open type and business type, those it has.
     */
    public void initTags() {
        tags = new ArrayList<>();
        if (openType != null && !openType.isEmpty()) {
            tags.add(openType);
        }
        if (businessType != null && !businessType.isEmpty()) {
            tags.add(businessType);
        }
    }
}
