// Stand-in for CityPicker's OnLocationListener (the library is not served): the app reports the
// located city with state 132 (success) or 321 (failure).
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.LocatedCity;

public interface OnLocationListener {
    void onLocationChanged(LocatedCity location, int locateState);
}
