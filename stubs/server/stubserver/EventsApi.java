package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the backend's events: organisers launch and edit events (active.do), members sign up
 * (activeEnter.do), the organiser sees the entrants and writes a summary with pictures (activeTopic.do,
 * fileUp.do). Paging: currentPage is the first row, as the screens send it (page × pageSize).
 */
final class EventsApi implements Api {

    /** Events, newest last; entries (one per member and event). */
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> entries = new ArrayList<>();

    @Override
    public void routes(Router r) {
        r.add("active", "getList", this::list);
        r.add("active", "saveOrUpdateObject", this::save);
        r.add("active", "getRecordList", this::records);
        r.add("activeEnter", "saveOrUpdateObject", this::enter);
        r.add("activeEnter", "getList", this::entrants);
        r.add("activeEnter", "deleteObject", this::leave);
        r.add("activeTopic", "saveOrUpdateObject", this::summary);
        r.add("fileUp", this::fileUp);
    }

    /** {currentPage, pageSize, longitude, latitude, radius}: events still open for sign-up, newest first, within radius metres of the place (when both have one). */
    private Reply list(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        double lng = number(req.json(), "longitude");
        double lat = number(req.json(), "latitude");
        int radius = req.integer("radius", 0);
        List<JsonObject> open = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            JsonObject e = events.get(i);
            boolean near = radius <= 0 || (lng == 0 && lat == 0) || (number(e, "longitude") == 0 && number(e, "latitude") == 0)
                    || State.km(lat, lng, number(e, "latitude"), number(e, "longitude")) * 1000 <= radius;
            if (near && millis(e.get("enterEndTime").getAsString()) > System.currentTimeMillis()) {
                open.add(e);
            }
        }
        return Reply.ok(page(open, req, u));
    }

    /** ActiveVO {id?, activeTitle, startTime, enterEndTime, address, persionLimit, contactNumber, simpleDesc, comments, longitude, latitude, activeImagesVOList[pathUrl, fromWhere]}: an approved organiser's new event, or an update of their own event with that id. */
    private Reply save(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject request = req.state().activeRequest(u.id);
        if (request == null || !ActiveRequireApi.APPROVED.equals(request.get("status").getAsString())) {
            return Reply.refuse(Reply.BAD_REQUEST, "发布活动需要先申请授权");
        }
        JsonObject in = req.json();
        if (req.str("activeTitle") == null || req.str("startTime") == null || req.str("enterEndTime") == null) {
            return Reply.refuse(Reply.BAD_REQUEST, "活动信息不完整");
        }
        JsonObject e = in.has("id") ? event(req.integer("id", 0)) : null;
        if (e != null && e.get("authorId").getAsInt() != u.id) {
            return Reply.refuse(Reply.BAD_REQUEST, "只能修改自己的活动");
        }
        if (e == null) {
            e = new JsonObject();
            e.addProperty("id", req.state().nextId());
            e.addProperty("authorId", u.id);
            e.addProperty("authorUserName", u.username());
            e.addProperty("createTime", State.now());
            e.addProperty("deleteFlag", 0);
            e.addProperty("passFlag", 1);
            e.addProperty("status", 0);
            events.add(e);
        }
        for (String field : new String[] {"activeTitle", "startTime", "enterEndTime", "address", "contactNumber", "simpleDesc", "comments"}) {
            e.addProperty(field, req.str(field));
        }
        e.addProperty("persionLimit", req.integer("persionLimit", 0));
        e.addProperty("longitude", number(in, "longitude"));
        e.addProperty("latitude", number(in, "latitude"));
        JsonArray images = new JsonArray();
        if (in.has("activeImagesVOList") && in.get("activeImagesVOList").isJsonArray()) {
            for (JsonElement image : in.getAsJsonArray("activeImagesVOList")) {
                images.add(image(e, image.getAsJsonObject(), 0));
            }
        }
        e.add("activeImagesVOList", images);
        return Reply.ok(new JsonObject());
    }

    /** {currentPage, pageSize}: the events this member launched or joined, newest first, each with its pictures and its summary's. */
    private Reply records(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            JsonObject e = events.get(i);
            if (e.get("authorId").getAsInt() == u.id || entry(e.get("id").getAsInt(), u.id) != null) {
                JsonObject record = e.deepCopy();
                if (e.has("topic")) {
                    for (JsonElement image : e.getAsJsonObject("topic").getAsJsonArray("activeImagesVOList")) {
                        record.getAsJsonArray("activeImagesVOList").add(image);
                    }
                    record.remove("topic");
                }
                mine.add(record);
            }
        }
        return Reply.ok(page(mine, req, u));
    }

    /** ActiveEnterVO {activeId, enterName, phone, enterCompany?, enterAddress?, updateOrAddFlag}: the member's entry; -17 when the event is full. */
    private Reply enter(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject e = event(req.integer("activeId", 0));
        if (e == null) {
            return Reply.code(-14, "该活动不存在");
        }
        JsonObject entry = entry(e.get("id").getAsInt(), u.id);
        if (entry == null) {
            int count = 0;
            for (JsonObject x : entries) {
                count += x.get("activeId").getAsInt() == e.get("id").getAsInt() ? 1 : 0;
            }
            if (count >= e.get("persionLimit").getAsInt()) {
                return Reply.code(-17, "报名人数已满");
            }
            entry = new JsonObject();
            entry.addProperty("id", req.state().nextId());
            entry.addProperty("activeId", e.get("id").getAsInt());
            entry.addProperty("userId", u.id);
            entry.addProperty("createTime", State.now());
            entries.add(entry);
        }
        for (String field : new String[] {"enterName", "phone", "enterCompany", "enterAddress"}) {
            entry.addProperty(field, req.str(field));
        }
        entry.addProperty("headUrl", u.headUrl);
        return Reply.ok(entry);
    }

    /** {currentPage, pageSize, activeId}: the event's entrants, for its organiser. */
    private Reply entrants(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject e = event(req.integer("activeId", 0));
        List<JsonObject> list = new ArrayList<>();
        if (e != null && e.get("authorId").getAsInt() == u.id) {
            for (JsonObject x : entries) {
                if (x.get("activeId").getAsInt() == e.get("id").getAsInt()) {
                    list.add(x);
                }
            }
        }
        return Reply.ok(page(list, req, u));
    }

    /** {Id}: the member leaves the event with that id (their entry is removed). */
    private Reply leave(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject entry = entry(req.integer("Id", 0), u.id);
        if (entry == null) {
            return Reply.refuse(Reply.BAD_REQUEST, "您没有报名该活动");
        }
        entries.remove(entry);
        return Reply.ok(new JsonObject());
    }

    /** ActiveTopicVO {activeId, actualCount, activeTopic, activeImagesVOList[pathUrl, fromWhere], updateOrAddFlag}: the organiser's summary of the event. */
    private Reply summary(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject e = event(req.integer("activeId", 0));
        if (e == null || e.get("authorId").getAsInt() != u.id) {
            return Reply.refuse(Reply.BAD_REQUEST, "只能总结自己的活动");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("actualCount", req.integer("actualCount", 0));
        topic.addProperty("activeTopic", req.str("activeTopic"));
        JsonArray images = new JsonArray();
        if (req.json().has("activeImagesVOList")) {
            for (JsonElement image : req.json().getAsJsonArray("activeImagesVOList")) {
                images.add(image(e, image.getAsJsonObject(), 1));
            }
        }
        topic.add("activeImagesVOList", images);
        topic.addProperty("createTime", State.now());
        e.add("topic", topic);
        return Reply.ok(new JsonObject());
    }

    /** {body (Base64), type}: stores the picture with the file hosts and answers {url}. */
    private Reply fileUp(Request req) {
        if (req.user() == null) {
            return Reply.notLoggedIn();
        }
        String type = req.str("type") == null ? "jpg" : req.str("type");
        String key = "chuGuiImage/" + UUID.randomUUID().toString().replace("-", "") + "." + type;
        byte[] bytes = Base64.getMimeDecoder().decode(req.str("body").getBytes(StandardCharsets.UTF_8));
        req.state().putFile("image-chgui", key, bytes, "image/" + (type.equals("jpg") ? "jpeg" : type));
        JsonObject o = new JsonObject();
        o.addProperty("url", "http://image1.files.example/" + key);
        return Reply.ok(o);
    }

    // ---- helpers

    /** The rows from currentPage (the first row) on, pageSize of them, each marked for the member. */
    private JsonArray page(List<JsonObject> rows, Request req, State.User u) {
        int size = Math.max(1, req.integer("pageSize", 10));
        int from = Math.max(0, req.integer("currentPage", 0));
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.addProperty("currentPage", from / size);
            row.addProperty("pageSize", size);
            row.addProperty("isNextPage", from + size < rows.size());
            if (row.has("authorId")) {
                row.addProperty("entered", entry(row.get("id").getAsInt(), u.id) != null);
            }
            out.add(row);
        }
        return out;
    }

    private JsonObject event(int id) {
        for (JsonObject e : events) {
            if (e.get("id").getAsInt() == id) {
                return e;
            }
        }
        return null;
    }

    private JsonObject entry(int activeId, int userId) {
        for (JsonObject x : entries) {
            if (x.get("activeId").getAsInt() == activeId && x.get("userId").getAsInt() == userId) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject image(JsonObject event, JsonObject in, int fromWhere) {
        JsonObject image = new JsonObject();
        image.addProperty("id", UUID.randomUUID().hashCode() & 0x7fffffff);
        image.addProperty("activeId", event.get("id").getAsInt());
        image.addProperty("pathUrl", in.has("pathUrl") ? in.get("pathUrl").getAsString() : "");
        image.addProperty("fromWhere", fromWhere);
        return image;
    }

    private static double number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
