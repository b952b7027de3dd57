// Stand-in for CityPicker's OnPickListener (the library is not served): the picker's outcomes.
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City city);

    void onCancel();

    void onLocate(OnLocationListener locationListener);
}
