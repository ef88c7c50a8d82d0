/*
 * Stand-in for the app's business server, which can't be had here: a loopback HTTP server on a
 * free port, with its users, orders and versions in stubs/business-server.json. It answers the
 * app's JSON requests in the server's envelope {"retCode", "retMsg", "retData"}, computed from the
 * request and that data. It signs in only its own users and takes no payment.
 */
package com.fenvetix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessServer implements HttpHandler {

    private final JSONObject data;
    private final HttpServer server;
    /** mobile -> push installation id, as the push-token upload records them */
    private final Map<String, String> pushTokens = new ConcurrentHashMap<String, String>();
    /** token -> mobile: each user's auth token of the data file, and those that logins handed out */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    public BusinessServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "business-server.json")), StandardCharsets.UTF_8));
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            tokens.put(users.getJSONObject(i).getString("authToken"), users.getJSONObject(i).getString("mobile"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Where the app's server-address setting points, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Map<String, String> getPushTokens() {
        return pushTokens;
    }

    public JSONObject getData() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject request = readBody(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/user/updpushtoken")) {
                answer = uploadPushToken(request);
            } else if (path.endsWith("/user/login")) {
                answer = login(request);
            } else if (path.endsWith("/trade/cashier")) {
                answer = cashier(request);
            } else if (path.endsWith("/app/version")) {
                answer = ok(data.getJSONObject("appVersion"));
            } else if (path.endsWith("/webfile/version")) {
                answer = ok(new JSONObject().put("files", data.getJSONArray("webFiles")));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            answer = error("900000", "bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject uploadPushToken(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        String terminalCode = request.optString("terminalCode");
        if (mobile.isEmpty() || terminalCode.isEmpty()) {
            return error("100001", "mobile and terminalCode are required");
        }
        pushTokens.put(mobile, terminalCode);
        return ok(new JSONObject().put("mobile", mobile).put("terminalType", request.optString("terminalType")));
    }

    private JSONObject login(JSONObject request) throws JSONException {
        JSONObject user = find(data.getJSONArray("users"), "mobile", request.optString("mobile"));
        if (user == null || !user.getString("password").equals(request.optString("password"))) {
            return error("100002", "wrong mobile or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("mobile"));
        return ok(new JSONObject().put("Mobile", user.getString("mobile")).put("AccessToken", token)
                .put("TerminalId", user.getString("TerminalId")).put("loginStatus", user.getString("loginStatus")));
    }

    private JSONObject cashier(JSONObject request) throws JSONException {
        String mobile = tokens.get(request.optString("tokenId"));
        if (mobile == null) {
            return error("100003", "unknown token");
        }
        JSONObject order = find(data.getJSONArray("orders"), "templateName", request.optString("templateName"));
        if (order == null || !order.getString("mobile").equals(mobile)) {
            return error("100004", "no such order");
        }
        JSONObject cashier = new JSONObject(order.toString());
        cashier.remove("mobile");
        return ok(cashier);
    }

    private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static JSONObject ok(JSONObject retData) throws JSONException {
        return new JSONObject().put("retCode", "000000").put("retMsg", "").put("retData", retData);
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("retCode", code).put("retMsg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
