/*
 * Shows a three-column province, city and district picker inside an AlertDialog and hands the
 * chosen names to an OnSureListener when the confirm view is tapped. createDialog has to run
 * first. It builds the CityDataManager, seeds selectedNames from the lookup of the initial city
 * name, installs the layout and listeners, fills the province column and then cascades through
 * loadCities and loadDistricts. selectedNames is the state every step shares. onValueChange
 * rewrites the entry for the column that moved and reloads the columns below it, and "-" stands
 * for a level with no entry.
 */
package com.quaralix.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.AMapCityBean;
import com.quaralix.czddsj.bean.AMapCityData;
import com.quaralix.czddsj.common.OnSureListener;
import com.google.common.primitives.Ints;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 城市选择器
 *
 */
public class CityPickerDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Assigned in createDialog before bindListeners, which reads colour resources through it.
     */
    Context context;

    OnSureListener listener;

    AlertDialog dialog;

    /**
     * 数据源
     */
    CityDataManager dataSource;

    /**
     * Lists behind the three columns; a picker value is an index into the matching list, because
     * each picker's range is set to 0 through size minus one.
     */
    AMapCityData provinces;

    AMapCityData cities;

    /**
     * When the city list is empty this points at that same empty list, so district lookups in
     * onValueChange see size zero.
     */
    AMapCityData districts;

    NumberPicker provincePicker;

    NumberPicker cityPicker;

    NumberPicker countyPicker;

    TextView cancelView;

    TextView sureView;

    /**
     * Province, city and district names in that order. Entries stay null until fillSelection or a
     * picker sets them, and the array itself, not a copy, is passed to the listener on confirm.
     */
    String[] selectedNames = new String[3];

    /**
     * Read only inside createDialog, so it must be set before that call to hide the district
     * column.
     */
    boolean hideCounty;

    public boolean isHideCounty() {
        return hideCounty;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void createDialog(Context context, String initCityName, OnSureListener listener) {
        dataSource = new CityDataManager(context);
        provinces = dataSource.getProvinces();


        AMapCityData initData = dataSource.getInitCities(initCityName);
        this.context = context;
        this.listener = listener;

        // Seeding the names before the pickers exist lets the province loop, loadCities and
        // loadDistricts select the matching rows. If the lookup gives nothing usable, the entries
        // stay null and each column falls back to its first row.
        fillSelection(selectedNames, initData);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window gets the custom layout, and every view below is
        // looked up in that window.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_city);

        cancelView = (TextView) window.findViewById(R.id.tvCancel);
        sureView = (TextView) window.findViewById(R.id.tvSure);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        provincePicker = (NumberPicker) window.findViewById(R.id.npProvince);
        cityPicker = (NumberPicker) window.findViewById(R.id.npCity);
        countyPicker = (NumberPicker) window.findViewById(R.id.npCounty);
        if (isHideCounty()){
            countyPicker.setVisibility(View.GONE);
        }
        // Runs after context is assigned, since it reads the colour resources through it.
        bindListeners();


        String[] provinceNames = new String[provinces.getCityBeanList().size()];
        // An empty province list dismisses the dialog at once, with no listener call.
        if (provinceNames == null || provinceNames.length == 0) {
            dialog.dismiss();
            return;
        }
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.getCityBeanList().get(i).getName();
        }
        provincePicker.setDisplayedValues(provinceNames);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinceNames.length - 1);

        // The province matching the initial name triggers loadCities. An unknown or unresolved name
        // is replaced by the first province, which the picker shows, so its cities load as well.
        if (!Arrays.asList(provinceNames).contains(selectedNames[0])) {
            selectedNames[0] = provinceNames[0];
        }
        // There is no break, so duplicate province names would each set the value and load cities,
        // with the last match winning.
        for (int i = 0; i < provinceNames.length; i++) {
            if (provinceNames[i].equals(selectedNames[0])) {
                provincePicker.setValue(i);
                // The adcode must be numeric text. Ints.tryParse gives null otherwise, and
                // unboxing it for the int parameter throws; the same holds for every tryParse call
                // below.
                loadCities(Ints.tryParse(provinces.getCityBeanList().get(i).getAdcode()));
            }
        }
    }

    /**
     * Fetches the cities of the given province code, fills the city column, reselects
     * selectedNames[1] if it is listed and then loads that city's districts. Example: with cities
     * A, B, C and selectedNames[1] equal to B, the picker shows index 1 and B's districts load.
     */
    private void loadCities(int adcode) {
        cities = dataSource.getCities(adcode);
        // An empty city list disables the city and county pickers. Their old values remain shown,
        // but no districts are kept for them.
        if (cities.getCityBeanList().size() == 0) {
            cityPicker.setEnabled(false);
            countyPicker.setEnabled(false);
            // Pointing districts at the same empty list makes the district size checks in
            // onValueChange produce "-".
            districts = cities;
            return;
        }
        String[] cityNames = new String[cities.getCityBeanList().size()];
        for (int i = 0; i < cityNames.length; i++) {
            cityNames[i] = cities.getCityBeanList().get(i).getName();
        }
        LogUtils.i(Arrays.toString(cityNames));
        // setMaxValue runs while the previous displayed values are still installed. If that array
        // is shorter than the new range, the picker can throw, and the catch repeats the setup
        // with the new names installed before the maximum.
        try {
            cityPicker.setMinValue(0);
            cityPicker.setMaxValue(cityNames.length - 1);
            cityPicker.setWrapSelectorWheel(false);
            cityPicker.setDisplayedValues(cityNames);
        } catch (Exception e) {
            cityPicker.setMinValue(0);
            cityPicker.setWrapSelectorWheel(false);
            if (cityNames.length == 0) {
                String[] controlTexts = {"-", "-"};
                cityPicker.setDisplayedValues(controlTexts);
                cityPicker.setMaxValue(controlTexts.length - 1);
            } else {
                cityPicker.setDisplayedValues(cityNames);
                cityPicker.setMaxValue(cityNames.length - 1);
            }
        }

        // The first match wins and loads its districts. If nothing matches, the first city is
        // selected, taken as the selected name, and its districts are loaded.
        for (int i = 0; i < cityNames.length; i++) {
            if (cityNames[i].equals(selectedNames[1])) {
                cityPicker.setValue(i);
                loadDistricts(Ints.tryParse(cities.getCityBeanList().get(i).getAdcode()));
                return;
            }
        }
        //若没有在列表中找到，则默认选择第一个
        cityPicker.setValue(0);
        if (cityNames.length == 0) {
            loadDistricts(0);
        } else {
            selectedNames[1] = cityNames[0];
            loadDistricts(Ints.tryParse(cities.getCityBeanList().get(0).getAdcode()));
        }
    }

    /**
     * Fetches the districts of a city code and fills the county column. It keeps selectedNames[2]
     * when that name is listed and otherwise selects and records the first district. An empty list
     * only disables the column and returns, leaving selectedNames[2] for the caller to set.
     */
    private void loadDistricts(int adcode) {
        districts = dataSource.getDistrict(adcode);
        if (districts.getCityBeanList().size() == 0) {
            countyPicker.setEnabled(false);
            return;
        }
        String[] countNames = new String[districts.getCityBeanList().size()];
        for (int i = 0; i < countNames.length; i++) {
            countNames[i] = districts.getCityBeanList().get(i).getName();
        }
        LogUtils.i(Arrays.toString(countNames) + countNames.length + " - " + (countNames.length - 1));
        // Same ordering as in loadCities: if the first attempt throws, the catch reinstalls the
        // names before the maximum.
        try {
            countyPicker.setMinValue(0);
            countyPicker.setMaxValue(countNames.length - 1);
            countyPicker.setWrapSelectorWheel(false);
            countyPicker.setDisplayedValues(countNames);
        } catch (Exception e) {
            countyPicker.setMinValue(0);
            countyPicker.setWrapSelectorWheel(false);
            if (countNames.length == 0) {
                String[] controlTexts = {"-", "-"};
                countyPicker.setDisplayedValues(controlTexts);
                countyPicker.setMaxValue(controlTexts.length - 1);
            } else {
                countyPicker.setDisplayedValues(countNames);
                countyPicker.setMaxValue(countNames.length - 1);
            }
        }

        for (int i = 0; i < countNames.length; i++) {
            if (countNames[i].equals(selectedNames[2])) {
                countyPicker.setValue(i);
                return;
            }
        }
        //若没有在列表中找到，则默认选择第一个
        countyPicker.setValue(0);
        // countNames is not empty here, because an empty district list returned above.
        selectedNames[2] = countNames[0];
    }

    /**
     * Registers this class as value listener on all three columns, so onValueChange tells them
     * apart by view id, and styles each column through reflection.
     */
    private void bindListeners() {
        provincePicker.setOnValueChangedListener(this);
        cityPicker.setOnValueChangedListener(this);
        countyPicker.setOnValueChangedListener(this);
        hideDivider(provincePicker);
        hideDivider(cityPicker);
        hideDivider(countyPicker);
        setNumberPickerTextColor(provincePicker, context.getResources().getColor(R.color.mainColor));
        setNumberPickerTextColor(cityPicker, context.getResources().getColor(R.color.mainColor));
        setNumberPickerTextColor(countyPicker, context.getResources().getColor(R.color.mainColor));
    }


    /**
     * Cancel only dismisses. Confirm dismisses first and then hands over selectedNames as it
     * stands, "-" entries included.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dialog.dismiss();
                break;
            case R.id.tvSure:
                dialog.dismiss();
                listener.sure(selectedNames);
                break;
        }
    }

    /**
     * The load methods may have disabled columns for empty lists, so every change re-enables all
     * three before reloading.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        provincePicker.setEnabled(true);
        cityPicker.setEnabled(true);
        countyPicker.setEnabled(true);
        int pickerId = picker.getId();
        switch (pickerId) {
            case R.id.npProvince:
                selectedNames[0] = provinces.getCityBeanList().get(provincePicker.getValue()).getName();
                loadCities(Ints.tryParse(provinces.getCityBeanList().get(provincePicker.getValue()).getAdcode()));
                // After a province change, the city and district names reset to the first entries
                // of the freshly loaded lists, or to "-" when a list is empty.
                selectedNames[1] = cities.getCityBeanList().size() == 0 ? "-" : cities.getCityBeanList().get(0).getName();
                selectedNames[2] = districts.getCityBeanList().size() == 0 ? "-" : districts.getCityBeanList().get(0).getName();
                break;
            case R.id.npCity:
                selectedNames[1] = cities.getCityBeanList().get(cityPicker.getValue()).getName();
                // For the city column's own event, newVal matches cityPicker.getValue(), so both
                // index the same city.
                loadDistricts(Ints.tryParse(cities.getCityBeanList().get(newVal).getAdcode()));
                selectedNames[2] = districts.getCityBeanList().size() == 0 ? "-" : districts.getCityBeanList().get(0).getName();
                break;
            case R.id.npCounty:
                // An empty district list records "-" instead of indexing into it.
                selectedNames[2] = districts.getCityBeanList().size() == 0 ? "-" : districts.getCityBeanList().get(countyPicker.getValue()).getName();
                break;
        }
    }

    /**
     * Looks among the fields NumberPicker itself declares for mSelectionDivider and replaces its
     * drawable with one in the colorAlpha colour. If no such field exists, nothing changes;
     * reflection and resource errors are printed and ignored.
     */
    private void hideDivider(NumberPicker picker) {
        if (picker == null) {
            return;
        }
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.colorAlpha)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 通过反射设置NumberPicker的文字颜色
     *
     * @param picker NumberPicker
     * @param color  文字颜色
     * @return 成功与否
     */
    public static boolean setNumberPickerTextColor(NumberPicker picker, int color) {
        if (picker == null) {
            return false;
        }
        boolean result = false;
        // Only EditText children are handled. For each one, the wheel Paint field and the EditText
        // text colour both take the new colour, then the picker redraws. The result is true when
        // at least one child was updated.
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // getDeclaredField looks only in the runtime class, so on a NumberPicker
                    // subclass the lookup fails and the method returns false.
                    Field selectorWheelPaintField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(picker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    picker.invalidate();
                    result = true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return result;
    }


    private void fillSelection(String[] selections, AMapCityData data) {
        // A null data object or a null list leaves selections unchanged.
        if (data == null || (data != null && data.getCityBeanList() == null)) {
            return;
        }
        // 列表末项为省级，其前依次为下级
        switch (data.getCityBeanList().size()) {
            // Example: a list of district, city, province gives selections of province, city,
            // district. A two-item list of city, province sets the district to "-". Any other
            // size, including zero, leaves selections untouched.
            case 1:
                selections[0] = data.getCityBeanList().get(0).getName();
                selections[1] = "-";
                selections[2] = "-";
                break;
            case 2:
                selections[0] = data.getCityBeanList().get(1).getName();
                selections[1] = data.getCityBeanList().get(0).getName();
                selections[2] = "-";
                break;
            case 3:
                selections[0] = data.getCityBeanList().get(2).getName();
                selections[1] = data.getCityBeanList().get(1).getName();
                selections[2] = data.getCityBeanList().get(0).getName();
                break;
        }
    }
}
