/*
 * Stand-in for the app's backend, which can't be had: starting the app, logging in by SMS code,
 * the profile.
 */
package s4sserver;

import com.google.gson.JsonObject;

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
            return login(r.db, user);
        });
        api.on("v2/user/info", r -> r.db.profile(r.user()));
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
