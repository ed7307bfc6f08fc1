package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's side of the Mine tab: withdrawals of diamonds (tiXianWeiXin, zhiFuBaoTiXian),
 * the members I brought and the diamonds they earn me (distributionList, distributionGetDiamonds), phone and
 * ID card verification (teleponeRenZheng, cordRenZheng), the embroidered ball (paoXiuQiu, getXiuQiuAction,
 * shoppingPaoXiuQiu) and feedback (question), which goes to the
 * service desk as a notice (State.addMessage to user 0).
 *
 * <p>Paying a withdrawal out is the payment service's work, which this server lacks: a withdrawal takes the
 * diamonds off the balance and is recorded here, and nothing is paid. Registration records no referrer (the
 * sign-up's invitation field goes out as the nickname), so a member I brought is one whose profile has
 * "referrerId" set to my id; tests set it. Each member brought earns the referrer {@link #REFERRAL_DIAMONDS}
 * diamonds once, to be collected. Verification marks the profile ("telephoneStatus" "1"; "cardStatus" "0",
 * sent for review, as the app tells the user) and keeps the phone and card here.
 */
final class MineApi implements Api {

    /** Diamonds a referrer collects for each member they brought. */
    static final int REFERRAL_DIAMONDS = 10;
    /** Diamonds per yuan withdrawn (100 diamonds for 10 yuan, as the app's rules say). */
    static final int DIAMONDS_PER_YUAN = 10;
    /** Answer codes the app shows: coins or diamonds short, no ball at that price. */
    static final int BALANCE_SHORT = -6;
    static final int NO_BALL = -7;

    /** Every withdrawal {id, userId, channel, money, diamondCount, account, time, paid:false}. */
    final List<JsonObject> withdrawals = new ArrayList<>();
    /** Every ball thrown {id, userId, content, longitude, latitude, money, time, catcherId (0 while free), caughtTime}. */
    final List<JsonObject> balls = new ArrayList<>();
    /** Verified phones and submitted ID cards, by user id. */
    final Map<Integer, String> phones = new HashMap<>();
    final Map<Integer, JsonObject> cards = new HashMap<>();

    @Override
    public void routes(Router r) {
        r.add("tiXianWeiXin", req -> withdraw(req, "weixin", req.str("openId"),
                (int) Math.round(parse(req.str("money")) * DIAMONDS_PER_YUAN)));
        r.add("zhiFuBaoTiXian", req -> withdraw(req, "alipay", req.str("payee_account"), req.integer("diamondCount", 0)));
        r.add("distributionList", this::referrals);
        r.add("distributionGetDiamonds", this::collect);
        r.add("teleponeRenZheng", this::verifyPhone);
        r.add("cordRenZheng", this::verifyCard);
        r.add("paoXiuQiu", this::throwBall);
        r.add("getXiuQiuAction", this::catchBall);
        r.add("shoppingPaoXiuQiu", this::myBalls);
        r.add("question", this::question);
    }

    /**
     * tiXianWeiXin {money (yuan), openId}: money x 10 diamonds; zhiFuBaoTiXian {money, payee_account,
     * diamondCount}: diamondCount diamonds. Takes them off the balance and records the withdrawal; more than
     * held is refused (-6).
     */
    private Reply withdraw(Request req, String channel, String account, int diamonds) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (diamonds <= 0) {
            return Reply.code(Reply.BAD_REQUEST, "提现金额不正确");
        }
        if (u.diamonds < diamonds) {
            return Reply.code(BALANCE_SHORT, "钻石余额不足");
        }
        u.diamonds -= diamonds;
        JsonObject w = new JsonObject();
        w.addProperty("id", req.state().nextId());
        w.addProperty("userId", u.id);
        w.addProperty("channel", channel);
        w.addProperty("money", req.str("money"));
        w.addProperty("diamondCount", diamonds);
        w.addProperty("account", account);
        w.addProperty("time", State.now());
        w.addProperty("paid", false);
        withdrawals.add(w);
        return Reply.ok(w);
    }

    /**
     * {page (first row), pageSize}: UserChainBean {diamondsCnt "1" when diamonds wait to be collected,
     * userCurrent, userChildrenList}; [] when I brought nobody.
     */
    private Reply referrals(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<State.User> children = children(req.state(), u.id);
        if (children.isEmpty()) {
            return Reply.ok(new JsonArray());
        }
        boolean waiting = false;
        JsonArray list = new JsonArray();
        int from = Math.max(0, req.integer("page", 0));
        int size = req.integer("pageSize", 10);
        for (int i = 0; i < children.size(); i++) {
            State.User c = children.get(i);
            waiting |= !c.profile.has("referralCollected");
            if (i >= from && i < from + size) {
                list.add(chainUser(req.state(), c));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("diamondsCnt", waiting ? "1" : "0");
        o.add("userCurrent", chainUser(req.state(), u));
        o.add("userChildrenList", list);
        return Reply.ok(o);
    }

    /** {}: credits the diamonds the members I brought earned me and not collected yet: {diamondCount, collected}. */
    private Reply collect(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int collected = 0;
        for (State.User c : children(req.state(), u.id)) {
            if (!c.profile.has("referralCollected")) {
                c.profile.addProperty("referralCollected", true);
                collected += REFERRAL_DIAMONDS;
            }
        }
        u.diamonds += collected;
        JsonObject o = new JsonObject();
        o.addProperty("collected", collected);
        o.addProperty("diamondCount", u.diamonds);
        return Reply.ok(o);
    }

    /** {telephone, code}: the phone's last SMS code (generateSMS.do) verifies it; a wrong one is refused. */
    private Reply verifyPhone(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String phone = req.str("telephone");
        if (!req.state().useSmsCode(phone, req.str("code"))) {
            return Reply.refuse(Reply.WRONG_SMS_CODE, "验证码错误");
        }
        phones.put(u.id, phone);
        u.profile.addProperty("telephoneStatus", "1");
        JsonObject o = new JsonObject();
        o.addProperty("telephone", phone);
        return Reply.ok(o);
    }

    /** {cardNo, cardName, cardSex}: keeps the card, sent for review. */
    private Reply verifyCard(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (isEmpty(req.str("cardNo")) || isEmpty(req.str("cardName"))) {
            return Reply.refuse(Reply.BAD_REQUEST, "身份信息不完整");
        }
        JsonObject card = req.json().deepCopy();
        card.addProperty("time", State.now());
        cards.put(u.id, card);
        u.profile.addProperty("cardStatus", "0");
        JsonObject o = new JsonObject();
        o.addProperty("cardStatus", "0");
        return Reply.ok(o);
    }

    /** {content (the phone left), longitude, latitude, money}: money coins leave me and go into the ball (-6 when short). */
    private Reply throwBall(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int money = req.integer("money", 0);
        if (money <= 0) {
            return Reply.code(NO_BALL, "暂无该价格的绣球");
        }
        if (!req.state().spendCoins(u, money)) {
            return Reply.code(BALANCE_SHORT, "账户余额不足");
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", req.state().nextId());
        b.addProperty("userId", u.id);
        b.addProperty("content", req.str("content"));
        b.addProperty("longitude", req.str("longitude"));
        b.addProperty("latitude", req.str("latitude"));
        b.addProperty("money", money);
        b.addProperty("time", State.now());
        b.addProperty("catcherId", 0);
        balls.add(b);
        return Reply.code(1, "发送绣球成功", b);
    }

    /**
     * {longitude, latitude, money}: catches the oldest free ball of that price thrown by another member: its coins
     * go to me, the thrower hears of it; {ok:true, ball}, or -7 when there is none.
     */
    private Reply catchBall(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int money = req.integer("money", 0);
        for (JsonObject b : balls) {
            if (b.get("money").getAsInt() == money && b.get("catcherId").getAsInt() == 0
                    && b.get("userId").getAsInt() != u.id) {
                b.addProperty("catcherId", u.id);
                b.addProperty("caughtTime", State.now());
                u.coins += money;
                req.state().addMessage(b.get("userId").getAsInt(), u, State.MSG_SYSTEM,
                        u.name + "接到了你价值" + money + "金币的绣球", null);
                JsonObject o = new JsonObject();
                o.addProperty("ok", true);
                o.add("ball", b);
                return Reply.ok(o);
            }
        }
        return Reply.code(NO_BALL, "暂无该价格的绣球");
    }

    /**
     * {}: the balls I threw and caught, newest first (MyXiuqiuBean: pao, time, content, user of the other member —
     * the catcher of mine, or me while nobody caught it; the thrower of one I caught).
     */
    private Reply myBalls(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        State state = req.state();
        JsonArray list = new JsonArray();
        for (int i = balls.size() - 1; i >= 0; i--) {
            JsonObject b = balls.get(i);
            int thrower = b.get("userId").getAsInt();
            int catcher = b.get("catcherId").getAsInt();
            if (thrower != u.id && catcher != u.id) {
                continue;
            }
            boolean pao = thrower == u.id;
            JsonObject o = new JsonObject();
            o.addProperty("pao", pao);
            o.addProperty("time", pao ? b.get("time").getAsString() : b.get("caughtTime").getAsString());
            o.addProperty("content", b.get("content").isJsonNull() ? "" : b.get("content").getAsString());
            o.add("user", state.user(pao ? (catcher != 0 ? catcher : u.id) : thrower).json());
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** The service desk, to whom feedback goes as a notice (no member has this id). */
    static final int SERVICE_DESK = 0;

    /** {content}: stores the feedback as a notice to the service desk. */
    private Reply question(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (isEmpty(req.str("content"))) {
            return Reply.refuse(Reply.BAD_REQUEST, "请输入反馈内容");
        }
        JsonObject f = req.state().addMessage(SERVICE_DESK, u, State.MSG_SYSTEM, req.str("content"), null);
        return Reply.ok(f);
    }

    /** The members whose profile names me as their referrer, in sign-up order. */
    private static List<State.User> children(State state, int referrerId) {
        List<State.User> out = new ArrayList<>();
        for (State.User c : state.users()) {
            if (c.profile.has("referrerId") && c.profile.get("referrerId").getAsInt() == referrerId) {
                out.add(c);
            }
        }
        return out;
    }

    /** A member as UserChainBean reads one (every value a string). */
    private static JsonObject chainUser(State state, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.id));
        o.addProperty("nickName", u.name);
        o.addProperty("headUrl", u.headUrl);
        o.addProperty("childrenCnt", String.valueOf(children(state, u.id).size()));
        for (String status : new String[] {"baseInfoStatus", "detailInfoStatus", "friendInfoStatus"}) {
            o.addProperty(status, u.profile.has(status) ? u.profile.get(status).getAsString() : "0");
        }
        return o;
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
