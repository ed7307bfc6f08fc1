package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ImRelay;
import stubserver.State;

/** The private-chat gate, the mind quiz (set and guess), the one-to-one chat, a gift and a private album in it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    @After
    public void leaveIm() {
        RongIMClient.getInstance().disconnect();
    }

    private State.User member(String phone, String name, int sex) {
        return AppRun.member(server.server, phone, name, sex);
    }

    private String text(int id) {
        return ((TextView) run.front().findViewById(id)).getText().toString();
    }

    /** She taps 私撩 on a man's profile (opened as the lists open it); not friends, her quiz is unset. */
    @Test
    public void privateChatGateSendsHerToSetHerQuiz() {
        State.User him = member("13800000002", "阿杰", 0);
        run.startAs(member("13800000001", "小林", 1));
        run.start(new Intent(AppRun.app(), OtherPersonInfoDataActivity.class).putExtra("personid", him.id));
        run.click(R.id.guanzhu_fl);
        assertTrue(run.front() instanceof SetMindActivity);
        assertEquals("周末你最想做什么？", text(R.id.question_tv));
        assertEquals("在家看书", text(R.id.answerA_tv));
    }

    /** From Settings she answers three questions; the server keeps them and the screen closes. */
    @Test
    public void setMyQuizFromSettings() {
        run.startAs(member("13800000001", "小林", 1));
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_setting);
        run.click(R.id.shezhixinsi_ll);
        assertTrue(run.front() instanceof SetMindActivity);
        run.click(R.id.commitAnswer_tv);
        assertEquals("请选择答案", AppRun.toast());
        for (int i = 0; i < 3; i++) {
            run.click(R.id.answerB_tv);
            run.click(R.id.commitAnswer_tv);
        }
        assertEquals("设置成功", AppRun.toast());
        assertTrue(run.front() instanceof Setting);
    }

    /** After she set her quiz, his quiz notice opens the guess; three right answers make friends and open the chat. */
    @Test
    public void guessingHerAnswersRightOpensTheChat() {
        State.User her = member("13800000001", "小林", 1);
        State.User him = member("13800000002", "阿杰", 0);
        AppRun his = herQuizThenHisGuess(her, him);
        for (int i = 0; i < 3; i++) {
            his.click(R.id.answerB_tv);
            his.click(R.id.commitAnswer_tv);
        }
        assertTrue(server.server.state().areFriends(her.id, him.id));
        assertTrue(his.front() instanceof cn.allanix.inprevious.rong.ConversationActivity);
        assertEquals("小林", ((TextView) his.front().findViewById(R.id.chat_title_tv_name)).getText().toString());
    }

    /** A wrong guess is told, and makes no friends. */
    @Test
    public void aWrongGuessIsTold() {
        State.User her = member("13800000001", "小林", 1);
        State.User him = member("13800000002", "阿杰", 0);
        AppRun his = herQuizThenHisGuess(her, him);
        his.click(R.id.answerA_tv);
        his.click(R.id.commitAnswer_tv);
        assertEquals("您猜错了心思", AppRun.toast());
        assertTrue(his.front() instanceof GuseeMindActivity);
        assertTrue(!server.server.state().areFriends(her.id, him.id));
    }

    /** His side: her quiz is set, so 私撩 on her profile opens it; friends, it opens the chat with her; on his own it is refused. */
    @Test
    public void privateChatGateSendsHimToHerQuizOrAsFriendsToTheChatAndRefusesSelfAndSameSex() {
        State.User her = member("13800000001", "小林", 1);
        State.User him = member("13800000002", "阿杰", 0);
        setHerQuiz(her);
        AppRun his = new AppRun();
        his.startAs(him);
        his.start(new Intent(AppRun.app(), OtherPersonInfoDataActivity.class).putExtra("personid", her.id));
        his.click(R.id.guanzhu_fl);
        assertTrue(his.front() instanceof GuseeMindActivity);
        his.back();
        server.server.state().befriend(her.id, him.id);
        his.click(R.id.guanzhu_fl);
        assertTrue(his.front() instanceof cn.allanix.inprevious.rong.ConversationActivity);
        assertEquals("" + her.id, his.front().getIntent().getData().getQueryParameter("targetId"));
        his.start(new Intent(AppRun.app(), OtherPersonInfoDataActivity.class).putExtra("personid", him.id));
        his.click(R.id.guanzhu_fl);
        assertEquals("不能和自己私撩哟", AppRun.toast());
        State.User another = member("13800000003", "阿强", 0);
        his.start(new Intent(AppRun.app(), OtherPersonInfoDataActivity.class).putExtra("personid", another.id));
        his.click(R.id.guanzhu_fl);
        assertEquals("天涯何处无芳草？同性的人不要找", AppRun.toast());
    }

    /** She sets her quiz (answer B each time). */
    private void setHerQuiz(State.User her) {
        run.startAs(her);
        run.start(new Intent(AppRun.app(), SetMindActivity.class).putExtra("girlid", her.id));
        for (int i = 0; i < 3; i++) {
            run.click(R.id.answerB_tv);
            run.click(R.id.commitAnswer_tv);
        }
    }

    /** She sets her quiz; then he opens her quiz notice in his messages. */
    private AppRun herQuizThenHisGuess(State.User her, State.User him) {
        setHerQuiz(her);
        server.server.state().addMessage(him.id, her, 5, "小林设置了心思，快去猜猜吧", null);
        AppRun his = new AppRun();
        his.startAs(him);
        his.click(R.id.home_rb_self);
        his.click(R.id.wode_message);
        his.click(R.id.yuehui_iv);
        ListView list = his.front().findViewById(R.id.yuehui_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        his.settle();
        assertTrue(his.front() instanceof GuseeMindActivity);
        assertEquals("周末你最想做什么？", ((TextView) his.front().findViewById(R.id.question_tv)).getText().toString());
        return his;
    }

    /** Her message reaches my messages (list, badge); the chat, titled with her name, shows it and my answer reaches her. */
    @Test
    public void oneToOneChatBothWays() throws Exception {
        State.User me = member("13800000002", "阿杰", 0);
        State.User her = member("13800000001", "小林", 1);
        final ListView shown = openChatFromMessages(me, her);
        ((EditText) run.front().findViewById(R.id.rc_stub_input)).setText("你好");
        run.click(R.id.rc_stub_send);
        await(() -> shown.getAdapter().getCount() == 2 && ImRelay.of(server.server.state()).unread("" + her.id) == 1);
    }

    /** 送礼物 in the chat: with too few coins it is refused; paid, her diamonds grow and the gift message reaches her. */
    @Test
    public void aGiftInTheChat() throws Exception {
        State.User me = member("13800000002", "阿杰", 0);
        State.User her = member("13800000001", "小林", 1);
        openChatFromMessages(me, her);
        run.click(R.id.rc_stub_plugin_toggle);
        ((ViewGroup) run.front().findViewById(R.id.rc_stub_plugins)).getChildAt(0).performClick();
        View picker = shadowOf(AppRun.app()).getLatestPopupWindow().getContentView();
        GridView grid = picker.findViewById(R.id.popup_gift_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.popup_gift_send).performClick();
        run.settle();
        assertEquals("金币余额不足", AppRun.toast());
        server.server.creditCoins(me.id, 100);
        picker.findViewById(R.id.popup_gift_send).performClick();
        await(() -> ImRelay.of(server.server.state()).unread("" + her.id) == 1);
        assertEquals(90, me.coins);
        assertEquals(10, her.diamonds);
        assertEquals("chat", server.server.state().gifts().get(0).get("kind").getAsString());
    }

    /** 私密相册 in the chat lists my private album; a tap shares it with her and sends it; she can then open it. */
    @Test
    public void aPrivateAlbumSharedInTheChat() throws Exception {
        State.User me = member("13800000002", "阿杰", 0);
        State.User her = member("13800000001", "小林", 1);
        JsonObject album = privateAlbum(me);
        openChatFromMessages(me, her);
        run.click(R.id.rc_stub_plugin_toggle);
        ((ViewGroup) run.front().findViewById(R.id.rc_stub_plugins)).getChildAt(1).performClick();
        run.settle();
        ListView albums = run.front().findViewById(R.id.photo_album_list_view);
        assertEquals(1, albums.getAdapter().getCount());
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        await(() -> ImRelay.of(server.server.state()).unread("" + her.id) == 1);
        assertTrue(run.front() instanceof cn.allanix.inprevious.rong.ConversationActivity);
        assertEquals(her.id, album.getAsJsonArray("sharedUserIds").get(0).getAsInt());
        AppRun hers = new AppRun();
        hers.startAs(her);
        hers.start(new Intent(AppRun.app(), OtherPersonXiangceActivity.class).putExtra("id", me.id));
        hers.click(R.id.rlyt_drive);
        assertTrue(hers.front() instanceof XiangCeDetailActivity);
        assertEquals(1, ((GridView) hers.front().findViewById(R.id.apd_grid_view)).getAdapter().getCount());
    }

    /** My private album (password "abc") with one photo, beside an open one. */
    private JsonObject privateAlbum(State.User me) {
        JsonObject album = null;
        for (int type = 0; type <= 2; type += 2) {
            album = new JsonObject();
            album.addProperty("id", server.server.state().nextId());
            album.addProperty("userId", me.id);
            album.addProperty("name", type == 2 ? "秘密" : "日常");
            album.addProperty("type", type);
            album.addProperty("password", "abc");
            JsonObject photo = new JsonObject();
            photo.addProperty("url", "http://image1.files.example/p/" + type + ".png");
            album.add("photos", new JsonArray());
            album.getAsJsonArray("photos").add(photo);
            server.server.state().albums().add(album);
        }
        return album;
    }

    /** Friends; her message is waiting. I open it from Mine → messages (its row, the badge) and the chat shows it. */
    private ListView openChatFromMessages(State.User me, State.User her) throws Exception {
        server.server.state().befriend(me.id, her.id);
        run.startAs(me);
        ImRelay.of(server.server.state()).publish("" + her.id, ImRelay.PRIVATE, "" + me.id, "RC:TxtMsg",
                TextMessage.obtain("晚上好").encode(), null);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_message);
        final ListView rows = run.front().findViewById(R.id.rc_stub_conversation_list);
        await(() -> rows.getAdapter().getCount() == 1 && "小林".equals(rowText(rows, R.id.rc_stub_conversation_name)));
        assertEquals("1", rowText(rows, R.id.rc_stub_conversation_unread));
        assertEquals(View.VISIBLE, run.front().findViewById(R.id.unread_iv).getVisibility());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        run.settle();
        assertEquals("小林", text(R.id.chat_title_tv_name));
        final ListView shown = run.front().findViewById(R.id.rc_stub_message_list);
        await(() -> shown.getAdapter().getCount() == 1 && ImRelay.of(server.server.state()).unread("" + me.id) == 0);
        return shown;
    }

    private static String rowText(ListView rows, int id) {
        return ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id)).getText().toString();
    }

    /** Settles until the condition holds (the IM answers on its own threads). */
    private void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run.settle();
        }
    }
}
