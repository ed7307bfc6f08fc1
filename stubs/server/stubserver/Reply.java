package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An answer in the app's Basebean envelope {ok, message{code, message}, responseJson, encryptFlag}.
 * The screens that go through loadDataByOkgo (BaseActivity, BaseFragment) hand on responseJson when
 * ok is true and there is no message, or its code is 1, 101 or 102; other codes are shown as a
 * toast (-4 not logged in, -6/-10 coins short, -14 date gone, ...), and ok=false reads as an
 * expired session. The account screens (login, register, password) read ok themselves, and
 * message when ok is false.
 */
public final class Reply {

    public static final int SERVER_ERROR = -1;
    public static final int BAD_REQUEST = -2;
    public static final int WRONG_SMS_CODE = -3;
    public static final int NOT_LOGGED_IN = -4;
    public static final int SESSION_EXPIRED = -5;

    private static final Gson GSON = new Gson();

    final boolean ok;
    final Integer code;
    final String message;
    /** JSON text, or null for none. */
    final String json;

    private Reply(boolean ok, Integer code, String message, String json) {
        this.ok = ok;
        this.code = code;
        this.message = message;
        this.json = json;
    }

    /** ok, with data (a JsonElement, a bean or a collection, turned into JSON). */
    public static Reply ok(Object data) {
        return new Reply(true, null, null, toJson(data));
    }

    /** ok with a code and message for loadDataByOkgo (-4, -6, ...: a toast; 1, 101, 102: data too). */
    public static Reply code(int code, String message, Object data) {
        return new Reply(true, code, message, data == null ? null : toJson(data));
    }

    public static Reply code(int code, String message) {
        return code(code, message, null);
    }

    /** The answer for a call that needs a logged-in user. */
    public static Reply notLoggedIn() {
        return code(NOT_LOGGED_IN, "你必须登陆才能继续");
    }

    /** ok=false with a message: a refusal the account screens read (and BaseActivity takes for an expired session). */
    public static Reply refuse(int code, String message) {
        return new Reply(false, code, message, null);
    }

    /** The envelope, with responseJson DES-sealed (encryptFlag 0) or Base64 only (1). */
    String envelope(String desKey, int encryptFlag) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("ok", ok);
        if (code != null) {
            JsonObject m = new JsonObject();
            m.addProperty("code", code);
            m.addProperty("message", message);
            o.add("message", m);
        }
        String response = "";
        if (json != null) {
            response = encryptFlag == 0 ? Crypto.desSeal(json, desKey)
                    : java.util.Base64.getEncoder().encodeToString(json.getBytes("utf-8"));
        }
        o.addProperty("responseJson", response);
        o.addProperty("encryptFlag", encryptFlag == 0 ? 0 : 1);
        return o.toString();
    }

    private static String toJson(Object data) {
        if (data instanceof JsonElement) {
            return data.toString();
        }
        return GSON.toJson(data);
    }
}
