// Stands in for RongCloud IM 2.x (io.rong.imlib.RongIMClient), which the registry doesn't serve, and for
// its cloud: the client of the IM relay in the stand-in server (stubs/server/stubserver/ImApi), reached
// over HTTP on api.example:8080 (stubs/hosts). The relay checks the token that rongYunToken.do gave.
// Every call runs off the main thread and every callback comes back on the main thread. Once connected,
// a long-polling fetch hands each new message to the receive listeners. A content travels as its
// encode() bytes under its @MessageTag value and is rebuilt through its byte[] constructor; a type name
// no registered class carries arrives as an UnknownMessage.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.UnknownMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RongIMClient {

    private static final String RELAY = "http://api.example:8080/im/";
    /** How long one fetch waits at the relay for a new message. */
    private static final long POLL_WAIT = 20_000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public enum ErrorCode {
        UNKNOWN(-1, "未知错误"),
        NETWORK_ERROR(1, "网络不可用"),
        NOT_CONNECTED(2, "尚未连接"),
        TOKEN_INCORRECT(3, "token 无效"),
        PARAMETER_ERROR(4, "参数错误"),
        NOT_IN_CHATROOM(5, "不在该聊天室中");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode valueOf(int value) {
            for (ErrorCode c : values()) {
                if (c.value == value) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Hears each received message on the main thread; left is how many of the same batch follow. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static RongIMClient instance;

    static {
        registerMessageType(TextMessage.class);
    }

    private final OkHttpClient http = new OkHttpClient.Builder()
            .readTimeout(POLL_WAIT + 15_000, TimeUnit.MILLISECONDS)
            .build();
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-io");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnReceiveMessageListener> listeners = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener appListener;
    /** Bumped by every connect and disconnect; a poll of an older connection stops. */
    private volatile int generation;
    private volatile String token;
    private volatile String userId;
    private volatile Call pollCall;

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    /** Starts afresh: any connection, listener and chat room of an earlier init is dropped. */
    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.disconnect();
            instance.io.shutdown();
        }
        instance = new RongIMClient();
    }

    /** Lets received messages of this @MessageTag type be rebuilt as this class. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    /** The app's listener for received messages. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().appListener = listener;
    }

    /** A further listener for received messages (the kit's screens). */
    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        listeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Checks the token at the relay: onSuccess(userId), onTokenIncorrect(), or onError(NETWORK_ERROR)
     * when the relay can't be reached. Connecting again with the token in use keeps the connection.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        getInstance().doConnect(token, callback);
    }

    private void doConnect(final String newToken, final ConnectCallback callback) {
        final String current = userId;
        if (current != null && newToken != null && newToken.equals(token)) {
            post(() -> callback.onSuccess(current));
            return;
        }
        disconnect();
        final int gen = generation;
        io.execute(() -> {
            try {
                JSONObject out = call("connect", newToken, new JSONObject());
                int code = out.getInt("code");
                if (code == 0 && gen == generation) {
                    final String id = out.getString("userId");
                    token = newToken;
                    userId = id;
                    startPolling(gen, newToken, id, out.getLong("lastId"));
                    post(() -> callback.onSuccess(id));
                } else if (code == ErrorCode.TOKEN_INCORRECT.value) {
                    post(callback::onTokenIncorrect);
                } else {
                    post(() -> callback.onError(ErrorCode.valueOf(code)));
                }
            } catch (IOException | JSONException e) {
                post(() -> callback.onError(ErrorCode.NETWORK_ERROR));
            }
        });
    }

    /** Stops receiving; nothing more is sent as this user. */
    public void disconnect() {
        generation++;
        token = null;
        userId = null;
        Call call = pollCall;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * This is the same as disconnect in this stub. On the platform, disconnect still lets push
     * notifications arrive, while logout stops them.
     */
    public void logout() {
        disconnect();
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return userId;
    }

    public void sendMessage(final Message message, final String pushContent, final String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final MessageContent content = message.getContent();
        final MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        final String sendToken = token;
        message.setSenderUserId(userId);
        if (tag != null) {
            TYPES.put(tag.value(), content.getClass());
            message.setObjectName(tag.value());
        }
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
        });
        if (tag == null || message.getTargetId() == null || message.getConversationType() == null) {
            fail(callback, message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        if (sendToken == null) {
            fail(callback, message, ErrorCode.NOT_CONNECTED);
            return;
        }
        io.execute(() -> {
            try {
                byte[] bytes = content.encode();
                JSONObject in = new JSONObject()
                        .put("type", message.getConversationType().getName())
                        .put("targetId", message.getTargetId())
                        .put("objectName", tag.value())
                        .put("content", Base64.encodeToString(bytes == null ? new byte[0] : bytes, Base64.NO_WRAP))
                        .put("pushContent", pushContent)
                        .put("pushData", pushData);
                JSONObject out = call("send", sendToken, in);
                int code = out.getInt("code");
                if (code != 0) {
                    fail(callback, message, ErrorCode.valueOf(code));
                    return;
                }
                JSONObject sent = out.getJSONObject("message");
                message.setMessageId(sent.getLong("id"));
                message.setSentTime(sent.getLong("sentTime"));
                post(() -> {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                });
            } catch (IOException | JSONException e) {
                fail(callback, message, ErrorCode.NETWORK_ERROR);
            }
        });
    }

    private void fail(final IRongCallback.ISendMessageCallback callback, final Message message, final ErrorCode code) {
        post(() -> {
            if (callback != null) {
                callback.onError(message, code);
            }
        });
    }

    /**
     * Joins the chat room; its newest messages (defMessageCount of them; none for 0 or -1) then reach
     * the receive listeners, and so does every later message of the room until quitChatRoom.
     */
    public void joinChatRoom(final String roomId, final int defMessageCount, final OperationCallback callback) {
        request("joinChatRoom", new Object[]{"roomId", roomId, "count", defMessageCount}, new Answer() {
            @Override
            public void ok(int gen, JSONObject out) throws JSONException {
                final List<Message> history = messages(out.getJSONArray("messages"), userId);
                post(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
                deliver(gen, history);
            }

            @Override
            public void error(ErrorCode code) {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        request("quitChatRoom", new Object[]{"roomId", roomId}, new Answer() {
            @Override
            public void ok(int gen, JSONObject out) {
                post(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void error(ErrorCode code) {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    /** The user's one-to-one conversations, newest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        request("conversations", new Object[0], new Answer() {
            @Override
            public void ok(int gen, JSONObject out) throws JSONException {
                JSONArray a = out.getJSONArray("conversations");
                final List<Conversation> list = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    Conversation c = new Conversation();
                    c.setConversationType(Conversation.ConversationType.fromName(o.getString("type")));
                    c.setTargetId(o.getString("targetId"));
                    c.setUnreadMessageCount(o.getInt("unread"));
                    c.setLatestMessage(message(o.getJSONObject("last"), userId));
                    list.add(c);
                }
                post(() -> callback.onSuccess(list));
            }

            @Override
            public void error(ErrorCode code) {
                callback.onError(code);
            }
        });
    }

    /** The newest count messages (all for 0) of a one-to-one conversation, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int count,
                                   final ResultCallback<List<Message>> callback) {
        request("history", new Object[]{"type", type.getName(), "targetId", targetId, "count", count}, new Answer() {
            @Override
            public void ok(int gen, JSONObject out) throws JSONException {
                final List<Message> list = messages(out.getJSONArray("messages"), userId);
                post(() -> callback.onSuccess(list));
            }

            @Override
            public void error(ErrorCode code) {
                callback.onError(code);
            }
        });
    }

    /** Everything received so far in the conversation counts as read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        request("read", new Object[]{"type", type.getName(), "targetId", targetId}, new Answer() {
            @Override
            public void ok(int gen, JSONObject out) {
                post(() -> callback.onSuccess(true));
            }

            @Override
            public void error(ErrorCode code) {
                callback.onError(code);
            }
        });
    }

    /** Unread messages of these conversation types (only one-to-one messages are ever counted). */
    public void getUnreadCount(final ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        if (!Arrays.asList(types).contains(Conversation.ConversationType.PRIVATE)) {
            post(() -> callback.onSuccess(0));
            return;
        }
        request("unread", new Object[0], new Answer() {
            @Override
            public void ok(int gen, JSONObject out) throws JSONException {
                final int count = out.getInt("count");
                post(() -> callback.onSuccess(count));
            }

            @Override
            public void error(ErrorCode code) {
                callback.onError(code);
            }
        });
    }

    // ---- the relay

    private interface Answer {
        /** Runs on the io thread. */
        void ok(int gen, JSONObject out) throws JSONException;

        /** Runs on the main thread. */
        void error(ErrorCode code);
    }

    private void request(final String name, final Object[] fields, final Answer answer) {
        final String callToken = token;
        final int gen = generation;
        if (callToken == null) {
            post(() -> answer.error(ErrorCode.NOT_CONNECTED));
            return;
        }
        io.execute(() -> {
            try {
                JSONObject in = new JSONObject();
                for (int i = 0; i < fields.length; i += 2) {
                    in.put((String) fields[i], fields[i + 1]);
                }
                JSONObject out = call(name, callToken, in);
                int code = out.getInt("code");
                if (code == 0) {
                    answer.ok(gen, out);
                } else {
                    post(() -> answer.error(ErrorCode.valueOf(code)));
                }
            } catch (IOException | JSONException e) {
                post(() -> answer.error(ErrorCode.NETWORK_ERROR));
            }
        });
    }

    private JSONObject call(String name, String callToken, JSONObject in) throws IOException, JSONException {
        in.put("token", callToken == null ? "" : callToken);
        Call call = http.newCall(new Request.Builder().url(RELAY + name).post(RequestBody.create(JSON, in.toString())).build());
        if (name.equals("fetch")) {
            pollCall = call;
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("relay answered HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }

    private void startPolling(final int gen, final String pollToken, final String me, final long after) {
        Thread t = new Thread(() -> {
            long cursor = after;
            while (gen == generation) {
                try {
                    JSONObject out = call("fetch", pollToken, new JSONObject().put("after", cursor).put("wait", POLL_WAIT));
                    // A non-zero code ends polling for good, and nothing tells the app. The
                    // platform reports changes in connection status to a status listener instead.
                    if (out.getInt("code") != 0) {
                        return;
                    }
                    JSONArray a = out.getJSONArray("messages");
                    if (a.length() > 0) {
                        cursor = a.getJSONObject(a.length() - 1).getLong("id");
                        deliver(gen, messages(a, me));
                    }
                } catch (IOException | JSONException e) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "rong-poll");
        t.setDaemon(true);
        t.start();
    }

    /** Hands the messages, in order, to the receive listeners, unless the connection changed meanwhile. */
    private void deliver(final int gen, final List<Message> batch) {
        if (batch.isEmpty()) {
            return;
        }
        post(() -> {
            if (gen != generation) {
                return;
            }
            for (int i = 0; i < batch.size(); i++) {
                int left = batch.size() - 1 - i;
                if (appListener != null) {
                    appListener.onReceived(batch.get(i), left);
                }
                for (OnReceiveMessageListener l : listeners) {
                    l.onReceived(batch.get(i), left);
                }
            }
        });
    }

    private static List<Message> messages(JSONArray a, String me) throws JSONException {
        List<Message> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            list.add(message(a.getJSONObject(i), me));
        }
        return list;
    }

    private static Message message(JSONObject o, String me) throws JSONException {
        Conversation.ConversationType type = Conversation.ConversationType.fromName(o.getString("type"));
        String sender = o.getString("senderId");
        String target = o.getString("targetId");
        String objectName = o.getString("objectName");
        Message m = Message.obtain(type == Conversation.ConversationType.PRIVATE && !sender.equals(me) ? sender : target,
                type, content(objectName, Base64.decode(o.getString("content"), Base64.NO_WRAP)));
        m.setMessageId(o.getLong("id"));
        m.setSenderUserId(sender);
        m.setObjectName(objectName);
        m.setSentTime(o.getLong("sentTime"));
        return m;
    }

    private static MessageContent content(String objectName, byte[] bytes) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        if (type != null) {
            try {
                return type.getConstructor(byte[].class).newInstance((Object) bytes);
            } catch (ReflectiveOperationException e) {
                // falls through to an unknown content
            }
        }
        return new UnknownMessage(objectName, bytes);
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
