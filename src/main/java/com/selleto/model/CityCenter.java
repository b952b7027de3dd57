/*
 * Supplies data to a city picker. setAllCities parses each JSON string's area_name, pinyin and
 * city_code into a City and sorts the list by the first pinyin letter. searchCity returns new City
 * objects for the names that contain the keyword, sorted the same way. Hot cities sit in a static
 * list that all instances share. Both setters append, so calling one twice keeps the earlier
 * entries.
 */
package com.selleto.model;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.citypicker.data.ICityCenter;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityCenter implements ICityCenter {

    /**
     * Per-instance list; setAllCities appends to it, and getAllCities returns the list itself
     * rather than a copy.
     */
    List<City> all_cities = new ArrayList<>();

    public void setAllCities(List<String> cities) {
        for (int i = 0; i < cities.size(); i++) {
            JSONObject json = JSONObject.parseObject(cities.get(i));
            City city = new City(json.getString("area_name"), "", json.getString("pinyin"), json.getString("city_code"));
            all_cities.add(city);
        }

        Collections.sort(all_cities, new CityComparator());
    }

    @Override
    public List<City> getAllCities() {
        return all_cities;
    }

    /**
     * Static, so the hot cities are shared by every CityCenter and remain after any single
     * instance is gone.
     */
    static List<HotCity> hot_cities = new ArrayList<>();

    public static void setHotCities(List<String> cities) {
        for (int i = 0; i < cities.size(); i++) {
            JSONObject json = JSONObject.parseObject(cities.get(i));
            HotCity city = new HotCity(json.getString("area_name"), "", json.getString("city_code"));
            hot_cities.add(city);
        }
    }

    public static List<HotCity> getHotCities() {
        return hot_cities;
    }

    @Override
    public List<City> searchCity(String keyword) {
        List<City> cities = new ArrayList<>();
        for (int i = 0; i < all_cities.size(); i++) {
            if (all_cities.get(i).getName().contains(keyword)) {
                // Each match is copied into a new City with the same name, pinyin and code.
                cities.add(new City(all_cities.get(i).getName(), "", all_cities.get(i).getPinyin(), all_cities.get(i).getCode()));
            }
        }
        Collections.sort(cities, new CityComparator());
        return cities;
    }
    private class CityComparator implements Comparator<City> {
        @Override
        public int compare(City city, City other) {
            // Only the first pinyin character counts, so "beijing" and "baoding" compare equal,
            // and because Collections.sort is stable they keep their input order.
            return city.getPinyin().substring(0, 1).compareTo(other.getPinyin().substring(0, 1));
        }
    }
}
