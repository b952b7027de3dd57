/*
 * Opens a city picker and hands the chosen city name back to the calling activity. The activity
 * sets no layout of its own. A pick puts the name in the CITY_NAME extra with RESULT_OK and
 * finishes, and a cancel just finishes. When the picker asks for the current location, a delayed
 * task registers a listener with LocationUtils and starts location. Each location callback is
 * turned into a LocatedCity for the picker. The registered listener is kept in
 * mRefreshMapLocationListener so that a later locate request and onDestroy can remove it.
 */
package com.selleto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.selleto.model.CityCenter;
import com.selleto.utils.LocationUtils;
import com.xuexiang.citypicker.CityPicker;
import com.xuexiang.citypicker.adapter.OnLocationListener;
import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.LocatedCity;

public class CityPickerActivity extends BaseActivity {
    /**
     * 居住城市
     */
    public static final int CITY_PIKER_LIVE = 100;
    /**
     * 喜爱城市
     */
    public static final int CITY_PIKER_FAVORITE_RESIDENCE = 101;
    public static final int CITY_PIKER_USER_SCREEN = 102;
    public static final String CITY_NAME = "city_name";
    /**
     * Holds the listener currently registered with LocationUtils. It stays null until the first
     * delayed locate task runs.
     */
    LocationUtils.refreshMapLocationListener mRefreshMapLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityPicker.from(this)
            .enableAnimation(true)
            .setHotCities(CityCenter.getHotCities())
            .setOnPickListener(new OnPickListener() {
                @Override
                public void onPick(int position, City city) {
                    // Only the city name is returned, so callers read it from the CITY_NAME extra
                    // of the RESULT_OK intent.
                    Intent intent = new Intent();
                    intent.putExtra(CITY_NAME, city.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onCancel() {
                    // No setResult call is made here, so the caller receives the Activity default,
                    // RESULT_CANCELED.
                    finish();
                }

                @Override
                public void onLocate(OnLocationListener locationListener) {
                    // The location listener and the location request are only set up after a 1000
                    // ms delay, unless the picker has closed by then. A new locate replaces the
                    // listener of the last one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroy may already have removed the listener, so registering one
                            // now would leave it attached to a closed activity.
                            if (isFinishing()) {
                                return;
                            }
                            LocationUtils.get().removeRefreshMapLocationListener(mRefreshMapLocationListener);
                            mRefreshMapLocationListener = new LocationUtils.refreshMapLocationListener() {
                                @Override
                                public void onRefreshMapLocation(AMapLocation loc) {
                                    // A null location and a nonzero error code are both reported
                                    // as a LocatedCity with empty city and province and code 321.
                                    // Only error code 0 passes the real city and province, with
                                    // code 132.
                                    if (loc != null) {
                                        if (loc.getErrorCode() == 0) {
                                            //定位成功 (132)
                                            locationListener.onLocationChanged(new LocatedCity(loc.getCity(), loc.getProvince(), "0"), 132);
                                        } else {
                                            //定位失败 (321)
                                            locationListener.onLocationChanged(new LocatedCity("", "", "0"), 321);
                                        }
                                    } else {
                                        //定位失败 (321)
                                        locationListener.onLocationChanged(new LocatedCity("", "", "0"), 321);
                                    }

                                }
                            };
                            LocationUtils.get().startLocation(CityPickerActivity.this);
                            LocationUtils.get().addRefreshMapLocationListener(mRefreshMapLocationListener);
                        }
                    },1000);

                }
            })
            .show();
    }

    @Override
    protected void onDestroy() {
        // If no locate task has run yet, the field is still null when it is passed here.
        LocationUtils.get().removeRefreshMapLocationListener(mRefreshMapLocationListener);
        super.onDestroy();
    }
}
