package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the backend's dates: quick dates open to all for 30 minutes (publish, list, sign up, bid
 * with gifts in the date's live room, light up, the bidding, the host's pick) and dates asked of one
 * member (accepted or declined by them), my dates and their complaints. Dates live in
 * {@link State#dates()}: the fields the app's beans read (GiftUploadBean2, MyDataBean) plus "userId" (the
 * host), "createdAt" (ms), "status" (0 open, 1 taken or accepted, 2 declined) and "entrants"
 * [{userId, light}].
 */
public final class DatesApi implements Api {

    /** How long a quick date stays open. */
    public static final long QUICK_DATE_MILLIS = 30 * 60 * 1000L;
    public static final int OPEN = 0;
    public static final int TAKEN = 1;
    public static final int DECLINED = 2;
    static final int NO_BALANCE = -10;
    static final int DATE_GONE = -14;
    static final int THREE_ENTERED = -18;
    static final int ONE_RUNNING = -19;
    static final int DECIDED = -28;

    @Override
    public void routes(Router r) {
        r.add("yueAdd", this::add);
        r.add("shoppingYue", this::list);
        r.add("yueEntry", this::entry);
        r.add("sendGoodsForYue", this::sendGoods);
        r.add("sendGoodsForYueLight", this::light);
        r.add("lookUserSendGoods", this::bidding);
        r.add("yueStatus", this::status);
        r.add("myYue", this::mine);
        r.add("yueComment", this::comment);
    }

    /**
     * Stores a new date of the host from GiftUploadBean's fields (appointmentTopic, time, address,
     * latitude, longitude, appointmentType, payType, mediaType, participantUserId, properties, images); the
     * note sent as simpleDesc is kept where the app reads it, in properties.
     */
    public static JsonObject store(State state, State.User host, JsonObject fields) {
        JsonObject d = fields.deepCopy();
        d.addProperty("id", state.nextId());
        d.addProperty("userId", host.id);
        d.addProperty("initiatorUserId", host.id);
        d.addProperty("createTime", State.now());
        d.addProperty("createdAt", System.currentTimeMillis());
        d.addProperty("status", OPEN);
        d.add("entrants", new JsonArray());
        if (!d.has("images")) {
            d.add("images", new JsonArray());
        }
        if (!d.has("properties")) {
            d.add("properties", new JsonObject());
        }
        if (d.has("simpleDesc") && !d.getAsJsonObject("properties").has("simpleDesc")) {
            d.getAsJsonObject("properties").add("simpleDesc", d.get("simpleDesc"));
        }
        state.dates().add(d);
        return d;
    }

    /**
     * GiftUploadBean {appointmentTopic, time, address, latitude, longitude, appointmentType (1 quick, 0
     * asked of participantUserId), payType, mediaType, properties, images}: the date, stored. A second
     * open quick date of the same host: -19. A date asked of a member reaches them as a date request.
     */
    private Reply add(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject in = req.json();
        int participant = req.integer("participantUserId", 0);
        State.User other = participant == 0 ? null : req.state().user(participant);
        if (participant != 0 && (other == null || other.id == me.id)) {
            return Reply.code(Reply.BAD_REQUEST, "该用户不存在");
        }
        if (other == null) {
            for (JsonObject d : req.state().dates()) {
                if (hostId(d) == me.id && isQuick(d) && open(d)) {
                    return Reply.code(ONE_RUNNING, "您有一个正在进行的约会");
                }
            }
        } else {
            in.addProperty("appointmentType", 0);
        }
        JsonObject d = store(req.state(), me, in);
        if (other != null) {
            req.state().addMessage(other.id, me, State.MSG_DATE_REQUEST,
                    me.name + "约你" + str(d, "time") + "在" + str(d, "address") + "见面", view(req.state(), d, other, null));
        }
        return Reply.ok(view(req.state(), d, me, null));
    }

