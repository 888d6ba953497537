package com.jaltato.jaltato.widget.cityPicker.bean;

import java.util.List;

/**
 * A province of the picker's data file with its cities.
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
