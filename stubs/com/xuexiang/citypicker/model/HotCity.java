// Stand-in for CityPicker's HotCity (the library is not served): a city of the "hot" section.
package com.xuexiang.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, "", code);
    }
}
