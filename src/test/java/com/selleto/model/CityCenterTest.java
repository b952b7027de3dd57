/*
 * Tests CityCenter, the city picker's data: city builds the JSON string for one city and names
 * lists the names of a result. setAllCities takes those strings, getAllCities must return them
 * ordered by first pinyin letter, and searchCity must match by part of the name.
 */
package com.selleto.model;

import static org.junit.Assert.assertEquals;

import com.xuexiang.citypicker.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The city picker's data: city JSON as the app's config gives it. */
public class CityCenterTest {

    private static String city(String name, String pinyin, String code) {
        return "{\"area_name\":\"" + name + "\",\"pinyin\":\"" + pinyin + "\",\"city_code\":\"" + code + "\"}";
    }

    private static List<String> names(List<? extends City> cities) {
        List<String> names = new ArrayList<>();
        for (City c : cities) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void citiesAreOrderedByPinyinInitialAndSearchedByName() {
        CityCenter center = new CityCenter();
        center.setAllCities(Arrays.asList(city("深圳", "shenzhen", "440300"), city("北京", "beijing", "110100"),
                city("上海", "shanghai", "310100"), city("广州", "guangzhou", "440100")));
        // First pinyin letter only; cities sharing it keep their order.
        assertEquals(Arrays.asList("北京", "广州", "深圳", "上海"), names(center.getAllCities()));

        // Only 广州 contains 州, and its city code comes through with it.
        List<City> found = center.searchCity("州");
        assertEquals(Arrays.asList("广州"), names(found));
        assertEquals("440100", found.get(0).getCode());
        // An empty query returns all four cities.
        assertEquals(4, center.searchCity("").size());
    }
}
