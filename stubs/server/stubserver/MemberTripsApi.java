package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the backend's list of one member's posts (ortherUserTrip.do), read from {@link State#trips()}. */
final class MemberTripsApi implements Api {

    @Override
    public void routes(Router r) {
        r.add("ortherUserTrip", this::memberTrips);
    }

    /**
     * {userId, tripPage (first row), tripPageSize}: the member's posts, newest first, each with its author
     * (userMsg), in HomeBean's form {headUrl, trips}.
     */
    private Reply memberTrips(Request req) {
        if (req.user() == null) {
            return Reply.notLoggedIn();
        }
        State.User member = req.state().user(req.integer("userId", -1));
        if (member == null) {
            return Reply.code(Reply.BAD_REQUEST, "该用户不存在");
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject trip : req.state().trips()) {
            if (trip.has("userId") && trip.get("userId").getAsInt() == member.id) {
                own.add(0, trip);
            }
        }
        int from = Math.max(0, req.integer("tripPage", 0));
        int size = Math.max(0, req.integer("tripPageSize", 10));
        JsonObject author = new JsonObject();
        author.addProperty("id", member.id);
        author.addProperty("headUrl", member.headUrl);
        author.addProperty("name", member.name);
        JsonArray trips = new JsonArray();
        for (int i = from; i < own.size() && i < from + size; i++) {
            JsonObject trip = own.get(i).deepCopy();
            trip.add("userMsg", author);
            trips.add(trip);
        }
        JsonObject o = new JsonObject();
        o.addProperty("headUrl", member.headUrl);
        o.add("trips", trips);
        return Reply.ok(o);
    }
}
