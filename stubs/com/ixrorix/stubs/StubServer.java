package com.ixrorix.stubs;

import com.ixrorix.sdk.libx.encrypt.EncryptX;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's server (a sign-in and billing service that can't be had here), on 127.0.0.1
 * at the port of apiBaseUrl in example/assets/zy_config.properties. It decrypts each body with that
 * game's key and answers from what it holds: the players it has registered, the orders it has made,
 * and the plugin files in stubs/plugins, named component_name-version_num.apk.
 */
public class StubServer {
    /** order_sn to paid; an order stays unpaid unless a test's own call marks it paid. */
    public static final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private static final Map<String, String> users = new ConcurrentHashMap<>();
    private static final File PLUGINS = new File("stubs/plugins");
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("example/assets/zy_config.properties")) {
            config.load(in);
        }
        final String gameKey = config.getProperty("gameKey");
        final String base = config.getProperty("apiBaseUrl");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = 200;
            byte[] out;
            try {
                if (path.startsWith("/plugins/")) {
                    out = Files.readAllBytes(new File(PLUGINS, path.substring(9)).toPath());
                } else {
                    byte[] body = EncryptX.aes(gameKey).decrypt(exchange.getRequestBody().readAllBytes());
                    JSONObject params = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    out = answer(path, params, base + "plugins/").toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 400;
                out = e.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream response = exchange.getResponseBody()) {
                response.write(out);
            }
        });
        server.start();
    }

    private static JSONObject answer(String path, JSONObject params, String pluginUrl) throws JSONException {
        switch (path) {
            case "/api/account/user/login":
                String name = params.getString("username");
                String known = users.putIfAbsent(name, params.getString("password"));
                if (known != null && !known.equals(params.getString("password"))) {
                    return reply(1, "账号或密码错误", null);
                }
                return reply(0, "ok", user(EncryptX.md5().encode(name)));
            case "/api/account/company/login":
                return reply(0, "ok", user(params.getInt("pid") + "_" + params.getString("openid")));
            case "/api/pay/order/create":
                if (params.optInt("fee") <= 0) {
                    return reply(2, "订单金额错误", null);
                }
                String orderSn = UUID.randomUUID().toString();
                orders.put(orderSn, false);
                return reply(0, "ok", new JSONObject().put("order_sn", orderSn));
            case "/api/pay/order/test":
                Boolean paid = orders.get(params.optString("order_sn"));
                return paid == null ? reply(3, "订单不存在", null) : reply(0, "ok", paid);
            case "/api/component/check":
                JSONArray components = new JSONArray();
                for (String file : PLUGINS.list()) {
                    String[] nameVersion = file.replace(".apk", "").split("-");
                    JSONObject version = new JSONObject().put("update_url", pluginUrl + file)
                            .put("version_num", Integer.parseInt(nameVersion[1]));
                    components.put(new JSONObject().put("component_name", nameVersion[0])
                            .put("isEnabled", true).put("versions", new JSONArray().put(version)));
                }
                return reply(0, "ok", new JSONObject().put("components", components));
            default:
                return reply(404, "unknown api " + path, null);
        }
    }

    private static JSONObject user(String openid) throws JSONException {
        return new JSONObject().put("openid", openid).put("token", UUID.randomUUID().toString());
    }

    private static JSONObject reply(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }
}
