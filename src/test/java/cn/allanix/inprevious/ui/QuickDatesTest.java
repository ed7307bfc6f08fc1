/*
 * Robolectric tests of quick dates (速约) and of dates asked of one member. They cover the nearby
 * list and its polling and paging, signing up, gift bids, lighting up, a host picking an entrant,
 * the host page's gift banners and video cache, publishing a date, asking a member out, and My
 * dates. Dates are seeded straight into server state through quickDate and DatesApi.store, and
 * tests then edit the returned JsonObject (entrants, createdAt, status, images) to set up later
 * steps. Time-driven behaviour runs through run.advance and the main looper. im() posts JSON to
 * the server's IM endpoints, so a test can act as another member's device in a date's chat room.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.chat.message.SuYueSendGoods;
import cn.allanix.inprevious.fragment.FD_SuYue;
import cn.allanix.inprevious.fragment.FD_SuYueDetail;
import cn.allanix.inprevious.fragment.FD_YueHui2;
import cn.allanix.inprevious.rong.ConversationActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import okhttp3.Dispatcher;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.DatesApi;
import stubserver.State;

/** Quick dates from the Discover tab's 速约 page. */
@RunWith(RobolectricTestRunner.class)
public class QuickDatesTest {
    /**
     * JUnit makes a new instance of this class for each test, so each test starts from its own
     * server state.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    private State state() {
        return server.server.state();
    }

    /** A quick date of the host, published just now. */
    private JsonObject quickDate(State.User host, String topic) {
        // Every quick date gets the same time, place, coordinates 39.93/116.45 and one image, so
        // apart from its host and topic the tests can only tell dates apart by what they change
        // afterwards.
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

    /** Lets time pass (polls, countdowns) until the screen shows the text, for at most 20 s. */
    private String waitFor(String text) {
        // Up to 20 one-second steps, ending as soon as the text shows; the screen text is returned
        // either way, so callers must check it themselves.
        for (int i = 0; i < 20 && !run.screenText().contains(text); i++) {
            run.advance(Duration.ofSeconds(1));
        }
        return run.screenText();
    }

    /** Logged in as me, on the Discover tab's 速约 page once its list has come. */
    private void openQuickDates(State.User me) {
        run.startAs(me);
        run.click(R.id.rl_suyue);
        // Four seconds on the clock let the list's first answer arrive.
        run.advance(Duration.ofSeconds(4));
    }

    /** The 速约 list keeps to 25 km around me: a date in another city is not on it. */
    @Test
    public void quickDatesKeepToMyArea() {
        quickDate(AppRun.member(server.server, "13800000002", "小雨", 1), "周末看电影");
        JsonObject far = quickDate(AppRun.member(server.server, "13800000003", "小月", 1), "外滩夜游");
        // Moved after it is stored, to coordinates well beyond 25 km from the first date's
        // 39.93/116.45, so only the first date may be listed.
        far.addProperty("latitude", 31.23);
        far.addProperty("longitude", 121.47);
        openQuickDates(AppRun.member(server.server, "13800000001", "小林", 0));
        String screen = run.screenText();
        assertTrue(screen, screen.contains("周末看电影"));
        assertFalse(screen.contains("外滩夜游"));
    }

    /** A list answer that comes in while the app is in the background shows once it is back. */
    @Test
    public void quickDatesAnsweredInTheBackgroundShowOnReturn() throws Exception {
        quickDate(AppRun.member(server.server, "13800000002", "小雨", 1), "周末看电影");
        run.startAs(AppRun.member(server.server, "13800000001", "小林", 0));
        run.front().findViewById(R.id.rl_suyue).performClick();
        // OkGo's OkHttp dispatcher shows whether a request is still running on the network.
        Dispatcher network = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each time so
        // callbacks can run, until the server has seen a shoppingYue call and no request is still
        // running.
        for (int i = 0; i < 250 && (server.server.calls("shoppingYue") == 0 || network.runningCallsCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The answer has come, but the 速约 fragment is not yet on screen.
        assertEquals(null, page(FD_SuYue.class));
        // Five seconds in the background and back must bring the answered date onto the screen.
        run.away(Duration.ofSeconds(5));
        assertTrue(run.screenText(), run.screenText().contains("周末看电影"));
    }

    /** With no quick date the 速约 list asks again every few seconds, and stops once the app is closed. */
    @Test
    public void anEmptyQuickDatesListStopsAskingWhenClosed() {
        openQuickDates(AppRun.member(server.server, "13800000001", "小林", 0));
        run.advance(Duration.ofSeconds(4));
        // With nothing listed, 8 seconds on the page must bring more than one shoppingYue call.
        assertTrue(server.server.calls("shoppingYue") > 1);
        run.back();
        run.back();
        // Two backs close the app, leaving no activity in front.
        assertEquals(null, run.front());
        int asked = server.server.calls("shoppingYue");
        run.advance(Duration.ofSeconds(10));
        // Ten more seconds must add no call, so the polling stopped when the app closed.
        assertEquals(asked, server.server.calls("shoppingYue"));
    }

    @Test
    public void browseShowsEveryOpenDateWithItsHost() {
        quickDate(AppRun.member(server.server, "13800000002", "小雨", 1), "周末看电影");
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        openFirstDate(me);
        run.back();
        String screen = run.screenText();
        assertTrue(screen.contains("周末看电影"));
        assertTrue(screen.contains("小雨"));
    }

    /** From the 速约 list, the first date's page (FD_SuYueDetailActivity2) with its first poll answered. */
    private FD_SuYueDetailActivity2 openFirstDate(State.User me) {
        openQuickDates(me);
        AdapterView<?> list = (AdapterView<?>) page(FD_SuYue.class).getView().findViewById(R.id.fxiang_yd_list_view);
        // The row's view comes from the adapter, since the click only needs a view for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        run.advance(Duration.ofSeconds(1));
        // Casts the front activity, so if any other screen opened the test fails here with
        // ClassCastException.
        return (FD_SuYueDetailActivity2) run.front();
    }

    private String button() {
        return ((TextView) run.front().findViewById(R.id.bt_baomingyuehui)).getText().toString();
    }

    /** Picks the first gift (鲜花, 10 coins) in the open gift picker and sends it. */
    private void sendFirstGift() {
        PopupWindow picker = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        AdapterView<?> grid = (AdapterView<?>) picker.getContentView().findViewById(R.id.popup_gift_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        run.clickInPopup(R.id.popup_gift_send);
    }

    private static JsonObject entrant(JsonObject date, State.User u) {
        // A linear search of the date's entrants by userId, returning null when the member has not
        // joined.
        for (com.google.gson.JsonElement e : date.getAsJsonArray("entrants")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == u.id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Pushing for more adds the next dates after the first ten, none of them twice. */
    @Test
    public void loadingMoreAddsTheNextDatesOnce() {
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        for (int i = 1; i <= 12; i++) {
            // Twelve dates, two more than the first page of 10.
            quickDate(host, "约会" + i);
        }
        openQuickDates(AppRun.member(server.server, "13800000001", "小林", 0));
        FD_SuYue page = page(FD_SuYue.class);
        AdapterView<?> list = (AdapterView<?>) page.getView().findViewById(R.id.fxiang_yd_list_view);
        assertEquals(10, list.getAdapter().getCount());
        // Push is turned on before onLoadMore, as the page only loads more with it enabled.
        page.onPushEnable(true);
        page.onLoadMore();
        run.settle();
        java.util.Set<String> topics = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            topics.add(((cn.allanix.inprevious.bean.GiftUploadBean2) list.getAdapter().getItem(i)).getAppointmentTopic());
        }
        assertEquals(12, list.getAdapter().getCount());
        // Twelve rows with twelve different topics show the next page was added once, with no date
        // repeated.
        assertEquals(12, topics.size());
    }

    @Test
    public void openADateAndSignUp() {
        JsonObject date = quickDate(AppRun.member(server.server, "13800000002", "小雨", 1), "周末看电影");
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        openFirstDate(me);
        assertTrue(run.screenText().contains("周末看电影"));
        assertEquals("报名约会", button());
        run.click(R.id.bt_baomingyuehui);
        assertEquals("报名成功", AppRun.toast());
        // Signed up, the same button now reads 送礼 and sends a gift instead.
        assertEquals("送礼", button());
        assertTrue(entrant(date, me) != null);
    }

    @Test
    public void aGiftBidPaysTheHostAndReachesTheLiveRoom() throws Exception {
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        JsonObject date = quickDate(host, "周末看电影");
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        // With 100 coins, one 10-coin gift leaves 90, and the host gets 10 diamonds.
        server.server.creditCoins(me.id, 100);
        // the host's device in the date's live room
        String hostToken = state().imToken(host);
        // Connecting and joining the chat room whose id is the host's id puts the host's device in
        // the date's live room, where the gift message must arrive.
        im("connect", hostToken, new JsonObject());
        JsonObject join = new JsonObject();
        join.addProperty("roomId", "" + host.id);
        im("joinChatRoom", hostToken, join);

        openFirstDate(me);
        run.click(R.id.bt_baomingyuehui);
        // The first tap signs up; the second, now 送礼, opens the gift picker.
        run.click(R.id.bt_baomingyuehui);
        sendFirstGift();
        assertEquals(90, state().user(me.id).coins);
        assertEquals(10, state().user(host.id).diamonds);
        // fetch returns what reached the host's device: exactly one gift message, sent by me.
        JsonArray arrived = im("fetch", hostToken, new JsonObject()).getAsJsonArray("messages");
        assertEquals(1, arrived.size());
        assertEquals("app:ip_appoint_gift", arrived.get(0).getAsJsonObject().get("objectName").getAsString());
        assertEquals("" + me.id, arrived.get(0).getAsJsonObject().get("senderId").getAsString());
        assertTrue(entrant(date, me) != null);
    }

    @Test
    public void tooFewCoinsForAGiftGoesToRecharge() {
        quickDate(AppRun.member(server.server, "13800000002", "小雨", 1), "周末看电影");
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        openFirstDate(me);
        run.click(R.id.bt_baomingyuehui);
        // No coins were credited, so the first gift, at 10 coins, cannot be paid.
        run.click(R.id.bt_baomingyuehui);
        sendFirstGift();
        assertEquals("金币不足,请充值", AppRun.toast());
        // The app moves to AccountActivity, and no gift is recorded on the server.
        assertTrue(run.front() instanceof AccountActivity);
        assertEquals(0, state().gifts().size());
    }

    @Test
    public void lightUp() {
        JsonObject date = quickDate(AppRun.member(server.server, "13800000002", "小雨", 1), "周末看电影");
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        openFirstDate(me);
        // The tap opens a confirm popup; after 确定, tv_tv is hidden and my entrant record has the
        // light field.
        run.click(R.id.suyue_baodeng);
        run.clickInPopup(R.id.queding_button);
        assertEquals(View.GONE, run.front().findViewById(R.id.tv_tv).getVisibility());
        assertTrue(entrant(date, me).has("light"));
    }

    @Test
    public void theBiddingFollowsEachEntrantsTotalUntilTheDateIsGone() throws Exception {
        // A second date by another host stays open, so the list the app returns to still has this
        // one to show.
        quickDate(AppRun.member(server.server, "13800000004", "阿美", 1), "周六去爬山");
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        JsonObject date = quickDate(host, "周末看电影");
        State.User rival = AppRun.member(server.server, "13800000003", "阿杰", 0);
        server.server.creditCoins(rival.id, 600);
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        openFirstDate(me);
        // another bidder's sports car (520 coins) comes in through the poll
        state().payGift(rival, host, 2, 1, "yue", date.get("id").getAsInt());
        date.getAsJsonArray("entrants").add(JsonParser.parseString("{\"userId\":" + rival.id + "}"));
        String screen = waitFor("520金币");
        assertTrue(screen, screen.contains("阿杰") && screen.contains("520金币"));
        // past its time: the next poll answers -14
        date.addProperty("createdAt", System.currentTimeMillis() - DatesApi.QUICK_DATE_MILLIS - 1000);
        // Up to five polls of 4 seconds each for the ended message to appear.
        for (int i = 0; i < 5 && !"该约会已经结束".equals(AppRun.toast()); i++) {
            run.advance(Duration.ofSeconds(4));
        }
        assertEquals("该约会已经结束", AppRun.toast());
        run.clickInPopup(R.id.queding_button);
        // Confirming leaves the ended date for MainActivity, whose list drops it and keeps the
        // other date.
        assertTrue(run.front() instanceof MainActivity);
        assertTrue(!run.screenText().contains("周末看电影"));
        assertTrue(run.screenText().contains("周六去爬山"));
    }

    @Test
    public void theHostPicksAnEntrantAndLandsInAChatWithThem() throws Exception {
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        JsonObject date = quickDate(host, "周末看电影");
        State.User bidder = AppRun.member(server.server, "13800000001", "小林", 0);
        pickTheBidder(host, date, bidder);
        run.clickInPopup(R.id.queding_button);
        assertTrue(run.front() instanceof ConversationActivity);
        // The conversation is opened with the bidder's id as targetId in the intent's data.
        assertEquals("" + bidder.id, run.front().getIntent().getData().getQueryParameter("targetId"));
        // On the server the date is taken, with the bidder as its participant.
        assertEquals(DatesApi.TAKEN, date.get("status").getAsInt());
        assertEquals(bidder.id, date.get("participantUserId").getAsInt());
    }

    /** On the host's page, a guest's gifts that wait while both banners are busy show on one banner. */
    @Test
    public void giftsWaitingForABannerJoinTheSameSendersBanner() throws Exception {
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        quickDate(host, "周末看电影");
        openQuickDates(host);
        String[] names = {"小林", "阿杰", "阿美"};
        String[] tokens = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Numbers 13800000010 to 13800000012 are used, so they differ from those of the host
            // and the other tests.
            tokens[i] = state().imToken(AppRun.member(server.server, "1380000001" + i, names[i], 0));
            im("connect", tokens[i], new JsonObject());
            JsonObject join = new JsonObject();
            join.addProperty("roomId", "" + host.id);
            im("joinChatRoom", tokens[i], join);
        }
        // 小林's and 阿杰's flowers take both banners, so 阿美's two cars wait
        for (int i : new int[]{0, 1, 2, 2}) {
            SuYueSendGoods gift = new SuYueSendGoods();
            // Sender ids are i + 100, so 阿美's two sends share id 102 and may share one banner.
            gift.setGift(i == 2 ? "2,1" : "1,1");
            gift.setSendUserName(names[i]);
            gift.setSendUserId((long) i + 100);
            JsonObject send = new JsonObject();
            send.addProperty("type", "chatroom");
            send.addProperty("targetId", "" + host.id);
            send.addProperty("objectName", SuYueSendGoods.TYPE);
            // The message content is the encoded gift in Base64, as the room's send call carries
            // it.
            send.addProperty("content", Base64.getEncoder().encodeToString(gift.encode()));
            im("send", tokens[i], send);
        }
        // Forty rounds of 50 ms, about 2 seconds, idling the main looper so the arriving room
        // messages are handled while the first banners still show.
        for (int i = 0; i < 40; i++) { // the room's messages come in while the banners stay
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小林 x 1|阿杰 x 1|", banners());
        // After 3.5 seconds more the first banners are gone and 阿美's two waiting gifts show
        // together, counted as 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("阿美 x 2|", banners());
    }

    /** On the host's page, a date's second video plays its own file, though the first video is cached already. */
    @Test
    public void eachVideoOfADatePlaysItsOwnFile() throws Exception {
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        JsonArray videos = new JsonArray();
        for (String name : new String[]{"a", "b"}) {
            JsonObject video = new JsonObject();
            video.addProperty("imageUrl", "http://video1.files.example/yue/" + name + ".mp4");
            video.addProperty("fileType", "mp4");
            videos.add(video);
        }
        quickDate(host, "周末看电影").add("images", videos);
        // Only a.mp4 is put into ChuGuiVideoCache beforehand, so the first video must play from
        // the cache and the second from its URL.
        File cachedA = new File(Environment.getExternalStorageDirectory(), "ChuGuiVideoCache/a.mp4");
        cachedA.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cachedA)) {
            out.write(new byte[2048]);
        }
        openQuickDates(host);
        ViewGroup pager = page(FD_SuYueDetail.class).getView().findViewById(R.id.img_viewPager);
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            paths.add(shadowOf((VideoView) pager.getChildAt(i).findViewById(R.id.videoView)).getVideoPath());
        }
        // Compared as a set, so the order of the pager's children does not matter.
        assertEquals(new HashSet<>(Arrays.asList(cachedA.getPath(), "http://video1.files.example/yue/b.mp4")), paths);
    }

    /** A video download cut off half-way leaves nothing that passes for the video: the next visit plays it from the net and caches it whole. */
    @Test
    public void aVideoCutOffHalfWayIsFetchedAgainWhole() throws Exception {
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        JsonArray videos = new JsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("imageUrl", "http://video1.files.example/yue/c.mp4");
        video.addProperty("fileType", "mp4");
        videos.add(video);
        quickDate(host, "周末看电影").add("images", videos);
        byte[] bytes = new byte[64 * 1024];
        // A fixed seed gives the same 64 KiB on every run.
        new java.util.Random(1).nextBytes(bytes);
        state().putFile("video-chgui", "yue/c.mp4", bytes, "video/mp4");
        // The server cuts the first download of this file short.
        state().cutOnce("video-chgui", "yue/c.mp4");
        for (int visit = 0; visit < 2; visit++) {
            openQuickDates(host);
            ViewGroup pager = page(FD_SuYueDetail.class).getView().findViewById(R.id.img_viewPager);
            // On both visits the player uses the URL: the cut first download must not be taken for
            // a cached copy.
            assertEquals("http://video1.files.example/yue/c.mp4", shadowOf((VideoView) pager.getChildAt(0).findViewById(R.id.videoView)).getVideoPath());
            // Waits for the download thread before the next visit and the final check.
            Thread.sleep(1500); // the download runs on a thread of its own
        }
        File cached = new File(Environment.getExternalStorageDirectory(), "ChuGuiVideoCache/c.mp4");
        // After the second visit the cache holds the whole file, byte for byte.
        assertTrue(Arrays.equals(bytes, java.nio.file.Files.readAllBytes(cached.toPath())));
    }

    /** The gift banners of the host's page that show, each as "sender x count|". */
    private String banners() {
        StringBuilder out = new StringBuilder();
        // Only visible banners are added, in the order gift_layout1 then gift_layout2, so no
        // banner gives "".
        for (int id : new int[]{R.id.gift_layout1, R.id.gift_layout2}) {
            View banner = page(FD_SuYueDetail.class).getView().findViewById(id);
            if (banner.getVisibility() == View.VISIBLE) {
                out.append(((TextView) banner.findViewById(R.id.gift_frame_name)).getText()).append(' ')
                        .append(((TextView) banner.findViewById(R.id.gift_frame_count)).getText()).append('|');
            }
        }
        return out.toString();
    }

    /** The front activity's fragment of that type (the last one, if there are several), or null. */
    private <T extends Fragment> T page(Class<T> type) {
        T page = null;
        // Keeps going after a match, so the last fragment of the type wins.
        for (Fragment f : ((FragmentActivity) run.front()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                page = type.cast(f);
            }
        }
        return page;
    }

    /** The bidder has bid 20 coins on the host's date; the host opens it and taps 选定Ta on the bidder's row. */
    private void pickTheBidder(State.User host, JsonObject date, State.User bidder) throws Exception {
        server.server.creditCoins(bidder.id, 100);
        // Gift 1 twice, 2 × 10 = 20 coins out of the 100 credited, which is the 20金币 waited for on
        // the host's page.
        state().payGift(bidder, host, 1, 2, "yue", date.get("id").getAsInt());
        date.getAsJsonArray("entrants").add(JsonParser.parseString("{\"userId\":" + bidder.id + "}"));
        openQuickDates(host);
        assertTrue(waitFor("20金币").contains("20金币"));
        android.view.ViewGroup entrants = (android.view.ViewGroup) page(FD_SuYueDetail.class).getView()
                .findViewById(R.id.suyue_listview);
        // The bidder is the only entrant, so the first row is theirs.
        entrants.getChildAt(0).findViewById(R.id.select_it).performClick();
    }

    /** A pick the server refuses (the date was taken meanwhile) opens no chat. */
    @Test
    public void aRefusedPickOpensNoChat() throws Exception {
        State.User host = AppRun.member(server.server, "13800000002", "小雨", 1);
        JsonObject date = quickDate(host, "周末看电影");
        State.User bidder = AppRun.member(server.server, "13800000001", "小林", 0);
        pickTheBidder(host, date, bidder);
        // The date is marked taken after the pick is started but before it is confirmed, so the
        // server refuses the pick.
        date.addProperty("status", DatesApi.TAKEN);
        run.clickInPopup(R.id.queding_button);
        assertTrue(run.front() instanceof MainActivity);
        assertTrue(!date.has("participantUserId"));
    }

    @Test
    public void publishFromTheEmptyListThenItIsMyHostPage() throws Exception {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        openQuickDates(me);
        // On the empty list, tv_miaoshu02 opens PublishDateActivity.
        run.click(R.id.tv_miaoshu02);
        PublishDateActivity publish = (PublishDateActivity) run.front();
        Screens.type(run, R.id.di_et_title, "周五吃火锅");
        Screens.type(run, R.id.di_et_simple_des, "海底捞走起");
        // the place: MapLocation's "确定" answers 101 with regeoResult and locationResult
        publish.findViewById(R.id.di_btn_pw_addr).performClick();
        // The start is taken from the activity's record, and also from the application's, so the
        // map screen never runs and its answer is given by hand below.
        Intent map = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(AppRun.app()).getNextStartedActivity();
        shadowOf(publish).receiveResult(map, 101, new Intent().putExtra("regeoResult", "北京市朝阳区三里屯路19号")
                .putExtra("locationResult", new LatLng(39.93, 116.45)));
        run.settle();
        // a photo from the album: the picker answers its path, the app uploads it to OSS
        File photo = new File(AppRun.app().getFilesDir(), "hotpot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 PNG in the app's files folder, later handed back as the album's pick.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        // one gift asked of the guest: the picker counts it once
        publish.findViewById(R.id.di_btn_pw_gift_type).performClick();
        AdapterView<?> kinds = findAdapterView(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
            // Picks the 送礼物 item by its text rather than by its place; that choice opens the gift
            // picker read next.
            if ("送礼物".equals(String.valueOf(kinds.getAdapter().getItem(i)))) {
                kinds.performItemClick(null, i, i);
            }
        }
        PopupWindow gifts = shadowOf(AppRun.app()).getLatestPopupWindow();
        ((AdapterView<?>) gifts.getContentView().findViewById(R.id.popup_gift_grid)).performItemClick(null, 0, 0);
        gifts.getContentView().findViewById(R.id.popup_gift_send).performClick();
        gifts.dismiss();
        run.settle();
        // After one gift is sent, the button reads 共有 1 个礼物.
        assertEquals("共有 1 个礼物", ((TextView) publish.findViewById(R.id.di_btn_pw_gift_type)).getText().toString());
        publish.findViewById(R.id.di_des_media_add_layout3).performClick();
        AdapterView<?> items = findAdapterView(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("相册选取或拍照".equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(AppRun.app()).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is RESULT_OK with the photo's path in select_result.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Up to 20 steps of 500 ms, 10 seconds at most, until fl_one shows.
        for (int i = 0; i < 20 && publish.findViewById(R.id.fl_one).getVisibility() != View.VISIBLE; i++) {
            run.advance(Duration.ofMillis(500));
        }
        run.click(R.id.di_btn_submit);
        assertEquals("发布速约成功", AppRun.toast());
        // Title, address and the single image come from the form, the map answer and the uploaded
        // photo.
        JsonObject date = state().dates().get(0);
        assertEquals("周五吃火锅", date.get("appointmentTopic").getAsString());
        assertEquals("北京市朝阳区三里屯路19号", date.get("address").getAsString());
        assertEquals(1, date.getAsJsonArray("images").size());
        // After publishing, the app is back on MainActivity and its list shows the new date.
        assertTrue(waitFor("周五吃火锅").contains("周五吃火锅"));
        assertTrue(run.front() instanceof MainActivity);
    }

    @Test
    public void publishingWithoutATitleIsRefused() {
        openQuickDates(AppRun.member(server.server, "13800000001", "小林", 0));
        run.click(R.id.tv_miaoshu02);
        run.click(R.id.di_btn_submit);
        assertEquals("给这次约会起个响亮的名字吧~", AppRun.toast());
        assertTrue(run.front() instanceof PublishDateActivity);
        assertEquals(0, state().dates().size());
    }

    @Test
    public void askingOutWithoutATitleIsRefused() {
        State.User her = AppRun.member(server.server, "13800000002", "小雨", 1);
        run.startAs(AppRun.member(server.server, "13800000001", "小林", 0));
        // The screen is started directly with the member's id as activeUserId.
        run.start(new Intent(AppRun.app(), PrivateAppointmentActivity.class).putExtra("activeUserId", her.id));
        run.click(R.id.yueta_btn);
        assertEquals("给这次约会起个响亮的名字吧~", AppRun.toast());
        assertEquals(0, state().dates().size());
    }

    /** From a member's profile, 约TA asks them out; the date is stored and reaches them as a request. */
    @Test
    public void askAMemberOutFromTheirProfile() {
        State.User her = AppRun.member(server.server, "13800000002", "小雨", 1);
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        run.startAs(me);
        run.start(new Intent(AppRun.app(), OtherPersonInfoDataActivity.class).putExtra("personid", her.id));
        run.click(R.id.yueta_fl);
        PrivateAppointmentActivity ask = (PrivateAppointmentActivity) run.front();
        Screens.type(run, R.id.appointtment_title_et, "一起去看展");
        Screens.type(run, R.id.appointtment_beizhu_et, "798艺术区新展");
        ask.findViewById(R.id.appointtment_address_ll).performClick();
        Intent map = shadowOf(ask).getNextStartedActivityForResult().intent;
        shadowOf(AppRun.app()).getNextStartedActivity();
        shadowOf(ask).receiveResult(map, 101, new Intent().putExtra("regeoResult", "北京市朝阳区酒仙桥路4号")
                .putExtra("locationResult", new LatLng(39.98, 116.49)));
        run.settle();
        run.click(R.id.appointtment_money_ll);
        AdapterView<?> items = findAdapterView(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Picks the AA制 payment item by its text; the stored date then has payType 3.
            if ("AA制".equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        run.settle();
        run.click(R.id.yueta_btn);
        assertEquals("发布成功", AppRun.toast());
        JsonObject date = state().dates().get(0);
        // The date names her as its participant.
        assertEquals(her.id, date.get("participantUserId").getAsInt());
        assertEquals("北京市朝阳区酒仙桥路4号", date.get("address").getAsString());
        assertEquals(3, date.get("payType").getAsInt());
        JsonObject request = state().messages().get(0);
        assertEquals(her.id, request.get("toUserId").getAsInt());
        assertEquals(State.MSG_DATE_REQUEST, request.get("type").getAsInt());
        // A date-request message to her must carry this date's id in its appiontment object.
        assertEquals(date.get("id").getAsInt(), request.getAsJsonObject("appiontment").get("id").getAsInt());
    }

    /** My date request to her, which she accepted; logged in as me, on My space's 约会 page. */
    private JsonObject acceptedDateOnMyDatesPage(State.User me, State.User her) {
        JsonObject f = new JsonObject();
        f.addProperty("appointmentTopic", "一起去看展");
        f.addProperty("time", "2030-05-02 15:00:00");
        f.addProperty("address", "798艺术区");
        f.addProperty("appointmentType", 0);
        f.addProperty("participantUserId", her.id);
        JsonObject date = DatesApi.store(state(), me, f);
        // Marked taken, since she accepted it.
        date.addProperty("status", DatesApi.TAKEN);
        run.startAs(me);
        run.click(R.id.home_rb_home);
        // My space's 约会 page, reached through the home tab.
        run.click(R.id.rl_yuehui);
        return date;
    }

    /** My dates list an accepted date with its title, place and the other side. */
    @Test
    public void myDatesListsTheDateWithTheOtherSide() {
        State.User her = AppRun.member(server.server, "13800000002", "小雨", 1);
        acceptedDateOnMyDatesPage(AppRun.member(server.server, "13800000001", "小林", 0), her);
        String screen = run.screenText();
        assertTrue(screen, screen.contains("一起去看展") && screen.contains("小雨") && screen.contains("798艺术区"));
    }

    /** An accepted date opens from my dates, and a complaint filed there reaches the server. */
    @Test
    public void openMyDateAndFileAComplaint() {
        State.User her = AppRun.member(server.server, "13800000002", "小雨", 1);
        JsonObject date = acceptedDateOnMyDatesPage(AppRun.member(server.server, "13800000001", "小林", 0), her);
        AdapterView<?> list = (AdapterView<?>) page(FD_YueHui2.class).getView().findViewById(R.id.lv_myDate);
        list.performItemClick(null, 0, 0);
        run.settle();
        assertTrue(run.front() instanceof MyYueHuiDetailActivity);
        run.click(R.id.launch_yue_btn_quqingsu);
        // tv_two picks one complaint reason; the stored comment must be 对方迟到太久.
        run.clickInPopup(R.id.tv_two);
        run.clickInPopup(R.id.queding_button);
        assertEquals("诉委屈成功", AppRun.toast());
        assertEquals("对方迟到太久", date.get("comment").getAsString());
        // After the complaint the screen shows launch_yue_btn_yiqingsu.
        assertEquals(View.VISIBLE, run.front().findViewById(R.id.launch_yue_btn_yiqingsu).getVisibility());
    }

    private static AdapterView<?> findAdapterView(View v) {
        // The root itself counts; otherwise this is the first AdapterView in depth-first order, or
        // null.
        if (v instanceof AdapterView) {
            return (AdapterView<?>) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> a = findAdapterView(((android.view.ViewGroup) v).getChildAt(i));
                if (a != null) {
                    return a;
                }
            }
        }
        return null;
    }

    /** A call of the IM relay as a device makes it (the io.rong stand-in's wire form). */
    private static JsonObject im(String call, String token, JsonObject body) throws Exception {
        // The token is added to the caller's body object itself.
        body.addProperty("token", token);
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example:8080/im/" + call).openConnection();
        // With output enabled and a body written, HttpURLConnection sends a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes Scanner return the whole reply at once; an empty reply makes
        // next() throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}
