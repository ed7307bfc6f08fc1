package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands in for the backend's wallet side: the logged-in user's balance (user.do) and their recharge orders
 * (myOrder.do).
 *
 * <p>Coins come only from a recharge, and a recharge only from the payment service, which is a stand-in here
 * that never takes money (stubs/java/billing). So no order ever exists and myOrder.do lists none; tests credit
 * coins through {@link StubServer#creditCoins}.
 */
final class WalletApi implements Api {

    @Override
    public void routes(Router r) {
        r.add("user", this::wallet);
        r.add("myOrder", this::orders);
    }

    /** The logged-in user with their balances: {id, name, ..., goldenCount, diamondCount, vipLevel}. */
    private Reply wallet(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject o = u.json();
        o.addProperty("goldenCount", u.coins);
        o.addProperty("diamondCount", u.diamonds);
        o.addProperty("vipLevel", u.vipLevel);
        return Reply.ok(o);
    }

    /** {page (first row), pageSize}: the logged-in user's recharge orders (RecordBean), of which there are none. */
    private Reply orders(Request req) {
        if (req.user() == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(new JsonArray());
    }
}
