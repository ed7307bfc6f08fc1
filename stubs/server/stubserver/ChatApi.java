package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's private-chat side: the chat gate (privateChat.do?action=privateChatCheck), the
 * mind quiz a woman sets and a man guesses before they may chat (myUserMarkHistory, myUserMarkHistoryUpdate,
 * cai; the questions are the data file data/marks.json), a member's name for the chat title (userBaseInfo), a
 * gift sent in a chat (chatSendGoods), the notices of the Messages screen (message, messageRead, messageDelete
 * over State.messages()) and a private album shared in a chat (userAlbumShare).
 *
 * <p>Guessing every answer she set right makes the two friends (State.befriend). A man who asks for a quiz she
 * hasn't set leaves her a quiz notice (type 5); when she sets it, each man who asked gets one from her.
 */
final class ChatApi implements Api {

    /** MsgBeans.type of a quiz notice. */
    static final int MSG_QUIZ = 5;
    /** The codes myUserMarkHistory.do answers (BaseActivity's texts). */
    static final int QUIZ_NOT_SET = 101;
    static final int QUIZ_SET = 102;
    static final int HER_QUIZ_NOT_SET = 103;
    static final int NO_BALANCE = -10;

    /** woman's id -> (question id -> her answer id), in the order she set them. */
    private final Map<Integer, LinkedHashMap<Integer, Integer>> quizzes = new HashMap<>();
    /** "man:woman" -> the questions of hers he has guessed right. */
    private final Map<String, Set<Integer>> guessed = new HashMap<>();
    /** woman's id -> the men told she has no quiz yet. */
    private final Map<Integer, Set<Integer>> waiting = new HashMap<>();

    @Override
    public void routes(Router r) {
        r.add("privateChat", "privateChatCheck", this::check);
        r.add("myUserMarkHistory", this::quiz);
        r.add("myUserMarkHistoryUpdate", this::setQuiz);
        r.add("cai", this::guess);
        r.add("userBaseInfo", this::baseInfo);
        r.add("chatSendGoods", this::gift);
        r.add("message", this::messages);
        r.add("messageRead", req -> mark(req, false));
        r.add("messageDelete", req -> mark(req, true));
        r.add("userAlbumShare", this::shareAlbum);
    }

