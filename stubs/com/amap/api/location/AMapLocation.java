// Stand-in for the AMap location SDK's AMapLocation (not served): a fix with its address, or an
// error code (0 = located, 4 = no fix, 12 = no location permission) and empty strings.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String city = "";
    String province = "";
    String district = "";

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }
}
