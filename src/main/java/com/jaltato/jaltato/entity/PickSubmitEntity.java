package com.jaltato.jaltato.entity;

/**
 * data of order/create_pick_up_order: the same pay answer as PayEntity, plus the ride
 * type set on the screen.
 */
public class PickSubmitEntity extends PayEntity {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
