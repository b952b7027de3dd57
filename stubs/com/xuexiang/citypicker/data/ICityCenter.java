// Stand-in for CityPicker's ICityCenter (the library is not served): the source of all cities.
package com.xuexiang.citypicker.data;

import com.xuexiang.citypicker.model.City;

import java.util.List;

public interface ICityCenter {
    List<City> getAllCities();

    List<City> searchCity(String keyword);
}
