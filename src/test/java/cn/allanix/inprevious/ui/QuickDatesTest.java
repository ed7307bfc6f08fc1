package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.DatesApi;
import stubserver.State;

/** Jobs 20–25 and 55: quick dates from the Discover tab's 速约 page. */
@RunWith(RobolectricTestRunner.class)
public class QuickDatesTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    private State state() {
        return server.server.state();
    }

    /** A quick date of the host, published just now. */
    private JsonObject quickDate(State.User host, String topic) {
        JsonObject f = new JsonObject();
        f.addProperty("appointmentTopic", topic);
        f.addProperty("time", "2030-05-01 19:00:00");
        f.addProperty("address", "三里屯太古里");
        f.addProperty("appointmentType", 1);
        f.addProperty("payType", 3);
        f.addProperty("latitude", 39.93);
        f.addProperty("longitude", 116.45);
        JsonObject p = new JsonObject();
        p.addProperty("simpleDesc", "一起看场电影");
        p.addProperty("giftCondition", 1);
        f.add("properties", p);
        JsonArray images = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("imageUrl", "http://image1.files.example/yue/1.jpg");
        img.addProperty("fileType", "png");
        images.add(img);
        f.add("images", images);
        return DatesApi.store(state(), host, f);
    }

    /** Logged in as me, on the Discover tab's 速约 page once its list has come. */
    private void openQuickDates(State.User me) {
        run.startAs(me);
        run.click(R.id.rl_suyue);
        run.advance(Duration.ofSeconds(4));
    }

    @Test
    public void browseShowsEveryOpenDateWithItsHost() {
        quickDate(AppRun.member(server.server, "13800000002", "小雨", 1), "周末看电影");
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        openQuickDates(me);
        String screen = run.screenText();
        System.out.println(screen);
        assertTrue(screen.contains("周末看电影"));
        assertTrue(screen.contains("小雨"));
    }
}
