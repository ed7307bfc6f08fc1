/*
 * Robolectric test of editing my profile. It sets profile fields and a nested userDetailInfo block
 * directly on the server-side user before the app starts, then opens 个人资料 from the Mine tab, types
 * a tag and a hobby, and changes the nickname on the details screen. Committing the details and
 * then uploading must update the server user's name, labels and hobbies, and reopening the screen
 * shows the typed tag again.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.State;

/** My profile from the Mine tab's 个人资料: tags and hobbies, the full details, saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    @Test
    public void tagsHobbiesAndFullDetailsAreSavedAndShownAgain() {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        // Written to me.profile before run.startAs, so the app reads these values when it loads my
        // profile.
        for (String[] f : new String[][] {{"birth", "1995-05-05"}, {"city", "北京市-北京市"}, {"height", "175"},
                {"salary", "4"}, {"education", "3"}, {"maritalStatus", "1"}, {"industry", "1"}, {"position", "1"}}) {
            me.profile.addProperty(f[0], f[1]);
        }
        JsonObject detail = new JsonObject();
        for (String f : new String[] {"housingStatus", "carStatus", "nation", "registeredResidence", "haveChildren",
                "religious", "familyRanking", "bloodtype", "nativePlace"}) {
            // Every detail field gets the value "1".
            detail.addProperty(f, "1");
        }
        me.profile.add("userDetailInfo", detail);
        run.startAs(me);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_person_info);
        assertTrue(run.front() instanceof PersonInfoDataActivity);
        assertTrue(run.screenText().contains("男\n31岁"));
        Screens.type(run, R.id.jieshaoone_et, "爱笑");
        Screens.type(run, R.id.xingquone_et, "爬山");
        run.click(R.id.xiangxiziliao_tv);
        assertTrue(run.front() instanceof PersonDeatilData);
        ((EditText) run.front().findViewById(R.id.nick_et)).setText("小林林");
        // Committing the details returns to PersonInfoDataActivity and has already changed the
        // server-side name, before update_tv is tapped.
        run.click(R.id.commit_tv);
        assertTrue(run.front() instanceof PersonInfoDataActivity);
        assertEquals("小林林", me.name);
        run.click(R.id.update_tv);
        assertEquals("上传成功", AppRun.toast());
        // Labels and hobbies are stored as JSON arrays, here each holding the one typed string.
        assertEquals("[\"爱笑\"]", me.profile.get("labels").toString());
        assertEquals("[\"爬山\"]", me.profile.get("hobbies").toString());
        assertTrue(run.screenText().contains("小林林"));
        // Reopening 个人资料 and finding the tag in jieshaoone_et shows the saved value is read back.
        run.click(R.id.wode_person_info);
        assertEquals("爱笑", ((EditText) run.front().findViewById(R.id.jieshaoone_et)).getText().toString());
    }
}
