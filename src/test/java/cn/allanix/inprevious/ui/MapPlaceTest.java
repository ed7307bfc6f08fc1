package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The place picker (MapLocation, MapSearch) against the AMap web-service stand-in and its places.json. */
@RunWith(RobolectricTestRunner.class)
public class MapPlaceTest {

    @ClassRule public static final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    /** The map opens near 国家大剧院: the geocoder names it, and "确定" answers it as regeoResult. */
    @Test
    public void confirmAnswersTheNearestPlace() {
        AppRun.position(116.3901, 39.9040);
        run.startAs(AppRun.member(server.server, "13800000001", "小林", 0));
        Activity map = run.start(new Intent(AppRun.app(), MapLocation.class));
        assertTrue(run.screenText(), run.settle() == map && run.screenText().contains("北京市西城区西长安街2号国家大剧院"));

        run.click(R.id.ml_btn_ok);
        assertTrue(map.isFinishing());
        assertEquals(101, shadowOf(map).getResultCode());
        assertEquals("北京市西城区西长安街2号国家大剧院", shadowOf(map).getResultIntent().getStringExtra("regeoResult"));
    }

    /** Searching "颐和" lists 颐和园; picking it moves the map there and names it. */
    @Test
    public void searchFindsAPlaceByName() {
        AppRun.position(116.3901, 39.9040);
        run.startAs(AppRun.member(server.server, "13800000002", "小林", 0));
        Activity map = run.start(new Intent(AppRun.app(), MapLocation.class));
        Activity search = run.click(R.id.ml_layout_search);
        ((EditText) search.findViewById(R.id.ms_edit_text)).setText("颐和");
        ListView list = search.findViewById(R.id.ms_list_view);
        for (int i = 0; i < 20 && list.getAdapter().getCount() == 0; i++) {
            run.settle(); // the search answers on AMap's own thread, which settling doesn't wait for
        }
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(map, run.settle());
        assertTrue(run.screenText(), run.screenText().contains("颐和园"));
    }
}
