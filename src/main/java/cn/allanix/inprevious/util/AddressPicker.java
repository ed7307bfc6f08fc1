/*
 * Shows a bottom dialog of three linked wheels over a tree of provinces, their cities and each
 * city's counties, and reports the names chosen. The three indices are the only selection state:
 * setSelectedItem and the wheel listeners set them, cities() and counties() read the lists they
 * point into, and fillCities and fillCounties push those lists to the wheels, each filling the
 * wheel to its right. The dialog and its views are built once, on the first show(), and the style
 * setters only store values that show() applies again each time. On submit the names are read back
 * from the indices, not from the wheels.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.DatePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog picking a province, a city and a district (区/县) on three wheels, from the
 * provinces given (the asset city.json, read with fastjson into Province). Turning a wheel
 * refills the ones to its right. Confirm hands the names to the OnAddressPickListener; with
 * setHideQu(true) the district wheel is hidden and the district comes as "". A city without
 * districts gives "" too.
 * <p>
 * setSelectedItem takes names as full ("山西省", "吕梁市") or short ("山西", "吕梁"); a name that
 * matches nothing selects the first entry.
 */
public class AddressPicker {

    /**
     * Shared id and name of every level; only the name is read here, both to fill the wheels and
     * to match selections by text.
     */
    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        /**
         * Starts as an empty list; a null passed to setCities is treated as empty by cities().
         */
        private List<City> cities = new ArrayList<>();

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        /**
         * Starts as an empty list; a null passed to setCounties is treated as empty by counties().
         */
        private List<County> counties = new ArrayList<>();

        public List<County> getCounties() {
            return counties;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    /**
     * cityIndex points into the current province's cities and countyIndex into the current city's
     * counties, so a change to a higher index must reset the ones below it. An index of 0 on an
     * empty list is past its end; cities(), counties() and nameAt read that as empty.
     */
    private int provinceIndex, cityIndex, countyIndex;
    private boolean hideQu;
    private OnAddressPickListener listener;

    /**
     * Stored only; show() hands them to the wheels and buttons on each call, so a change takes
     * effect at the next show().
     */
    private float textSize = 16;
    private int selectedTextColor = 0xFFFFFFFF;
    private int normalTextColor = 0xFF9E9E9E;
    private int lineColor = 0xFF555555;
    private int cancelTextColor = 0xFFFFFFFF;
    private int submitTextColor = 0xFFFFFFFF;

    private Dialog dialog;
    private DatePickerView provinceView, cityView, countyView;
    private TextView cancelView, submitView;

    /**
     * The list is kept by reference, so later changes to it appear at the next show().
     */
    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /**
     * Each name is matched in the list chosen by the name before it, so the order province, city,
     * county matters: ("山西", "吕梁", "") picks 山西省, then 吕梁市 in its cities, then county 0 because an
     * empty name gives 0. It takes effect at the next show(), which selects from these indices.
     */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        List<City> cities = cities();
        cityIndex = indexOf(cities, city);
        countyIndex = indexOf(counties(), county);
    }

