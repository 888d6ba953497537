package com.jaltato.jaltato.entity;

import java.io.Serializable;

/**
 * A small multi-purpose holder. From the server it is the data of car/get_is_shop (is_shop,
 * is_shop_text). The screens also build it themselves: (category_name, id) for title chips, PDF
 * tiles (url, "1") and banner items (pic_url, is_video); (guarantee_title, guarantee_text,
 * guarantee_price) for a chosen guarantee. Serializable, as it travels inside CarPayEntity.
 */
public class CategoryEntity implements Serializable {
    private String id;
    private String category_name;
    private String guarantee_title;
    private String guarantee_text;
    private String guarantee_price;
    private String is_shop;
    private String is_shop_text;

    public CategoryEntity(String category_name, String id) {
        this.category_name = category_name;
        this.id = id;
    }

    public CategoryEntity(String guarantee_title, String guarantee_text, String guarantee_price) {
        this.guarantee_title = guarantee_title;
        this.guarantee_text = guarantee_text;
        this.guarantee_price = guarantee_price;
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getGuarantee_title() {
        return guarantee_title;
    }

    public String getGuarantee_text() {
        return guarantee_text;
    }

    public String getGuarantee_price() {
        return guarantee_price;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public String getIs_shop_text() {
        return is_shop_text;
    }
}
