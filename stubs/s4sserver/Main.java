/*
 * Stand-in for the app's backend, which can't be had: a small working replacement that answers the
 * endpoints the app calls, on loopback, from a demo shop held in memory (seeded from
 * stubs/s4sserver/shop.json). Port: the first argument or -Ds4s.port, default 8080; 0 takes a
 * free one. Data file: -Ds4s.data. Tests call start(0) and stop() in-process.
 */
package s4sserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

public final class Main {

    private static HttpServer server;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("s4s.port", 8080));
        System.out.println("S4S server stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on a fresh copy of the data and returns its port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        Api api = new Api(Store.load(Paths.get(System.getProperty("s4s.data", "stubs/s4sserver/shop.json"))));
        AccountApi.register(api);
        OrderApi.register(api);
        CouponApi.register(api);
        CustomerApi.register(api);
        CardApi.register(api);
        PayApi.register(api);
        GateApi.register(api);
        ShopApi.register(api);
        AskApi.register(api);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
