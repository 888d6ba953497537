package com.jaltato.jaltato.widget.pictureSelector;

/**
 * One entry of a picture list; isAdd marks the "add picture" tile.
 */
public class ImageInfoEntity {

    private boolean isAdd;

    public ImageInfoEntity(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
