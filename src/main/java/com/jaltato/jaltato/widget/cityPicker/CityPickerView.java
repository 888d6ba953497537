/*
 * Works as one shared picker. The place tree is read from assets and parsed with Gson on the first
 * showCityPicker call, then kept; each call builds a fresh dialog and resets the three indexes to
 * 0. The indexes are the only selection state. The list click handlers update them, mark the row
 * in their adapter and refill the lower lists through fillCities and fillDistricts. setConfig must
 * be called before the first show, because the district list's visibility and every adapter's item
 * layout are read from mConfig.
 */
package com.jaltato.jaltato.widget.cityPicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.widget.cityPicker.bean.CityBean;
import com.jaltato.jaltato.widget.cityPicker.bean.DistrictBean;
import com.jaltato.jaltato.widget.cityPicker.bean.ProvinceBean;
import com.jaltato.jaltato.widget.cityPicker.utils.CityConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with linked lists: province, then its cities, then the city's districts (the
 * district list only with WheelType.PRO_CITY_DIS). The places come from the asset file
 * city_picker_data.json. "确定" reports the chosen province, city and district to the listener;
 * with PRO_CITY the district list is hidden and its first entry is reported. "取消" or Back calls
 * onCancel.
 */
public class CityPickerView {

    private static final String DATA_FILE = "city_picker_data.json";
    private static final int COLOR_SELECTED = 0xFFFF6A00;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * Static, so the config, listener and loaded data are shared by every caller of getInstance.
     */
    private static CityPickerView instance;

    private CityConfig mConfig;
    private OnCityItemClickListener mListener;
    /**
     * Loaded once and never reloaded. An unreadable file leaves an empty list here, and that empty
     * list is kept too.
     */
    private List<ProvinceBean> mProvinceList;

    /**
     * Positions in the current province, city and district lists. Confirm reads them, and a change
     * at a higher level resets the lower ones to 0.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    private CityPickerView() {
    }

    public static CityPickerView getInstance() {
        if (instance == null) {
            instance = new CityPickerView();
        }
        return instance;
    }

    public void setConfig(CityConfig config) {
        this.mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.mListener = listener;
    }

    public void showCityPicker(Context context) {
        if (mProvinceList == null) {
            mProvinceList = loadProvinces(context);
        }
        // Every opening starts at the first province, city and district, whatever was chosen
        // before.
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;

        View view = LayoutInflater.from(context).inflate(R.layout.city_picker_dialog, null);
        ListView lvProvince = view.findViewById(R.id.city_picker_province);
        ListView lvCity = view.findViewById(R.id.city_picker_city);
        ListView lvDistrict = view.findViewById(R.id.city_picker_district);
        // With PRO_CITY the district list is still filled but hidden, so confirm still returns the
        // city's first district.
        lvDistrict.setVisibility(mConfig.getWheelType() == CityConfig.WheelType.PRO_CITY_DIS ? View.VISIBLE : View.GONE);

        ItemAdapter<ProvinceBean> provinceAdapter = new ItemAdapter<>(context, mProvinceList);
        // The city and district adapters start empty and are filled from the current indexes by
        // fillCities just below.
        ItemAdapter<CityBean> cityAdapter = new ItemAdapter<>(context, new ArrayList<>());
        ItemAdapter<DistrictBean> districtAdapter = new ItemAdapter<>(context, new ArrayList<>());
        lvProvince.setAdapter(provinceAdapter);
        lvCity.setAdapter(cityAdapter);
        lvDistrict.setAdapter(districtAdapter);
        fillCities(cityAdapter, districtAdapter);

        lvProvince.setOnItemClickListener((parent, v, position, id) -> {
            provinceIndex = position;
            cityIndex = 0;
            districtIndex = 0;
            provinceAdapter.setSelected(position);
            fillCities(cityAdapter, districtAdapter);
            // setSelection scrolls the refilled lists back to their top row.
            lvCity.setSelection(0);
            lvDistrict.setSelection(0);
        });
        lvCity.setOnItemClickListener((parent, v, position, id) -> {
            cityIndex = position;
            districtIndex = 0;
            cityAdapter.setSelected(position);
            fillDistricts(districtAdapter);
            lvDistrict.setSelection(0);
        });
        lvDistrict.setOnItemClickListener((parent, v, position, id) -> {
            districtIndex = position;
            districtAdapter.setSelected(position);
        });

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The cancel button and Back both go through cancel, so either one calls onCancel. The
        // dismiss on confirm does not call it.
        dialog.setOnCancelListener(d -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        view.findViewById(R.id.city_picker_cancel).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.city_picker_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (mListener != null) {
                // getItemOrNull turns an empty level into null. For example, a city with no
                // districts reports the district as null.
                mListener.onSelected(provinceAdapter.getItemOrNull(provinceIndex),
                        cityAdapter.getItemOrNull(cityIndex),
                        districtAdapter.getItemOrNull(districtIndex));
            }
        });
        dialog.show();
    }

    private void fillCities(ItemAdapter<CityBean> cityAdapter, ItemAdapter<DistrictBean> districtAdapter) {
        // An index past the end gives no cities. A province or city whose list is null in the data
        // gives empty lists, because setItems skips null.
        List<CityBean> cities = provinceIndex < mProvinceList.size() ? mProvinceList.get(provinceIndex).getCityList() : null;
        cityAdapter.setItems(cities);
        fillDistricts(districtAdapter);
    }

    private void fillDistricts(ItemAdapter<DistrictBean> districtAdapter) {
        List<CityBean> cities = provinceIndex < mProvinceList.size() ? mProvinceList.get(provinceIndex).getCityList() : null;
        List<DistrictBean> districts = null;
        if (cities != null && cityIndex < cities.size()) {
            districts = cities.get(cityIndex).getDistrictList();
        }
        districtAdapter.setItems(districts);
    }

    private List<ProvinceBean> loadProvinces(Context context) {
        // try-with-resources closes the asset stream. The file is read whole into memory, then
        // decoded as UTF-8.
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The TypeToken keeps the generic type, so Gson builds ProvinceBean objects rather
            // than maps.
            List<ProvinceBean> list = new Gson().fromJson(out.toString("UTF-8"), new TypeToken<List<ProvinceBean>>() {
            }.getType());
            // Gson returns null for an empty file. Both that case and an IOException give an empty
            // list, so the dialog opens with empty lists.
            return list != null ? list : new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * List adapter on the configured item layout; the chosen row is drawn in the highlight colour.
     */
    private class ItemAdapter<T> extends ArrayAdapter<T> {
        /**
         * Row drawn highlighted. It is reset to 0 on every refill, so the first row looks chosen,
         * matching the reset indexes.
         */
        private int selected = 0;

        ItemAdapter(Context context, List<T> items) {
            // The items are copied, so clear and addAll here never change the lists inside
            // mProvinceList.
            super(context, mConfig.getCustomItemLayout(), mConfig.getCustomItemTextViewId(), new ArrayList<>(items));
        }

        void setItems(List<T> items) {
            selected = 0;
            // clear and addAll each notify the list, so the rows refresh without a separate call.
            clear();
            if (items != null) {
                addAll(items);
            }
        }

        void setSelected(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        T getItemOrNull(int position) {
            // Only the upper bound is checked, because the indexes come from list clicks or are 0.
            return position < getCount() ? getItem(position) : null;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // super.getView shows toString(), which the beans return as the name. The colour is
            // set on every call because rows are recycled.
            TextView textView = view.findViewById(mConfig.getCustomItemTextViewId());
            textView.setTextColor(position == selected ? COLOR_SELECTED : COLOR_NORMAL);
            return view;
        }
    }
}
