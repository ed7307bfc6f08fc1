package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import okhttp3.Dispatcher;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubserver.State;

/**
 * My gifts received and sent (the 空间 tab's 礼物 page), and a gift sent from a member's profile
 * (OtherPersonInfoDataActivity started as a gift row starts it, with "personid"): coins leave me and reach her.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();
    private State.User me;
    private State.User her;

    private void members() {
        me = AppRun.member(server.server, "13800000001", "小林", 0);
        her = AppRun.member(server.server, "13800000002", "小美", 1);
    }

    /** Her profile's 送礼 picker: picks the catalogue's first gift (鲜花, 10 coins) and sends it. */
    private void sendHerAFlower() {
        run.startAs(me);
        run.start(new Intent(AppRun.app(), OtherPersonInfoDataActivity.class).putExtra("personid", her.id));
        run.click(R.id.gsongli_fl);
        PopupWindow picker = Shadows.shadowOf(AppRun.app()).getLatestPopupWindow();
        GridView gifts = picker.getContentView().findViewById(R.id.popup_gift_grid);
        gifts.performItemClick(null, 0, 0);
        picker.getContentView().findViewById(R.id.popup_gift_send).performClick();
        run.settle();
    }

    /** She gave me one of gift 4 and I gave her two flowers (gift 1); I open the 空间 tab's 礼物 page. */
    private void openMyGiftsWithOneEachWay() throws Exception {
        members();
        server.server.creditCoins(me.id, 20);
        server.server.creditCoins(her.id, 20);
        server.server.state().payGift(her, me, 4, 1, "trip", 0);
        server.server.state().payGift(me, her, 1, 2, "user", 0);
        run.startAs(me);
        run.click(R.id.home_rb_home);
        run.click(R.id.tv_title);
        run.click(R.id.rl_liwu);
    }

    @Test
    public void sendAGiftFromAProfile() {
        members();
        server.server.creditCoins(me.id, 15);
        sendHerAFlower();
        assertEquals(5, me.coins);
        assertEquals(10, her.diamonds);
        JsonObject gift = server.server.state().gifts().get(0);
        assertEquals(her.id, gift.get("toUserId").getAsInt());
        assertEquals("user", gift.get("kind").getAsString());
    }

    @Test
    public void noCoinsAsksForARecharge() {
        members();
        sendHerAFlower();
        assertEquals("金币不足,请充值", AppRun.toast());
        assertTrue(server.server.state().gifts().isEmpty());
    }

    @Test
    public void myGiftsReceivedAndSentOpenTheOtherMember() throws Exception {
        openMyGiftsWithOneEachWay();
        String text = run.screenText();
        assertTrue(text, text.contains("收到的礼物") && text.contains("小美") && text.contains("X1"));
        run.front().findViewById(R.id.gift_headView).performClick();
        run.settle();
        assertEquals(her.id, run.front().getIntent().getIntExtra("personid", 0));
        run.back();
        ((android.support.v4.view.ViewPager) run.front().findViewById(R.id.viewpagerTab)).setCurrentItem(1);
        run.settle();
        text = run.screenText();
        assertTrue(text, text.contains("小美") && text.contains("X2"));
    }

    /** The sent list loads its next page until one comes back empty, then stops asking. */
    @Test
    public void mySentGiftsStopAskingAfterTheLastPage() throws Exception {
        openMyGiftsWithOneEachWay();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dispatcher network = OkGo.getInstance().getOkHttpClient().dispatcher();
        assertEquals(0, network.runningCallsCount() + network.queuedCallsCount());
    }

    /** A tap on a gift row (not its avatar) opens the other member: the giver of one I received, the receiver of one I sent. */
    @Test
    public void aGiftRowOpensTheOtherMember() throws Exception {
        openMyGiftsWithOneEachWay();
        for (int list : new int[] {R.id.lv_receiveGift, R.id.lv_sendOut}) {
            ListView rows = run.front().findViewById(list);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            run.settle();
            assertEquals(OtherPersonInfoDataActivity.class, run.front().getClass());
            assertEquals(her.id, run.front().getIntent().getIntExtra("personid", 0));
            run.back();
        }
    }

    @Test
    public void myGiftsPageShowsAgainAfterAnotherPageOfTheSpaceTab() throws Exception {
        members();
        server.server.creditCoins(her.id, 20);
        server.server.state().payGift(her, me, 4, 1, "trip", 0);
        run.startAs(me);
        run.click(R.id.home_rb_home);
        run.click(R.id.tv_title);
        run.click(R.id.rl_liwu);
        run.click(R.id.tv_title);
        run.click(R.id.rl_dongtai);
        run.click(R.id.tv_title);
        run.click(R.id.rl_liwu);
        String text = run.screenText();
        assertTrue(text, text.contains("收到的礼物") && text.contains("小美") && text.contains("X1"));
    }
}
