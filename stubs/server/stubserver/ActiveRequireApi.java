package stubserver;

import com.google.gson.JsonObject;

/**
 * Stands in for the backend's organiser requests (activeRequire.do): a member asks to organise events
 * (saveObject) and the publish menu reads the answer (queryActiveRequestStatus). Nothing here approves a
 * request; an operator does, which the tests do through {@link #approve}.
 */
final class ActiveRequireApi implements Api {

    /** activeSatatus: no request, waiting, approved (PublishPopWindow.ACTIVE_ALLOWED). */
    static final String NONE = "-1";
    static final String WAITING = "0";
    static final String APPROVED = "1";

    @Override
    public void routes(Router r) {
        r.add("activeRequire", "saveObject", this::save);
        r.add("activeRequire", "queryActiveRequestStatus", this::status);
    }

    /** {realName, companyName, companyAddress, post, remark}: stores the request, waiting. */
    private Reply save(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (req.str("realName") == null || req.str("realName").isEmpty()) {
            return Reply.refuse(Reply.BAD_REQUEST, "请输入您的名字");
        }
        JsonObject request = req.json().deepCopy();
        JsonObject old = req.state().activeRequest(u.id);
        request.addProperty("status", old != null && APPROVED.equals(old.get("status").getAsString()) ? APPROVED : WAITING);
        request.addProperty("time", State.now());
        req.state().putActiveRequest(u.id, request);
        return Reply.ok(new JsonObject());
    }

    /** {activeSatatus} of the logged-in member's request. */
    private Reply status(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject request = req.state().activeRequest(u.id);
        JsonObject o = new JsonObject();
        o.addProperty("activeSatatus", request == null ? NONE : request.get("status").getAsString());
        return Reply.ok(o);
    }

    /** Approves the member's request (made now when there is none): what the backend's operator does. */
    static void approve(State state, int userId) {
        JsonObject request = state.activeRequest(userId);
        if (request == null) {
            request = new JsonObject();
            state.putActiveRequest(userId, request);
        }
        request.addProperty("status", APPROVED);
    }
}
