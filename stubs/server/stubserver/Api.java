package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * One area's endpoints. An area writes a class implementing this (AccountApi, ...), adds its
 * endpoints in {@link #routes}, and lists the class in {@link Areas}. A new instance is made for
 * every server start, so fields of the class are that area's own in-memory data.
 */
public interface Api {

    void routes(Router router);

    /** One endpoint: reads the decoded request, works on the state, answers. */
    interface Endpoint {
        Reply call(Request request) throws Exception;
    }

    /** A path of its own on the API port, outside /yuehuiApi and its envelope (the IM relay speaks plain JSON). */
    interface Plain {
        void handle(HttpExchange exchange, State state) throws IOException;
    }
}