    /**
     * {tripPage (first row), tripPageSize, longitude, latitude, radius (m, none or 0: any)}: the open quick
     * dates within the radius, newest first, each with its host, entrants, my part in it and its distance (km)
     * from there. None: code 1 with no data.
     */
    private Reply list(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        double[] from = {num(req.json(), "latitude"), num(req.json(), "longitude")};
        JsonArray out = new JsonArray();
        int first = Math.max(0, req.integer("tripPage", 0));
        int size = Math.max(0, req.integer("tripPageSize", 10));
        int radius = req.integer("radius", 0);
        int row = 0;
        for (int i = req.state().dates().size() - 1; i >= 0; i--) {
            JsonObject d = req.state().dates().get(i);
            boolean near = radius <= 0 || (from[0] == 0 && from[1] == 0)
                    || State.km(from[0], from[1], num(d, "latitude"), num(d, "longitude")) * 1000 <= radius;
            if (isQuick(d) && open(d) && near && row++ >= first && out.size() < size) {
                out.add(view(req.state(), d, me, from));
            }
        }
        return out.size() == 0 ? Reply.code(1, "暂无速约") : Reply.ok(out);
    }

    /** {id}: signs me up for the open quick date (-14 when gone, -18 with three open ones entered). */
    private Reply entry(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = find(req.state(), req.integer("id", -1));
        if (d == null || !open(d) || hostId(d) == me.id) {
            return Reply.code(DATE_GONE, "该约会不存在");
        }
        if (entrant(d, me.id) == null) {
            int entered = 0;
            for (JsonObject o : req.state().dates()) {
                if (open(o) && entrant(o, me.id) != null) {
                    entered++;
                }
            }
            if (entered >= 3) {
                return Reply.code(THREE_ENTERED, "您已报名三个约会");
            }
            enter(d, me.id);
        }
        return Reply.ok(view(req.state(), d, me, null));
    }

    /**
     * LYSendGiftBean {yueId, goods[{id, count, money}]}: each gift paid to the host (coins off me,
     * diamonds to them; -10 when my coins are short, nothing paid), me among the entrants, and each
     * gift published to the date's live room (the host's id) as a SuYueSendGoods message.
     */
    private Reply sendGoods(Request req) throws Exception {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        State state = req.state();
        JsonObject d = find(state, req.integer("yueId", -1));
        if (d == null || !open(d) || hostId(d) == me.id) {
            return Reply.code(DATE_GONE, "该约会不存在");
        }
        JsonArray goods = req.json().has("goods") ? req.json().getAsJsonArray("goods") : new JsonArray();
        int total = 0;
        for (JsonElement g : goods) {
            total += Math.max(0, state.goldenPrice(g.getAsJsonObject().get("id").getAsInt())) * count(g.getAsJsonObject());
        }
        if (goods.size() == 0 || me.coins < total) {
            return Reply.code(NO_BALANCE, "金币不足");
        }
        State.User host = state.user(hostId(d));
        JsonArray paid = new JsonArray();
        for (JsonElement g : goods) {
            int goodsId = g.getAsJsonObject().get("id").getAsInt();
            int count = count(g.getAsJsonObject());
            JsonObject gift = state.payGift(me, host, goodsId, count, "yue", d.get("id").getAsInt());
            if (gift == null) {
                return Reply.code(NO_BALANCE, "金币不足");
            }
            paid.add(gift);
            JsonObject live = new JsonObject();
            live.addProperty("gift", goodsId + "," + count);
            live.addProperty("content", gift.get("giftName").getAsString());
            live.addProperty("sendUserId", me.id);
            live.addProperty("sendUserName", me.name);
            live.addProperty("sendUserHeadUrl", me.headUrl);
            ImRelay.of(state).publish("" + me.id, ImRelay.CHATROOM, "" + host.id, "app:ip_appoint_gift",
                    live.toString().getBytes(StandardCharsets.UTF_8), null);
        }
        if (entrant(d, me.id) == null) {
            enter(d, me.id);
        }
        return Reply.ok(paid);
    }

