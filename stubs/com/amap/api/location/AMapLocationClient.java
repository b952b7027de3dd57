// Stand-in for the AMap location SDK's AMapLocationClient (not served): each startLocation takes
// Android's last known fix (GPS, then network, then passive), asks Geocoder for its address and
// delivers one AMapLocation on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Each call reports once, from the first Android provider with a last known fix; the real
     * AMapLocationClient, with default options, keeps reporting at an interval until stopLocation.
     */
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        boolean denied = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                fix = fix != null ? fix : manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                denied = true;
            }
        }
        AMapLocation location = new AMapLocation(fix != null ? fix : new Location("lbs"));
        if (fix == null) {
            location.errorCode = denied ? 12 : 4;
        } else {
            try {
                List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    location.city = text(list.get(0).getLocality());
                    location.province = text(list.get(0).getAdminArea());
                    location.district = text(list.get(0).getSubLocality());
                }
            } catch (IOException e) {
                // no address: the fix alone
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
