package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Maps /yuehuiApi/NAME.do[?action=ACTION] to endpoints. */
public final class Router {

    private final Map<String, Api.Endpoint> routes = new HashMap<>();
    private final Map<String, Api.Plain> plain = new HashMap<>();

    /** NAME.do without an action. */
    public void add(String name, Api.Endpoint endpoint) {
        put(name, endpoint);
    }

    /** NAME.do?action=ACTION. */
    public void add(String name, String action, Api.Endpoint endpoint) {
        put(name + "?" + action, endpoint);
    }

    /** Every request whose path starts with pathPrefix (such as "/im/"), outside the envelope. */
    public void addPlain(String pathPrefix, Api.Plain handler) {
        if (plain.put(pathPrefix, handler) != null) {
            throw new IllegalStateException("two handlers for " + pathPrefix);
        }
    }

    Map<String, Api.Plain> plain() {
        return plain;
    }

    Api.Endpoint find(String name, String action) {
        return routes.get(action == null ? name : name + "?" + action);
    }

    private void put(String route, Api.Endpoint endpoint) {
        if (routes.put(route, endpoint) != null) {
            throw new IllegalStateException("two endpoints for " + route);
        }
    }
}
