package com.jaltato.jaltato.entity;

/**
 * A place: an item of car/get_search_list, or the data of car/get_poi_info.
 */
public class LocationEntity {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
