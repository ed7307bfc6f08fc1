package cn.allanix.inprevious.rong;

import android.os.Handler;

import cn.allanix.inprevious.chat.message.SuYueSendGoods;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天室: the quick-date live room, a RongCloud chat room over RongIMClient. Each message that
 * arrives in the room joined last reaches every added Handler as what {@link #MESSAGE_ARRIVED} with
 * the io.rong Message as obj. The screens register handlers while they show, and leave the room and
 * log out of it when they go.
 */
public class LiveKit {

    /**
     * 消息到达
     */
    public static final int MESSAGE_ARRIVED = 0;

    private static final List<Handler> eventHandlers = new ArrayList<>();
    /** The room joined last, or null. */
    private static String currentRoomId;

    /**
     * Lets the room's gift messages (SuYueSendGoods) arrive as such and starts listening; call once,
     * after RongIM.init.
     */
    public static void init() {
        RongIMClient.registerMessageType(SuYueSendGoods.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && message.getTargetId().equals(currentRoomId)) {
                    handleEvent(MESSAGE_ARRIVED, message);
                }
                return false;
            }
        });
    }

    public static void addEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            if (!eventHandlers.contains(handler)) {
                eventHandlers.add(handler);
            }
        }
    }

    public static void removeEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
    }

    private static void handleEvent(int what, Object obj) {
        synchronized (eventHandlers) {
            for (Handler handler : eventHandlers) {
                handler.sendMessage(handler.obtainMessage(what, obj));
            }
        }
    }

    /**
     * Joins the room (leaving the one joined before); msgCount of its latest messages arrive as
     * well, none for -1.
     */
    public static void joinChatRoom(final String roomId, int msgCount, final RongIMClient.OperationCallback callback) {
        if (currentRoomId != null && !currentRoomId.equals(roomId)) {
            RongIMClient.getInstance().quitChatRoom(currentRoomId, null);
        }
        currentRoomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, msgCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (roomId.equals(currentRoomId)) {
                    currentRoomId = null;
                }
                callback.onError(errorCode);
            }
        });
    }

    /** Leaves the room joined last; onError when there is none. */
    public static void quitChatRoom(RongIMClient.OperationCallback callback) {
        String roomId = currentRoomId;
        currentRoomId = null;
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    /**
     * Done with the live room: it forgets the room. The IM connection stays, since chats and the
     * unread badge use it too.
     */
    public static void logout() {
        currentRoomId = null;
    }
}