    public void setHideQu(boolean hideQu) {
        this.hideQu = hideQu;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTextColor(int selectedColor, int normalColor) {
        selectedTextColor = selectedColor;
        normalTextColor = normalColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * The index of the area named name: an exact match first, else one whose name starts with it
     * or that it starts with ("山西" / "山西省"); 0 when none matches.
     */
    private static int indexOf(List<? extends Area> areas, String name) {
        // An empty name must return here, before the prefix pass, because every area name starts
        // with "" and it would match the first entry.
        if (areas == null || name == null || name.isEmpty()) {
            return 0;
        }
        // The exact pass runs first, so an exact entry wins over an earlier one that only shares a
        // prefix.
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getAreaName())) {
                return i;
            }
        }
        for (int i = 0; i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            // Both directions match: "山西" is a prefix of "山西省", and "山西省" starts with an area
            // named "山西". Empty area names are skipped, since every name starts with "".
            if (areaName != null && !areaName.isEmpty() && (areaName.startsWith(name) || name.startsWith(areaName))) {
                return i;
            }
        }
        return 0;
    }

    private List<City> cities() {
        // A provinceIndex past the end, such as 0 with no provinces, gives an empty list.
        if (provinces == null || provinceIndex >= provinces.size()) {
            return new ArrayList<>();
        }
        List<City> cities = provinces.get(provinceIndex).getCities();
        return cities == null ? new ArrayList<City>() : cities;
    }

    private List<County> counties() {
        List<City> cities = cities();
        if (cityIndex >= cities.size()) {
            return new ArrayList<>();
        }
        List<County> counties = cities.get(cityIndex).getCounties();
        return counties == null ? new ArrayList<County>() : counties;
    }

    /**
     * The names keep the areas' order, so a wheel position equals the index into the same list.
     */
    private static ArrayList<String> names(List<? extends Area> areas) {
        ArrayList<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    private static String nameAt(List<? extends Area> areas, int index) {
        // An index past the end gives "", which is how a city without counties reports an empty
        // county.
        return index < areas.size() ? areas.get(index).getAreaName() : "";
    }

    public void show() {
        if (dialog == null) {
            initDialog();
        }
        for (DatePickerView view : new DatePickerView[]{provinceView, cityView, countyView}) {
            view.setTextSize(textSize);
            view.setTextColor(selectedTextColor, normalTextColor);
            view.setLineColor(lineColor);
        }
        cancelView.setTextColor(cancelTextColor);
        submitView.setTextColor(submitTextColor);
        // GONE only hides the county wheel; its data is still filled and countyIndex is still
        // tracked.
        countyView.setVisibility(hideQu ? View.GONE : View.VISIBLE);
        provinceView.setData(names(provinces));
        provinceView.setSelected(provinceIndex);
        provinceView.setCanScroll(provinces.size() > 1);
        // Fills the city wheel for the current province, which in turn fills the county wheel.
        fillCities();
        dialog.show();
    }

    /**
     * Reads cities() from the current provinceIndex, so callers set provinceIndex and cityIndex
     * before calling.
     */
    private void fillCities() {
        List<City> cities = cities();
        cityView.setData(names(cities));
        cityView.setSelected(cityIndex);
        cityView.setCanScroll(cities.size() > 1);
        fillCounties();
    }

    private void fillCounties() {
        List<County> counties = counties();
        countyView.setData(names(counties));
        countyView.setSelected(countyIndex);
        countyView.setCanScroll(counties.size() > 1);
    }

    private void initDialog() {
        // Created once and kept; the views and listeners found below live across every later
        // show().
        dialog = new Dialog(activity, R.style.time_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.address_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Spans the full screen width, with the window pinned to the bottom by the gravity
            // above.
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
        provinceView = dialog.findViewById(R.id.address_picker_province);
        cityView = dialog.findViewById(R.id.address_picker_city);
        countyView = dialog.findViewById(R.id.address_picker_county);
        cancelView = dialog.findViewById(R.id.address_picker_cancel);
        submitView = dialog.findViewById(R.id.address_picker_submit);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names come from the indices at tap time; with hideQu the county is ""
                // whatever countyIndex holds.
                dialog.dismiss();
                if (listener != null) {
                    String province = nameAt(provinces, provinceIndex);
                    String city = nameAt(cities(), cityIndex);
                    String county = hideQu ? "" : nameAt(counties(), countyIndex);
                    listener.onAddressPicked(province, city, county);
                }
            }
        });
        provinceView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The wheel reports only text, so the index is found again by name; if two
                // provinces share a name, the first is taken. A new province starts its city and
                // county at their first entries.
                provinceIndex = indexOf(provinces, text);
                cityIndex = 0;
                countyIndex = 0;
                fillCities();
            }
        });
        cityView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Matched in the current province's cities; the county goes back to the first
                // entry of the new city.
                cityIndex = indexOf(cities(), text);
                countyIndex = 0;
                fillCounties();
            }
        });
        countyView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the county changes, and no wheel lies to its right to refill.
                countyIndex = indexOf(counties(), text);
            }
        });
    }
}
