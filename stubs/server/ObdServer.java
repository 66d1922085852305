/*
 * Stand-in for the company's backend server: the JDK's HttpServer on 127.0.0.1 answering the
 * client's POST <url>/<method name> calls from an in-memory state loaded from a JSON seed
 * (seed.json here). Seeded devices stand in for the OBD hardware. Writes change the state and
 * every answer is computed from it; an unknown method or device answers 404, bad input 500.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class ObdServer implements HttpHandler {
    public final JsonObject state;
    private final HttpServer server;

    private ObdServer(int port, String seedJson) throws IOException {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        state = JsonParser.parseString(seedJson.replace("${today}", today)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Port 0 takes any free port. */
    public static ObdServer start(int port, String seedJson) {
        try {
            return new ObdServer(port, seedJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The class path's server/seed.json, else the file stubs/server/seed.json. */
    public static String defaultSeed() {
        try {
            InputStream in = ObdServer.class.getClassLoader().getResourceAsStream("server/seed.json");
            return read(in != null ? in : new FileInputStream("stubs/server/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Arguments: [port (default 8080)] [seed file]. */
    public static void main(String[] args) throws IOException {
        String seed = args.length > 1 ? read(new FileInputStream(args[1])) : defaultSeed();
        ObdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, seed);
        System.out.println("ObdServer at " + server.getUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String text;
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject args = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            Object answer;
            synchronized (state) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), args);
            }
            text = answer == null ? "not found" : answer.toString();
            code = answer == null ? 404 : 200;
        } catch (RuntimeException e) {
            code = 500;
            text = String.valueOf(e);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A JsonElement answers as JSON, a String as plain text, null as 404. */
    private Object answer(String method, JsonObject a) {
        JsonObject user = a.has("userId") ? find("users", "userId", a.get("userId").getAsString()) : null;
        JsonObject device = a.has("deviceNo") ? find("devices", "deviceno", str(a, "deviceNo")) : null;
        JsonObject answer = new JsonObject();
        switch (method) {
            case "login":
                user = find("users", "userName", str(a, "userName"));
                if (user == null || !str(user, "password").equals(str(a, "password"))) {
                    return JsonNull.INSTANCE;
                }
                answer.add("user", pick(user, "userId", "userName", "phone", "headPortrait", "imToken"));
                return answer;
            case "register":
                if (find("users", "userName", str(a, "userName")) != null) {
                    return body("用户名已存在");
                }
                user = pick(a, "userName", "password");
                int id = 0;
                for (JsonElement u : state.getAsJsonArray("users")) {
                    id = Math.max(id, u.getAsJsonObject().get("userId").getAsInt());
                }
                user.addProperty("userId", id + 1);
                user.addProperty("phone", str(a, "userName"));
                user.addProperty("headPortrait", "");
                user.add("imToken", new JsonObject());
                user.getAsJsonObject("imToken").addProperty("carOwner", "tok" + (id + 1));
                state.getAsJsonArray("users").add(user);
                return body("注册成功");
            case "resetPassword":
                user = find("users", "userName", str(a, "userName"));
                if (user == null) {
                    return body("用户不存在");
                }
                user.addProperty("password", str(a, "password"));
                return body("密码重置成功");
            case "modifyPassword":
                if (!str(user, "password").equals(str(a, "oldPassword"))) {
                    return body("原密码错误");
                }
                user.addProperty("password", str(a, "newPassword"));
                return body("密码修改成功");
            case "isbindDevice":
                JsonArray list = new JsonArray();
                for (JsonElement d : state.getAsJsonArray("devices")) {
                    if (str(user, "userId").equals(str(d.getAsJsonObject(), "userid"))) {
                        list.add(pick(d.getAsJsonObject(), "deviceno", "carnumber", "carid", "userid", "deviceType"));
                    }
                }
                return list;
            case "bindDevice":
                device = find("devices", "deviceno", str(a, "id"));
                JsonObject msg = new JsonObject();
                answer.add("body", msg);
                if (device == null) {
                    msg.addProperty("msg", "设备号不存在");
                } else if (!str(device, "userid").isEmpty()) {
                    msg.addProperty("msg", "设备已被绑定");
                } else {
                    int carId = 100;
                    for (JsonElement d : state.getAsJsonArray("devices")) {
                        carId = Math.max(carId, Integer.parseInt("0" + str(d.getAsJsonObject(), "carid")));
                    }
                    device.addProperty("userid", str(user, "userId"));
                    device.addProperty("carid", String.valueOf(carId + 1));
                    device.addProperty("carnumber", str(a, "carNumber"));
                    device.addProperty("model", str(a, "model"));
                    device.addProperty("vehickeType", str(a, "vehickeType"));
                    device.addProperty("carModelId", str(a, "carModelId"));
                    msg.addProperty("msg", "绑定成功");
                    msg.addProperty("carId", str(device, "carid"));
                    msg.addProperty("userId", str(device, "userid"));
                    msg.addProperty("deviceType", str(device, "deviceType"));
                }
                return answer;
            case "unBindDevice":
                if (device == null || !str(device, "userid").equals(str(user, "userId"))) {
                    return body("解绑失败");
                }
                device.addProperty("userid", "");
                return body("解绑成功");
            case "appDeviceStatus":
                if (device == null) {
                    return null;
                }
                answer = device.getAsJsonObject("status").deepCopy();
                answer.addProperty("deviceid", str(device, "deviceno"));
                return answer;
            case "getFortifyStatus":
                if (device == null) {
                    return null;
                }
                answer.addProperty("code", 200);
                answer.addProperty("message", str(device, "fortify"));
                return answer;
            case "setFortifyStatus":
                device = find("devices", "deviceno", str(a, "deviceId"));
                String command = str(a, "commandCode");
                boolean done = device != null && (command.equals("arm") || command.equals("disarm"));
                if (done) {
                    device.addProperty("fortify", command.equals("arm") ? "1" : "0");
                }
                answer.addProperty("code", done ? 1 : 0);
                answer.addProperty("status", done);
                return answer;
            case "correctingCarByAlarmSetting":
                if (device == null) {
                    return "里程修正失败";
                }
                device.getAsJsonObject("status").addProperty("mileage", a.get("mileage").getAsInt());
                return "里程修正成功";
            case "appLoadCarInfo":
                device = find("devices", "carid", str(a, "carId"));
                return device == null ? null : pick(device, "model", "vehickeType", "carModelId");
            case "feedbackAdd":
                state.getAsJsonArray("feedbacks").add(a);
                return body("成功");
            case "getInitResources":
                return state.get("initResources");
            case "getCarCatalog":
                JsonArray nodes = state.getAsJsonArray("catalog");
                if (!str(a, "parentId").equals("0")) {
                    JsonObject node = findNode(nodes, str(a, "parentId"));
                    nodes = node == null || !node.has("children") ? new JsonArray() : node.getAsJsonArray("children");
                }
                JsonArray entries = new JsonArray();
                for (JsonElement n : nodes) {
                    entries.add(pick(n.getAsJsonObject(), "id", "name"));
                }
                return entries;
            case "getTrips":
                return dated(device, "trips", "startTime", str(a, "date"));
            case "getTripTotal":
                JsonArray trips = dated(device, "trips", "startTime", str(a, "date"));
                double mileage = 0, fuel = 0;
                int accel = 0, brake = 0;
                for (JsonElement t : trips) {
                    JsonObject trip = t.getAsJsonObject();
                    mileage += trip.get("mileage").getAsDouble();
                    fuel += trip.get("fuel").getAsDouble();
                    accel += trip.get("hardAccel").getAsInt();
                    brake += trip.get("hardBrake").getAsInt();
                }
                answer.addProperty("mileage", Math.round(mileage * 100) / 100.0);
                answer.addProperty("fuel", Math.round(fuel * 100) / 100.0);
                answer.addProperty("hardAccel", accel);
                answer.addProperty("hardBrake", brake);
                answer.addProperty("count", trips.size());
                return answer;
            case "getTrackPoints":
                return dated(device, "track", "time", str(a, "date"));
            case "getAlarmMessages":
                List<JsonElement> alarms = new ArrayList<>();
                for (JsonElement e : dated(device, "alarms", "time", "")) {
                    alarms.add(e);
                }
                alarms.sort((x, y) -> str(y.getAsJsonObject(), "time").compareTo(str(x.getAsJsonObject(), "time")));
                JsonArray sorted = new JsonArray();
                for (JsonElement e : alarms) {
                    sorted.add(e);
                }
                return sorted;
            case "getNotices":
                return state.get("notices");
            case "uploadPicture":
                JsonObject picture = pick(a, "type", "data");
                picture.addProperty("size", Base64.getDecoder().decode(a.get("data").getAsString()).length);
                state.getAsJsonArray("pictures").add(picture);
                return getUrl() + "/pictures/" + state.getAsJsonArray("pictures").size() + ".jpg";
            default:
                return null;
        }
    }

    /** A member as text, "" when absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject body(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("body", text);
        return answer;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) {
                copy.add(key, o.get(key).deepCopy());
            }
        }
        return copy;
    }

    /** The first entry of state's array whose key has that text. */
    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findNode(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            JsonObject found = str(node, "id").equals(id) ? node
                    : node.has("children") ? findNode(node.getAsJsonArray("children"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device's entries of that array whose time key starts with prefix (a day or a month). */
    private static JsonArray dated(JsonObject device, String array, String key, String prefix) {
        JsonArray list = new JsonArray();
        if (device != null && device.has(array)) {
            for (JsonElement e : device.getAsJsonArray(array)) {
                if (str(e.getAsJsonObject(), key).startsWith(prefix)) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
