package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's database: the server's shared in-memory state (users, sessions, SMS
 * codes, coins, IM tokens, stored files) and its data files. Requests run one at a time under this
 * object's lock, so endpoints read and change it freely. An area keeps data only it uses (posts,
 * dates, ...) in fields of its own {@link Api} class; what several areas share belongs here.
 */
public final class State {

    /** A user account. {@link #profile} holds the user's other public fields under the app's JSON names. */
    public static final class User {
        public final int id;
        public final String createTime;
        /** The phone number (the username of a phone account), or null. */
        public String phone;
        public String password;
        /** "loginType:socialId" for an account made through a social login, or null. */
        public String socialKey;
        public String name;
        /** 0 man, 1 woman. */
        public int sex;
        public String headUrl = "";
        public int loginTimes;
        public int coins;
        /** Diamonds: what the gifts a user receives are worth (withdrawable). */
        public int diamonds;
        /** The VIP level; 0 is no VIP. */
        public int vipLevel;
        public String umengChannel;
        public String appType;
        /** birth, baseInfoStatus, ..., and whatever later areas keep about the person. */
        public final JsonObject profile = new JsonObject();

        User(int id, String createTime) {
            this.id = id;
            this.createTime = createTime;
        }

        /** The username the app sees: the phone, or "loginType:socialId". */
        public String username() {
            return socialKey != null ? socialKey : phone;
        }

        /** The user object the app's beans read ({id, name, headUrl, sex, ...profile}). */
        public JsonObject json() {
            JsonObject o = profile.deepCopy();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("headUrl", headUrl);
            o.addProperty("sex", sex);
            return o;
        }
    }

    /** One handshake: its DES key, and the user once someone logs in through it. */
    public static final class Session {
        public final String sessionKey;
        public final String desKey;
        public final JsonObject device;
        public Integer userId;

        Session(String sessionKey, String desKey, JsonObject device) {
            this.sessionKey = sessionKey;
            this.desKey = desKey;
            this.device = device;
        }
    }

    /** A stored OSS object. */
    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path dir;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> imTokens = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final java.util.Set<String> cuts = new java.util.HashSet<>();
    private final List<JsonObject> trips = new ArrayList<>();
    private final List<JsonObject> dates = new ArrayList<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<int[]> visits = new ArrayList<>();
    private final List<String> friends = new ArrayList<>();
    private final Map<Integer, JsonObject> activeRequests = new HashMap<>();
    private int nextId = 1;
    private int nextUserId = 10001;

    State(Path dir) {
        this.dir = dir;
    }

    /** The server's directory (stubs/server). */
    public Path dir() {
        return dir;
    }

