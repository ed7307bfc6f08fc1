package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the backend's posting of a member's post (userTripAdd.do): the video, photo, voice and
 * text posts of the publish menu. The post goes into {@link State#trips()}, where the feeds and the
 * author's lists read it.
 */
final class PublishApi implements Api {

    @Override
    public void routes(Router r) {
        r.add("userTripAdd", this::addTrip);
    }

    /**
     * {tripType (0 text, 1 photos, 2 voice, 3 video; none for a text post), title, type (0 free, 1 paid, ...),
     * giftIdList ("id,count;..."), userTripFiles[{fileType, filePath, fileOtherinfor, fileLength}], longitude,
     * latitude}: stores the post of the logged-in member with its files' paths as uploaded, and answers it.
     * A post with neither title nor file is refused; one that names no gift to unlock it is free (type 0).
     */
    private Reply addTrip(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String title = req.str("title") == null ? "" : req.str("title");
        JsonArray files = new JsonArray();
        JsonElement sent = req.json().get("userTripFiles");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement f : sent.getAsJsonArray()) {
                JsonObject in = f.getAsJsonObject();
                JsonObject file = new JsonObject();
                for (String field : new String[] {"filePath", "fileOtherinfor", "fileLength"}) {
                    if (in.has(field) && !in.get(field).isJsonNull()) {
                        file.addProperty(field, in.get(field).getAsString());
                    }
                }
                files.add(file);
            }
        }
        if (title.trim().isEmpty() && files.size() == 0) {
            return Reply.code(Reply.BAD_REQUEST, "请输入你要发布的内容");
        }
        JsonObject trip = new JsonObject();
        trip.addProperty("id", req.state().nextId());
        trip.addProperty("userId", u.id);
        trip.addProperty("tripType", req.integer("tripType", 0));
        String giftIdList = req.str("giftIdList") == null ? "" : req.str("giftIdList");
        trip.addProperty("type", giftIdList.isEmpty() ? 0 : req.integer("type", 0));
        trip.addProperty("time", State.now());
        trip.addProperty("title", title);
        trip.addProperty("giftIdList", giftIdList);
        trip.add("userTripFiles", files);
        for (String field : new String[] {"longitude", "latitude"}) {
            String value = req.str(field);
            if (value != null && value.matches("-?[0-9]+(\\.[0-9]+)?")) {
                trip.addProperty(field, Double.parseDouble(value));
            }
        }
        req.state().trips().add(trip);
        return Reply.ok(trip);
    }
}
