/*
 * Adds another member's album with one photo directly to the stub server's state, then logs me in
 * and opens her album list. From the list, each test pays for or unlocks the album by tapping its
 * row. The fields me and her are shared by the helpers, so each test sets her first, then calls
 * album (which reads her.id), then openHerAlbums (which sets me). The gift test checks coins and
 * diamonds moved on the server. The password test answers a fresh dialog with an empty, a wrong
 * and then the right password.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import stubserver.State;

/**
 * Another member's albums (OtherPersonXiangceActivity, started as their profile's 相册 does, with their
 * id as "id"): a gift album opens once paid, a password album only with the right password.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberAlbumsTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();
    private State.User me;
    private State.User her;

    /** Her album of the type (gift "1,2": two 鲜花), with one photo. */
    private JsonObject album(String name, int type, String access) {
        State state = server.server.state();
        JsonObject a = new JsonObject();
        // Album and photo ids both come from the state's shared counter.
        a.addProperty("id", state.nextId());
        a.addProperty("userId", her.id);
        a.addProperty("name", name);
        a.addProperty("type", type);
        // Type 1 carries its access as giftIdList; any other type carries it as password.
        a.addProperty(type == 1 ? "giftIdList" : "password", access);
        JsonObject photo = new JsonObject();
        photo.addProperty("id", state.nextId());
        photo.addProperty("url", "http://image1.files.example/p/" + name + ".png");
        JsonArray photos = new JsonArray();
        photos.add(photo);
        a.add("photos", photos);
        state.albums().add(a);
        return a;
    }

    /** Her albums seen by me: one listed. */
    private void openHerAlbums() {
        me = AppRun.member(server.server, "13800000001", "小林", 0);
        run.startAs(me);
        run.start(new Intent(AppRun.app(), OtherPersonXiangceActivity.class).putExtra("id", her.id));
        // Exactly one row: the album added before opening.
        assertEquals(1, ((ListView) run.front().findViewById(R.id.photo_album_list_view)).getAdapter().getCount());
    }

    @Test
    public void giftAlbumOpensOncePaid() {
        her = AppRun.member(server.server, "13800000002", "小美", 1);
        album("海边", 1, "1,2");
        openHerAlbums();
        // Coins are credited only after the list is open and before paying.
        server.server.creditCoins(me.id, 25);
        run.click(R.id.rlyt_drive);
        // A tap on an unpaid gift album shows a popup whose confirm button pays.
        Shadows.shadowOf(AppRun.app()).getLatestPopupWindow().getContentView().findViewById(R.id.queding_button).performClick();
        run.settle();
        // The two flowers cost 20 coins: 25 − 20 leaves 5, and the same 20 show up as her
        // diamonds.
        assertEquals(5, me.coins);
        assertEquals(20, her.diamonds);
        // The same row, tapped once paid, now opens the album's photos instead of the popup.
        run.click(R.id.rlyt_drive);
        assertTrue(run.front() instanceof XiangCeDetailActivity);
        assertEquals(1, ((GridView) run.front().findViewById(R.id.apd_grid_view)).getAdapter().getCount());
    }

    /** Taps her album's row and answers the password dialog with pwd. */
    private void askWith(String pwd) {
        run.click(R.id.rlyt_drive);
        // The password prompt is the latest dialog; its input is found by walking its view tree.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) find(ask.getWindow().getDecorView())).setText(pwd);
        // android.R.id.button1 is the dialog's positive button.
        ask.findViewById(android.R.id.button1).performClick();
        run.settle();
    }

    /**
     * Depth-first search for the first EditText, trying children in order. A view is returned only
     * when none of its children yields a match. The result is null when the tree holds no
     * EditText.
     */
    private static View find(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? v : null;
    }

    @Test
    public void passwordAlbumOpensOnlyWithTheRightPassword() {
        her = AppRun.member(server.server, "13800000002", "小美", 1);
        album("秘密", 2, "abc");
        openHerAlbums();
        // An empty password is refused with a toast. A wrong one is refused too, leaving the album
        // list in front.
        askWith("");
        assertEquals("密码为空", AppRun.toast());
        askWith("abd");
        assertEquals("密码错误", AppRun.toast());
        assertTrue(run.front() instanceof OtherPersonXiangceActivity);
        // The right password opens AlbumPhotoDetail, a different activity from the one the gift
        // album opens.
        askWith("abc");
        assertTrue(run.front() instanceof AlbumPhotoDetail);
        assertEquals(1, ((GridView) run.front().findViewById(R.id.apd_grid_view)).getAdapter().getCount());
    }
}
