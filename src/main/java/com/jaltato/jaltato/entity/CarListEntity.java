/*
 * Read-only holder for one car model row: its picture, name, lowest price and a count text, all
 * kept as text, plus a list of label strings. Nothing here changes after loading.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * One car model of car/get_car_model_list. label_list holds the label texts shown as chips.
 */
public class CarListEntity {
    private String id;
    private String pic_url;
    private String model_name;
    private String min_price;
    private String car_count_text;
    private List<String> label_list;

    public String getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getCar_count_text() {
        return car_count_text;
    }

    public List<String> getLabel_list() {
        return label_list;
    }
}
