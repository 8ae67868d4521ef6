// Stand-in for the app's backend (the ASP.NET .ashx handlers behind Constants.BASE_URL): JDK HttpServer on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * One handler class per .ashx path, all working on one in-memory {@link Store}. Each request names its
 * operation in the OP parameter; the handler method of that name computes the answer from the store.
 */
public class StandInServer {
    public final Store store;
    private final HttpServer http;

    public StandInServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/ajax/ArticleHandle.ashx", new ArticleHandle(store));
        http.createContext("/ajax/MemberHandle.ashx", new MemberHandle(store));
        http.createContext("/ajax/CommonHandler.ashx", new CommonHandler(store));
        http.createContext("/ajax/MallHandler.ashx", new MallHandler(store));
        http.createContext("/ajax/MallOrderHandler.ashx", new MallOrderHandler(store));
        http.createContext("/IMChatHandle/LvbHandle.ashx", new LvbHandle(store));
        http.createContext("/ios_json.ashx", new IosJson(store));
        http.createContext("/ajax/IMHandler.ashx", new IMHandler(store));
        http.createContext("/ajax/Trip.ashx", new Trip(store));
        http.createContext("/ajax/Trip_Car.ashx", new TripCar(store));
        http.createContext("/ajax/WxHandle.ashx", new WxHandle(store));
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    /** The base address that the app's {@code new Constants(base)} takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs by itself: {@code StandInServer [port]} (0 or none picks a free port). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer(port, Store.seeded()).start();
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
