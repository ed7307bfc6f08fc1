/*
 * Robolectric tests of the publish menu opened from MainActivity's centre button, and of each post
 * screen it leads to: video, photo, voice, text and the event application. A test writes the files
 * a screen needs into the emulated external storage, opens the menu, picks an entry, fills the
 * form and publishes through publish(). It then checks the server's stored trip, the uploaded
 * files in their buckets and the post's place in the author's post list. openMenu() logs in only
 * on its first call, and pickGifts, record and find are steps the tests share.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import stubserver.State;

/** The publish menu, its event entry, and the video, photo, voice and text posts. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();
    /**
     * Stays null until the first openMenu() call, which uses that to log in only once per test.
     */
    private State.User me;

    /** Logged in on MainActivity, the centre button tapped: the publish menu is up. */
    private PopupWindow openMenu() {
        // On the first call this creates and logs in the member; on later calls the app is already
        // running, so 2 seconds pass before the centre button is tapped again.
        if (me == null) {
            me = AppRun.member(server.server, "13800000001", "小林", 0);
            run.startAs(me);
        } else {
            run.advance(Duration.ofSeconds(2));
        }
        run.click(R.id.home_rb_center);
        PopupWindow menu = shadowOf(AppRun.app()).getLatestPopupWindow();
        // The popup comes from getLatestPopupWindow, so checking that it shows confirms this tap
        // opened it.
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Taps a menu entry and settles: the screen it starts is in front. */
    private Activity pick(PopupWindow menu, int id) {
        menu.getContentView().findViewById(id).performClick();
        return run.settle();
    }

    /** Taps 发布 and waits for the screen to close: the OSS uploads run outside what {@link AppRun#settle} watches. */
    private void publish() {
        run.click(R.id.commit_tv);
        // At most 20 settle rounds, ending as soon as MainActivity is in front; if the screen
        // never closes, the loop gives up and the following assertions fail.
        for (int i = 0; i < 20 && !(run.front() instanceof MainActivity); i++) {
            run.settle();
        }
    }

    /** The author's newest post on the server, after checking it is the only one. */
    private JsonObject post() {
        List<JsonObject> trips = server.server.state().trips();
        // Each publishing test makes exactly one post, so a second trip or a trip by someone else
        // fails here.
        assertEquals(1, trips.size());
        assertEquals(me.id, trips.get(0).get("userId").getAsInt());
        return trips.get(0);
    }

    /** The file path of the post's file i, after checking the server holds the uploaded file. */
    private String file(JsonObject post, int i, String field, String bucket) {
        String url = post.getAsJsonArray("userTripFiles").get(i).getAsJsonObject().get(field).getAsString();
        // ".example/" is 9 characters long, so the substring is the key after the host: for a URL
        // ending ".example/trip/a.jpg" the key is "trip/a.jpg", which is looked up in the given
        // bucket, with the URL as the failure message.
        assertNotNull(url, server.server.state().file(bucket, url.substring(url.indexOf(".example/") + 9)));
        return url;
    }

    /** The post shows in the author's posts (ortherUserTrip.do), as another member opens them. */
    private void shownInPosts(String text) {
        // Opens OtherPersonDongTaiActivity for my id, as another member viewing my posts would.
        run.start(new Intent(AppRun.app(), OtherPersonDongTaiActivity.class).putExtra("id", me.id));
        assertTrue(run.screenText(), run.screenText().contains(text));
    }

    private static void image(File file) throws Exception {
        // The public Pictures or DCIM folder may not exist yet in the test file system, and
        // FileOutputStream cannot create missing parent folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 JPEG; the photo test expects fileOtherinfor to be "40,30", this bitmap's
            // width and height.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void menuEntriesStartTheirScreens() {
        PopupWindow menu = openMenu();
        assertTrue(pick(menu, R.id.pop_publish_video) instanceof UploadVideoActivity);
        run.back();
        assertTrue(pick(menu, R.id.pop_publish_picture) instanceof UploadPictureActivity);
        run.back();
        assertTrue(pick(menu, R.id.pop_publish_audio) instanceof UploadAudioActivity);
        run.back();
        // As a member not yet approved as organiser, the event entry opens GoodsShowActivity.
        assertTrue(pick(menu, R.id.pop_publish_active) instanceof GoodsShowActivity);
        run.back();
        assertTrue(pick(menu, R.id.pop_publish_word) instanceof CreateNewWord);
        assertFalse(menu.isShowing());
        run.back();
        // Once the server approves me as organiser, the same event entry opens
        // LaunchActivityActivity instead; openMenu here takes its later-call path and waits 2
        // seconds first.
        server.server.approveOrganiser(me.id);
        assertTrue(pick(openMenu(), R.id.pop_publish_active) instanceof LaunchActivityActivity);
    }

    @Test
    public void eventEntryAsksToOrganise() {
        pick(openMenu(), R.id.pop_publish_active);
        Screens.type(run, R.id.et_launch_name, "林小");
        Screens.type(run, R.id.et_launch_monadName, "小林文化");
        run.click(R.id.btn_tijiao);
        assertEquals("提交成功", AppRun.toast());
        assertTrue(run.front() instanceof MainActivity);
        // The request the server stores carries the name typed into et_launch_name as realName.
        assertEquals("林小", server.server.state().activeRequest(me.id).get("realName").getAsString());
    }

    @Test
    public void videoPost() throws Exception {
        // The video screen is given clip.mp4 (2048 zero bytes) and its cover clip.jpg from
        // DCIM/chugui; the post's filePath must end in .mp4 and fileOtherinfor in .jpg.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "chugui");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clip.mp4"))) {
            out.write(new byte[2048]);
        }
        image(new File(dir, "clip.jpg"));
        PopupWindow menu = openMenu();
        pick(menu, R.id.pop_publish_video);
        run.click(R.id.uvling_shangchuan);
        Screens.type(run, R.id.editText_content, "海边的风");
        run.click(R.id.tv_type);
        // tv_type opens a dialog; its 确定 button is found by its text in the dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        // Gifts at places 0 and 1 are sent one after the other, and giftIdList holds only the last
        // one with ",1;", so the second pick replaces the first.
        int gift = pickGifts(0, 1);
        publish();
        assertEquals("发布成功", AppRun.toast());
        assertTrue(run.front() instanceof MainActivity);
        assertFalse(menu.isShowing());
        JsonObject post = post();
        assertEquals(gift + ",1;", post.get("giftIdList").getAsString());
        // tripType is 3 for the video post, 1 for the photo post, 2 for the voice post and 0 when
        // the video was deleted.
        assertEquals(3, post.get("tripType").getAsInt());
        // The video goes to the video-chgui bucket and its cover image to image-chgui, each
        // checked by its key.
        assertTrue(file(post, 0, "filePath", "video-chgui").endsWith(".mp4"));
        assertTrue(file(post, 0, "fileOtherinfor", "image-chgui").endsWith(".jpg"));
        shownInPosts("海边的风");
    }

    @Test
    public void aVideoDeletedAfterRecordingIsLeftOutOfThePost() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "chugui");
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        image(new File(dir, "clip.jpg"));
        pick(openMenu(), R.id.pop_publish_video);
        run.click(R.id.uvling_shangchuan);
        // A long press on the upload button opens DialogNewActivity, and confirming there deletes
        // clip.mp4 from storage.
        run.front().findViewById(R.id.uvling_shangchuan).performLongClick();
        assertTrue(run.settle() instanceof DialogNewActivity);
        run.click(R.id.dialog_new_confirm);
        assertFalse(clip.exists());
        Screens.type(run, R.id.editText_content, "海边的风");
        publish();
        assertEquals("发布成功", AppRun.toast());
        // With the video file gone the post is published as tripType 0, without the video.
        assertEquals(0, post().get("tripType").getAsInt());
    }

    @Test
    public void photoPost() throws Exception {
        // The JPEG in the public Pictures folder is what the image picker's grid lists first.
        image(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sea.jpg"));
        PopupWindow menu = openMenu();
        pick(menu, R.id.pop_publish_picture);
        run.click(R.id.uvling_shangchuan);
        Activity picker = run.front();
        assertTrue(picker instanceof MultiImageSelectorActivity);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The button reads 完成(1/6) once one image is selected.
        find(picker.getWindow().getDecorView(), TextView.class, "完成(1/6)").performClick();
        run.settle();
        Screens.type(run, R.id.editText_content, "今天的云");
        run.click(R.id.tv_type);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        run.click(R.id.Rl_select_type);
        PopupWindow gifts = shadowOf(AppRun.app()).getLatestPopupWindow();
        GridView giftGrid = gifts.getContentView().findViewById(R.id.popup_gift_grid);
        // The gift grid is clicked at place 0 with no view.
        giftGrid.performItemClick(null, 0, 0);
        gifts.getContentView().findViewById(R.id.popup_gift_send).performClick();
        gifts.dismiss(); // a tap outside
        publish();
        assertEquals("发布成功", AppRun.toast());
        assertTrue(run.front() instanceof MainActivity);
        assertFalse(menu.isShowing());
        JsonObject post = post();
        assertEquals(1, post.get("tripType").getAsInt());
        assertEquals(1, post.get("type").getAsInt());
        // The first gift's id is read from the grid's adapter and must be the one in giftIdList.
        int gift = ((cn.allanix.inprevious.bean.MainGiftBean) giftGrid.getAdapter().getItem(0)).getId();
        assertEquals(gift + ",1;", post.get("giftIdList").getAsString());
        file(post, 0, "filePath", "image-chgui");
        assertEquals("40,30", post.getAsJsonArray("userTripFiles").get(0).getAsJsonObject().get("fileOtherinfor").getAsString());
        shownInPosts("今天的云");
    }

    @Test
    public void voicePost() {
        // Storage must be mounted for the recording; voicePostKeepsItsClipThroughATripAway shows
        // that a press while unmounted records nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PopupWindow menu = openMenu();
        pick(menu, R.id.pop_publish_audio);
        run.click(R.id.uvling_shangchuan);
        record(3);
        run.click(R.id.tv_type);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        int gift = pickGifts(0);
        publish();
        assertEquals("发布成功", AppRun.toast());
        assertTrue(run.front() instanceof MainActivity);
        assertFalse(menu.isShowing());
        JsonObject post = post();
        assertEquals(2, post.get("tripType").getAsInt());
        assertEquals(1, post.get("type").getAsInt());
        assertTrue(file(post, 0, "filePath", "audio-chgui").endsWith(".mp3"));
        // A 3-second recording must be stored with a fileLength of at least 3.
        assertTrue(post.getAsJsonArray("userTripFiles").get(0).getAsJsonObject().get("fileLength").getAsInt() >= 3);
        assertEquals(gift + ",1;", post.get("giftIdList").getAsString());
        shownInPosts("语音");
    }

    /** Opens the gift picker, sends each gift at those places in turn and closes it; the id of the last one. */
    private int pickGifts(int... places) {
        run.click(R.id.Rl_select_type);
        PopupWindow gifts = shadowOf(AppRun.app()).getLatestPopupWindow();
        GridView grid = gifts.getContentView().findViewById(R.id.popup_gift_grid);
        for (int place : places) {
            grid.performItemClick(null, place, 0);
            gifts.getContentView().findViewById(R.id.popup_gift_send).performClick();
        }
        gifts.dismiss(); // a tap outside
        return ((cn.allanix.inprevious.bean.MainGiftBean) grid.getAdapter().getItem(places[places.length - 1])).getId();
    }

    /** Holds the record button down for that many seconds. */
    private void record(int seconds) {
        View speech = run.front().findViewById(R.id.btn_speech);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; the up event's
        // eventTime is seconds * 1000 ms, so record(3) reports a press from 0 to 3000 ms, matching
        // the 3 seconds advanced on the clock.
        speech.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        run.advance(Duration.ofSeconds(seconds));
        speech.dispatchTouchEvent(MotionEvent.obtain(0, seconds * 1000L, MotionEvent.ACTION_UP, 0, 0, 0));
        run.settle();
    }

    /** A press without storage records nothing; the clip made then outlives a trip away from the screen. */
    @Test
    public void voicePostKeepsItsClipThroughATripAway() {
        PopupWindow menu = openMenu();
        pick(menu, R.id.pop_publish_audio);
        run.click(R.id.uvling_shangchuan);
        // The first press, with storage unmounted, must leave nothing behind; only the second,
        // after mounting, records the clip that is published.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        record(2);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        record(3);
        // The app is away from the screen for 5 seconds and comes back before publishing, and the
        // clip must still be uploaded.
        run.away(Duration.ofSeconds(5));
        publish();
        assertEquals("发布成功", AppRun.toast());
        assertTrue(file(post(), 0, "filePath", "audio-chgui").endsWith(".mp3"));
    }

    /** A voice post the server cannot take closes its progress dialog and says so. */
    @Test
    public void aVoicePostTheServerCannotTakeSaysSo() {
        pick(openMenu(), R.id.pop_publish_audio);
        run.click(R.id.uvling_shangchuan);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        record(3);
        // The server fails its next userTripAdd call, so the upload ends in 上传失败, the progress
        // dialog is closed and no trip is stored.
        server.server.failNext("userTripAdd");
        publish();
        assertEquals("上传失败", AppRun.toast());
        assertFalse(SuccinctProgressDialog.isShowing());
        assertTrue(server.server.state().trips().isEmpty());
    }

    @Test
    public void textPost() {
        pick(openMenu(), R.id.pop_publish_word);
        Screens.type(run, R.id.cnw_et_content, "早安");
        // The text screen publishes on cnw_btn_ok, not through publish(), and answers with 上传成功
        // instead of 发布成功.
        run.click(R.id.cnw_btn_ok);
        assertEquals("上传成功", AppRun.toast());
        assertTrue(run.front() instanceof MainActivity);
        JsonObject post = post();
        assertEquals("早安", post.get("title").getAsString());
        assertEquals(0, post.get("type").getAsInt());
        shownInPosts("早安");
    }

    @Test
    public void emptyFormsAreRefused() {
        PopupWindow menu = openMenu();
        // The video, photo and voice screens refuse an empty form with the same toast.
        for (int entry : new int[]{R.id.pop_publish_video, R.id.pop_publish_picture, R.id.pop_publish_audio}) {
            pick(menu, entry);
            run.click(R.id.commit_tv);
            assertEquals("请输入你要发布的内容", AppRun.toast());
            run.back();
        }
        pick(menu, R.id.pop_publish_active);
        run.click(R.id.btn_tijiao);
        // The event form shows its refusal on screen rather than as a toast.
        assertTrue(run.screenText().contains("申请活动必须输入您的名字"));
        run.back();
        pick(menu, R.id.pop_publish_word);
        run.click(R.id.cnw_btn_ok);
        assertEquals("尚未输入内容", AppRun.toast());
        assertTrue(server.server.state().trips().isEmpty());
        assertTrue(server.server.state().activeRequest(me.id) == null);
    }

    /** The first view of the type (with the text, when given) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The root is checked before its children, so the result is the first match in depth-first
        // order, or null if none. When text is given, the match is cast to TextView, so type must
        // then be a TextView class.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
