package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's member profiles: my details and partner requirements (userMsgView, userMsg), the
 * match list (userRequirementInfo.do?action=getList), a member's page (otherUser2, which records the visit) and
 * my visitors (visitor). Details live in {@link State.User#profile} under the app's field names; the statuses
 * baseInfoStatus, detailInfoStatus and friendInfoStatus follow what is filled in.
 */
final class MembersApi implements Api {

    /** The fields of the base details (what a match-list cell shows), of the detail info, of the requirements. */
    private static final String[] BASE = {"birth", "city", "height", "salary", "education"};
    private static final String[] DETAIL = {"housingStatus", "carStatus", "nation", "nativePlace",
            "registeredResidence", "haveChildren", "religious", "familyRanking", "bloodtype"};
    /** The requirement codes' ranges (code n is row n; 0 is "不限"): ages, heights in cm. */
    private static final int[][] AGES = {{0, 200}, {18, 25}, {25, 35}, {35, 45}, {45, 60}};
    private static final int[][] HEIGHTS = {{0, 300}, {150, 160}, {160, 165}, {165, 170}, {170, 175}, {175, 180},
            {180, 190}, {190, 210}};

    /** When each visit of {@link State#visits()} recorded here happened, by its index there. */
    private final Map<Integer, String> visitTimes = new HashMap<>();

    @Override
    public void routes(Router r) {
        r.add("userMsgView", this::myDetails);
        r.add("userMsg", this::saveDetails);
        r.add("userRequirementInfo", "getList", this::matches);
        r.add("otherUser2", this::memberPage);
        r.add("visitor", this::visitors);
    }

    /** {}: my profile in FragmentWoDeBean's form (with userDetailInfo, userRequirementInfo and the statuses). */
    private Reply myDetails(Request req) {
        State.User me = req.user();
        return me == null ? Reply.notLoggedIn() : Reply.ok(view(me));
    }

    /**
     * A FragmentWoDeBean or UserProperties {name?, headUrl?, labels?, hobbies?, birth?, ..., userDetailInfo{..}?,
     * userRequirementInfo{..}?}: the fields sent are kept (the nested ones field by field); answers my profile.
     */
    private Reply saveDetails(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (v.isJsonNull() || k.equals("id") || k.equals("sex") || k.endsWith("Status") && !v.isJsonObject()) {
                continue;
            }
            if (k.equals("name")) {
                if (!v.getAsString().trim().isEmpty()) {
                    me.name = v.getAsString().trim();
                }
            } else if (k.equals("headUrl")) {
                me.headUrl = v.getAsString();
            } else if (v.isJsonObject()) {
                JsonObject into = me.profile.has(k) && me.profile.get(k).isJsonObject()
                        ? me.profile.getAsJsonObject(k) : new JsonObject();
                for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
                    into.add(f.getKey(), f.getValue());
                }
                me.profile.add(k, into);
            } else {
                me.profile.add(k, v);
            }
        }
        return Reply.ok(view(me));
    }

    /**
     * {userDetailInfo{nation, nativePlace}, userRequirementInfo{age, city, height, education, salary, housingStatus,
     * carStatus, religious, nation, nativePlace}, currentPage (first row), pageSize, queryFromWhere (1: the criteria
     * sent; else my saved userRequirementInfo)}: my vipLevel, goldenCount and statuses, and userPropertiesList, the members
     * of the other sex with their base details filled in who meet the criteria (all of them with none).
     */
    private Reply matches(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject mine = view(me);
        JsonObject criteria = new JsonObject();
        boolean sent = req.integer("queryFromWhere", 0) == 1;
        JsonObject wanted = sent ? req.json() : mine;
        for (String part : sent ? new String[] {"userDetailInfo", "userRequirementInfo"} : new String[] {"userRequirementInfo"}) {
            if (wanted.has(part) && wanted.get(part).isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : wanted.getAsJsonObject(part).entrySet()) {
                    criteria.add(e.getKey(), e.getValue());
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (State.User u : req.state().users()) {
            JsonObject other = view(u);
            if (u.id != me.id && u.sex != me.sex && other.get("baseInfoStatus").getAsInt() == 1 && meets(other, criteria)) {
                other.addProperty("userId", u.id);
                found.add(other);
            }
        }
        int from = Math.max(0, req.integer("currentPage", 0));
        int size = Math.max(0, req.integer("pageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("vipLevel", me.vipLevel);
        o.addProperty("goldenCount", me.coins);
        for (String s : new String[] {"baseInfoStatus", "friendInfoStatus", "detailInfoStatus"}) {
            o.add(s, mine.get(s));
        }
        o.add("userPropertiesList", page);
        return Reply.ok(o);
    }

    /**
     * {userId}: the member's page in OtherUserProperties' form {id, user{...their profile, id, autograph}, trip (their
     * newest post, with hasSendGood for me, or none)}. Opening another member's page records me among their visitors.
     */
    private Reply memberPage(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        State.User member = req.state().user(req.integer("userId", -1));
        if (member == null) {
            return Reply.code(Reply.BAD_REQUEST, "该用户不存在");
        }
        if (member.id != me.id) {
            req.state().visit(me.id, member.id);
            visitTimes.put(req.state().visits().size() - 1, State.now());
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", member.id);
        o.add("user", view(member));
        JsonObject trip = null;
        for (JsonObject t : req.state().trips()) {
            if (t.has("userId") && t.get("userId").getAsInt() == member.id) {
                trip = t;
            }
        }
        if (trip != null) {
            trip = trip.deepCopy();
            boolean paid = false;
            for (JsonObject g : req.state().gifts()) {
                paid |= g.get("fromUserId").getAsInt() == me.id && "trip".equals(g.get("kind").getAsString())
                        && g.get("refId").getAsInt() == trip.get("id").getAsInt();
            }
            trip.addProperty("hasSendGood", paid);
            if (!trip.has("giftIdList")) {
                trip.addProperty("giftIdList", "");
            }
            o.add("trip", trip);
        }
        return Reply.ok(o);
    }

    /** {tripPage (first row), tripPageSize}: who opened my page, newest visit first, each once {visitorId, time, user}. */
    private Reply visitors(Request req) {
        State.User me = req.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<int[]> visits = req.state().visits();
        List<Integer> seen = new ArrayList<>();
        JsonArray all = new JsonArray();
        for (int i = visits.size() - 1; i >= 0; i--) {
            int visitor = visits.get(i)[0];
            State.User u = req.state().user(visitor);
            if (visits.get(i)[1] != me.id || seen.contains(visitor) || u == null) {
                continue;
            }
            seen.add(visitor);
            JsonObject v = new JsonObject();
            v.addProperty("visitorId", visitor);
            v.addProperty("time", visitTimes.containsKey(i) ? visitTimes.get(i) : "");
            v.add("user", u.json());
            all.add(v);
        }
        int from = Math.max(0, req.integer("tripPage", 0));
        int size = Math.max(0, req.integer("tripPageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return Reply.ok(page);
    }

    /** The user's profile as the app's profile beans read it, with the statuses worked out from what is filled in. */
    static JsonObject view(State.User u) {
        JsonObject o = u.json();
        o.addProperty("id", String.valueOf(u.id));
        for (String list : new String[] {"labels", "hobbies"}) {
            if (!o.has(list) || !o.get(list).isJsonArray()) {
                o.add(list, new JsonArray());
            }
        }
        for (String part : new String[] {"userDetailInfo", "userRequirementInfo"}) {
            if (!o.has(part) || !o.get(part).isJsonObject()) {
                o.add(part, new JsonObject());
            }
        }
        if (!o.has("autograph")) {
            o.addProperty("autograph", "");
        }
        boolean base = filled(o, BASE);
        boolean detail = filled(o.getAsJsonObject("userDetailInfo"), DETAIL);
        boolean wants = false;
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("userRequirementInfo").entrySet()) {
            wants |= !code(e.getValue()).isEmpty() && !code(e.getValue()).equals("0");
        }
        o.addProperty("baseInfoStatus", base ? "1" : "0");
        o.addProperty("detailInfoStatus", detail ? "1" : "0");
        o.addProperty("friendInfoStatus", wants ? "1" : "0");
        return o;
    }

    private static boolean filled(JsonObject o, String[] fields) {
        for (String f : fields) {
            if (code(o.get(f)).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String code(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** Whether the member's details meet every criterion set (a code other than "" and "0"). */
    private static boolean meets(JsonObject member, JsonObject criteria) {
        JsonObject detail = member.getAsJsonObject("userDetailInfo");
        for (Map.Entry<String, JsonElement> e : criteria.entrySet()) {
            String want = code(e.getValue());
            if (want.isEmpty() || want.equals("0") || want.equals("不限")) {
                continue;
            }
            String k = e.getKey();
            String has = code(member.has(k) ? member.get(k) : detail.get(k));
            boolean ok;
            switch (k) {
                case "age":
                    ok = within(age(code(member.get("birth"))), AGES, want);
                    break;
                case "height":
                    ok = within(number(has), HEIGHTS, want);
                    break;
                case "education":
                case "salary":
                    ok = number(has) >= number(want);
                    break;
                case "city":
                case "nativePlace":
                    ok = !has.isEmpty() && place(has).startsWith(place(want));
                    break;
                default:
                    ok = has.equals(want);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean within(int value, int[][] ranges, String code) {
        int i = number(code);
        return i < 0 || i >= ranges.length || value >= ranges[i][0] && value <= ranges[i][1];
    }

    private static int age(String birth) {
        return birth.length() < 4 ? -1 : Calendar.getInstance().get(Calendar.YEAR) - number(birth.substring(0, 4));
    }

    private static int number(String s) {
        try {
            return (int) Double.parseDouble(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A place as "province-city", "provincecity" or "province-" without the dash and the 省/市 suffixes. */
    private static String place(String s) {
        return s.replace("-", "").replace("省", "").replace("市", "");
    }
}
