package com.jaltato.jaltato.widget.cityPicker;

import com.jaltato.jaltato.widget.cityPicker.bean.CityBean;
import com.jaltato.jaltato.widget.cityPicker.bean.DistrictBean;
import com.jaltato.jaltato.widget.cityPicker.bean.ProvinceBean;

/**
 * Result of CityPickerView: the confirmed province, city and district, or a cancel.
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
