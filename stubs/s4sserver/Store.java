/*
 * Stand-in for the app's backend, which can't be had: the state of the server stand-in. It is the
 * JSON tree of the data file (stubs/s4sserver/shop.json), kept in memory and changed by the
 * requests, whose records carry the keys the app's model classes parse. Records link each other by
 * id (UserId, ShopId, CarId…); the views below put the linked objects in, as the app reads them.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    final JsonObject data;
    /** access token → user id */
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone → the SMS code last issued for it */
    final Map<String, String> codes = new HashMap<>();
    /** name → image bytes, served at /pic/<name> */
    final Map<String, byte[]> images = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    /** Reads the data file, where "{N}" in a time stands for the day N days from today. */
    static Store load(Path file) throws IOException {
        Matcher day = Pattern.compile("\\{(-?\\d+)}").matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        StringBuffer text = new StringBuffer();
        while (day.find()) {
            day.appendReplacement(text, LocalDate.now().plusDays(Integer.parseInt(day.group(1))).toString());
        }
        return new Store(JsonParser.parseString(day.appendTail(text).toString()).getAsJsonObject());
    }

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The records of a list whose key holds the value. */
    List<JsonObject> where(String name, String key, int value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (i(o, key) == value) {
                items.add(o);
            }
        }
        return items;
    }

    JsonObject find(String name, int id) {
        List<JsonObject> found = where(name, "Id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject get(String name, int id) {
        JsonObject o = find(name, id);
        if (o == null) {
            throw new Api.Fail(Api.NOT_FOUND, "no " + name + " " + id);
        }
        return o;
    }

    /** Adds a record under the next free Id of its list. */
    JsonObject add(String name, JsonObject o) {
        int id = 0;
        for (JsonObject item : all(name)) {
            id = Math.max(id, i(item, "Id"));
        }
        o.addProperty("Id", id + 1);
        list(name).add(o);
        return o;
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** num items from the start-th on. */
    static JsonArray page(List<JsonObject> items, int start, int num) {
        return array(items.subList(Math.min(start, items.size()), Math.min(start + num, items.size())));
    }

    JsonObject userByTel(String tel) {
        for (JsonObject u : all("users")) {
            if (s(u, "Tel").equals(tel)) {
                return u;
            }
        }
        return null;
    }

    /** The staff record of the user at the shop, which a shop's actions need. */
    JsonObject staffOf(JsonObject user, int sid) {
        for (JsonObject st : where("staff", "UserId", i(user, "Id"))) {
            if (i(st, "ShopId") == sid) {
                return st;
            }
        }
        throw new Api.Fail(Api.NOT_ALLOWED, "not staff of shop " + sid);
    }

    /**
     * The customer of that phone, made a customer of the shop; one not known yet is added with
     * his name and car number.
     */
    JsonObject customer(int sid, String tel, String name, String carNo) {
        JsonObject u = userByTel(tel);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("Tel", tel);
            u.addProperty("Account", tel);
            u.addProperty("Name", name);
            u.addProperty("Nick", name);
            u.addProperty("CreateTime", now());
            u.add("Cars", new JsonArray());
            u.add("UserGroups", new JsonArray());
            add("users", u);
            if (carNo != null) {
                addCar(u, sid, carNo);
            }
        }
        boolean known = false;
        for (JsonObject c : where("customers", "UserId", i(u, "Id"))) {
            known |= i(c, "ShopId") == sid;
        }
        if (!known) {
            JsonObject c = new JsonObject();
            c.addProperty("ShopId", sid);
            c.addProperty("UserId", i(u, "Id"));
            c.addProperty("Online", false);
            c.addProperty("CreateTime", now());
            add("customers", c);
        }
        return u;
    }

    /** Gives the user a car of that number, under the next free car Id, as his default car. */
    void addCar(JsonObject u, int sid, String carNo) {
        JsonObject car = new JsonObject();
        int id = 0;
        for (JsonObject other : all("users")) {
            for (JsonElement c : other.getAsJsonArray("Cars")) {
                id = Math.max(id, i(c.getAsJsonObject(), "Id"));
            }
        }
        car.addProperty("Id", id + 1);
        car.addProperty("CarNo", carNo);
        car.addProperty("DefaultUserId", i(u, "Id"));
        car.addProperty("ShopId", sid);
        car.addProperty("CreateTime", now());
        u.getAsJsonArray("Cars").add(car);
        u.addProperty("DefaultCarId", id + 1);
    }

    /** The car of that id among the users' cars, or null. */
    JsonObject car(int id) {
        for (JsonObject u : all("users")) {
            for (JsonElement c : u.getAsJsonArray("Cars")) {
                if (i(c.getAsJsonObject(), "Id") == id) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A user as other records show him. */
    JsonObject user(int id) {
        JsonObject u = find("users", id);
        return u == null ? null : u.deepCopy();
    }

    /** A staff record as the app's ShopUser: with its User and Shop. */
    JsonObject shopUser(JsonObject staff) {
        JsonObject v = staff.deepCopy();
        v.add("User", user(i(staff, "UserId")));
        v.add("Shop", get("shops", i(staff, "ShopId")).deepCopy());
        return v;
    }

    /** The user as he sees himself: with a ShopUser for each of his shops. */
    JsonObject profile(JsonObject user) {
        JsonObject v = user.deepCopy();
        JsonArray shopUsers = new JsonArray();
        for (JsonObject st : where("staff", "UserId", i(user, "Id"))) {
            shopUsers.add(shopUser(st));
        }
        v.add("ShopUser", shopUsers);
        return v;
    }
}
