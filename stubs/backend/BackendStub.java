/*
 * Stand-in for the app's backend (https://backend.example/security/Android_controller/...), which
 * can't be had here. An HTTP server on 127.0.0.1 answers the app's form POSTs with JSON arrays,
 * looked up in stubs/backend.json. start() points Config's URL fields at it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import info.ulr.movietickets.utils.Config;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {

    private static HttpServer server;
    private static JsonObject data;

    public static synchronized void start() throws IOException {
        if (server == null) {
            try (FileReader reader = new FileReader("stubs/backend.json", UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/security/Android_controller/", BackendStub::handle);
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/security/Android_controller/";
        Config.URL_GETREGISTER = base + "login";
        Config.URL_GETINFOS = base + "rider_info";
        Config.URL_GETCHOISIBLE = base + "rider_info_mat";
        Config.URL_GETINFOS_PRO = base + "propriete_info";
        Config.URL_GETCHOISIBLE_PRO = base + "propriete_info_mat";
        Config.URL_VERSION = base + "check_version";
        Config.URL_DISCONNECT = base + "disconnect";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonArray answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonArray answer(String action, Map<String, String> form) {
        JsonArray out = new JsonArray();
        switch (action) {
            case "login":
                for (JsonObject user : list("users")) {
                    if (is(user, "login", form.get("login")) && is(user, "password", form.get("password"))) {
                        JsonObject entry = entry(false);
                        entry.add("user_id", user.get("user_id"));
                        entry.add("version", user.get("version"));
                        out.add(entry);
                    }
                }
                break;
            case "rider_info":
                riders(out, "mat", form.get("mat"));
                for (JsonElement rider : out) {
                    rider.getAsJsonObject().addProperty("doubled", out.size() > 1 ? 1 : 0);
                }
                break;
            case "rider_info_mat":
                riders(out, "uniform_matricule", form.get("choisible"));
                for (JsonElement rider : out) {
                    rider.getAsJsonObject().addProperty("doubled", 0);
                }
                break;
            case "propriete_info":
                return owner("mat", form.get("mat"));
            case "propriete_info_mat":
                return owner("chassi", form.get("chassi"));
            case "check_version":
                JsonObject version = new JsonObject();
                version.add("version", data.get("version"));
                out.add(version);
                break;
            case "disconnect":
                for (JsonObject user : list("users")) {
                    if (is(user, "user_id", form.get("user_id"))) {
                        out.add(entry(false));
                    }
                }
                break;
            default:
                return null;
        }
        if (out.size() == 0) {
            out.add(entry(true));
        }
        return out;
    }

    private static void riders(JsonArray out, String key, String value) {
        for (JsonObject rider : list("riders")) {
            if (is(rider, key, value)) {
                JsonObject entry = rider.deepCopy();
                entry.addProperty("error", false);
                out.add(entry);
            }
        }
    }

    private static JsonArray owner(String key, String value) {
        JsonObject entry = entry(true);
        for (String field : new String[]{"fullname", "cni", "chassi", "telephone", "council", "address"}) {
            entry.addProperty(field, "");
        }
        for (JsonObject owner : list("owners")) {
            if (is(owner, key, value)) {
                entry = owner.deepCopy();
                entry.addProperty("error", false);
                JsonArray riders = new JsonArray();
                riders(riders, "mat", owner.get("mat").getAsString());
                entry.add("riders_detaiils", riders);
            }
        }
        JsonArray out = new JsonArray();
        out.add(entry);
        return out;
    }

    private static List<JsonObject> list(String name) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    private static boolean is(JsonObject object, String key, String value) {
        return object.get(key).getAsString().equals(value);
    }

    private static JsonObject entry(boolean error) {
        JsonObject entry = new JsonObject();
        entry.addProperty("error", error);
        return entry;
    }
}
