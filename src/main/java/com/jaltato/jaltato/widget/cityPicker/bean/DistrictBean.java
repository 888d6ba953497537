package com.jaltato.jaltato.widget.cityPicker.bean;

/**
 * A district of the picker's data file.
 */
public class DistrictBean {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