    /** LiangDengSiMiDa {userId, yueId}: I light up the open quick date (and am among its entrants). */
    private Reply light(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = find(req.state(), req.integer("yueId", -1));
        if (d == null || !open(d) || hostId(d) == me.id) {
            return Reply.code(DATE_GONE, "该约会不存在");
        }
        JsonObject e = entrant(d, me.id);
        if (e == null) {
            e = enter(d, me.id);
        }
        e.addProperty("light", true);
        return Reply.ok(view(req.state(), d, me, null));
    }

    /**
     * RequestBaoming {type, yueId}: the bidding on the open quick date, LookForBaoMing {hasEnter, isLight,
     * entrys[{userId, name, headUrl, amountTotal (coins given on it), isSendDirectly (lit up)}]}, the
     * highest bidder first. -14 once it is past its time or taken.
     */
    private Reply bidding(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = find(req.state(), req.integer("yueId", -1));
        if (d == null || !open(d)) {
            return Reply.code(DATE_GONE, "该约会不存在");
        }
        JsonObject mine = entrant(d, me.id);
        JsonObject o = new JsonObject();
        o.addProperty("hasEnter", mine != null);
        o.addProperty("isLight", mine != null && mine.has("light") && mine.get("light").getAsBoolean());
        o.add("entrys", entrys(req.state(), d));
        return Reply.ok(o);
    }

    /**
     * {yueId, userId, agree}: the host of an open quick date picks the entrant userId (the date is taken;
     * the chosen one is told); or the member asked out answers the asker's date request (the asker is
     * told). -14 for an unknown or gone date, -28 when already answered.
     */
    private Reply status(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        State state = req.state();
        JsonObject d = find(state, req.integer("yueId", -1));
        boolean agree = req.json().has("agree") && req.json().get("agree").getAsBoolean();
        if (d == null) {
            return Reply.code(DATE_GONE, "该约会不存在");
        }
        if (d.get("status").getAsInt() != OPEN) {
            return Reply.code(DECIDED, "该约会已被同意或者拒绝");
        }
        if (isQuick(d)) {
            State.User chosen = state.user(req.integer("userId", -1));
            if (hostId(d) != me.id || !open(d) || chosen == null || entrant(d, chosen.id) == null) {
                return Reply.code(DATE_GONE, "该约会不存在");
            }
            if (!agree) {
                return Reply.ok(view(state, d, me, null));
            }
            d.addProperty("status", TAKEN);
            d.addProperty("participantUserId", chosen.id);
            state.addMessage(chosen.id, me, State.MSG_SYSTEM, me.name + "选了你作为速约「" + str(d, "appointmentTopic")
                    + "」的约会对象", view(state, d, chosen, null));
        } else {
            if (d.get("participantUserId").getAsInt() != me.id) {
                return Reply.code(DATE_GONE, "该约会不存在");
            }
            d.addProperty("status", agree ? TAKEN : DECLINED);
            state.addMessage(hostId(d), me, State.MSG_SYSTEM,
                    me.name + (agree ? "接受了" : "拒绝了") + "你的约会邀请", view(state, d, state.user(hostId(d)), null));
        }
        return Reply.ok(view(state, d, me, null));
    }

    /**
     * {tripPage (first row), tripPageSize}: the dates with two sides that I made or was chosen for or asked
     * to (a quick date once its host picked someone), newest first,
     * in MyDataBean's form (initiatorUser, participantUser, otherUser, result (status), comment, my).
     */
    private Reply mine(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonArray out = new JsonArray();
        int first = Math.max(0, req.integer("tripPage", 0));
        int size = Math.max(0, req.integer("tripPageSize", 10));
        int row = 0;
        for (int i = req.state().dates().size() - 1; i >= 0; i--) {
            JsonObject d = req.state().dates().get(i);
            int participant = participantId(d);
            if (participant != 0 && (hostId(d) == me.id || participant == me.id) && row++ >= first
                    && out.size() < size) {
                out.add(view(req.state(), d, me, null));
            }
        }
        return Reply.ok(out);
    }

