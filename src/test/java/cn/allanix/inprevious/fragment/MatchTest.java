/*
 * Drives the match tab, its filter popup, the base-info and VIP gates, and the my-details screen
 * through AppRun against a per-test server. Each test first creates members directly in the
 * server's state, then starts the app as one of them. The checks read either the RecyclerView
 * cells on screen or the server's JSON profile after the app has saved. member fills a profile,
 * and matchNames and tapCell read and tap cells. pick drives the latest picker dialog, using find
 * and all, which walk view trees.
 */
package cn.allanix.inprevious.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.AccountActivity;
import cn.allanix.inprevious.ui.OnlinePersonDetailInfoActivity;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.State;

/** The match tab, its filter, the profile and VIP gates, my details and requirements. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    /**
     * One AppRun per test instance. The helpers use its front() and settle() to reach and advance
     * the current screen.
     */
    private final AppRun run = new AppRun();

    /** A member with base details (and, when detail, the detail info) filled in. */
    static State.User member(AppRun.Server server, String phone, String name, int sex, String city, boolean detail) {
        // AppRun.member alone leaves the base fields empty. The first test's member 空白 relies on
        // that and is not listed.
        State.User u = AppRun.member(server.server, phone, name, sex);
        u.profile.addProperty("birth", "1995-05-05");
        u.profile.addProperty("city", city);
        u.profile.addProperty("height", "165");
        u.profile.addProperty("salary", "4");
        u.profile.addProperty("education", "3");
        if (detail) {
            com.google.gson.JsonObject d = new com.google.gson.JsonObject();
            // Each of these detail fields gets the code "1". nativePlace is set separately as
            // text.
            for (String f : new String[] {"housingStatus", "carStatus", "nation", "registeredResidence", "haveChildren",
                    "religious", "familyRanking", "bloodtype"}) {
                d.addProperty(f, "1");
            }
            d.addProperty("nativePlace", "山西省-吕梁市");
            u.profile.add("userDetailInfo", d);
            // These three codes are set on the profile itself, not inside userDetailInfo.
            for (String f : new String[] {"maritalStatus", "industry", "position"}) {
                u.profile.addProperty(f, "1");
            }
        }
        return u;
    }

    private List<String> matchNames() {
        // Only the RecyclerView's attached children are read, so cells off screen would be missed.
        // No cells gives "[]".
        RecyclerView list = run.front().findViewById(R.id.online_gv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.online_name_tv)).getText().toString());
        }
        return names;
    }

    private void tapCell(int i) {
        RecyclerView list = run.front().findViewById(R.id.online_gv);
        // The click goes to online_gv_ll inside the cell, not to the cell root; settle then runs
        // the work it starts.
        list.getChildAt(i).findViewById(R.id.online_gv_ll).performClick();
        run.settle();
    }

    private static PopupWindow popup() {
        // This is the latest popup created in the app, or null if none has been shown. The VIP
        // test accepts either null or a hidden popup.
        return shadowOf(AppRun.app()).getLatestPopupWindow();
    }

    /** Turns the latest picker dialog's wheel to index (when given) and taps 确定. */
    static void pick(AppRun run, int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // An index of -1 leaves the wheel at its default and only confirms. missingBaseInfo…
        // depends on those defaults.
        if (index >= 0) {
            find(root, NumberPicker.class).setValue(index);
        }
        // Every TextView reading 确定 in the dialog is clicked, and settle then runs what the click
        // started.
        for (View v : all(root)) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        run.settle();
    }

    static <T> T find(View root, Class<T> type) {
        // Depth-first, parent before children. The first view of the type wins; if none is found
        // the result is null.
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    private static List<View> all(View v) {
        // Pre-order list of the view and all its descendants, root first.
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void matchTabListsMembersOfTheOtherSexAndACellOpensTheirProfile() {
        State.User me = member(server, "13800000001", "小林", 0, "北京市-北京市", false);
        member(server, "13800000002", "小红", 1, "北京市-北京市", false);
        member(server, "13800000003", "小王", 0, "北京市-北京市", false);
        AppRun.member(server.server, "13800000004", "空白", 1);
        run.startAs(me);
        run.click(R.id.home_rb_yue_class);
        assertEquals("[小红]", matchNames().toString());
        tapCell(0);
        assertTrue(run.front() instanceof OtherPersonInfoDataActivity);
        // Profile texts in screen order. The city 北京市-北京市 is shown as 北京北京.
        assertTrue(run.screenText().contains("女\n31岁\n165厘米\n北京北京"));
    }

    @Test
    public void filterByAgeAndPlaceReloadsWithOnlyTheMembersWhoMeetIt() {
        State.User me = member(server, "13800000001", "小林", 0, "北京市-北京市", false);
        member(server, "13800000002", "小红", 1, "北京市-北京市", false);
        member(server, "13800000003", "小美", 1, "上海市-上海市", false);
        run.startAs(me);
        run.click(R.id.home_rb_yue_class);
        // Before filtering, both women of the other sex are listed in any city.
        assertEquals("[小红, 小美]", matchNames().toString());
        run.click(R.id.pipeitiaojian_fl);
        run.clickInPopup(R.id.age_ll);
        // Age index 2, with the address submitted as shown (北京市-北京市), drops 小美 in Shanghai. Age
        // index 1 later leaves nobody, so 小红 falls outside that range.
        pick(run, 2);
        run.clickInPopup(R.id.address_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_submit).performClick();
        assertEquals("北京市-北京市", ((TextView) popup().getContentView().findViewById(R.id.address_tv)).getText().toString());
        run.clickInPopup(R.id.ok_tv);
        assertEquals("[小红]", matchNames().toString());
        run.clickInPopup(R.id.age_ll);
        pick(run, 1);
        run.clickInPopup(R.id.ok_tv);
        assertEquals("[]", matchNames().toString());
    }

    /** Tapping a row's value text, not the row around it, opens that row's picker too. */
    @Test
    public void tappingTheAgeValueTextOpensTheAgePicker() {
        State.User me = member(server, "13800000001", "小林", 0, "北京市-北京市", false);
        member(server, "13800000002", "小红", 1, "北京市-北京市", false);
        run.startAs(me);
        run.click(R.id.home_rb_yue_class);
        assertEquals("[小红]", matchNames().toString());
        run.click(R.id.pipeitiaojian_fl);
        // Keeping the previous dialog proves that tapping age_tv opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        run.clickInPopup(R.id.age_tv);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        pick(run, 1);
        run.clickInPopup(R.id.ok_tv);
        assertEquals("[]", matchNames().toString());
    }

    @Test
    public void missingBaseInfoAsksForItAndTheFilledInDetailsOpenTheMatches() {
        // Details are filled in, but birth and height are removed, so a tap on a cell shows the
        // popup asking for base info.
        State.User me = member(server, "13800000001", "小林", 0, "北京市-北京市", true);
        me.profile.remove("birth");
        me.profile.remove("height");
        member(server, "13800000002", "小红", 1, "北京市-北京市", false);
        run.startAs(me);
        run.click(R.id.home_rb_yue_class);
        tapCell(0);
        assertTrue(popup().isShowing());
        run.clickInPopup(R.id.quchongzhi_btn);
        assertTrue(run.front() instanceof OnlinePersonDetailInfoActivity);
        // Committing with birth still empty is refused with a toast.
        run.click(R.id.commit_tv);
        assertEquals("请输入出生日期", AppRun.toast());
        run.click(R.id.birth_rl);
        // Birth and height keep their picker defaults, which are saved as 1992-10-04 and 175.
        // Income index 5 is saved as "6", and requirement height index 3 as "3".
        pick(run, -1);
        run.click(R.id.height_rl);
        pick(run, -1);
        run.click(R.id.shouru_rl);
        pick(run, 5);
        run.click(R.id.it_height_rl);
        pick(run, 3);
        run.click(R.id.commit_tv);
        assertEquals("1992-10-04", me.profile.get("birth").getAsString());
        assertEquals("175", me.profile.get("height").getAsString());
        assertEquals("6", me.profile.get("salary").getAsString());
        assertEquals("3", me.profile.getAsJsonObject("userRequirementInfo").get("height").getAsString());
        // With base info complete, the list shows 小红 again and the tap now reaches the profile.
        assertEquals("[小红]", matchNames().toString());
        tapCell(0);
        assertTrue(run.front() instanceof OtherPersonInfoDataActivity);
    }

    @Test
    public void theNationAndPartnerNationPickedInMyDetailsAreSavedAsCodes() {
        State.User me = member(server, "13800000001", "小林", 0, "北京市-北京市", true);
        run.startAs(me);
        run.start(new Intent(AppRun.app(), OnlinePersonDetailInfoActivity.class));
        run.click(R.id.minzu_rl);
        // Nation index 2 and partner nation index 3 are both saved as code "3". On reopening, the
        // partner nation text for code 3 reads 回族.
        pick(run, 2);
        run.click(R.id.it_minzu_rl);
        pick(run, 3);
        run.click(R.id.commit_tv);
        assertEquals("3", me.profile.getAsJsonObject("userDetailInfo").get("nation").getAsString());
        assertEquals("3", me.profile.getAsJsonObject("userRequirementInfo").get("nation").getAsString());
        run.start(new Intent(AppRun.app(), OnlinePersonDetailInfoActivity.class));
        assertEquals("回族", ((TextView) run.front().findViewById(R.id.it_minzu_tv)).getText().toString());
    }

    @Test
    public void withoutVipTheChatAsksForARechargeThatOpensTheAccount() {
        // A member created here has no VIP level set, so chatting from the profile hits the
        // recharge popup.
        State.User me = member(server, "13800000001", "小林", 0, "北京市-北京市", false);
        member(server, "13800000002", "小红", 1, "北京市-北京市", false);
        run.startAs(me);
        run.click(R.id.home_rb_yue_class);
        tapCell(0);
        run.click(R.id.guanzhu_fl);
        assertTrue(popup().isShowing());
        run.clickInPopup(R.id.quchongzhi_btn);
        assertTrue(run.front() instanceof AccountActivity);
    }

    @Test
    public void aVipMemberPassesTheRechargeGate() {
        State.User me = member(server, "13800000001", "小林", 0, "北京市-北京市", false);
        // With vipLevel 2, guanzhu_fl shows no recharge popup and the profile stays in front.
        me.vipLevel = 2;
        member(server, "13800000002", "小红", 1, "北京市-北京市", false);
        run.startAs(me);
        run.click(R.id.home_rb_yue_class);
        tapCell(0);
        run.click(R.id.guanzhu_fl);
        assertTrue(popup() == null || !popup().isShowing());
        assertTrue(run.front() instanceof OtherPersonInfoDataActivity);
    }
}
