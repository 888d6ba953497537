package com.jaltato.jaltato.widget.cityPicker.utils;

import android.content.Context;

/**
 * How CityPickerView shows its lists: which levels (province and city, or down to the district)
 * and the item layout with the id of its TextView.
 */
public class CityConfig {

    public enum WheelType {
        /**
         * Province and city lists.
         */
        PRO_CITY,
        /**
         * Province, city and district lists.
         */
        PRO_CITY_DIS
    }

    private WheelType mWheelType;
    private int customItemLayout;
    private int customItemTextViewId;

    private CityConfig(Builder builder) {
        this.mWheelType = builder.mWheelType;
        this.customItemLayout = builder.customItemLayout;
        this.customItemTextViewId = builder.customItemTextViewId;
    }

    public WheelType getWheelType() {
        return mWheelType;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public static class Builder {
        private WheelType mWheelType = WheelType.PRO_CITY_DIS;
        private int customItemLayout;
        private int customItemTextViewId;

        public Builder(Context context) {
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.mWheelType = wheelType;
            return this;
        }

        public Builder setCustomItemLayout(int layoutRes) {
            this.customItemLayout = layoutRes;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            this.customItemTextViewId = textViewId;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