    /** JuBaoRequest {id, comment}: my complaint about a date of mine, kept with it. */
    private Reply comment(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = find(req.state(), req.integer("id", -1));
        int participant = d == null ? 0 : participantId(d);
        if (d == null || (hostId(d) != me.id && participant != me.id)) {
            return Reply.code(DATE_GONE, "该约会不存在");
        }
        String text = req.str("comment");
        if (text == null || text.trim().isEmpty()) {
            return Reply.code(Reply.BAD_REQUEST, "请填写投诉内容");
        }
        d.addProperty("comment", text.trim());
        return Reply.ok(view(req.state(), d, me, null));
    }

    // ---- the state's dates

    /** The date as the given user sees it; from (lat, lon) gives its distance in km. */
    static JsonObject view(State state, JsonObject d, State.User me, double[] from) {
        JsonObject o = d.deepCopy();
        o.remove("entrants");
        State.User host = state.user(hostId(d));
        o.add("initiatorUser", host.json());
        int participant = participantId(d);
        if (participant != 0 && state.user(participant) != null) {
            o.add("participantUser", state.user(participant).json());
        }
        State.User other = host.id == me.id ? (participant == 0 ? null : state.user(participant)) : host;
        if (other != null) {
            o.add("otherUser", other.json());
        }
        o.addProperty("result", d.get("status").getAsInt());
        o.addProperty("my", host.id == me.id);
        o.addProperty("entry", entrant(d, me.id) != null);
        o.addProperty("timeOut", Math.min(Integer.MAX_VALUE, System.currentTimeMillis() - d.get("createdAt").getAsLong()));
        JsonArray baoming = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("entrants")) {
            baoming.add(state.user(e.getAsJsonObject().get("userId").getAsInt()).json());
        }
        o.add("baomingList", baoming);
        if (from != null) {
            o.addProperty("distance", Math.round(State.km(from[0], from[1], num(d, "latitude"), num(d, "longitude")) * 100) / 100.0);
        }
        return o;
    }

    private static JsonArray entrys(State state, JsonObject d) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("entrants")) {
            int userId = e.getAsJsonObject().get("userId").getAsInt();
            State.User u = state.user(userId);
            int total = 0;
            for (JsonObject g : state.gifts()) {
                if ("yue".equals(g.get("kind").getAsString()) && g.get("refId").getAsInt() == d.get("id").getAsInt()
                        && g.get("fromUserId").getAsInt() == userId) {
                    total += g.get("golden").getAsInt();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("name", u.name);
            o.addProperty("headUrl", u.headUrl);
            o.addProperty("amountTotal", total);
            o.addProperty("isSendDirectly", e.getAsJsonObject().has("light"));
            rows.add(o);
        }
        rows.sort((a, b) -> b.get("amountTotal").getAsInt() - a.get("amountTotal").getAsInt());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static JsonObject find(State state, int id) {
        for (JsonObject d : state.dates()) {
            if (d.get("id").getAsInt() == id) {
                return d;
            }
        }
        return null;
    }

    static int hostId(JsonObject d) {
        return d.get("userId").getAsInt();
    }

    /** The member the host chose (or the one a date was asked of), 0 while there is none. */
    static int participantId(JsonObject d) {
        return d.has("participantUserId") ? d.get("participantUserId").getAsInt() : 0;
    }

    private static boolean isQuick(JsonObject d) {
        return !d.has("appointmentType") || d.get("appointmentType").getAsInt() != 0;
    }

    /** Still open: not taken or answered, and a quick date within its 30 minutes. */
    static boolean open(JsonObject d) {
        return d.get("status").getAsInt() == OPEN
                && (!isQuick(d) || System.currentTimeMillis() - d.get("createdAt").getAsLong() < QUICK_DATE_MILLIS);
    }

    private static JsonObject entrant(JsonObject d, int userId) {
        for (JsonElement e : d.getAsJsonArray("entrants")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject enter(JsonObject d, int userId) {
        JsonObject e = new JsonObject();
        e.addProperty("userId", userId);
        d.getAsJsonArray("entrants").add(e);
        return e;
    }

    private static int count(JsonObject g) {
        return g.has("count") ? g.get("count").getAsInt() : 1;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static double num(JsonObject o, String field) {
        try {
            return o.has(field) ? o.get(field).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
