package com.selleto.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One AMap location client for the whole app. Every fix it reports is passed to all registered
 * listeners.
 */
public class LocationUtils {
    private static LocationUtils instance;

    private AMapLocationClient mLocationClient;

    private final List<refreshMapLocationListener> mListeners = new ArrayList<>();

    private LocationUtils() {

    }

    public static LocationUtils get() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Starts (or restarts) locating. The fixes arrive later through the listeners, so a listener
     * added right after this call still gets them.
     */
    public void startLocation(Context context) {
        if (context instanceof Activity && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(context.getApplicationContext());
                mLocationClient.setLocationListener(this::onLocationChanged);
            }
            mLocationClient.startLocation();
        } catch (Exception e) {
            Log.e("LocationUtils", "startLocation failed", e);
        }
    }

    private void onLocationChanged(AMapLocation location) {
        // A copy, so a listener may remove itself while being called.
        for (refreshMapLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onRefreshMapLocation(location);
        }
    }

    public void addRefreshMapLocationListener(refreshMapLocationListener listener) {
        mListeners.add(listener);
    }

    /**
     * Null is allowed and ignored.
     */
    public void removeRefreshMapLocationListener(refreshMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public interface refreshMapLocationListener {
        void onRefreshMapLocation(AMapLocation location);
    }
}
