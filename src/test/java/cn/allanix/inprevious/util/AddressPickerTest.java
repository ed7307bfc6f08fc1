/*
 * Loads the city.json asset into the province list that the picker takes. It then drives the
 * picker's dialog through Robolectric: each test presets names, shows the dialog, clicks its
 * submit view and reads back the three names the listener received. The tests cover the asset's
 * shape, short names resolving to full ones, an empty district when it is hidden, and unknown
 * names falling back to the list's first entries.
 */
package cn.allanix.inprevious.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import cn.allanix.inprevious.R;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The address picker of the profile forms and the match filter (asset city.json): names picked
 * as the callers preset them, short or full, and the district left out where it is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressPickerTest {
    private Activity activity;
    private ArrayList<AddressPicker.Province> provinces;
    private final String[] picked = new String[3];

    @Before
    public void setUp() throws Exception {
        // A real activity is set up because the picker opens a dialog on it and the asset is read
        // through its AssetManager.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the \\A delimiter the whole stream is one token, so scanner.next() returns the
        // entire JSON array; an empty asset would make next() throw NoSuchElementException.
        try (InputStream in = activity.getAssets().open("city.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Copied into an ArrayList, the type that the field and the picker's constructor use.
            provinces = new ArrayList<>(JSON.parseArray(scanner.next(), AddressPicker.Province.class));
        }
    }

    /**
     * Shows the picker, clicks its submit view at once and leaves the listener's three names in
     * picked, which each call overwrites. The dialog must be closed after the click.
     */
    private void pick(AddressPicker picker) {
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                picked[0] = province;
                picked[1] = city;
                picked[2] = county;
            }
        });
        picker.show();
        // The latest dialog is the one that show() just opened, so nothing else may open a dialog
        // between these two lines.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.address_picker_submit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void assetHoldsEveryProvinceWithCitiesAndDistricts() {
        // "不限" (any place) first, for the match filter, then the 31 provinces of the mainland.
        assertEquals(32, provinces.size());
        assertEquals("不限", provinces.get(0).getAreaName());
        // Every province, including 不限, needs at least one city and every city at least one
        // county; the failing name is the assertion message.
        for (AddressPicker.Province province : provinces) {
            assertFalse(province.getAreaName(), province.getCities().isEmpty());
            for (AddressPicker.City city : province.getCities()) {
                assertNotNull(city.getAreaId());
                assertFalse(city.getAreaName(), city.getCounties().isEmpty());
            }
        }
    }

    @Test
    public void picksPresetNamesFullOrShort() {
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setSelectedItem("北京市", "北京市", "朝阳区");
        pick(picker);
        assertEquals("北京市 北京市 朝阳区", picked[0] + " " + picked[1] + " " + picked[2]);

        picker = new AddressPicker(activity, provinces);
        picker.setSelectedItem("山西", "吕梁", "柳林");
        pick(picker);
        // Short names resolve to the full ones: 山西 is picked as 山西省, 吕梁 as 吕梁市 and 柳林 as 柳林县.
        assertEquals("山西省 吕梁市 柳林县", picked[0] + " " + picked[1] + " " + picked[2]);
    }

    @Test
    public void hiddenDistrictComesEmptyAndUnknownNamesFallBackToTheFirst() {
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setSelectedItem("山西", "吕梁", "柳林");
        picker.setHideQu(true);
        pick(picker);
        // With the district hidden the listener gets an empty county, so the joined text ends in a
        // space.
        assertEquals("山西省 吕梁市 ", picked[0] + " " + picked[1] + " " + picked[2]);

        picker = new AddressPicker(activity, provinces);
        // An unknown province, an empty city and a null district all fall back to the first
        // entries, which in this asset are 不限 at each level.
        picker.setSelectedItem("火星", "", null);
        pick(picker);
        assertEquals("不限 不限 不限", picked[0] + " " + picked[1] + " " + picked[2]);
    }
}
