package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Stands in for RongCloud's IM cloud on the wire: the {@link ImRelay}'s plain JSON calls on the API
 * port, which the io.rong stand-in (stubs/java) makes. Every call is a POST to /im/NAME whose body
 * carries the IM token that rongYunToken.do handed out; the answer is {code, ...}, code 0 for done.
 * <ul>
 * <li>connect {token}: {userId, lastId}; the user is in no chat room afterwards</li>
 * <li>send {type, targetId, objectName, content (Base64), pushContent, pushData}: {message}</li>
 * <li>fetch {after, wait}: {messages} newer than after, to the user (waits up to wait ms for one)</li>
 * <li>history {targetId, count}: {messages} of a one-to-one conversation, oldest first</li>
 * <li>conversations: {conversations [{type, targetId, unread, last}]}, newest first</li>
 * <li>read {targetId}: the conversation counts as read; unread: {count}</li>
 * <li>joinChatRoom {roomId, count}: {messages}; quitChatRoom {roomId}</li>
 * </ul>
 */
final class ImApi implements Api {

    static final int OK = 0;
    static final int TOKEN_INCORRECT = 3;
    static final int PARAMETER_ERROR = 4;
    static final int NOT_IN_CHATROOM = 5;

    /** The longest a fetch waits for a message. */
    private static final long MAX_WAIT = 25_000;

    @Override
    public void routes(Router router) {
        router.addPlain("/im/", this::handle);
    }

    private void handle(HttpExchange ex, State state) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/im/".length());
        JsonObject in;
        try {
            in = JsonParser.parseString(new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (Exception e) {
            StubServer.send(ex, 200, "application/json", code(PARAMETER_ERROR).toString());
            return;
        }
        Integer user = state.userIdForImToken(str(in, "token"));
        JsonObject out = user == null ? code(TOKEN_INCORRECT) : answer(call, String.valueOf(user), in, ImRelay.of(state));
        if (!"fetch".equals(call) || out.get("code").getAsInt() != OK || out.getAsJsonArray("messages").size() > 0) {
            System.out.println("[stub IM] " + call + " user=" + user + " -> code=" + out.get("code"));
        }
        StubServer.send(ex, 200, "application/json", out.toString());
    }

    private JsonObject answer(String call, String user, JsonObject in, ImRelay relay) {
        JsonObject out = code(OK);
        switch (call) {
            case "connect":
                relay.connected(user);
                out.addProperty("userId", user);
                out.addProperty("lastId", relay.lastId());
                return out;
            case "send": {
                String type = str(in, "type");
                String target = str(in, "targetId");
                String objectName = str(in, "objectName");
                if (!(ImRelay.PRIVATE.equals(type) || ImRelay.CHATROOM.equals(type)) || isEmpty(target)
                        || isEmpty(objectName)) {
                    return code(PARAMETER_ERROR);
                }
                String content = str(in, "content");
                ImRelay.Msg m = relay.send(user, type, target, objectName,
                        content == null ? new byte[0] : Base64.getDecoder().decode(content),
                        str(in, "pushContent"), str(in, "pushData"));
                if (m == null) {
                    return code(NOT_IN_CHATROOM);
                }
                out.add("message", json(m));
                return out;
            }
            case "fetch": {
                long wait = Math.min(MAX_WAIT, Math.max(0, in.has("wait") ? in.get("wait").getAsLong() : 0));
                out.add("messages", json(relay.fetch(user, in.has("after") ? in.get("after").getAsLong() : 0, wait)));
                return out;
            }
            case "history":
                out.add("messages", json(relay.history(user, str(in, "targetId"),
                        in.has("count") ? in.get("count").getAsInt() : 0)));
                return out;
            case "conversations": {
                JsonArray list = new JsonArray();
                for (ImRelay.Conv c : relay.conversations(user)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", ImRelay.PRIVATE);
                    o.addProperty("targetId", c.peerId);
                    o.addProperty("unread", c.unread);
                    o.add("last", json(c.last));
                    list.add(o);
                }
                out.add("conversations", list);
                return out;
            }
            case "read":
                relay.markRead(user, str(in, "targetId"));
                return out;
            case "unread":
                out.addProperty("count", relay.unread(user));
                return out;
            case "joinChatRoom":
                if (isEmpty(str(in, "roomId"))) {
                    return code(PARAMETER_ERROR);
                }
                out.add("messages", json(relay.join(user, str(in, "roomId"),
                        in.has("count") ? in.get("count").getAsInt() : 0)));
                return out;
            case "quitChatRoom":
                return relay.quit(user, str(in, "roomId")) ? out : code(NOT_IN_CHATROOM);
            default:
                return code(PARAMETER_ERROR);
        }
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static JsonArray json(List<ImRelay.Msg> messages) {
        JsonArray a = new JsonArray();
        for (ImRelay.Msg m : messages) {
            a.add(json(m));
        }
        return a;
    }

    private static JsonObject json(ImRelay.Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", m.type);
        o.addProperty("senderId", m.senderId);
        o.addProperty("targetId", m.targetId);
        o.addProperty("objectName", m.objectName);
        o.addProperty("content", Base64.getEncoder().encodeToString(m.content));
        o.addProperty("pushContent", m.pushContent);
        o.addProperty("pushData", m.pushData);
        o.addProperty("sentTime", m.sentTime);
        return o;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
