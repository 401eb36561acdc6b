/*
 * Stand-in for the app's backend, which can't be had: starting the app, logging in by SMS code
 * (or a bound Alipay/WeChat identity, or on the web console by a QR code it shows), the profile and settings,
 * switching shops, picture upload, chat contacts.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class AccountApi {

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(Api api) {
        api.on("v2/app/init", r -> {
            JsonObject app = r.db.data.getAsJsonObject("app");
            String version = s(app, "version");
            boolean update = r.opt("appVerName") != null && !version.equals(r.opt("appVerName"));
            JsonObject v = new JsonObject();
            v.addProperty("splash", r.base + "pic/splash");
            v.addProperty("version", version);
            v.addProperty("update_app_url", s(app, "update_app_url"));
            v.addProperty("update_app", update);
            v.addProperty("upgradeEnsure", update && app.get("upgradeEnsure").getAsBoolean());
            return v;
        });
        api.on("v2/user/code", r -> {
            String tel = r.str("tel");
            staffUser(r.db, tel);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            r.db.codes.put(tel, code);
            // The code goes only to standard output here, so it is read from the server console; a
            // live backend texts it to the phone instead.
            System.out.println("SMS code for " + tel + ": " + code);
            return null;
        });
        api.on("v2/user/login", r -> {
            String tel = r.str("tel");
            JsonObject user = staffUser(r.db, tel);
            if (!r.str("code").equals(r.db.codes.get(tel))) {
                throw new Api.Fail(Api.BAD_INPUT, "wrong verification code");
            }
            r.db.codes.remove(tel);
            if (r.opt("third_user_id") != null) {
                r.db.data.getAsJsonObject("bindings").addProperty(r.str("bind_type") + ":" + r.str("third_user_id"), i(user, "Id"));
            }
            return login(r.db, user);
        });
        api.on("v2/user/info", r -> r.db.profile(r.user()));
        api.on("v2/user/login_third", r -> {
            String type = r.opt("auth_code") != null ? "alipay" : "wx";
            String third = r.opt("auth_code") != null ? r.str("auth_code") : r.str("code");
            JsonElement bound = r.db.data.getAsJsonObject("bindings").get(type + ":" + third);
            if (bound != null) {
                return login(r.db, r.db.get("users", bound.getAsInt()));
            }
            // not bound yet: the app asks for phone and SMS code and logs in with bind_type and third_user_id
            JsonObject v = new JsonObject();
            v.addProperty("ThirdType", type);
            v.addProperty("ThirdUserId", third);
            return v;
        });
        api.on("v2/user/edit", r -> {
            JsonObject user = r.user();
            if (r.opt("pic") != null) {
                user.addProperty("Icon", r.str("pic"));
            } else {
                user.addProperty("Nick", r.str("nick"));
                user.addProperty("Sex", r.num("sex", i(user, "Sex")));
            }
            return r.db.profile(user);
        });
        api.on("v2/user/turnmsg", r -> {
            JsonObject user = r.user();
            user.addProperty("StopMsg", !(user.has("StopMsg") && user.get("StopMsg").getAsBoolean()));
            return r.db.profile(user);
        });
        api.on("v2/jdy/switchshop", r -> {
            r.user().addProperty("ShopId", r.sid());
            return null;
        });
        api.on("v2/jdy/confirm_login_qr_code", r -> {
            // the web console showing that QR code is now logged in as the caller
            r.sid();
            JsonArray waiting = r.db.data.getAsJsonArray("loginQrcodes");
            if (!waiting.remove(new JsonPrimitive(r.str("qrcode")))) {
                throw new Api.Fail(Api.NOT_FOUND, "the QR code has expired, refresh it on the web");
            }
            r.db.data.getAsJsonObject("bindings").addProperty("qr:" + r.str("qrcode"), i(r.user(), "Id"));
            return null;
        });
        api.on("v2/pic/user", r -> {
            r.user();
            if (r.image == null) {
                throw new Api.Fail(Api.BAD_INPUT, "no image uploaded");
            }
            String name = "upload" + (r.db.images.size() + 1);
            r.db.images.put(name, r.image);
            r.reply.addProperty("avatar", r.base + "pic/" + name);
            return r.reply.get("avatar");
        });
        api.on("v2/user/chatinfo", r -> {
            r.user();
            JsonObject v = new JsonObject();
            v.add("activitys", new JsonArray());
            JsonArray consultants = new JsonArray();
            for (int id : ids(r.opt("suids"))) {
                consultants.add(r.db.shopUser(r.db.get("staff", id)));
            }
            v.add("s4susers", consultants);
            JsonArray users = new JsonArray();
            for (int id : ids(r.opt("uids"))) {
                users.add(r.db.user(id));
            }
            v.add("users", users);
            return v;
        });
    }

    /** The ids of "5|9|". */
    private static List<Integer> ids(String joined) {
        List<Integer> ids = new ArrayList<>();
        for (String id : joined == null ? new String[0] : joined.split("\\|")) {
            if (!id.isEmpty()) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    /** The user of that phone, who must be staff of some shop to use this app. */
    private static JsonObject staffUser(Store db, String tel) {
        JsonObject user = db.userByTel(tel);
        if (user == null || db.where("staff", "UserId", i(user, "Id")).isEmpty()) {
            throw new Api.Fail(Api.NOT_FOUND, "no staff account for " + tel);
        }
        return user;
    }

    /** A new token for the user, who works in his last shop or else his first: {Token, User}. */
    static JsonObject login(Store db, JsonObject user) {
        List<JsonObject> staff = db.where("staff", "UserId", i(user, "Id"));
        if (db.where("staff", "ShopId", i(user, "ShopId")).stream().noneMatch(staff::contains)) {
            user.addProperty("ShopId", i(staff.get(0), "ShopId"));
        }
        String token = UUID.randomUUID().toString();
        db.tokens.put(token, i(user, "Id"));
        JsonObject v = new JsonObject();
        v.addProperty("Token", token);
        v.add("User", db.profile(user));
        return v;
    }
}
