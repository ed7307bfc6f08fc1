/*
 * Robolectric tests that seed a stub server's state directly, start the app as one member and then
 * drive the feed, its popups and its detail screens, checking both the views and the server-side
 * JSON objects. post() appends trips to the server's list and returns the same object, so
 * assertions can read fields the server writes back onto it. The helpers find the feed list, its
 * laid-out rows and the FD_DaTing fragment on whatever activity is in front. Every tap is followed
 * by run.settle(), so the app's requests and view updates finish before anything is asserted. The
 * media tests register clip info with ShadowMediaPlayer before the app creates a player for that
 * clip.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.fragment.FD_DaTing;
import cn.allanix.inprevious.fragment.FD_SuYueList;
import cn.allanix.inprevious.util.DaTingPopWindow;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubserver.State;

/** The Discover tab's feed, likes, unlocking a paid post, a post's detail, a quick date in the feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * A per-test rule gives each test a fresh stub server, so members, posts and balances from one
     * test never carry into the next.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    /** A post of the member, as the publishing area keeps it; files are "path" or "path|otherinfo". */
    static JsonObject post(AppRun.Server server, State.User author, int tripType, int type, String title, String... files) {
        // The trip is a plain JsonObject added to the server's trips list and returned as is,
        // which lets tests add fields like praiseUserIds before start and later read viewTimes or
        // praiseUserIds written by the server.
        State state = server.server.state();
        JsonObject t = new JsonObject();
        t.addProperty("id", state.nextId());
        t.addProperty("userId", author.id);
        t.addProperty("tripType", tripType);
        t.addProperty("type", type);
        t.addProperty("title", title);
        t.addProperty("time", State.now());
        // Only type 1 posts get a gift list, which is what the unlock popup reads; all other types
        // get an empty one.
        t.addProperty("giftIdList", type == 1 ? "1,2" : "");
        JsonArray fs = new JsonArray();
        for (String f : files) {
            JsonObject o = new JsonObject();
            // For "a.png|100,100" the path is "a.png" and the other info is "100,100"; with no bar
            // the whole string is the path and the other info is empty, and anything after a
            // second bar is dropped.
            o.addProperty("filePath", f.split("\\|")[0]);
            o.addProperty("fileOtherinfor", f.contains("|") ? f.split("\\|")[1] : "");
            o.addProperty("fileLength", "3");
            fs.add(o);
        }
        t.add("userTripFiles", fs);
        state.trips().add(t);
        return t;
    }

    private ListView feed() {
        // Looked up on run.front() each call, so it fails if another activity is in front.
        return (ListView) run.front().findViewById(R.id.fxiang_yd_list_view);
    }

    /** The feed's row at position (laid out in the list). */
    private View row(int position) {
        // getChildAt indexes laid-out children, so this matches the adapter position only while
        // the list is scrolled to its top.
        return feed().getChildAt(position);
    }

    private FD_DaTing hall() {
        // Scans the front activity's support fragments and fails the test with an AssertionError
        // when none is the hall fragment.
        for (Fragment f : ((FragmentActivity) run.front()).getSupportFragmentManager().getFragments()) {
            if (f instanceof FD_DaTing) {
                return (FD_DaTing) f;
            }
        }
        throw new AssertionError("no hall");
    }

    private void tap(View row, int id) {
        row.findViewById(id).performClick();
        run.settle();
    }

    private void tapItem(int position) {
        // The position is passed both as the position and as the row id, so item listeners that
        // use either value get the same number.
        feed().performItemClick(row(position), position, position);
        run.settle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private State.User she;

    private State.User startWithHer() {
        // Two members with different flags; she is kept in a field so tests can check her diamonds
        // after a payment.
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        she = AppRun.member(server.server, "13800000002", "小美", 1);
        return me;
    }

    @Test
    public void feedPagesEveryMembersPostsAndPlaysTheirMedia() {
        State.User me = startWithHer();
        // Ten text posts by her, then her voice post and my picture post: 12 posts in all, and the
        // newest two are mine and the voice post.
        for (int i = 1; i <= 10; i++) {
            post(server, she, 0, 0, "第" + i + "条");
        }
        String voice = "http://voice1.files.example/trip/a.amr";
        post(server, she, 2, 0, "听听", voice);
        post(server, me, 1, 0, "海边", "http://image1.files.example/gift/1.png|100,100");
        run.startAs(me);
        // The first page holds 10 of the 12 posts, newest first: my picture post, then the voice
        // post, then "第10条" and down from there.
        assertEquals(10, feed().getAdapter().getCount());
        assertEquals("小林", text(row(0), R.id.item_dating_tv_name));
        assertEquals("海边", text(row(0), R.id.item_media_tv_title));
        assertEquals("听听", text(row(1), R.id.item_media_audio_tv_title));
        assertEquals("第10条", text(row(2), R.id.item_media_txt_content));
        ImageView picture = (ImageView) ((ViewGroup) row(0).findViewById(R.id.item_media_img_grid_cover)).getChildAt(0)
                .findViewById(R.id.item_media_grid_iv);
        assertTrue(picture.getDrawable() instanceof GlideDrawable);

        // The clip's 3000 ms length is registered before the tap so the shadow player can prepare
        // and start it instead of failing on an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(row(1), R.id.item_media_audio_player);
        assertTrue(((AnimationDrawable) row(1).findViewById(R.id.yuyin_anim).getBackground()).isRunning());

        // The next page brings the last 2 posts (10 + 2 = 12), with the oldest at row 11; the
        // second load adds nothing because the server has no further posts.
        hall().onLoadMore();
        run.settle();
        assertEquals(12, feed().getAdapter().getCount());
        assertEquals("第1条", text(row(11), R.id.item_media_txt_content));
        hall().onLoadMore();
        run.settle();
        assertEquals(12, feed().getAdapter().getCount());

        post(server, she, 0, 0, "新的一条");
        // Refresh drops the loaded pages and reloads only the first page of 10, with the newest
        // post on top.
        hall().onRefresh();
        run.settle();
        assertEquals(10, feed().getAdapter().getCount());
        assertEquals("新的一条", text(row(0), R.id.item_media_txt_content));
    }

    @Test
    public void likeAndUnlikeCountForThatMemberOnly() {
        State.User me = startWithHer();
        JsonObject trip = post(server, she, 0, 0, "今天天气不错");
        run.startAs(me);
        // The like is written to the server's trip object as my id; the refresh at the next step
        // proves the count of 1 comes back from the server and is not only local.
        tap(row(0), R.id.ll_dianzan);
        assertEquals("1", text(row(0), R.id.dianzanliang));
        assertEquals("[" + me.id + "]", trip.get("praiseUserIds").toString());
        hall().onRefresh();
        run.settle();
        assertEquals("1", text(row(0), R.id.dianzanliang));
        // A second tap on the same row unlikes it, bringing the count back to 0 and the server's
        // liker list to empty.
        tap(row(0), R.id.ll_dianzan);
        assertEquals("0", text(row(0), R.id.dianzanliang));
        assertEquals("[]", trip.get("praiseUserIds").toString());
    }

    /** Taps the first row's lock (the first session after install: the catalogue comes with this login) and pays. */
    private void unlockFirstRow() {
        // Tapping the lock opens a DaTingPopWindow showing the gift count and a Glide-loaded gift
        // image; its confirm button pays the gifts.
        tap(row(0), R.id.ll_kaisuo);
        PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(pop instanceof DaTingPopWindow);
        assertEquals("X2", ((TextView) pop.getContentView().findViewById(R.id.gift_counts)).getText().toString());
        assertTrue(((ImageView) pop.getContentView().findViewById(R.id.gift_url)).getDrawable() instanceof GlideDrawable);
        pop.getContentView().findViewById(R.id.queding_button).performClick();
        run.settle();
    }

    @Test
    public void payingTheGiftUnlocksAPaidPostAndOpensIt() {
        State.User me = startWithHer();
        post(server, she, 1, 1, "私密照片", "http://image1.files.example/gift/2.png|100,100");
        // With 25 coins the unlock costs 20: 25 − 20 leaves 5 coins, and she receives 20 diamonds.
        server.server.creditCoins(me.id, 25);
        Activity main = run.startAs(me);
        assertTrue(row(0).findViewById(R.id.tv_kaisuo).isShown());
        unlockFirstRow();
        assertEquals(5, me.coins);
        assertEquals(20, she.diamonds);
        assertTrue(run.front() instanceof ContentDetail);
        assertTrue(run.screenText().contains("私密照片"));
        // Back returns to the same main activity, whose row has lost its lock now that the post
        // has been paid for.
        run.back();
        assertTrue(run.front() == main);
        assertFalse(row(0).findViewById(R.id.tv_kaisuo).isShown());
    }

    @Test
    public void payingTheGiftOfASharedAlbumOpensTheAlbum() {
        State.User me = startWithHer();
        State state = server.server.state();
        // The album carries its own gift list and one photo; the post of trip type 4 below links
        // to it through a title of the form "albumId,name".
        JsonObject album = new JsonObject();
        album.addProperty("id", state.nextId());
        album.addProperty("userId", she.id);
        album.addProperty("name", "海边");
        album.addProperty("type", 1);
        album.addProperty("giftIdList", "1,2");
        JsonObject photo = new JsonObject();
        photo.addProperty("id", state.nextId());
        photo.addProperty("url", "http://image1.files.example/p/海边.png");
        JsonArray photos = new JsonArray();
        photos.add(photo);
        album.add("photos", photos);
        state.albums().add(album);
        int albumId = album.get("id").getAsInt();
        post(server, she, 4, 1, albumId + ",海边");
        server.server.creditCoins(me.id, 25);
        run.startAs(me);
        // Tapping the row itself, not a lock, brings up the pay popup for an album post; after
        // paying, the detail opens with the album's id and shows its single photo.
        tapItem(0);
        PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(pop instanceof DaTingPopWindow);
        pop.getContentView().findViewById(R.id.queding_button).performClick();
        run.settle();
        assertEquals(5, me.coins);
        assertTrue(run.front() instanceof AlbumPhotoDetail);
        assertEquals(albumId, run.front().getIntent().getIntExtra("albumId", -1));
        assertEquals(1, ((GridView) run.front().findViewById(R.id.apd_grid_view)).getAdapter().getCount());
    }

    @Test
    public void tooFewCoinsLeadToRecharge() {
        State.User me = startWithHer();
        post(server, she, 1, 1, "私密照片", "http://image1.files.example/gift/2.png|100,100");
        // No coins are credited here, so confirming the unlock shows the recharge toast, opens
        // AccountRecharge and leaves her diamonds at 0.
        run.startAs(me);
        unlockFirstRow();
        assertEquals("金币不足,请充值", AppRun.toast());
        assertTrue(run.front() instanceof AccountRecharge);
        assertEquals(0, she.diamonds);
    }

    @Test
    public void postDetailShowsItsLikersAndALikerOpensTheirProfile() {
        State.User me = startWithHer();
        State.User fan = AppRun.member(server.server, "13800000003", "阿强", 0);
        JsonObject trip = post(server, she, 1, 0, "海边", "http://image1.files.example/gift/1.png|100,100");
        // The liker list is set on the trip before the app starts, so the detail screen must read
        // it from the server.
        JsonArray likers = new JsonArray();
        likers.add(fan.id);
        trip.add("praiseUserIds", likers);
        run.startAs(me);
        tapItem(0);
        assertTrue(run.front() instanceof DongTaiContentDetail);
        String text = run.screenText();
        assertTrue(text, text.contains("海边") && text.contains("阿强"));
        // Opening the detail makes the server count one view on this same trip object.
        assertEquals(1, trip.get("viewTimes").getAsInt());
        ListView likes = run.front().findViewById(R.id.dongtai_detail_listView);
        // Tapping the first liker's avatar opens that member's profile, identified by the
        // "personid" extra.
        tap(likes.getChildAt(0), R.id.other_touxiang);
        assertTrue(run.front() instanceof OtherPersonInfoDataActivity);
        assertEquals(fan.id, run.front().getIntent().getIntExtra("personid", -1));
    }

    /** From now on, each MediaPlayer the app makes, with the clip's length known to the player. */
    static List<MediaPlayer> playersOf(String clip) {
        // The length is registered so the player can prepare the clip; players are collected in a
        // thread-safe list because preparation may run in the background while the test scans the
        // list.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /** The last of the players that has the clip ready, waiting a while for one that prepares in the background. */
    static MediaPlayer readyPlayer(List<MediaPlayer> players, String clip) throws InterruptedException {
        // Polls up to 100 times at 20 ms intervals (about two seconds), scanning from the newest
        // player so the latest prepared player for the clip is returned.
        for (int i = 0; i < 100; i++) {
            for (int j = players.size() - 1; j >= 0; j--) {
                ShadowMediaPlayer p = shadowOf(players.get(j));
                if (DataSource.toDataSource(clip).equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.PREPARED) {
                    return players.get(j);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no player for " + clip);
    }

    /** A video download cut off half-way is not played as the video: the next visit plays it from the net and caches it whole. */
    @Test
    public void aVideoCutOffHalfWayIsFetchedAgainWhole() throws Exception {
        State.User me = startWithHer();
        // 64 KiB of bytes from a fixed seed, so every run serves the same content; cutOnce makes
        // only the first download of this file stop part way.
        byte[] bytes = new byte[64 * 1024];
        new java.util.Random(1).nextBytes(bytes);
        server.server.state().putFile("video-chgui", "trip/v.mp4", bytes, "video/mp4");
        server.server.state().cutOnce("video-chgui", "trip/v.mp4");
        String video = "http://video1.files.example/trip/v.mp4";
        post(server, she, 3, 0, "看海", video + "|http://image1.files.example/gift/1.png");
        run.startAs(me);
        // Two visits: the first download is cut off and must not be kept as the video, and the
        // second plays from the net and caches the whole file.
        for (int visit = 0; visit < 2; visit++) {
            tapItem(0);
            run.click(R.id.iv_start_button);
            assertEquals(video, shadowOf((android.widget.VideoView) run.front().findViewById(R.id.myVideoView)).getVideoPath());
            Thread.sleep(1500); // the download runs on a thread of its own
            run.back();
        }
        java.io.File cached = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DemoVideoCache/v.mp4");
        // The cache file must equal every byte served, which only holds if the second visit
        // fetched the video again in full.
        assertTrue(java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(cached.toPath())));
    }

    /** A voice post's detail plays the clip; leaving the detail releases its player. */
    @Test
    public void leavingAVoicePostsDetailReleasesItsPlayer() throws Exception {
        State.User me = startWithHer();
        String voice = "http://voice1.files.example/trip/b.amr";
        post(server, she, 2, 0, "听听", voice);
        run.startAs(me);
        List<MediaPlayer> players = playersOf(voice);
        tapItem(0);
        assertTrue(run.front() instanceof DongTaiContentDetail);
        // Waits until the detail's player has prepared the clip, since the play tap only starts a
        // prepared player.
        MediaPlayer clip = readyPlayer(players, voice);
        run.click(R.id.content_detail_speech_play);
        assertTrue(clip.isPlaying());
        run.back();
        // END is the shadow state after release(), so leaving the detail must release the player,
        // not only pause it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
    }

    @Test
    public void aQuickDateInTheFeedJumpsToQuickDates() {
        State.User me = startWithHer();
        post(server, she, 5, 0, "速约");
        run.startAs(me);
        // Trip type 5 rows show a fixed tip instead of the post's title.
        assertEquals("Ta创建了新速约 快去看看吧~", text(row(0), R.id.item_media_album_tv_tip));
        tapItem(0);
        boolean shown = false;
        for (Fragment f : ((FragmentActivity) run.front()).getSupportFragmentManager().getFragments()) {
            // Accumulates across every fragment, so the check passes if any quick-date list
            // fragment is visible after the tap.
            shown |= f instanceof FD_SuYueList && f.isVisible();
        }
        assertTrue(shown);
    }
}
