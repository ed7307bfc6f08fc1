package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A decoded request: the JSON the app put in IPGenBean.requestJSON, its session and user. */
public final class Request {

    private final String name;
    private final String action;
    private final JsonElement body;
    private final State.Session session;
    private final State state;

    Request(String name, String action, JsonElement body, State.Session session, State state) {
        this.name = name;
        this.action = action;
        this.body = body;
        this.session = session;
        this.state = state;
    }

    public String name() {
        return name;
    }

    /** The ?action= value, or null. */
    public String action() {
        return action;
    }

    /** The request JSON ({} for an empty request). */
    public JsonElement body() {
        return body;
    }

    /** The request JSON as an object (an empty one when it is not an object). */
    public JsonObject json() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A field as a string, or null when it is missing or null. */
    public String str(String field) {
        JsonElement e = json().get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A field as an int (a number or a numeric string), or def. */
    public int integer(String field, int def) {
        String s = str(field);
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public State.Session session() {
        return session;
    }

    /** The user logged in through this session, or null. */
    public State.User user() {
        return session.userId == null ? null : state.user(session.userId);
    }

    public State state() {
        return state;
    }
}