    /**
     * {otherUserId}: {otherUserId, isFriend, caiFlag (the woman of the two has set her quiz), appointmentFlag (a
     * date joins the two)}.
     */
    private Reply check(Request req) {
        State.User u = req.user();
        State.User other = req.state().user(req.integer("otherUserId", -1));
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (other == null) {
            return Reply.code(Reply.BAD_REQUEST, "该用户不存在");
        }
        boolean dated = false;
        for (JsonObject d : req.state().dates()) {
            int host = d.has("userId") ? d.get("userId").getAsInt() : 0;
            int guest = DatesApi.participantId(d);
            dated |= (host == u.id && guest == other.id) || (host == other.id && guest == u.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("otherUserId", other.id);
        o.addProperty("isFriend", req.state().areFriends(u.id, other.id));
        o.addProperty("caiFlag", quizzes.containsKey(u.sex == 1 ? u.id : other.id));
        o.addProperty("appointmentFlag", dated);
        return Reply.ok(o);
    }

    /**
     * {girlId, boyId?}. She asking: the questions {baseMarkTypeDisplayList}, with 101 (not set yet) or 102 (set).
     * He asking: her questions in the order she set them {userMarkHistoryList[{id, userId, markTypeId,
     * markTypeName, tempMarkTypeMap (the question)}]} (not her answers), or 103 when she has set none.
     */
    private Reply quiz(Request req) throws IOException {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int girlId = req.integer("girlId", -1);
        JsonObject o = new JsonObject();
        if (girlId == u.id) {
            o.add("baseMarkTypeDisplayList", req.state().data("marks.json"));
            return quizzes.containsKey(u.id) ? Reply.code(QUIZ_SET, "您已设置过心思", o)
                    : Reply.code(QUIZ_NOT_SET, "您未设置心思，请先设置心思", o);
        }
        State.User girl = req.state().user(girlId);
        if (girl == null) {
            return Reply.code(Reply.BAD_REQUEST, "该用户不存在");
        }
        LinkedHashMap<Integer, Integer> answers = quizzes.get(girlId);
        if (answers == null) {
            Set<Integer> men = waiting.computeIfAbsent(girlId, k -> new HashSet<>());
            if (men.add(u.id)) {
                req.state().addMessage(girlId, u, MSG_QUIZ, u.name + "想和你私聊，请先设置心思", null);
            }
            return Reply.code(HER_QUIZ_NOT_SET, "对方没有设置心思");
        }
        JsonArray list = new JsonArray();
        for (Integer question : answers.keySet()) {
            JsonObject q = question(req.state(), question);
            JsonObject h = new JsonObject();
            h.addProperty("id", question);
            h.addProperty("userId", girlId);
            h.addProperty("markTypeId", question);
            h.addProperty("markTypeName", q.get("BaseMarkTypeName").getAsString());
            h.add("tempMarkTypeMap", q);
            list.add(h);
        }
        o.add("userMarkHistoryList", list);
        return Reply.ok(o);
    }

    /**
     * {girlId, userMarkHistoryList[{markTypeId, markId}]}: the logged-in member's answers, each one of its
     * question's; they replace hers. Each man who was told she had none hears of it.
     */
    private Reply setQuiz(Request req) throws IOException {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        LinkedHashMap<Integer, Integer> answers = new LinkedHashMap<>();
        JsonElement list = req.json().get("userMarkHistoryList");
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            int question = e.getAsJsonObject().get("markTypeId").getAsInt();
            int answer = e.getAsJsonObject().get("markId").getAsInt();
            if (!isAnswerOf(req.state(), question, answer)) {
                return Reply.refuse(Reply.BAD_REQUEST, "请选择答案");
            }
            answers.put(question, answer);
        }
        if (answers.isEmpty()) {
            return Reply.refuse(Reply.BAD_REQUEST, "请选择答案");
        }
        quizzes.put(u.id, answers);
        guessed.keySet().removeIf(k -> k.endsWith(":" + u.id));
        Set<Integer> men = waiting.remove(u.id);
        for (int man : men == null ? new HashSet<Integer>() : men) {
            req.state().addMessage(man, u, MSG_QUIZ, u.name + "设置了心思，快去猜猜吧", null);
        }
        return Reply.ok(new JsonObject());
    }

    /**
     * {girlId, userMarkHistoryList[{markTypeId, markId}]}: {answer}, true when each guess is her answer. Once
     * he has guessed every answer she set, the two are friends.
     */
    private Reply guess(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int girlId = req.integer("girlId", -1);
        LinkedHashMap<Integer, Integer> answers = quizzes.get(girlId);
        if (answers == null) {
            return Reply.code(HER_QUIZ_NOT_SET, "对方没有设置心思");
        }
        JsonElement list = req.json().get("userMarkHistoryList");
        List<Integer> right = new ArrayList<>();
        boolean all = list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0;
        for (JsonElement e : all ? list.getAsJsonArray() : new JsonArray()) {
            int question = e.getAsJsonObject().get("markTypeId").getAsInt();
            Integer answer = answers.get(question);
            all &= answer != null && answer == e.getAsJsonObject().get("markId").getAsInt();
            right.add(question);
        }
        if (all) {
            Set<Integer> done = guessed.computeIfAbsent(u.id + ":" + girlId, k -> new HashSet<>());
            done.addAll(right);
            if (done.containsAll(answers.keySet())) {
                req.state().befriend(u.id, girlId);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("answer", all);
        return Reply.ok(o);
    }

    /** {userId}: {id, nickName, headUrl} of that member. */
    private Reply baseInfo(Request req) {
        State.User other = req.state().user(req.integer("userId", -1));
        if (other == null) {
            return Reply.code(Reply.BAD_REQUEST, "该用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", other.id);
        o.addProperty("nickName", other.name);
        o.addProperty("headUrl", other.headUrl);
        return Reply.ok(o);
    }

    /**
     * {userId (the receiver), goods[{id, money, count}]}: each gift paid (coins off the sender, diamonds to the
     * receiver, kept as a "chat" gift); {gifts} of the records. Short of coins: ok=false with -10, nothing paid.
     */
    private Reply gift(Request req) throws IOException {
        State.User u = req.user();
        State.User to = req.state().user(req.integer("userId", -1));
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonElement goods = req.json().get("goods");
        if (to == null || to.id == u.id || goods == null || !goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
            return Reply.refuse(Reply.BAD_REQUEST, "请选择礼物");
        }
        int price = 0;
        for (JsonElement g : goods.getAsJsonArray()) {
            int each = req.state().goldenPrice(g.getAsJsonObject().get("id").getAsInt());
            if (each < 0 || count(g) <= 0) {
                return Reply.refuse(Reply.BAD_REQUEST, "请选择礼物");
            }
            price += each * count(g);
        }
        if (u.coins < price) {
            return Reply.refuse(NO_BALANCE, "金币不足,请充值");
        }
        JsonArray paid = new JsonArray();
        for (JsonElement g : goods.getAsJsonArray()) {
            JsonObject record = req.state().payGift(u, to, g.getAsJsonObject().get("id").getAsInt(), count(g), "chat", 0);
            if (record == null) {
                return Reply.refuse(NO_BALANCE, "金币不足,请充值");
            }
            paid.add(record);
        }
        JsonObject o = new JsonObject();
        o.add("gifts", paid);
        return Reply.ok(o);
    }

    /**
     * {type} or {types: "'2','3','5'"}, page (from 0), pageSize: the logged-in member's notices of those types,
     * newest first, in MsgBeans' form.
     */
    private Reply messages(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Set<Integer> types = new HashSet<>();
        String named = req.str("types") != null ? req.str("types") : req.str("type");
        for (String t : (named == null ? "0" : named).replace("'", "").split(",")) {
            types.add(Integer.parseInt(t.trim()));
        }
        int pageSize = Math.max(1, req.integer("pageSize", 20));
        int skip = Math.max(0, req.integer("page", 0));
        JsonArray out = new JsonArray();
        List<JsonObject> all = req.state().messages();
        for (int i = all.size() - 1; i >= 0 && out.size() < pageSize; i--) {
            JsonObject m = all.get(i);
            if (m.get("toUserId").getAsInt() == u.id && types.contains(m.get("type").getAsInt()) && skip-- <= 0) {
                out.add(m.deepCopy());
            }
        }
        return Reply.ok(out);
    }

    /** {messageList[{id}]}: those notices of the logged-in member are read (messageRead) or gone (messageDelete). */
    private Reply mark(Request req, boolean delete) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Set<Integer> ids = new HashSet<>();
        JsonElement list = req.json().get("messageList");
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        int done = 0;
        for (Iterator<JsonObject> it = req.state().messages().iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (m.get("toUserId").getAsInt() == u.id && ids.contains(m.get("id").getAsInt())) {
                done++;
                if (delete) {
                    it.remove();
                } else {
                    m.addProperty("read", true);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", done);
        return Reply.ok(o);
    }

    /**
     * {visitorId, albumId}: the logged-in member's album is shared with the visitor, who may then open it (the
     * album's "sharedUserIds").
     */
    private Reply shareAlbum(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        State.User visitor = req.state().user(req.integer("visitorId", -1));
        int albumId = req.integer("albumId", -1);
        for (JsonObject album : req.state().albums()) {
            if (album.get("id").getAsInt() == albumId && album.get("userId").getAsInt() == u.id && visitor != null) {
                if (!album.has("sharedUserIds")) {
                    album.add("sharedUserIds", new JsonArray());
                }
                JsonArray shared = album.getAsJsonArray("sharedUserIds");
                if (!shared.contains(new com.google.gson.JsonPrimitive(visitor.id))) {
                    shared.add(visitor.id);
                }
                JsonObject o = new JsonObject();
                o.addProperty("albumId", albumId);
                o.addProperty("visitorId", visitor.id);
                return Reply.ok(o);
            }
        }
        return Reply.code(Reply.BAD_REQUEST, "该相册不存在");
    }

    private static JsonObject question(State state, int id) throws IOException {
        for (JsonElement q : state.data("marks.json").getAsJsonArray()) {
            if (q.getAsJsonObject().get("BaseMarkTypeID").getAsInt() == id) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isAnswerOf(State state, int question, int answer) throws IOException {
        JsonObject q = question(state, question);
        for (JsonElement a : q == null ? new JsonArray() : q.getAsJsonArray("BaseMark")) {
            if (a.getAsJsonObject().get("id").getAsInt() == answer) {
                return true;
            }
        }
        return false;
    }

    private static int count(JsonElement goodsLine) {
        JsonElement c = goodsLine.getAsJsonObject().get("count");
        return c == null ? 1 : c.getAsInt();
    }
}
