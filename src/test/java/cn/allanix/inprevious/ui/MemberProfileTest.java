/*
 * Seeds members with fixed profile details directly into the stub server's state; for her it adds
 * a label and a trip post. It then walks my app from the online tab into her profile and its
 * sub-pages, and from the Mine tab into recent visitors. The server keeps each profile view as a
 * {viewer, viewed} id pair in visits(), which both tests read back to check what opening a profile
 * sent.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.State;

/** Another member's profile (its post, head picture and full details) and my recent visitors. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    private State.User member(String phone, String name, int sex) {
        State.User u = AppRun.member(server.server, phone, name, sex);
        // Every member gets the same details. The profile check expects height 165 as 165厘米, and
        // sex 1 as 女.
        u.profile.addProperty("birth", "1995-05-05");
        u.profile.addProperty("city", "北京市-北京市");
        u.profile.addProperty("height", "165");
        u.profile.addProperty("salary", "4");
        u.profile.addProperty("education", "3");
        return u;
    }

    @Test
    public void aMembersProfileShowsTheirDetailsPostPictureAndFullInfoAndRecordsTheVisit() {
        State.User me = member("13800000001", "小林", 0);
        State.User her = member("13800000002", "小红", 1);
        JsonArray labels = new JsonArray();
        labels.add("爱笑");
        her.profile.add("labels", labels);
        JsonObject trip = new JsonObject();
        trip.addProperty("id", server.server.state().nextId());
        trip.addProperty("userId", her.id);
        // A post with no files, timed now, stored so that her profile lists it.
        trip.addProperty("tripType", 0);
        trip.addProperty("type", 0);
        trip.addProperty("time", State.now());
        trip.addProperty("title", "今天去爬山");
        trip.add("userTripFiles", new JsonArray());
        server.server.state().trips().add(trip);
        run.startAs(me);
        // The 约 tab's grid lists her in its first cell.
        run.click(R.id.home_rb_yue_class);
        RecyclerView cells = run.front().findViewById(R.id.online_gv);
        // The click is sent to online_gv_ll inside the cell, not to the cell view.
        cells.getChildAt(0).findViewById(R.id.online_gv_ll).performClick();
        run.settle();
        assertTrue(run.front() instanceof OtherPersonInfoDataActivity);
        String page = run.screenText();
        // Sex, age and height appear joined by newlines in the screen text.
        assertTrue(page, page.contains("女\n31岁\n165厘米") && page.contains("爱笑") && page.contains("今天去爬山"));
        // Opening her profile recorded the first visit: me viewing her.
        assertArrayEquals(new int[] {me.id, her.id}, server.server.state().visits().get(0));

        ListView posts = run.front().findViewById(R.id.person_dongtai_lv);
        posts.performItemClick(posts.getChildAt(0), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof OtherPersonDongTaiActivity);
        assertTrue(run.screenText().contains("今天去爬山"));
        // Back returns to her profile before each of the next entries.
        run.back();
        run.click(R.id.iamge_HeadPic);
        assertTrue(run.front() instanceof ImagePagerActivity);
        run.back();
        run.click(R.id.xiangxiziliao_tv);
        assertTrue(run.front() instanceof OtherPersonDetailInfoActivity);
        assertTrue(run.screenText().contains("小红"));
        // The details page's own back control returns to her profile.
        run.click(R.id.back);
        assertTrue(run.front() instanceof OtherPersonInfoDataActivity);
    }

    @Test
    public void recentVisitorsListTheNewestFirstAndARowOpensThem() {
        State.User me = member("13800000001", "小林", 0);
        State.User a = member("13800000002", "小红", 1);
        State.User b = member("13800000003", "小美", 1);
        // Three seeded visits: a and then b view me, and a views b. Only the first two are visits
        // to me.
        server.server.state().visit(a.id, me.id);
        server.server.state().visit(b.id, me.id);
        server.server.state().visit(a.id, b.id);
        run.startAs(me);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_visit);
        assertTrue(run.front() instanceof RecentlyVisit);
        String text = run.screenText();
        // b visited me after a, so 小美 comes before 小红.
        assertTrue(text, text.indexOf("小美") >= 0 && text.indexOf("小美") < text.indexOf("小红"));
        ListView rows = run.front().findViewById(R.id.lv_recentlyVisit);
        // Row 0 is b; its picture opens b's profile.
        rows.getChildAt(0).findViewById(R.id.iamge_pic).performClick();
        run.settle();
        assertTrue(run.front() instanceof OtherPersonInfoDataActivity);
        // Index 3 is the visit after the three seeded ones: me viewing b.
        assertEquals(me.id, server.server.state().visits().get(3)[0]);
        assertEquals(b.id, server.server.state().visits().get(3)[1]);
    }
}
