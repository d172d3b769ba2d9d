// Local replacement, for runs and tests, of the two web APIs the app reads (its FireBase_Main
// defaults): the external-IP API and the ISP API. JDK only. Point the "firebase_api" prefs at it:
// ip_api_p = base + "ip" answers the caller's address as text; ISP_API_LINK_p = base + "isp/"
// answers, for the address that follows (or the caller's), JSON with "isp" and "country".
// Loopback and private addresses get a fixed local name; others are unknown here.
package ipapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class IpApiServer implements HttpHandler {
    public static final String LOCAL_ISP = "Local network";
    public static final String LOCAL_COUNTRY = "Local";

    private final HttpServer server;

    /** Serves on 127.0.0.1 at the given port (0 picks a free one). */
    public IpApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address to put before "ip" and "isp/" in the prefs. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        String body;
        int status = 200;
        if (path.equals("/ip")) {
            body = caller;
        } else if (path.startsWith("/isp")) {
            String address = path.length() > 5 ? path.substring(5) : caller;
            InetAddress ip = InetAddress.getByName(address);
            boolean local = ip.isLoopbackAddress() || ip.isSiteLocalAddress() || ip.isLinkLocalAddress();
            body = "{\"query\":\"" + ip.getHostAddress() + "\",\"isp\":\"" + (local ? LOCAL_ISP : "Unknown")
                    + "\",\"country\":\"" + (local ? LOCAL_COUNTRY : "Unknown") + "\"}";
        } else {
            body = "not found";
            status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
