/*
 * Stand-in for the app's backend, which can't be had: the shop's customers, who is online, search,
 * a customer's detail, cars and coupons, and the completing of his name and car number.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class CustomerApi {

    private CustomerApi() {
    }

    static void register(Api api) {
        api.on("v2/coupon/get_user_list", r -> {
            int size = r.pageSize();
            return Store.page(customers(r.db, r.sid(), false), r.num("page", 0) * size, size);
        });
        api.on("v2/coupon/get_online_user_list", r -> Store.array(customers(r.db, r.sid(), true)));
        api.on("v2/coupon/search", r -> {
            int sid = r.sid();
            String typ = r.opt("typ") == null ? "0" : r.str("typ");
            String key = r.opt("key") == null ? "" : r.str("key");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : customers(r.db, sid, false)) {
                boolean byCar = false;
                for (JsonElement c : u.getAsJsonArray("Cars")) {
                    byCar |= s(c.getAsJsonObject(), "CarNo").contains(key);
                }
                if (s(u, "Tel").contains(key) || !typ.equals("2") && (s(u, "Name").contains(key) || byCar)) {
                    users.add(u);
                }
            }
            // typ "1" finds coupons only, "0" and "2" (by phone) users and coupons, others users only
            JsonArray coupons = new JsonArray();
            if (typ.matches("[012]")) {
                for (JsonObject c : r.db.where("coupons", "ShopId", sid)) {
                    boolean ofUser = users.stream().anyMatch(u -> i(u, "Id") == i(c, "UserId"));
                    if (s(c, "CouponCode").equals(key) || ofUser) {
                        coupons.add(CouponApi.view(r.db, c));
                    }
                }
            }
            JsonObject v = new JsonObject();
            v.add("user_list", typ.equals("1") ? new JsonArray() : Store.array(users));
            v.add("coupon_list", coupons);
            return v;
        });
        api.on("v2/shop/user_detail", r -> {
            JsonObject u = customer(r, "user_id");
            if ("1".equals(r.opt("need_card"))) {
                List<JsonObject> cards = r.db.where("cards", "UserId", i(u, "Id"));
                u.add("Card", cards.isEmpty() ? null : CardApi.view(r.db, cards.get(0)));
            }
            if (!"1".equals(r.opt("need_group"))) {
                u.remove("UserGroups");
            }
            return u;
        });
        api.on("v2/shop/user_edit", r -> {
            JsonObject u = r.db.find("users", i(customer(r, "user_id"), "Id"));
            u.addProperty("Name", r.str("name"));
            // the plate is the first car's, as the app shows it; a customer without a car gets one
            String carNo = r.opt("car_no");
            JsonArray cars = u.getAsJsonArray("Cars");
            if (carNo != null && cars.size() > 0) {
                cars.get(0).getAsJsonObject().addProperty("CarNo", carNo);
            } else if (carNo != null) {
                r.db.addCar(u, r.sid(), carNo);
            }
            return null;
        });
        api.on("v2/shop/user_coupon", r -> coupons(r, customer(r, "user_id"), -1));
        api.on("v2/coupon/get_user_coupons", r -> coupons(r, customer(r, "guest_uid"), r.num("status", 0)));
        api.on("v2/car/shop_user_cars", r -> customer(r, "userId").get("Cars"));
    }

    /** The users who are customers of the shop (only those online), latest first. */
    private static List<JsonObject> customers(Store db, int sid, boolean online) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject c : db.where("customers", "ShopId", sid)) {
            if (!online || c.get("Online").getAsBoolean()) {
                users.add(0, db.user(i(c, "UserId")));
            }
        }
        return users;
    }

    /** The user named by the key, who must be a customer of the caller's shop. */
    private static JsonObject customer(Api.Req r, String key) {
        int sid = r.sid();
        int id = r.num(key);
        for (JsonObject u : customers(r.db, sid, false)) {
            if (i(u, "Id") == id) {
                return u;
            }
        }
        throw new Api.Fail(Api.NOT_FOUND, "no customer " + id + " in this shop");
    }

    /** The customer's coupons at the shop in that status (-1: all), as the app's PersonCoupon. */
    private static JsonObject coupons(Api.Req r, JsonObject user, int status) {
        JsonArray list = new JsonArray();
        for (JsonObject c : r.db.where("coupons", "UserId", i(user, "Id"))) {
            if (i(c, "ShopId") == r.sid() && (status < 0 || i(c, "Status") == status)) {
                list.add(CouponApi.view(r.db, c));
            }
        }
        JsonObject v = new JsonObject();
        v.add("list", list);
        v.add("selected", new JsonArray());
        return v;
    }
}
