// Stand-in for the LAN relay board (a device with eight relays, driven over HTTP with basic auth),
// for the tests and the start command. It listens on 127.0.0.1 only and answers what the app asks:
//   GET /status.xml          <response> with relay1..relay8 (1 on, 0 off) and r1Name..r8Name
//   GET /FFnnss              relay nn on (ss 01) or off (ss 00), the direct mode
//   GET /relays.cgi?relay=n  relay n toggles, the classic mode
// Without the right user and password it answers 401 with a Basic challenge.
package com.garmefen.plc8relayonoff.relayboard;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelayBoardStub {

    private static final Pattern DIRECT = Pattern.compile("/FF(0[1-8])(0[01])");
    private static final Pattern CLASSIC = Pattern.compile("relay=([1-8])");

    private final int port;
    private final String user;
    private final String password;
    private final boolean[] relays = new boolean[8];
    private final String[] names = new String[8];
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    public RelayBoardStub(int port, String user, String password) {
        this.port = port;
        this.user = user;
        this.password = password;
        for (int i = 0; i < 8; i++) {
            names[i] = "Relay " + (i + 1);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        }).setAuthenticator(new BasicAuthenticator("relay board") {
            @Override
            public boolean checkCredentials(String u, String p) {
                return user.equals(u) && password.equals(p);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized void setRelay(int n, boolean on) {
        relays[n - 1] = on;
    }

    public synchronized boolean isOn(int n) {
        return relays[n - 1];
    }

    public synchronized void setName(int n, String name) {
        names[n - 1] = name;
    }

    /** The paths (with query) asked with the right credentials, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        String type = "text/plain";
        int code = 200;
        synchronized (this) {
            requests.add(query == null ? path : path + "?" + query);
            Matcher direct = DIRECT.matcher(path);
            Matcher classic = CLASSIC.matcher(query == null ? "" : query);
            if (path.equals("/status.xml")) {
                body = statusXml();
                type = "text/xml";
            } else if (direct.matches()) {
                relays[Integer.parseInt(direct.group(1)) - 1] = direct.group(2).equals("01");
                body = "OK";
            } else if (path.equals("/relays.cgi") && classic.matches()) {
                int n = Integer.parseInt(classic.group(1));
                relays[n - 1] = !relays[n - 1];
                body = "OK";
            } else {
                code = 404;
                body = "Not found";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String statusXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<response>\r\n");
        for (int i = 0; i < 8; i++) {
            xml.append("<relay").append(i + 1).append(">").append(relays[i] ? 1 : 0)
                    .append("</relay").append(i + 1).append(">\r\n");
        }
        for (int i = 0; i < 8; i++) {
            xml.append("<r").append(i + 1).append("Name>").append(escape(names[i]))
                    .append("</r").append(i + 1).append("Name>\r\n");
        }
        return xml.append("</response>\r\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
