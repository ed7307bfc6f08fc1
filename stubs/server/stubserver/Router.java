package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Maps /yuehuiApi/NAME.do[?action=ACTION] to endpoints. */
public final class Router {

    private final Map<String, Api.Endpoint> routes = new HashMap<>();

    /** NAME.do without an action. */
    public void add(String name, Api.Endpoint endpoint) {
        put(name, endpoint);
    }

    /** NAME.do?action=ACTION. */
    public void add(String name, String action, Api.Endpoint endpoint) {
        put(name + "?" + action, endpoint);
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
