/*
 * Creates, prices, opens, fills and empties albums of a logged-in member through the 空间 tab's
 * screens, against a per-test server. Assertions compare toasts and views with the server's album
 * JSON, read through album(i). Most tests call openMyAlbums and then makeAlbum. Photo tests then
 * call openAlbumAndPick, which writes a PNG to the device's Pictures folder, taps the album row,
 * picks that picture and waits for the upload to finish. openAlbumAndUpload additionally commits
 * it. Wheel pickers are turned with synthetic touch drags because they have no setter here.
 */
package cn.allanix.inprevious.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.CreateNewAlbum;
import cn.allanix.inprevious.ui.ImagePagerActivity;
import cn.allanix.inprevious.ui.XiangCeDetailActivity;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.State;

/** My albums on the 空间 tab, made, priced, opened, filled and thinned through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumsTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    /**
     * One AppRun per test instance. All the helpers drive the screen through it.
     */
    private final AppRun run = new AppRun();

    /** The 空间 tab's 相册 page of a member logged in. */
    private State.User openMyAlbums() {
        // Logs in as member 13800000001 and goes home tab → title → 相册 row, leaving the album list
        // in front.
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        run.startAs(me);
        run.click(R.id.home_rb_home);
        run.click(R.id.tv_title);
        run.click(R.id.rl_xiangce);
        return me;
    }

    private JsonObject album(int i) {
        // Albums in the order they are stored in the server's state, so index 0 is the first album
        // created.
        return server.server.state().albums().get(i);
    }

    /** A new open album of mine, made through the "+" of the 相册 page; the list shows it. */
    private void makeAlbum(String name) {
        // Leaves the permission at its default, which the first test shows as type 0 and 公开.
        run.click(R.id.tianjia_xiangce);
        ((EditText) run.front().findViewById(R.id.cna_et_name)).setText(name);
        run.click(R.id.cna_btn_ok);
    }

    @Test
    public void createAnAlbumFromTheEmptyPageAndSeeItListed() {
        State.User me = openMyAlbums();
        assertTrue(run.screenText().contains("去上传相册>>"));
        run.click(R.id.tv_kongdianji);
        assertTrue(run.front() instanceof CreateNewAlbum);
        // An empty name is refused with a toast and nothing is created.
        run.click(R.id.cna_btn_ok);
        assertEquals("内容尚未填写", AppRun.toast());
        ((EditText) run.front().findViewById(R.id.cna_et_name)).setText("海边");
        run.click(R.id.cna_btn_ok);
        assertEquals("创建成功", AppRun.toast());
        assertEquals(me.id, album(0).get("userId").getAsInt());
        assertEquals(0, album(0).get("type").getAsInt());
        String list = run.screenText();
        assertTrue(list, list.contains("海边") && list.contains("公开"));
    }

    @Test
    public void setAnAlbumsGiftPrice() {
        openMyAlbums();
        makeAlbum("海边");
        run.click(R.id.ll_drive03);
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.year_pv);
        // The drag distance is the product shown. With a scaledDensity of 1.0 it is 35.2 px, which
        // moves the wheel by one row.
        float row = wheel.getResources().getDisplayMetrics().scaledDensity * 16 * 2.2f;
        // Down at y=10, a move to 10+row, then up: a downward drag. The times 0, 10 and 20 ms keep
        // it one gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + row, 0));
        // Gives the wheel's scroll time to settle before the choice is read.
        run.advance(Duration.ofMillis(300));
        ((ViewGroup) picker.findViewById(R.id.ll_waiceng)).getChildAt(1).performClick();
        run.click(R.id.jiahao);
        // After one jiahao tap, the server holds type 1 and giftIdList "2,2", and the list shows
        // 加锁.
        run.click(R.id.queding);
        assertEquals("修改成功", AppRun.toast());
        assertEquals(1, album(0).get("type").getAsInt());
        assertEquals("2,2", album(0).get("giftIdList").getAsString());
        assertTrue(run.screenText().contains("加锁"));
    }

    /** 私密 picked in the 相册权限 picker: the album is made only once its password is set, and keeps it. */
    @Test
    public void aPrivateAlbumAsksForItsPassword() {
        openMyAlbums();
        run.click(R.id.tianjia_xiangce);
        ((EditText) run.front().findViewById(R.id.cna_et_name)).setText("秘密");
        run.click(R.id.tv_quanxian);
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.year_pv);
        float row = wheel.getResources().getDisplayMetrics().scaledDensity * 16 * 2.2f;
        // The reverse drag, upward from 10+row to 10, moves the wheel the other way, to 私密.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10 + row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
        run.advance(Duration.ofMillis(300));
        run.click(R.id.queding);
        assertEquals("私密", ((TextView) run.front().findViewById(R.id.tv_quanxian)).getText().toString());
        run.click(R.id.cna_btn_ok);
        assertEquals("需要密码", AppRun.toast());
        // Creating without a password is refused, and the server still holds no album.
        assertEquals(0, server.server.state().albums().size());
        run.click(R.id.cna_tv_album_pwd);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) child(ask.getWindow().getDecorView(), EditText.class, null)).setText("abc");
        ask.findViewById(android.R.id.button1).performClick();
        run.settle();
        run.click(R.id.cna_btn_ok);
        assertEquals("创建成功", AppRun.toast());
        // A private album is stored as type 2 with the password typed in.
        assertEquals(2, album(0).get("type").getAsInt());
        assertEquals("abc", album(0).get("password").getAsString());
    }

    /** Opens my first album and uploads one picture of the device (written there first) through the picker. */
    private void openAlbumAndUpload() throws Exception {
        // Expects makeAlbum to have run first, because tapRow needs an album row.
        openAlbumAndPick();
        run.click(R.id.commit_tv);
        assertEquals("上传成功", AppRun.toast());
    }

    /** A picture that OSS refuses leaves the grid with a toast, and nothing passes for uploaded. */
    @Test
    public void aPictureThatDoesNotGoUpLeavesTheGrid() throws Exception {
        openMyAlbums();
        makeAlbum("海边");
        // Set on the server before the pick, so the upload inside openAlbumAndPick runs into it.
        server.server.state().cutOnce("image-chgui", "");
        openAlbumAndPick();
        assertEquals("图片上传失败", AppRun.toast());
        // After the failed upload, the grid's adapter holds a single item, and committing then
        // reports 没有图片.
        assertEquals(1, ((GridView) run.front().findViewById(R.id.upload_photo_grid_photo)).getAdapter().getCount());
        run.click(R.id.commit_tv);
        assertEquals("没有图片", AppRun.toast());
    }

    /** Opens my first album's upload page and picks one picture of the device (written there first); it goes to OSS. */
    private void openAlbumAndPick() throws Exception {
        // The picture is written to the public Pictures folder so the picker can list it: an 8×8
        // PNG.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sea.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Uses a touch tap rather than performClick because the row tells a tap from a swipe
        // itself.
        tapRow();
        assertTrue(run.front() instanceof XiangCeDetailActivity);
        run.click(R.id.apd_btn_upload_pics);
        run.click(R.id.commit_tv);
        // Committing before any picture is picked is refused.
        assertEquals("没有图片", AppRun.toast());
        GridView add = run.front().findViewById(R.id.upload_photo_grid_photo);
        add.performItemClick(null, 0, 0);
        run.settle();
        // After the add cell opens the picker, the first GridView in the new front window is its
        // image grid. Its first image is picked and 完成(1/6) confirms.
        GridView images = (GridView) child(run.front().getWindow().getDecorView(), GridView.class, null);
        images.performItemClick(null, 0, 0);
        child(run.front().getWindow().getDecorView(), TextView.class, "完成(1/6)").performClick();
        run.settle();
        // Polls at most 100 × 100 ms (10 s of clock) until the progress layout is hidden. If it
        // never hides, the loop just ends.
        for (int i = 0; i < 100 && run.front().findViewById(R.id.upload_photo_progress_layout).isShown(); i++) {
            run.advance(Duration.ofMillis(100)); // the picture goes to OSS meanwhile
        }
    }

    /** A tap on my album's row (the row tells a tap from a swipe itself). */
    private void tapRow() {
        View row = run.front().findViewById(R.id.xiangce_customview);
        // Down and up at the same point in the row's middle, with no movement between, so the row
        // reads a tap. Advancing 200 ms lets it act.
        float x = row.getWidth() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
        run.advance(Duration.ofMillis(200));
    }

    private static View child(View v, Class<?> type, String text) {
        // When text is given, the match is cast to TextView, so text may be passed only with
        // TextView types. Otherwise the search is depth-first and returns the first match, or
        // null.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = child(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void uploadAPhotoAndSeeItInTheAlbum() throws Exception {
        openMyAlbums();
        makeAlbum("海边");
        openAlbumAndUpload();
        String url = album(0).getAsJsonArray("photos").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith("http://image"));
        GridView photos = run.front().findViewById(R.id.apd_grid_view);
        assertEquals(1, photos.getAdapter().getCount());
        run.back();
        // Back on the list, the one album remains and tv_drive02 shows "1".
        assertEquals(1, ((ListView) run.front().findViewById(R.id.photo_album_list_view)).getAdapter().getCount());
        assertEquals("1", ((TextView) run.front().findViewById(R.id.tv_drive02)).getText().toString());
    }

    @Test
    public void openAPhotoFullScreen() throws Exception {
        openMyAlbums();
        makeAlbum("海边");
        openAlbumAndUpload();
        GridView photos = run.front().findViewById(R.id.apd_grid_view);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof ImagePagerActivity);
    }

    @Test
    public void deleteAPhotoInSelectMode() throws Exception {
        openMyAlbums();
        makeAlbum("海边");
        openAlbumAndUpload();
        // The first commit enters select mode, the tap selects the photo, and the second commit
        // deletes it, both on screen and on the server.
        run.click(R.id.commit_tv);
        GridView photos = run.front().findViewById(R.id.apd_grid_view);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        run.click(R.id.commit_tv);
        assertEquals("删除成功", AppRun.toast());
        assertEquals(0, photos.getAdapter().getCount());
        assertEquals(0, album(0).getAsJsonArray("photos").size());
    }
}
