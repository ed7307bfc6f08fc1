/*
 * Tests IM through the StubServer's relay with the app's RongIM setup and its custom message
 * types. The first test connects A, sends B a PrivateAlbum, then connects B. It checks that the
 * unread observer, the conversation list and the chat screen agree, and that reading clears the
 * badge. The second test joins a viewer to the host's chat room through LiveKit and publishes
 * gifts straight into the relay. A gift must arrive only while the viewer is in the room.
 * Callbacks arrive on other threads, so every wait goes through await, which idles the main
 * looper.
 */
package cn.allanix.inprevious.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.chat.message.SuYueSendGoods;
import cn.allanix.inprevious.rong.message.PrivateAlbum;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.ImRelay;
import stubserver.State;
import stubserver.StubServer;

/** IM through the stand-in server's relay: one user's message reaches the other; a date's gift reaches its live room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RongImTest {

    /**
     * Shared by both tests: started before the first and stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void disconnect() {
        // The RongIMClient instance is shared, so each test ends disconnected and the next connect
        // starts fresh.
        RongIMClient.getInstance().disconnect();
    }

    @Test
    public void aMessageFromAReachesBsBadgeAndListAndReadingItClearsTheBadge() throws Exception {
        State.User a = user("小雨");
        State.User b = user("阿杰");
        // Initialised again in each test before connecting.
        RongIM.init(RuntimeEnvironment.getApplication());
        connect(server.state().imToken(a));

        // PrivateAlbumPlugin: the album shared with B
        PrivateAlbum album = new PrivateAlbum();
        album.setContent("42");
        final List<Message> sent = new ArrayList<>();
        // A is connected, so A sends content "42" as a private message to B's id, with the push
        // text shown.
        RongIM.getInstance().sendMessage(Message.obtain("" + b.id, Conversation.ConversationType.PRIVATE, album),
                "您有一条私密相册", "", new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        sent.add(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        await(() -> sent.size() == 1);

        // B's device: MainActivity's badge observer, MyMessageActivity's conversation list
        final int[] badge = {-1};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                badge[0] = count;
            }
        }, Conversation.ConversationType.PRIVATE);
        // B connects after the observer is registered, so the unread count of A's message reaches
        // it as 1.
        connect(server.state().imToken(b));
        await(() -> badge[0] == 1);

        // Gives the list A's name, so the row shows 小雨. The portrait Uri is empty.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + a.id, a.name, Uri.parse("")));
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationListFragment list = new ConversationListFragment();
        list.setUri(Uri.parse("rong://cn.allanix.inprevious/conversationlist?private=false&group=false"));
        messages.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        final ListView rows = list.getView().findViewById(R.id.rc_stub_conversation_list);
        await(() -> rows.getAdapter().getCount() == 1);
        // Builds the first row's view directly from the adapter to read its name and unread texts.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("小雨", text(row, R.id.rc_stub_conversation_name));
        assertEquals("1", text(row, R.id.rc_stub_conversation_unread));

        // a tap opens the chat as the kit does; the chat screen shows the message and reads it
        rows.performItemClick(row, 0, 0);
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The kit opens the chat through an ACTION_VIEW intent whose URI carries A's id and the
        // title 小雨 percent-encoded as UTF-8.
        assertEquals("rong://cn.allanix.inprevious/conversation/private?targetId=" + a.id + "&title=%E5%B0%8F%E9%9B%A8",
                chat.getData().toString());
        // The host activity is built with that intent, so the conversation fragment can read its
        // target from it.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class, chat).setup();
        ConversationFragment conversation = new ConversationFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, conversation).commitNow();
        final ListView shown = conversation.getView().findViewById(R.id.rc_stub_message_list);
        // Showing the chat reads the message, which brings the badge back to 0.
        await(() -> shown.getAdapter().getCount() == 1 && badge[0] == 0);
        assertEquals("42", ((PrivateAlbum) ((Message) shown.getAdapter().getItem(0)).getContent()).getContent());
        // The relay agrees that B has nothing unread left.
        assertEquals(0, ImRelay.of(server.state()).unread("" + b.id));
    }

    @Test
    public void aGiftSentToTheDateReachesTheLiveRoomUntilItIsLeft() throws Exception {
        State.User host = user("主持人");
        State.User viewer = user("观众");
        State.User giver = user("送礼人");
        RongIM.init(RuntimeEnvironment.getApplication());
        connect(server.state().imToken(viewer));
        // Initialised after the viewer has connected.
        LiveKit.init();

        // FD_SuYueDetail: handler2 hears the room; the room is the host's user id
        final List<Message> arrived = new ArrayList<>();
        Handler handler2 = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == LiveKit.MESSAGE_ARRIVED) {
                arrived.add((Message) msg.obj);
            }
            // Returning false leaves the message unconsumed. This handler only records arrivals.
            return false;
        });
        LiveKit.addEventHandler(handler2);
        final boolean[] joined = {false};
        LiveKit.joinChatRoom("" + host.id, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                joined[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        await(() -> joined[0]);

        // Published straight into the relay as the giver, who never connects, to the chat room
        // named by the host's id.
        ImRelay.of(server.state()).publish("" + giver.id, ImRelay.CHATROOM, "" + host.id, SuYueSendGoods.TYPE,
                gift("3,2", giver).encode(), null);
        await(() -> arrived.size() == 1);
        SuYueSendGoods got = (SuYueSendGoods) arrived.get(0).getContent();
        assertEquals("3,2", got.getGift());
        assertEquals("送礼人", got.getSendUserName());
        assertEquals(Long.valueOf(giver.id), got.getSendUserId());

        final boolean[] left = {false};
        LiveKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                left[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        await(() -> left[0]);
        ImRelay.of(server.state()).publish("" + giver.id, ImRelay.CHATROOM, "" + host.id, SuYueSendGoods.TYPE,
                gift("5,1", giver).encode(), null);
        // After leaving, the test waits 500 ms, then runs the looper once. The second gift must
        // not have arrived by then, and the viewer must be out of the room.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, arrived.size());
        assertFalse(ImRelay.of(server.state()).inRoom("" + viewer.id, "" + host.id));
    }

    private static SuYueSendGoods gift(String idAndCount, State.User from) {
        // The gift string is passed on as given, for example "3,2", and read back as is.
        SuYueSendGoods gift = new SuYueSendGoods();
        gift.setGift(idAndCount);
        gift.setSendUserId((long) from.id);
        gift.setSendUserName(from.name);
        gift.setSendUserHeadUrl("");
        return gift;
    }

    private static State.User user(String name) {
        State.User u = server.state().newUser();
        u.name = name;
        return u;
    }

    private static void connect(String token) throws Exception {
        // Stays null until one callback fires. Token and connection errors store text that cannot
        // equal a user id, so the assertion fails on them.
        final String[] result = {null};
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                result[0] = "token incorrect";
            }

            @Override
            public void onSuccess(String userId) {
                result[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result[0] = "error " + errorCode;
            }
        });
        await(() -> result[0] != null);
        // The id reported for the token must be the one the server mapped that token to.
        assertEquals(server.userIdForImToken(token).toString(), result[0]);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (the relay answers on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // A 10-second wall-clock deadline. Each round idles the main looper so callbacks posted
        // there run, then checks the condition and sleeps 20 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
