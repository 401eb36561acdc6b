/*
 * Stand-in for the app's backend, which can't be had: the shop's takings by day and scan-to-pay,
 * which records the payment and reaches no payment provider.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class PayApi {

    private PayApi() {
    }

    static void register(Api api) {
        api.on("v2/bill/week", r -> {
            int sid = r.sid();
            // the app names the last day of the week it shows
            LocalDate first = r.date("day").minusDays(6);
            JsonArray days = new JsonArray();
            for (int d = 0; d < 7; d++) {
                String day = first.plusDays(d).toString();
                JsonArray list = new JsonArray();
                long money = 0;
                for (JsonObject p : r.db.where("payments", "ShopId", sid)) {
                    if (s(p, "Time").startsWith(day)) {
                        list.add(view(r.db, p));
                        money += i(p, "Money");
                    }
                }
                JsonObject v = new JsonObject();
                v.addProperty("day", day);
                v.addProperty("count", list.size());
                v.addProperty("money", money);
                v.add("list", "1".equals(r.opt("detail")) ? list : new JsonArray());
                days.add(v);
            }
            return days;
        });
        api.on("v2/jdy/bar_pay", r -> {
            String code = r.str("bar_code");
            if (!code.matches("\\d{16,24}")) {
                throw new Api.Fail(Api.BAD_INPUT, "not a payment code");
            }
            JsonObject p = new JsonObject();
            p.addProperty("ShopId", r.sid());
            p.addProperty("UserId", 0);
            p.addProperty("OrderId", 0);
            p.addProperty("Time", Store.now());
            p.addProperty("Money", r.num("payprice", r.num("price", 0)));
            p.addProperty("WithdrawFee", 0);
            p.addProperty("PlatMoney", 0);
            p.addProperty("Type", "alipay".equals(r.opt("pay_type")) ? 1 : 2);
            p.addProperty("PlatNo", code);
            p.addProperty("ExtMsg", r.opt("remark") != null ? r.opt("remark") : r.opt("s4s_desc"));
            r.db.add("payments", p);
            p.addProperty("TradeNo", String.format("T%010d", i(p, "Id")));
            return p;
        });
    }

    /** A payment as the app's PayInfo: with its payer, shop and order. */
    private static JsonObject view(Store db, JsonObject p) {
        JsonObject v = p.deepCopy();
        v.add("User", db.user(i(p, "UserId")));
        v.add("Shop", db.get("shops", i(p, "ShopId")).deepCopy());
        JsonObject order = db.find("orders", i(p, "OrderId"));
        v.add("Order", order == null ? null : OrderApi.view(db, order));
        return v;
    }
}
