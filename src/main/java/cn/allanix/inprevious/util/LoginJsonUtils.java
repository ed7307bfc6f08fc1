/*
 * Parses a JSON response and copies one top-level field into a fresh map. The four variants differ
 * only in source field and map key: success to success, result to result, success to true, and
 * true to true. The map is created before parsing, so malformed JSON or a missing field
 * (JSONObject.get throws JSONException) yields an empty map rather than null, and callers should
 * check containsKey.
 */
package cn.allanix.inprevious.util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonUtils {
    public static HashMap<String, Object> getJsonFromLogin(String response) {
        HashMap<String, Object> map = null;

        try {
            map = new HashMap();
            JSONObject jsonObject = new JSONObject(response);
            // The value keeps its JSON type, so {"success":true} stores a Boolean, not a string.
            map.put("success", jsonObject.get("success"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, Object> getJsonFromLogins(String response) {
        HashMap<String, Object> map = null;

        try {
            map = new HashMap();
            JSONObject jsonObject = new JSONObject(response);
            map.put("result", jsonObject.get("result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, Object> getJsonFromLoginss(String response) {
        HashMap<String, Object> map = null;

        try {
            map = new HashMap();
            JSONObject jsonObject = new JSONObject(response);
            map.put("true", jsonObject.get("success"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, Object> getJsonFromLoginsss(String response) {
        HashMap<String, Object> map = null;

        try {
            map = new HashMap();
            JSONObject jsonObject = new JSONObject(response);
            map.put("true", jsonObject.get("true"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

}
