package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the backend's albums: a member's albums and their photos (userAlbum.do, userAlbumCreate.do,
 * userAlbumUpdate.do, userPhoto.do, userPhotoCreate.do, userPhotoDel.do) and unlocking a gift album
 * (userAlbumSendGoods.do). Albums live in {@link State#albums()}: {id, userId, name, type (0 open, 1 gift,
 * 2 password), giftIdList ("giftId,count;..."), password, longitude, latitude, time, photos[{id, url}]}.
 * A gift album opens to whoever paid its gift (a gift of kind "album" in {@link State#gifts()}); a password
 * album its owner shared in a chat (userAlbumShare.do: "sharedUserIds") is open to those it was shared with.
 */
final class AlbumsApi implements Api {

    static final int NO_BALANCE = -10;
    static final int WRONG_PASSWORD = -13;

    @Override
    public void routes(Router r) {
        r.add("userAlbum", this::albums);
        r.add("userAlbumCreate", this::create);
        r.add("userAlbumUpdate", this::update);
        r.add("userAlbumSendGoods", this::unlock);
        r.add("userPhoto", this::photos);
        r.add("userPhotoCreate", this::addPhotos);
        r.add("userPhotoDel", this::deletePhotos);
    }

    /**
     * {page (first row), pageSize, userId, albumImagesSize, secretFlag}: the member's albums, newest first, as
     * XiangCeListBean {id, name, type, giftIdList, hasSendGood, sum, defultUrl, albumImageList[{url}] (the first
     * albumImagesSize photos; absent for an empty album)}. hasSendGood: the asker may open it (owner or paid).
     * secretFlag 1 (a chat's 私密相册): the private (type 2) ones only. A private one shared with the asker is
     * listed to them as open (type 0).
     */
    private Reply albums(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        int userId = req.integer("userId", me.id);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject a : req.state().albums()) {
            if (a.get("userId").getAsInt() == userId && (req.integer("secretFlag", 0) != 1 || a.get("type").getAsInt() == 2)) {
                own.add(0, a);
            }
        }
        int from = Math.max(0, req.integer("page", 0));
        int size = Math.max(0, req.integer("pageSize", 10));
        int images = req.integer("albumImagesSize", 5);
        JsonArray out = new JsonArray();
        for (int i = from; i < own.size() && i < from + size; i++) {
            JsonObject row = listed(own.get(i), images, opens(req.state(), me, own.get(i)));
            if (sharedWith(own.get(i), me)) {
                row.addProperty("type", 0);
            }
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** {name, type, longitude, latitude, userId, password (type 2), giftIdList (type 1)}: a new album of mine. */
    private Reply create(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        String name = req.str("name");
        if (name == null || name.trim().isEmpty()) {
            return Reply.refuse(Reply.BAD_REQUEST, "请输入相册名称");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", req.state().nextId());
        a.addProperty("userId", me.id);
        a.addProperty("name", name.trim());
        a.addProperty("longitude", req.str("longitude"));
        a.addProperty("latitude", req.str("latitude"));
        a.addProperty("time", State.now());
        a.add("photos", new JsonArray());
        setAccess(a, req);
        req.state().albums().add(a);
        return Reply.ok(listed(a, 5, true));
    }

    /** {id, type, giftIdList (type 1)}: changes my album's access; a password album keeps its password. */
    private Reply update(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject a = album(req.state(), req.integer("id", -1));
        if (a == null || a.get("userId").getAsInt() != me.id) {
            return Reply.refuse(Reply.BAD_REQUEST, "相册不存在");
        }
        setAccess(a, req);
        return Reply.ok(listed(a, 5, true));
    }

    /**
     * {id}: pays the gift album's gift (its first "giftId,count") to its owner, coins off me; -10 when my coins
     * are short. Answers the album as listed, now open to me.
     */
    private Reply unlock(Request req) throws Exception {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject a = album(req.state(), req.integer("id", -1));
        if (a == null || a.get("type").getAsInt() != 1) {
            return Reply.code(Reply.BAD_REQUEST, "相册不存在");
        }
        if (!opens(req.state(), me, a)) {
            String[] gift = a.has("giftIdList") ? a.get("giftIdList").getAsString().split(";")[0].split(",") : new String[0];
            State.User owner = req.state().user(a.get("userId").getAsInt());
            JsonObject paid = gift.length < 2 ? null : req.state().payGift(me, owner, Integer.parseInt(gift[0].trim()),
                    Integer.parseInt(gift[1].trim()), "album", a.get("id").getAsInt());
            if (paid == null) {
                return Reply.code(NO_BALANCE, "金币不足,请充值");
            }
        }
        return Reply.ok(listed(a, 5, true));
    }

    /**
     * {id, page (first row), pageSize, password}: the album's photos as AlbumDeailBean {id, name, type,
     * userPhotoAlbumImages[{id, url}]}. Refused with -13 for a wrong password, -10 for a gift album not paid.
     */
    private Reply photos(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject a = album(req.state(), req.integer("id", -1));
        if (a == null) {
            return Reply.refuse(Reply.BAD_REQUEST, "相册不存在");
        }
        boolean owner = a.get("userId").getAsInt() == me.id;
        int type = a.get("type").getAsInt();
        if (!owner && type == 2 && !sharedWith(a, me) && !a.get("password").getAsString().equals(req.str("password"))) {
            return Reply.refuse(WRONG_PASSWORD, "密码错误");
        }
        if (!owner && type == 1 && !opens(req.state(), me, a)) {
            return Reply.refuse(NO_BALANCE, "请先送礼物");
        }
        JsonArray all = a.getAsJsonArray("photos");
        int from = Math.max(0, req.integer("page", 0));
        int size = Math.max(0, req.integer("pageSize", 40));
        JsonArray images = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            images.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("name", a.get("name").getAsString());
        o.addProperty("type", type);
        o.add("userPhotoAlbumImages", images);
        return Reply.ok(o);
    }

    /** {id, img (a URL, or a list of them)}: adds the uploaded photos to my album. */
    private Reply addPhotos(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject a = album(req.state(), req.integer("id", -1));
        if (a == null || a.get("userId").getAsInt() != me.id) {
            return Reply.refuse(Reply.BAD_REQUEST, "相册不存在");
        }
        JsonElement img = req.json().get("img");
        List<JsonElement> urls = new ArrayList<>();
        if (img != null && img.isJsonArray()) {
            img.getAsJsonArray().forEach(urls::add);
        } else if (img != null && !img.isJsonNull()) {
            urls.add(img);
        }
        if (urls.isEmpty()) {
            return Reply.refuse(Reply.BAD_REQUEST, "没有图片");
        }
        for (JsonElement url : urls) {
            JsonObject p = new JsonObject();
            p.addProperty("id", req.state().nextId());
            p.addProperty("url", url.getAsString());
            a.getAsJsonArray("photos").add(p);
        }
        return Reply.ok(listed(a, 5, true));
    }

    /** {photoIds: "id,id,..."}: removes those photos from my albums. */
    private Reply deletePhotos(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        String ids = req.str("photoIds");
        List<String> gone = Arrays.asList(ids == null ? new String[0] : ids.split(","));
        int removed = 0;
        for (JsonObject a : req.state().albums()) {
            if (a.get("userId").getAsInt() != me.id) {
                continue;
            }
            JsonArray photos = a.getAsJsonArray("photos");
            for (int i = photos.size() - 1; i >= 0; i--) {
                if (gone.contains(photos.get(i).getAsJsonObject().get("id").getAsString())) {
                    photos.remove(i);
                    removed++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("removed", removed);
        return Reply.ok(o);
    }

    private static void setAccess(JsonObject a, Request req) {
        int type = req.integer("type", 0);
        a.addProperty("type", type);
        if (type == 1 && req.str("giftIdList") != null) {
            a.addProperty("giftIdList", req.str("giftIdList"));
        }
        if (type == 2 && req.str("password") != null) {
            a.addProperty("password", req.str("password"));
        }
        if (type == 2 && !a.has("password")) {
            a.addProperty("password", "");
        }
    }

    private static JsonObject album(State state, int id) {
        for (JsonObject a : state.albums()) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    /** True when the album was shared with the member in a chat. */
    private static boolean sharedWith(JsonObject a, State.User me) {
        return a.has("sharedUserIds") && a.getAsJsonArray("sharedUserIds").contains(new JsonPrimitive(me.id));
    }

    /** True when the member may open the album without more: theirs, shared with them, or a gift album they paid for. */
    private static boolean opens(State state, State.User me, JsonObject a) {
        if (a.get("userId").getAsInt() == me.id || sharedWith(a, me)) {
            return true;
        }
        if (a.get("type").getAsInt() != 1) {
            return false;
        }
        for (JsonObject g : state.gifts()) {
            if ("album".equals(g.get("kind").getAsString()) && g.get("refId").getAsInt() == a.get("id").getAsInt()
                    && g.get("fromUserId").getAsInt() == me.id) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject listed(JsonObject a, int images, boolean opens) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("name", a.get("name").getAsString());
        o.addProperty("type", a.get("type").getAsInt());
        if (a.has("giftIdList")) {
            o.addProperty("giftIdList", a.get("giftIdList").getAsString());
        }
        o.addProperty("hasSendGood", opens);
        JsonArray photos = a.getAsJsonArray("photos");
        o.addProperty("sum", photos.size());
        if (photos.size() > 0) {
            o.addProperty("defultUrl", photos.get(0).getAsJsonObject().get("url").getAsString());
            JsonArray first = new JsonArray();
            for (int i = 0; i < photos.size() && i < images; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("url", photos.get(i).getAsJsonObject().get("url").getAsString());
                first.add(p);
            }
            o.add("albumImageList", first);
        }
        return o;
    }
}
