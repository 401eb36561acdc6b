/*
 * Stand-in for the app's backend, which can't be had: membership cards, their templates and
 * levels, recharges and spending.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static s4sserver.Store.i;

final class CardApi {

    private CardApi() {
    }

    static void register(Api api) {
        api.on("v2/membership/shop/templates", r -> {
            Map<Integer, JsonArray> byType = new TreeMap<>();
            for (JsonObject t : r.db.where("cardTemplates", "ShopId", r.sid())) {
                byType.computeIfAbsent(i(t, "Type"), k -> new JsonArray()).add(t);
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<Integer, JsonArray> e : byType.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("type", String.valueOf(e.getKey()));
                g.add("list", e.getValue());
                groups.add(g);
            }
            return groups;
        });
        api.on("v2/membership/get_card", r -> view(r.db, r.ofShop("cards", "cid")));
        api.on("v2/membership/user/cards", r -> {
            int sid = r.sid();
            JsonArray list = new JsonArray();
            for (JsonObject c : r.db.where("cards", "UserId", r.num("user_id"))) {
                if (i(c, "ShopId") == sid) {
                    list.add(view(r.db, c));
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("total", list.size());
            v.addProperty("count", list.size());
            v.add("list", list);
            return v;
        });
        api.on("v2/membership/get_card_consume_records", r -> {
            JsonObject card = r.ofShop("cards", "cid");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : r.db.where("consumes", "CardId", i(card, "Id"))) {
                if (i(c, "ConsumeType") == r.num("consume_type", i(c, "ConsumeType"))) {
                    records.add(0, c);
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("total", records.size());
            v.add("list", Store.page(records, r.num("start", 0), r.pageSize()));
            return v;
        });
        api.on("v2/membership/create_user_card", r -> {
            int sid = r.sid();
            JsonObject tpl = r.ofShop("cardTemplates", "tid");
            JsonObject level = null;
            for (JsonElement l : tpl.getAsJsonArray("Levels")) {
                level = i(l.getAsJsonObject(), "Id") == r.num("lid") ? l.getAsJsonObject() : level;
            }
            if (level == null) {
                throw new Api.Fail(Api.NOT_FOUND, "no card level " + r.num("lid") + " of this card");
            }
            JsonObject user = r.db.customer(sid, r.str("tel"), r.opt("user_name"), r.opt("car_no"));
            int money = r.num("money", 0);
            JsonObject card = new JsonObject();
            card.addProperty("TplId", i(tpl, "Id"));
            card.addProperty("ShopId", sid);
            card.addProperty("LevelId", i(level, "Id"));
            card.addProperty("UserId", i(user, "Id"));
            card.addProperty("CarId", i(user, "DefaultCarId"));
            card.addProperty("Type", r.num("card_type", i(tpl, "Type")));
            card.addProperty("Point", r.num("point", i(level, "InitPoint")));
            card.addProperty("TotalPoint", i(card, "Point"));
            card.addProperty("Balance", money);
            card.addProperty("TotalRecharge", money);
            card.addProperty("TotalBalance", money);
            card.addProperty("Desc", r.opt("desc"));
            card.addProperty("Status", 1);
            card.addProperty("SenderId", i(r.user(), "Id"));
            card.addProperty("CreateTime", Store.now());
            card.addProperty("ExpireTime", LocalDate.now().plusDays(i(tpl, "ExpireDuration")) + " 23:59:59");
            r.db.add("cards", card);
            card.addProperty("CardID", String.format("M%07d", i(card, "Id")));
            if (money > 0) {
                JsonObject recharge = new JsonObject();
                recharge.addProperty("CardId", i(card, "Id"));
                recharge.addProperty("ShopId", sid);
                recharge.addProperty("ConsumeType", 10);
                recharge.addProperty("ShusrId", i(r.user(), "Id"));
                recharge.addProperty("InMoney", money);
                recharge.addProperty("OutMoney", 0);
                recharge.addProperty("RechargeChannel", r.num("recharge_channel", 0));
                recharge.addProperty("CurrentBalance", money);
                recharge.addProperty("Desc", "Recharge");
                recharge.addProperty("CreateTime", Store.now());
                r.db.add("consumes", recharge);
            }
            return view(r.db, card);
        });
    }

    /** A card as the app's Card: with its template, level, holder and coupon package. */
    static JsonObject view(Store db, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject tpl = db.get("cardTemplates", i(c, "TplId"));
        v.add("Template", tpl.deepCopy());
        for (JsonElement l : tpl.getAsJsonArray("Levels")) {
            if (i(l.getAsJsonObject(), "Id") == i(c, "LevelId")) {
                v.add("Level", l.deepCopy());
            }
        }
        v.add("User", db.user(i(c, "UserId")));
        if (i(c, "CouponPkgId") > 0) {
            // the package with the coupons the holder got of it
            JsonObject pkg = db.get("packages", i(c, "CouponPkgId")).deepCopy();
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : db.where("coupons", "PkgId", i(c, "CouponPkgId"))) {
                if (i(coupon, "UserId") == i(c, "UserId")) {
                    coupons.add(CouponApi.view(db, coupon));
                }
            }
            pkg.add("Coupons", coupons);
            v.add("CouponPkg", pkg);
        }
        return v;
    }
}
