/*
 * Drives the app through Robolectric against a per-test stub server, covering event browsing,
 * sign-up, organiser application, launching, amending and the member's event records. Most tests
 * first call launch, which approves the organiser on the server and logs them in with a fixed GPS
 * position. It then fills the form reached from the centre tab's publish popup, can attach a
 * picture, and submits. Pictures come from pickPicture, which writes a small PNG to the device's
 * Pictures folder and picks it in the picker activity. The recursive find locates views there by
 * type and text. Results are checked three ways: in toasts, in list rows (offset past header
 * views), and directly in the server's state.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ActionRecordBean;
import cn.allanix.inprevious.bean.ActiveListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Events — browse, sign up, apply as organiser, launch, my events. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * The rule supplies the stub server; its state is read and changed directly to set up members,
     * approvals and stored files.
     */
    @Rule public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    /**
     * 24 * 3600 = 86,400 as an int, then times 1000L gives 86,400,000 ms as a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private State.User member(String phone, String name) {
        return AppRun.member(server.server, phone, name, 0);
    }

    /** Logs the member in (the device's GPS in Beijing) and lands on MainActivity. */
    private Activity startAs(State.User u) {
        // Set before login because sending an event needs a stored position; the location test
        // shows that without one the send fails.
        AppRun.position(116.39, 39.90);
        return run.startAs(u);
    }

    /** The picture at that address is on the server's file hosts. */
    private boolean stored(String url) {
        return server.server.state().file("image-chgui", url.substring(url.indexOf(".example/") + 9)) != null;
    }

    private static View popup(int id) {
        // Takes the app's most recently shown popup, so the wanted popup must be the last one
        // opened.
        PopupWindow p = shadowOf(AppRun.app()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** In the picker the add tile opened: picks the one picture on the device (made here) and confirms. */
    private void pickPicture(AdapterView<?> grid, int addTile) throws Exception {
        // Each call overwrites the same event.png, so the picker keeps finding exactly one
        // picture.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "event.png"))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the add tile opens the picker activity; settle returns whatever activity is in
        // front afterwards.
        grid.performItemClick(null, addTile, 0);
        Activity picker = run.settle();
        GridView images = find(picker.getWindow().getDecorView(), GridView.class, null);
        images.performItemClick(null, 0, 0);
        // Matched by prefix because the total after the slash is not fixed.
        find(picker.getWindow().getDecorView(), TextView.class, "完成(1/").performClick();
        run.settle();
    }

    /** The first view of the type (a TextView starting with the text, when one is given). */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A non-null text makes this cast to TextView, so pass text only when the type is a
        // TextView or a subclass of it.
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().startsWith(text))) {
            return type.cast(v);
        }
        // Depth-first and pre-order, so the first match in layout order wins; non-groups skip the
        // loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The approved organiser publishes an event through the publish menu; sign-up closes after `closesIn` ms. */
    private void launch(State.User organiser, String title, int limit, long closesIn) throws Exception {
        launch(organiser, title, limit, closesIn, false);
    }

    private void launch(State.User organiser, String title, int limit, long closesIn, boolean picture) throws Exception {
        // Approving first makes the publish menu open the event form rather than the organiser
        // application.
        server.server.approveOrganiser(organiser.id);
        startAs(organiser);
        Activity form = fill(title, limit, closesIn);
        if (picture) {
            pickPicture(form.findViewById(R.id.gridView_actionPic), 0);
        }
        run.click(R.id.commit_tv);
        assertEquals("提交成功", AppRun.toast());
        // Only a successful submit finishes the form; the failure cases check for the opposite.
        assertTrue(form.isFinishing());
    }

    /** From the publish menu, the event form filled in. */
    private Activity fill(String title, int limit, long closesIn) {
        // The centre tab opens the publish popup that popup() reads.
        run.click(R.id.home_rb_center);
        popup(R.id.pop_publish_active).performClick();
        Activity form = run.settle();
        assertTrue(form instanceof LaunchActivityActivity);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        type(form, R.id.et_action_name, title);
        // The event is two days ahead, and sign-up closes closesIn ms from now, so closesIn 0
        // gives an event already closed to sign-up.
        type(form, R.id.tv_actionTime, f.format(new Date(System.currentTimeMillis() + 2 * DAY)));
        type(form, R.id.et_action_addr, "国家大剧院");
        type(form, R.id.et_action_perNum, String.valueOf(limit));
        type(form, R.id.tv_action_abrotTime, f.format(new Date(System.currentTimeMillis() + closesIn)));
        type(form, R.id.et_action_phone, "13800000001");
        type(form, R.id.et_action_content, "一起听音乐会");
        return form;
    }

    /** Discover → 活动: the event list. */
    private ListView openEvents() {
        run.click(R.id.rl_huodong);
        return run.front().findViewById(R.id.fxiang_guanzhu_list_view);
    }

    private static View itemView(ListView list, int id) {
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    /** An approved organiser's event, its picture uploaded, shows in the 活动 list. */
    @Test
    public void launchedEventShowsInTheList() throws Exception {
        launch(member("13800000001", "组织者"), "周末音乐会", 20, DAY, true);
        ListView list = openEvents();
        // getItemAtPosition counts header views, so adding the header count gives the first event.
        ActiveListBean event = (ActiveListBean) list.getItemAtPosition(list.getHeaderViewsCount());
        String url = event.getActiveImagesVOList().get(0).getPathUrl();
        // The URL is the failure message, so a missing upload shows which file was looked up.
        assertTrue(url, stored(url));
        assertTrue(run.screenText(), run.screenText().contains("周末音乐会"));
        assertTrue(run.screenText().contains("活动地点 : 国家大剧院"));
        assertEquals("报名", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_fal_btn_enter)).getText());
    }

    /** Taps 报名 on the first event and sends the form. */
    private void signUp(ListView list, String name, String phone) {
        // getChildAt counts visible children, headers included, so the same offset reaches the
        // first event's row.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_fal_btn_enter).performClick();
        ((TextView) popup(R.id.et_name)).setText(name);
        ((TextView) popup(R.id.et_phone)).setText(phone);
        popup(R.id.queding_button).performClick();
        run.settle();
    }

    /** A member signs up; the event shows as entered, also on the next visit; once full, the next member is told so. */
    @Test
    public void signUpIsStoredAndTheLimitHolds() throws Exception {
        // A limit of one lets the first sign-up fill the event.
        launch(member("13800000001", "组织者"), "周末音乐会", 1, DAY);
        startAs(member("13800000002", "小林"));
        ListView list = openEvents();
        signUp(list, "小林", "13912345678");
        assertEquals("报名成功", AppRun.toast());
        // A fresh login of the same member checks that "entered" comes from the server, not from
        // the earlier screen.
        startAs(server.server.state().userByPhone("13800000002"));
        list = openEvents();
        assertEquals("已报名", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_fal_btn_enter)).getText());

        startAs(member("13800000003", "小王"));
        signUp(openEvents(), "小王", "13912345679");
        assertEquals("报名人数已满", AppRun.toast());
        // Once the event is full, the sign-up dialog is closed rather than left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The sign-up form's own checks: a name, a phone, a valid mobile number. */
    @Test
    public void signUpFormChecksItsFields() throws Exception {
        launch(member("13800000001", "组织者"), "周末音乐会", 5, DAY);
        ListView list = openEvents();
        // An empty name is checked before the phone; the popup stays open, so the same fields are
        // reused below.
        signUp(list, "", "13912345678");
        assertEquals("姓名不得为空", AppRun.toast());
        ((TextView) popup(R.id.et_name)).setText("小林");
        ((TextView) popup(R.id.et_phone)).setText("");
        popup(R.id.queding_button).performClick();
        assertEquals("电话不得为空", AppRun.toast());
        ((TextView) popup(R.id.et_phone)).setText("12345");
        popup(R.id.queding_button).performClick();
        assertEquals("电话号码不合法，请重新输入", AppRun.toast());
    }

    /** The empty 活动 page and, without approval, the menu open the application; it waits for the operator. */
    @Test
    public void applyingAsOrganiserWaitsForApproval() {
        State.User me = member("13800000001", "小林");
        startAs(me);
        openEvents();
        // The empty page's hint also leads to the application screen.
        assertTrue(run.click(R.id.tv_kongdianji) instanceof GoodsShowActivity);
        run.back();
        run.click(R.id.home_rb_center);
        popup(R.id.pop_publish_active).performClick();
        Activity apply = run.settle();
        assertEquals("发布活动需要先申请授权", AppRun.toast());
        assertTrue(apply instanceof GoodsShowActivity);
        type(apply, R.id.et_launch_name, "林小");
        type(apply, R.id.et_launch_monadName, "星光文化");
        type(apply, R.id.et_launch_monadAddr, "北京市朝阳区");
        type(apply, R.id.et_launch_monadDuty, "策划");
        type(apply, R.id.et_launch_remark, "每月一场读书会");
        run.click(R.id.btn_tijiao);
        assertEquals("提交成功", AppRun.toast());
        assertEquals("星光文化", server.server.state().activeRequest(me.id).get("companyName").getAsString());
        assertEquals("每月一场读书会", server.server.state().activeRequest(me.id).get("remark").getAsString());

        run.advance(Duration.ofSeconds(2)); // the centre button takes one tap in 2 s
        run.click(R.id.home_rb_center);
        popup(R.id.pop_publish_active).performClick();
        // Still unapproved after applying, so the menu leads to the application again.
        assertTrue(run.settle() instanceof GoodsShowActivity);
        run.back();
        server.server.approveOrganiser(me.id);
        run.advance(Duration.ofSeconds(2));
        run.click(R.id.home_rb_center);
        popup(R.id.pop_publish_active).performClick();
        assertTrue(run.settle() instanceof LaunchActivityActivity);
    }

    /** The organiser amends an open event with a new picture; that event changes and shows once. */
    @Test
    public void amendingChangesTheSameEvent() throws Exception {
        launch(member("13800000001", "组织者"), "周末音乐会", 5, DAY);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_action_record);
        ListView records = run.front().findViewById(R.id.lv_actionRecord);
        // Kept so the amended row can be shown to be the same event, not a new one.
        int id = ((ActionRecordBean) records.getItemAtPosition(records.getHeaderViewsCount())).getId();
        records.getChildAt(records.getHeaderViewsCount()).findViewById(R.id.btn_amendAction).performClick();
        Activity form = run.settle();
        type(form, R.id.et_action_name, "周日音乐会");
        pickPicture(form.findViewById(R.id.gridView_actionPic), 0);
        run.click(R.id.btn_confirm);
        assertEquals("修改成功", AppRun.toast());
        // Data rows are the count minus headers and footers; exactly one means the amendment
        // replaced the event and did not add one.
        assertEquals(1, records.getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
        ActionRecordBean amended = (ActionRecordBean) records.getItemAtPosition(records.getHeaderViewsCount());
        assertEquals(id, amended.getId());
        assertEquals("周日音乐会", amended.getActiveTitle());
        assertTrue(stored(amended.getActiveImagesVOList().get(0).getPathUrl()));
        assertEquals("修改活动", ((TextView) records.getChildAt(records.getHeaderViewsCount()).findViewById(R.id.btn_amendAction)).getText());
    }

    /** My open event's amend form, from my events. */
    private Activity amendForm() {
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_action_record);
        ListView records = run.front().findViewById(R.id.lv_actionRecord);
        records.getChildAt(records.getHeaderViewsCount()).findViewById(R.id.btn_amendAction).performClick();
        return run.settle();
    }

    /** Before the device knows where it is, neither an amendment nor a new event goes out half-filled. */
    @Test
    public void withoutALocationNothingIsSent() throws Exception {
        launch(member("13800000001", "组织者"), "周末音乐会", 5, DAY, true);
        // Dropping both stored coordinates makes the amend and the new event below both fail.
        AppRun.app().getSharedPreferences("InPrevious", Context.MODE_PRIVATE).edit().remove("longitude").remove("latitude").commit();
        Activity form = amendForm();
        type(form, R.id.et_action_name, "周日音乐会");
        run.click(R.id.btn_confirm);
        assertEquals("修改失败", AppRun.toast());
        assertFalse(form.isFinishing());
        run.back();
        // The two back presses leave the form and then the records; the 2 s advance lets the
        // centre tab take the next tap.
        run.back();
        run.advance(Duration.ofSeconds(2));
        form = fill("读书会", 5, DAY);
        run.click(R.id.commit_tv);
        assertEquals("提交失败", AppRun.toast());
        assertFalse(form.isFinishing());
        run.back();
        ListView list = openEvents();
        // Only the first event exists, still under its old title and with its one picture.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ActiveListBean event = (ActiveListBean) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("周末音乐会", event.getActiveTitle());
        assertEquals(1, event.getActiveImagesVOList().size());
    }

    /** In the amend form a picture pressed away is not saved, and pressing the add tile away removes nothing. */
    @Test
    public void aPicturePressedAwayIsNotSaved() throws Exception {
        launch(member("13800000001", "组织者"), "周末音乐会", 5, DAY);
        Activity form = amendForm();
        AdapterView<?> grid = form.findViewById(R.id.gridView_actionPic);
        // On the first round, position 0 is the add tile and removing it must change nothing; on
        // the second round, the picked picture is there and gets removed.
        for (int i = 0; i < 2; i++) { // the add tile with nothing picked, then the picture picked
            if (i == 1) {
                pickPicture(grid, 0);
            }
            grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
            run.settle();
            run.click(R.id.dialog_new_confirm);
        }
        run.click(R.id.btn_confirm);
        assertEquals("修改成功", AppRun.toast());
        ListView records = run.front().findViewById(R.id.lv_actionRecord);
        // Both removals leave the saved event with no pictures.
        assertEquals(0, ((ActionRecordBean) records.getItemAtPosition(records.getHeaderViewsCount())).getActiveImagesVOList().size());
    }

    /** My events — the organiser sees the entrants; a member leaves an open event; a closed one is summed up and looked back on. */
    @Test
    public void myEventsApplicantsCancelAndSummary() throws Exception {
        State.User organiser = member("13800000001", "组织者");
        launch(organiser, "周末音乐会", 5, DAY);
        State.User me = member("13800000002", "小林");
        startAs(me);
        signUp(openEvents(), "小林", "13912345678");

        startAs(organiser);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_action_record);
        ListView records = run.front().findViewById(R.id.lv_actionRecord);
        // The organiser's check button opens the list of entrants, which shows each entrant's
        // phone.
        records.getChildAt(records.getHeaderViewsCount()).findViewById(R.id.btn_checkAction).performClick();
        Activity applicants = run.settle();
        assertTrue(applicants instanceof ApplyPeoPleNum);
        assertTrue(run.screenText(), run.screenText().contains("电话: 13912345678"));

        startAs(me);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_action_record);
        records = run.front().findViewById(R.id.lv_actionRecord);
        // The member's row in my events offers cancel for the open event they entered.
        records.getChildAt(records.getHeaderViewsCount()).findViewById(R.id.btn_quxiao_qihong).performClick();
        run.settle();
        assertEquals("取消成功", AppRun.toast());

        // closesIn 0 makes this event closed, so its record's amend button opens the summary form
        // instead.
        launch(organiser, "读书会", 5, 0);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_action_record);
        records = run.front().findViewById(R.id.lv_actionRecord);
        records.getChildAt(records.getHeaderViewsCount()).findViewById(R.id.btn_amendAction).performClick();
        Activity summary = run.settle();
        assertTrue(summary instanceof ActionSummarizeActivity);
        type(summary, R.id.et_peopleNum, "4");
        type(summary, R.id.et_zongjie, "大家聊得很开心");
        pickPicture(summary.findViewById(R.id.gridview_actionSummarize), 0);
        run.click(R.id.btn_confirmSummarize);
        assertEquals("已成功提交活动总结", AppRun.toast());
        assertTrue(run.front() instanceof QiHongActivity);
        assertTrue(run.screenText(), run.screenText().contains("读书会"));
        // Position 0 with no header offset: the looked-back list is read from its first item.
        ActionRecordBean looked = (ActionRecordBean) ((ListView) run.front().findViewById(R.id.qh_list_view)).getItemAtPosition(0);
        assertEquals(1, looked.getActiveImagesVOList().size());
    }
}
