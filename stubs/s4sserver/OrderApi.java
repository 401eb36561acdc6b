/*
 * Stand-in for the app's backend, which can't be had: the shop's orders and their status machine,
 * 0 new → 1 confirmed → 3 dispatched → 4 in service → 5 finished → 6 billed → 7 paid; 2 cancelled.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Api api) {
        api.on("v2/order/get_unhandle_list", r -> {
            int typ = r.num("typ", 0);
            String since = r.opt("time") == null ? "0" : r.opt("time");
            List<JsonObject> open = new ArrayList<>();
            int fresh = 0;
            for (JsonObject o : newestFirst(r.db.where("orders", "ShopId", r.sid()))) {
                if (i(o, "Status") != 2 && i(o, "Status") < 7 && (typ == 0 || i(o, "OrderType") == typ)) {
                    open.add(view(r.db, o));
                    fresh += s(o, "Time").compareTo(since) > 0 ? 1 : 0;
                }
            }
            JsonObject v = new JsonObject();
            v.add("list", Store.array(open));
            v.addProperty("new", fresh);
            v.addProperty("count", open.size());
            v.addProperty("time", Store.now());
            return v;
        });
        api.on("v2/order/detail", r -> view(r.db, order(r)));
        api.on("v2/order/discount", r -> {
            JsonObject o = order(r);
            JsonArray usable = new JsonArray();
            for (JsonObject c : r.db.where("coupons", "UserId", i(o, "UserId"))) {
                if (i(c, "ShopId") == i(o, "ShopId") && i(c, "Status") == 0) {
                    usable.add(CouponApi.view(r.db, c));
                }
            }
            return usable;
        });
        api.on("v2/order/week", r -> {
            int sid = r.sid();
            LocalDate monday = r.date("day");
            JsonObject week = new JsonObject();
            for (int d = 0; d < 7; d++) {
                String day = monday.plusDays(d).toString();
                JsonArray orders = new JsonArray();
                for (JsonObject o : r.db.where("orders", "ShopId", sid)) {
                    if (s(o, "BookTime").startsWith(day)) {
                        orders.add(view(r.db, o));
                    }
                }
                week.add(day, orders);
            }
            return week;
        });
        api.on("v2/order/confirm", r -> {
            JsonObject o = order(r);
            // the app also confirms a paid (7) second-hand check (type 2)
            return move(o, 1, "Order confirmed", 0, i(o, "OrderType") == 2 ? 7 : 0);
        });
        api.on("v2/order/dispatch", r -> {
            JsonObject o = order(r);
            // here "sid" is the staff member's user id
            JsonObject staff = r.db.get("users", r.num("sid"));
            r.db.staffOf(staff, i(o, "ShopId"));
            o.addProperty("S4SUserId", i(staff, "Id"));
            return move(o, 3, "Dispatched to " + s(staff, "Name"), 1);
        });
        api.on("v2/order/handle", r -> move(order(r), 4, "Service started", 3));
        api.on("v2/order/finish", r -> move(order(r), 5, "Service finished", 4));
        api.on("v2/order/send", r -> {
            JsonObject o = order(r);
            int origin = r.num("oprice");
            int price = r.num("price");
            if (price < 0 || price > origin) {
                throw new Api.Fail(Api.BAD_INPUT, "the price must be between 0 and the original price");
            }
            o.addProperty("OriginPrice", origin);
            o.addProperty("Price", price);
            return move(o, 6, "Bill sent", 5, 6);
        });
        api.on("v2/order/cancel", r -> move(order(r), 2, "Cancelled: " + r.str("reason"), 0, 1, 3, 4, 5, 6));
        api.on("v2/user/my_order_list", r -> {
            int type = r.num("type", -1);
            int car = r.num("cid", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : r.db.where("orders", "ShopId", r.sid())) {
                if ((type <= 0 || i(o, "OrderType") == type) && (car == 0 || i(o, "CarId") == car)) {
                    found.add(o);
                }
            }
            return page(r, found);
        });
        api.on("v2/shop/user_order", r -> {
            int sid = r.sid();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : r.db.where("orders", "UserId", r.num("user_id"))) {
                if (i(o, "ShopId") == sid) {
                    found.add(o);
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("total", found.size());
            v.add("list", page(r, found));
            v.addProperty("count", v.getAsJsonArray("list").size());
            return v;
        });
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        List<JsonObject> sorted = new ArrayList<>(orders);
        sorted.sort((a, b) -> Integer.compare(i(b, "Id"), i(a, "Id")));
        return sorted;
    }

    /** Newest first, those before the order start_id (all when absent), one page. */
    private static JsonArray page(Api.Req r, List<JsonObject> orders) {
        int before = r.num("start_id", Integer.MAX_VALUE);
        JsonArray items = new JsonArray();
        for (JsonObject o : newestFirst(orders)) {
            if (i(o, "Id") < before && items.size() < r.pageSize()) {
                items.add(view(r.db, o));
            }
        }
        return items;
    }

    /** The order "oid", which the caller must be staff of its shop to see or change. */
    private static JsonObject order(Api.Req r) {
        JsonObject o = r.db.get("orders", r.num("oid"));
        r.db.staffOf(r.user(), i(o, "ShopId"));
        return o;
    }

    /** Moves the order to a status from one of the statuses given, and records the step. */
    private static JsonObject move(JsonObject o, int to, String msg, int... from) {
        boolean fits = false;
        for (int f : from) {
            fits |= f == i(o, "Status");
        }
        if (!fits) {
            throw new Api.Fail(Api.NOT_ALLOWED, "not possible for an order in status " + i(o, "Status"));
        }
        o.addProperty("Status", to);
        JsonArray steps = o.getAsJsonArray("OrderStatus");
        JsonObject step = new JsonObject();
        step.addProperty("Id", steps.size() + 1);
        step.addProperty("Status", to);
        step.addProperty("Time", Store.now());
        step.addProperty("Msg", msg);
        steps.add(step);
        return null;
    }

    /** An order as the app's MyOrder: with its customer, car, shop, staff member and discounts. */
    static JsonObject view(Store db, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.add("User", db.user(i(o, "UserId")));
        v.add("Car", db.car(i(o, "CarId")));
        v.add("Shop", db.get("shops", i(o, "ShopId")).deepCopy());
        v.add("S4SUser", db.user(i(o, "S4SUserId")));
        JsonArray discounts = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("CouponIds")) {
            discounts.add(CouponApi.view(db, db.get("coupons", id.getAsInt())));
        }
        v.add("DiscountItems", discounts);
        return v;
    }
}