    /** A data file, stubs/server/data/NAME, parsed. */
    public JsonElement data(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(dir.resolve("data").resolve(name));
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    // ---- users

    public synchronized User newUser() {
        User u = new User(nextUserId++, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        users.put(u.id, u);
        return u;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userBySocialKey(String socialKey) {
        for (User u : users.values()) {
            if (socialKey != null && socialKey.equals(u.socialKey)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Iterable<User> users() {
        return users.values();
    }

    // ---- sessions

    synchronized Session newSession(JsonObject device) {
        Session s = new Session(randomString(32, "0123456789abcdef"),
                randomString(8, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"), device);
        sessions.put(s.sessionKey, s);
        return s;
    }

    public synchronized Session session(String sessionKey) {
        return sessionKey == null ? null : sessions.get(sessionKey);
    }

    // ---- the SMS gateway

    /** Makes a new 6-digit code for the phone, keeps it and "sends" it (prints it). */
    public synchronized String sendSms(String phone) {
        String code = randomString(6, "0123456789");
        smsCodes.put(phone, code);
        System.out.println("[stub SMS] to " + phone + ": 验证码 " + code);
        return code;
    }

    /** True when the code is the phone's last one; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The phone's last code not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- coins

    /** Takes coins from the user; false (and nothing taken) when the balance is short. */
    public synchronized boolean spendCoins(User u, int coins) {
        if (u.coins < coins) {
            return false;
        }
        u.coins -= coins;
        return true;
    }

    // ---- posts

    /**
     * Every member's posts, oldest first, each as the app reads a post (DongTaiAll.TripsBean: id, tripType,
     * type, time, title, userTripFiles[{filePath, fileOtherinfor, fileLength}]) plus "userId", its author's
     * id. The area that publishes posts adds to it; the others read it.
     */
    public synchronized List<JsonObject> trips() {
        return trips;
    }

    // ---- dates and albums

    /**
     * Every quick date and date request, oldest first, as the app reads a date (id, userId of its host, time,
     * address, ...); the quick-dates area adds to it, the others read it.
     */
    public synchronized List<JsonObject> dates() {
        return dates;
    }

    /** Every member's albums, oldest first (id, userId of its owner, ...); the albums area adds to it. */
    public synchronized List<JsonObject> albums() {
        return albums;
    }

    /** A new id for a post, date, album, photo, message or gift record: unique on this server. */
    public synchronized int nextId() {
        return nextId++;
    }

    // ---- gifts

    /**
     * Pays for count of the catalogue's gift goodsId (data/goods.json): goldenPrice x count coins leave the
     * payer, diamondCount x count diamonds reach the receiver, and the gift is recorded. Returns the record
     * {id, fromUserId, toUserId, goodsId, giftName, pathUrl, count, golden, time, kind, refId}, or null (and
     * nothing changes) when the payer's coins are short or the gift is unknown. kind says what it paid for
     * ("trip", "yue", "user", "album", "chat", ...), refId which one (or 0).
     */
    public synchronized JsonObject payGift(User from, User to, int goodsId, int count, String kind, int refId)
            throws IOException {
        JsonObject goods = goods(goodsId);
        int golden = goods == null ? 0 : goods.get("goldenPrice").getAsInt() * count;
        if (goods == null || count <= 0 || !spendCoins(from, golden)) {
            return null;
        }
        to.diamonds += (int) (goods.get("diamondCount").getAsDouble() * count);
        JsonObject g = new JsonObject();
        g.addProperty("id", nextId());
        g.addProperty("fromUserId", from.id);
        g.addProperty("toUserId", to.id);
        g.addProperty("goodsId", goodsId);
        g.addProperty("giftName", goods.get("giftName").getAsString());
        g.addProperty("pathUrl", goods.get("pathUrl").getAsString());
        g.addProperty("count", count);
        g.addProperty("golden", golden);
        g.addProperty("time", now());
        g.addProperty("kind", kind);
        g.addProperty("refId", refId);
        gifts.add(g);
        return g;
    }

    /** The catalogue's gift goodsId (data/goods.json), or null. */
    public JsonObject goods(int goodsId) throws IOException {
        for (JsonElement g : data("goods.json").getAsJsonArray()) {
            if (g.getAsJsonObject().get("id").getAsInt() == goodsId) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** The price in coins of one of the catalogue's gift goodsId, or -1 when there is no such gift. */
    public int goldenPrice(int goodsId) throws IOException {
        JsonObject goods = goods(goodsId);
        return goods == null ? -1 : goods.get("goldenPrice").getAsInt();
    }

    /** Every gift paid for, oldest first, as {@link #payGift} records it. */
    public synchronized List<JsonObject> gifts() {
        return gifts;
    }

    // ---- messages (message.do)

    /** A notice type of MsgBeans.type: a system notice, a date request (3), a quiz notice (5), ... */
    public static final int MSG_SYSTEM = 0;
    public static final int MSG_DATE_REQUEST = 3;

    /**
     * Leaves a notice for the user: {id, toUserId, myId (from's id), type, content, time, read, user{id, sex,
     * name, headUrl} of from, appiontment (a date, or absent)}, in MsgBeans' form.
     */
    public synchronized JsonObject addMessage(int toUserId, User from, int type, String content, JsonObject date) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        m.addProperty("toUserId", toUserId);
        m.addProperty("myId", from == null ? 0 : from.id);
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("read", false);
        if (from != null) {
            m.add("user", from.json());
        }
        if (date != null) {
            m.add("appiontment", date);
        }
        messages.add(m);
        return m;
    }

    /** Every notice, oldest first. */
    public synchronized List<JsonObject> messages() {
        return messages;
    }

    // ---- visitors and friends

    /** Records that visitor opened visited's profile (the newest visit last). */
    public synchronized void visit(int visitorId, int visitedId) {
        if (visitorId != visitedId) {
            visits.add(new int[] {visitorId, visitedId});
        }
    }

    /** Every visit {visitorId, visitedId}, oldest first. */
    public synchronized List<int[]> visits() {
        return visits;
    }

    public synchronized void befriend(int a, int b) {
        if (!areFriends(a, b)) {
            friends.add(Math.min(a, b) + ":" + Math.max(a, b));
        }
    }

    public synchronized boolean areFriends(int a, int b) {
        return friends.contains(Math.min(a, b) + ":" + Math.max(a, b));
    }

    // ---- event organisers

    /** The user's request to organise events (ActiveRequireVO's fields plus "status"), or null. */
    public synchronized JsonObject activeRequest(int userId) {
        return activeRequests.get(userId);
    }

    public synchronized void putActiveRequest(int userId, JsonObject request) {
        activeRequests.put(userId, request);
    }

    /** The great-circle distance between two points, in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The time as the app shows it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- IM tokens

    /** The user's IM token, made on first use. */
    public synchronized String imToken(User u) {
        for (Map.Entry<String, Integer> e : imTokens.entrySet()) {
            if (e.getValue() == u.id) {
                return e.getKey();
            }
        }
        String token = randomString(40, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        imTokens.put(token, u.id);
        return token;
    }

    /** The id of the user an IM token belongs to, or null. */
    public synchronized Integer userIdForImToken(String token) {
        return token == null ? null : imTokens.get(token);
    }

    // ---- stored files (OSS)

    public synchronized void putFile(String bucket, String key, byte[] bytes, String contentType) {
        files.put(bucket + "/" + key, new StoredFile(bytes, contentType));
    }

    /** The next download of the file stops half-way, its connection dropped; with key "", the next upload into the bucket is refused. */
    public synchronized void cutOnce(String bucket, String key) {
        cuts.add(bucket + "/" + key);
    }

    synchronized boolean takeCut(String bucket, String key) {
        return cuts.remove(bucket + "/" + key);
    }

    public synchronized StoredFile file(String bucket, String key) {
        return files.get(bucket + "/" + key);
    }

    public synchronized boolean deleteFile(String bucket, String key) {
        return files.remove(bucket + "/" + key) != null;
    }

    static String randomString(int length, String chars) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
