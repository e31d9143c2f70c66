// Stand-in for the Galvera API server (sign-in and accounts), in memory. Alone: java GalveraApiServer.java PORT
package com.galvera.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

public final class GalveraApiServer {
    private record User(String profile, String token, Set<String> connections) {}

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> verified = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        GalveraApiServer api = new GalveraApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                api.handle(exchange);
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : Objects.toString(exchange.getRequestURI().getQuery(), "").split("&")) {
            query.put(pair.replaceAll("=.*", ""), pair.replaceAll("^[^=]*=", ""));
        }
        User user = users.get(query.get("access_token"));
        String location = query.get("redirect_uri");
        String reply = "{}";
        int status = 200;
        if (path.equals("/users")) {
            String identifier = new String(exchange.getRequestBody().readAllBytes()).replaceAll(".*\"identifier\":\"([^\"]+)\".*", "$1");
            verified.put(identifier, user = newUser(",\"identifier\":\"" + identifier + "\""));
            reply = user.profile;
        } else if (path.equals("/verified")) {
            user = verified.get(query.get("identifier"));
            status = user == null ? 404 : 200;
            reply = user == null ? reply : "{\"access_token\":\"" + user.token + "\"}";
        } else if (path.equals("/oauth/authorize")) {
            location += "#access_token=" + newUser("").token + "&scope=read,share";
            status = 302;
        } else if (user == null) {
            status = 401;
        } else if (path.equals("/me")) {
            reply = user.profile;
        } else if (path.equals("/me/connections")) {
            reply = "{\"connections\":[" + String.join(",", user.connections) + "]}";
        } else if (path.equals("/connect/verify/reset")) {
            verified.remove(query.get("identifier"));
        } else if (path.startsWith("/connect/")) {
            user.connections.add("\"" + path.substring("/connect/".length()) + "\"");
            status = 302;
        }
        if (status == 302) {
            exchange.getResponseHeaders().set("Location", location);
        }
        byte[] body = reply.getBytes();
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private User newUser(String fields) {
        User user = new User("{\"id\":" + (users.size() + 1) + fields + "}", UUID.randomUUID().toString(), new HashSet<>());
        users.put(user.token, user);
        return user;
    }
}
