package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the backend's gifts between members: sending one (userSendGoogs.do, to a member or for a
 * post) and the lists of the gifts a member received (useReciveGive.do) and sent (useGiftsGive.do). Every
 * gift is paid through {@link State#payGift}, so the lists show all of them, whatever they paid for.
 */
final class GiftsApi implements Api {

    @Override
    public void routes(Router r) {
        r.add("userSendGoogs", this::send);
        r.add("useReciveGive", this::received);
        r.add("useGiftsGive", this::sent);
    }

    /**
     * PersonSendGood {userId, tripId (0 or the post), goods[{id, money, count}]}: pays each gift to the member,
     * coins off me. -10 (nothing paid) when my coins are short for them all; 1 with the records when sent.
     */
    private Reply send(Request req) throws Exception {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        State.User to = req.state().user(req.integer("userId", -1));
        JsonElement goods = req.json().get("goods");
        if (to == null || goods == null || !goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
            return Reply.code(Reply.BAD_REQUEST, "没有礼物");
        }
        if (to.id == me.id) {
            return Reply.code(Reply.BAD_REQUEST, "不能给自己送礼哟");
        }
        int total = 0;
        for (JsonElement g : goods.getAsJsonArray()) {
            JsonObject o = g.getAsJsonObject();
            total += Math.max(0, req.state().goldenPrice(o.get("id").getAsInt())) * (o.has("count") ? o.get("count").getAsInt() : 1);
        }
        if (me.coins < total) {
            return Reply.code(AlbumsApi.NO_BALANCE, "金币不足,请充值");
        }
        int tripId = req.integer("tripId", 0);
        JsonArray paid = new JsonArray();
        for (JsonElement g : goods.getAsJsonArray()) {
            JsonObject o = g.getAsJsonObject();
            JsonObject record = req.state().payGift(me, to, o.get("id").getAsInt(),
                    o.has("count") ? o.get("count").getAsInt() : 1, tripId > 0 ? "trip" : "user", tripId);
            if (record == null) {
                return Reply.code(Reply.BAD_REQUEST, "没有该礼物");
            }
            paid.add(record);
        }
        return Reply.code(1, "送礼物成功", paid);
    }

    /** {page (first row), pageSize}: the gifts paid to me, newest first, as HomeGiftBean. */
    private Reply received(Request req) {
        return list(req, true);
    }

    /** {page (first row), pageSize}: the gifts I paid, newest first, as HomeGiftBean. */
    private Reply sent(Request req) {
        return list(req, false);
    }

    /**
     * HomeGiftBean {giftId, giftCount, createTime, giveUserId, giveUserName, giveUserHeadUrl (the giver),
     * userId, getUserName, getUserHeadURL (the receiver), user{name, headUrl} (the other member)}.
     */
    private static Reply list(Request req, boolean toMe) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : req.state().gifts()) {
            if (g.get(toMe ? "toUserId" : "fromUserId").getAsInt() == me.id) {
                mine.add(0, g);
            }
        }
        int from = Math.max(0, req.integer("page", 0));
        int size = Math.max(0, req.integer("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = from; i < mine.size() && i < from + size; i++) {
            JsonObject g = mine.get(i);
            State.User giver = req.state().user(g.get("fromUserId").getAsInt());
            State.User getter = req.state().user(g.get("toUserId").getAsInt());
            State.User other = toMe ? giver : getter;
            JsonObject o = new JsonObject();
            o.addProperty("id", g.get("id").getAsInt());
            o.addProperty("giftId", g.get("goodsId").getAsInt());
            o.addProperty("giftCount", g.get("count").getAsInt());
            o.addProperty("createTime", g.get("time").getAsString());
            o.addProperty("giveUserId", giver.id);
            o.addProperty("giveUserName", giver.name);
            o.addProperty("giveUserHeadUrl", giver.headUrl);
            o.addProperty("userId", getter.id);
            o.addProperty("getUserName", getter.name);
            o.addProperty("getUserHeadURL", getter.headUrl);
            JsonObject user = new JsonObject();
            user.addProperty("name", other.name);
            user.addProperty("headUrl", other.headUrl);
            o.add("user", user);
            out.add(o);
        }
        return Reply.ok(out);
    }
}
