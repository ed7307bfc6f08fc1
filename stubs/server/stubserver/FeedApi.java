package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the backend's posts as members see them: the nearby feed (shopping2.do), likes (zan.do,
 * zanCancel.do), unlocking a paid post with its gift (userTripSendGoods.do), a post's detail
 * (useTripDetail.do), my own posts (userTrip2.do) and deleting one (userTripDel.do).
 *
 * <p>Posts are {@link State#trips()}. Each keeps, besides the fields its author published, who liked it
 * ("praiseUserIds", oldest first), who paid to unlock it ("unlockUserIds") and how often others opened it
 * ("viewTimes"); a paid post (type 1) asks for the gifts in its "giftIdList" ("goodsId,count;...", the first
 * one is the price). The gifts paid for a post are the {@link State#gifts()} of kind "trip".
 */
final class FeedApi implements Api {

    private static final String LIKES = "praiseUserIds";
    private static final String UNLOCKS = "unlockUserIds";
    /** The code the app reads as "coins short, recharge". */
    static final int NO_BALANCE = -10;

    @Override
    public void routes(Router r) {
        r.add("shopping2", this::feed);
        r.add("zan", req -> like(req, true));
        r.add("zanCancel", req -> like(req, false));
        r.add("userTripSendGoods", this::unlock);
        r.add("useTripDetail", this::detail);
        r.add("userTrip2", this::myTrips);
        r.add("userTripDel", this::delete);
    }

    /**
     * {tripPage (first row), tripPageSize, longitude, latitude, distence (km)}: every member's posts, newest
     * first, each as FXiang_X.TripsBean with its author (user), counters, hasPraise/hasSendGood for the caller
     * and distence (km from the caller's coordinates, when the post has some; farther ones are left out).
     */
    private Reply feed(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        String lng = req.str("longitude");
        String lat = req.str("latitude");
        int radius = req.integer("distence", Integer.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject trip : req.state().trips()) {
            JsonObject row = shown(req.state(), trip, me);
            if (lng != null && lat != null && trip.has("longitude") && trip.has("latitude")) {
                double km = State.km(Double.parseDouble(lat), Double.parseDouble(lng),
                        trip.get("latitude").getAsDouble(), trip.get("longitude").getAsDouble());
                if (km > radius) {
                    continue;
                }
                row.addProperty("distence", km);
            }
            rows.add(0, row);
        }
        return Reply.ok(page(rows, req.integer("tripPage", 0), req.integer("tripPageSize", 10)));
    }

    /** {tripId}: the caller likes (or no longer likes) the post; answers {praiseTimes, hasPraise}. */
    private Reply like(Request req, boolean like) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject trip = trip(req.state(), req.integer("tripId", -1));
        if (trip == null) {
            return Reply.code(Reply.BAD_REQUEST, "该动态不存在");
        }
        JsonArray likes = ids(trip, LIKES);
        likes.remove(new JsonPrimitive(me.id));
        if (like) {
            likes.add(me.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("praiseTimes", likes.size());
        o.addProperty("hasPraise", like);
        return Reply.ok(o);
    }

    /**
     * {tripId}: the caller pays the paid post's gift (the first of its giftIdList) to its author and may see it
     * from then on; answers the gift record, or -10 when the caller's coins are short. The feed sends an album
     * share's album id here: then the share post (tripType 4, title "albumId[,...]") is unlocked, and the gift
     * is recorded as paid for the album (kind "album").
     */
    private Reply unlock(Request req) throws Exception {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        int id = req.integer("tripId", -1);
        JsonObject trip = trip(req.state(), id);
        String kind = "trip";
        if (trip == null) {
            trip = albumShare(req.state(), id);
            kind = "album";
        }
        if (trip == null) {
            return Reply.code(Reply.BAD_REQUEST, "该动态不存在");
        }
        State.User author = req.state().user(trip.get("userId").getAsInt());
        String giftIdList = str(trip, "giftIdList");
        if (intOf(trip, "type") != 1 || giftIdList == null || giftIdList.isEmpty() || author == null) {
            return Reply.code(Reply.BAD_REQUEST, "该动态无需解锁");
        }
        if (unlocked(trip, me)) {
            return Reply.ok(new JsonObject());
        }
        String[] price = giftIdList.split(";")[0].split(",");
        JsonObject gift = req.state().payGift(me, author, Integer.parseInt(price[0].trim()),
                price.length > 1 ? Integer.parseInt(price[1].trim()) : 1, kind, "album".equals(kind) ? id : trip.get("id").getAsInt());
        if (gift == null) {
            return Reply.code(NO_BALANCE, "金币不足,请充值");
        }
        ids(trip, UNLOCKS).add(me.id);
        return Reply.ok(gift);
    }

    /**
     * {id, page, pageSize}: the post as WordDetailbean {userTrip (with its author as user), zans (page of
     * likers: fromId, userHeadURL, userNickName, user{id, headUrl}), goods (gifts paid for it: createTime,
     * user, goods{count, good{pathUrl}})}. Opening another member's post counts a view.
     */
    private Reply detail(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        State state = req.state();
        JsonObject trip = trip(state, req.integer("id", -1));
        if (trip == null) {
            return Reply.code(Reply.BAD_REQUEST, "该动态不存在");
        }
        if (trip.get("userId").getAsInt() != me.id) {
            trip.addProperty("viewTimes", intOf(trip, "viewTimes") + 1);
        }
        List<JsonObject> zans = new ArrayList<>();
        for (JsonElement id : ids(trip, LIKES)) {
            State.User liker = state.user(id.getAsInt());
            if (liker == null) {
                continue;
            }
            JsonObject zan = new JsonObject();
            zan.addProperty("fromId", liker.id);
            zan.addProperty("userHeadURL", liker.headUrl);
            zan.addProperty("userNickName", liker.name);
            zan.add("user", liker.json());
            zans.add(0, zan);
        }
        JsonArray goods = new JsonArray();
        for (JsonObject g : state.gifts()) {
            State.User giver = state.user(g.get("fromUserId").getAsInt());
            if ("trip".equals(str(g, "kind")) && g.get("refId").getAsInt() == trip.get("id").getAsInt() && giver != null) {
                JsonObject good = new JsonObject();
                good.addProperty("pathUrl", str(g, "pathUrl"));
                JsonObject counted = new JsonObject();
                counted.addProperty("count", g.get("count").getAsInt());
                counted.add("good", good);
                JsonObject row = new JsonObject();
                row.addProperty("createTime", str(g, "time"));
                row.add("user", giver.json());
                row.add("goods", counted);
                goods.add(row);
            }
        }
        int size = Math.max(1, req.integer("pageSize", 10));
        JsonObject o = new JsonObject();
        o.add("userTrip", shown(state, trip, me));
        o.add("zans", page(zans, Math.max(0, req.integer("page", 0)) * size, size));
        o.add("goods", goods);
        return Reply.ok(o);
    }

    /** {tripPage (first row), tripPageSize}: the caller's own posts, newest first, as DongTaiAll {headUrl, trips}. */
    private Reply myTrips(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject trip : req.state().trips()) {
            if (trip.get("userId").getAsInt() == me.id) {
                own.add(0, shown(req.state(), trip, me));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("headUrl", me.headUrl);
        o.add("trips", page(own, req.integer("tripPage", 0), req.integer("tripPageSize", 10)));
        return Reply.ok(o);
    }

    /** {id}: deletes the caller's own post (another member's is refused). */
    private Reply delete(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject trip = trip(req.state(), req.integer("id", -1));
        if (trip == null) {
            return Reply.code(Reply.BAD_REQUEST, "该动态不存在");
        }
        if (trip.get("userId").getAsInt() != me.id) {
            return Reply.code(Reply.BAD_REQUEST, "只能删除自己的动态");
        }
        req.state().trips().remove(trip);
        return Reply.ok(new JsonObject());
    }

    // ---- helpers

    /** The post as the caller sees it: its fields, author, counters and the caller's own flags. */
    private static JsonObject shown(State state, JsonObject trip, State.User me) {
        JsonObject o = trip.deepCopy();
        o.remove(LIKES);
        o.remove(UNLOCKS);
        State.User author = state.user(trip.get("userId").getAsInt());
        if (author != null) {
            o.add("user", author.json());
        }
        int obtained = 0;
        for (JsonObject g : state.gifts()) {
            if ("trip".equals(str(g, "kind")) && g.get("refId").getAsInt() == trip.get("id").getAsInt()) {
                obtained += g.get("count").getAsInt();
            }
        }
        o.addProperty("praiseTimes", ids(trip, LIKES).size());
        o.addProperty("viewTimes", intOf(trip, "viewTimes"));
        o.addProperty("obtainGiftCount", obtained);
        o.addProperty("hasPraise", ids(trip, LIKES).contains(new JsonPrimitive(me.id)));
        o.addProperty("hasSendGood", unlocked(trip, me));
        return o;
    }

    private static boolean unlocked(JsonObject trip, State.User me) {
        return trip.get("userId").getAsInt() == me.id || ids(trip, UNLOCKS).contains(new JsonPrimitive(me.id));
    }

    private static JsonObject trip(State state, int id) {
        for (JsonObject trip : state.trips()) {
            if (trip.get("id").getAsInt() == id) {
                return trip;
            }
        }
        return null;
    }

    /** The post sharing the album (tripType 4, its title the album id first), or null. */
    private static JsonObject albumShare(State state, int albumId) {
        for (JsonObject share : state.trips()) {
            String title = str(share, "title");
            if (intOf(share, "tripType") == 4 && title != null && title.split(",")[0].trim().equals(String.valueOf(albumId))) {
                return share;
            }
        }
        return null;
    }

    /** The post's list of member ids under name, made when missing. */
    private static JsonArray ids(JsonObject trip, String name) {
        if (!trip.has(name)) {
            trip.add(name, new JsonArray());
        }
        return trip.getAsJsonArray(name);
    }

    private static JsonArray page(List<JsonObject> rows, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < rows.size() && i < Math.max(0, from) + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
