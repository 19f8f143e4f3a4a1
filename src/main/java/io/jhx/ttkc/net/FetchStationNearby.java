/*
 * Request for stations near a coordinate, with a page size but no page number.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FetchStationNearby extends BaseRequest {
    public String  reqLat, reqLng;
    public int reqPageSize;

    public FetchStationNearby(double lat,double lng, int reqPageSize) {
        // Nine fixed decimal places with US symbols keep '.' as the separator whatever the device
        // locale; 31.2 becomes 31.200000000, and digits past the ninth are rounded.
        DecimalFormat format = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US));
        this.reqLat = format.format(lat);
        this.reqLng = format.format(lng);
        this.reqPageSize = reqPageSize;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/station/nearby?" + "lat=" + reqLat + "&lng=" + reqLng + "&pageSize=" + reqPageSize;
    }
}
