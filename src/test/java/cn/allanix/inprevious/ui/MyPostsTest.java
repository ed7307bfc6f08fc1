/*
 * Robolectric tests that run the app as a logged-in member against the server state held by the
 * AppRun.Server rule. They cover the member's own post list with paging and delete, a voice post's
 * detail and its player, and a post detail's likers, gifts, gift back and delete. Each test first
 * seeds members and posts on the server through members() and FeedTest.post, then starts the app
 * with run.startAs and moves through it by clicking views. The helpers list(), text() and page()
 * read whichever activity is in front when they are called, so they only work after the navigation
 * they depend on.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.fragment.FD_DongTai5;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import stubserver.State;

/** My posts on the 空间 tab, and a post's detail (its likers and gifts, deleting it). */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    /**
     * JUnit makes a new instance of this class for each test, so each test gets its own rule;
     * server.server is the handle used to seed users, credit coins and read back the stored trips.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();
    private State.User me;
    private State.User she;

    /** Me, and another member with a post of her own (not one of mine). */
    private void members() {
        // The last argument differs between the two members (0 and 1); the tests pass it as given.
        me = AppRun.member(server.server, "13800000001", "小林", 0);
        she = AppRun.member(server.server, "13800000002", "小美", 1);
        // Her post puts a trip on the server that is not mine, so the counts of 10 and 11 in the
        // list test also check that only my own posts are listed.
        FeedTest.post(server, she, 0, 0, "她的动态");
    }

    private ListView list() {
        return (ListView) run.front().findViewById(R.id.fdongtai_list_view);
    }

    /**
     * getChildAt counts the rows the ListView has laid out, so position 0 is the top row as drawn,
     * which for this list is the newest post.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Walks the front activity's support fragments and returns the first FD_DongTai5; with none it
     * throws AssertionError, so a test fails at once instead of going on with null.
     */
    private FD_DongTai5 page() {
        for (Fragment f : ((FragmentActivity) run.front()).getSupportFragmentManager().getFragments()) {
            if (f instanceof FD_DongTai5) {
                return (FD_DongTai5) f;
            }
        }
        throw new AssertionError("no my-posts page");
    }

    @Test
    public void myPostsPageNewestFirstAndOneIsDeletedFromTheList() {
        members();
        // Eleven posts of mine, one more than the 10 the first page shows, so loading more has
        // exactly one post to add.
        for (int i = 1; i <= 11; i++) {
            FeedTest.post(server, me, 0, 0, "第" + i + "条");
        }
        run.startAs(me);
        run.click(R.id.home_rb_home);
        assertEquals(10, list().getAdapter().getCount());
        assertEquals("第11条", text(list(), 0, R.id.item_media_txt_content));
        // onLoadMore is called on the fragment directly instead of scrolling the list; settle then
        // lets the request and the list update finish.
        page().onLoadMore();
        run.settle();
        assertEquals(11, list().getAdapter().getCount());

        // img_more on the top row opens a popup, and ll_shanchu in that popup deletes the row's
        // post.
        list().getChildAt(0).findViewById(R.id.img_more).performClick();
        run.settle();
        shadowOf(AppRun.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_shanchu).performClick();
        run.settle();
        assertEquals("删除成功", AppRun.toast());
        assertEquals(10, list().getAdapter().getCount());
        // With 第11条 deleted, the next newest, 第10条, moves to the top and the count falls from 11
        // to 10.
        assertEquals("第10条", text(list(), 0, R.id.item_media_txt_content));
        // The server held 11 trips of mine and 1 of hers, 12 in all; one deleted leaves 11.
        assertEquals(11, server.server.state().trips().size());
    }

    /** My voice post's detail plays the clip; leaving the detail releases its player. */
    @Test
    public void leavingMyVoicePostsDetailReleasesItsPlayer() throws Exception {
        members();
        String voice = "http://voice1.files.example/trip/c.amr";
        FeedTest.post(server, me, 2, 0, "听听", voice);
        run.startAs(me);
        run.click(R.id.home_rb_home);
        List<MediaPlayer> players = FeedTest.playersOf(voice);
        list().performItemClick(list().getChildAt(0), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof ContentDetail);
        // The player for the clip's URL is taken from the list gathered before the detail opened,
        // and the play button must start exactly that one.
        MediaPlayer clip = FeedTest.readyPlayer(players, voice);
        run.click(R.id.content_detail_speech_play);
        assertTrue(clip.isPlaying());
        run.back();
        // Robolectric puts a MediaPlayer into END once release() is called, so this state shows
        // the detail released its player when it was left.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
    }

    @Test
    public void postDetailShowsLikersAndGiftsReturnsAGiftAndDeletesThePost() throws Exception {
        members();
        State.User fan = AppRun.member(server.server, "13800000003", "阿强", 0);
        JsonObject trip = FeedTest.post(server, me, 1, 0, "海边", "http://image1.files.example/gift/1.png|100,100");
        // The likers are written straight onto the stored trip JSON, and the detail's 1个赞 and the
        // name 阿强 come from this list.
        JsonArray likers = new JsonArray();
        likers.add(fan.id);
        trip.add("praiseUserIds", likers);
        // The fan gets 10 coins and pays gift 1 once on this trip, which is what the detail shows
        // as 1个礼物.
        server.server.creditCoins(fan.id, 10);
        server.server.state().payGift(fan, me, 1, 1, "trip", trip.get("id").getAsInt());
        run.startAs(me);
        run.click(R.id.home_rb_home);
        list().performItemClick(list().getChildAt(0), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof ContentDetail);
        String text = run.screenText();
        assertTrue(text, text.contains("海边") && text.contains("1个赞") && text.contains("1个礼物") && text.contains("阿强"));

        // a gift back to the one who sent hers
        server.server.creditCoins(me.id, 10);
        ListView gifts = run.front().findViewById(R.id.content_detail_lv_gift);
        gifts.getChildAt(0).findViewById(R.id.item_detail_gift_list_btn_back).performClick();
        PopupWindow picker = shadowOf(AppRun.app()).getLatestPopupWindow();
        AdapterView<?> grid = (AdapterView<?>) picker.getContentView().findViewById(R.id.popup_gift_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        run.clickInPopup(R.id.popup_gift_send);
        picker.dismiss(); // a tap outside
        assertEquals(0, me.coins);
        assertEquals(10, fan.diamonds);

        GridView zans = run.front().findViewById(R.id.content_detail_gv_zan);
        // Tapping the first liker opens their profile, and the intent's personid extra must be the
        // fan's id.
        zans.performItemClick(zans.getChildAt(0), 0, 0);
        run.settle();
        assertEquals(fan.id, run.front().getIntent().getIntExtra("personid", -1));
        run.back();

        run.click(R.id.content_detail_btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        assertEquals("删除", AppRun.toast());
        assertTrue(run.front() instanceof MainActivity);
        // Checked by author rather than by count: none of my trips may remain, while her trip may
        // stay.
        assertTrue(server.server.state().trips().stream().noneMatch(t -> t.get("userId").getAsInt() == me.id));
    }
}
