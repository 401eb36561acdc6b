/*
 * Stand-in for the app's backend, which can't be had: running the shop. Its details and bank
 * accounts, staff and their permissions, departments, bookable man-hours, the register of firms.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class ShopApi {

    private ShopApi() {
    }

    static void register(Api api) {
        api.on("v2/shop/edit", r -> {
            JsonObject shop = r.db.get("shops", r.num("id"));
            if (i(r.db.staffOf(r.user(), i(shop, "Id")), "Role") != 1) {
                throw new Api.Fail(Api.NOT_ALLOWED, "only the shop's manager edits it");
            }
            for (String[] key : new String[][] {{"tel", "Tel"}, {"stel", "Stel"}, {"sostel", "SosTel"}, {"opentime", "OpenTime"},
                    {"wifi", "Wifi"}, {"serviceitem", "ServiceItem"}}) {
                if (r.opt(key[0]) != null) {
                    shop.addProperty(key[1], r.opt(key[0]));
                }
            }
            return null;
        });
        api.on("v2/shop/account", r -> Store.array(r.db.where("accounts", "ShopId", r.sid())));
        api.on("v2/shop/staff", r -> staff(r, ""));
        api.on("v2/shop/staff/", r -> staff(r, r.path.substring("v2/shop/staff/".length())));
        api.on("v2/shop/staff/edit", r -> {
            int sid = r.sid();
            JsonObject user = r.db.userByTel(r.str("tel"));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("Tel", r.str("tel"));
                user.addProperty("Account", r.str("tel"));
                user.addProperty("CreateTime", Store.now());
                user.add("Cars", new JsonArray());
                r.db.add("users", user);
            }
            user.addProperty("Name", r.str("name"));
            if (r.opt("icon") != null) {
                user.addProperty("Icon", r.opt("icon"));
            }
            JsonObject staff = null;
            for (JsonObject st : r.db.where("staff", "UserId", i(user, "Id"))) {
                staff = i(st, "ShopId") == sid ? st : staff;
            }
            if (staff == null) {
                staff = new JsonObject();
                staff.addProperty("UserId", i(user, "Id"));
                staff.addProperty("ShopId", sid);
                staff.addProperty("Services", "");
                r.db.add("staff", staff);
            }
            staff.addProperty("Role", r.num("role"));
            staff.addProperty("Premission", r.opt("p") == null ? "" : r.opt("p"));
            staff.addProperty("DepartmentId", r.num("department_id", 0));
            return r.db.shopUser(staff);
        });
        api.on("v2/coupon/get_department_list", r -> Store.array(r.db.where("departments", "ShopId", r.sid())));
        api.on("v2/coupon/add_department", r -> {
            int sid = r.sid();
            for (JsonObject d : r.db.where("departments", "ShopId", sid)) {
                if (s(d, "Name").equals(r.str("name"))) {
                    throw new Api.Fail(Api.NOT_ALLOWED, "the department exists already");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("ShopId", sid);
            d.addProperty("Name", r.str("name"));
            return r.db.add("departments", d);
        });
        api.on("v2/coupon/delete_department", r -> {
            JsonObject d = r.ofShop("departments", "did");
            if (!r.db.where("staff", "DepartmentId", i(d, "Id")).isEmpty()) {
                throw new Api.Fail(Api.NOT_ALLOWED, "only an empty department can be deleted");
            }
            r.db.list("departments").remove(d);
            return null;
        });
        api.on("v2/shop/manhour/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : r.db.where("manhours", "ShopId", r.sid())) {
                list.add(manhourView(r.db, m));
            }
            return list;
        });
        api.on("v2/shop/manhour/add", r -> {
            JsonObject m = new JsonObject();
            m.addProperty("ShopId", r.sid());
            m.addProperty("Default", false);
            m.addProperty("Onday", false);
            m.addProperty("Expire", false);
            r.db.add("manhours", manhour(r, m));
            return manhourView(r.db, m);
        });
        api.on("v2/shop/manhour/edit", r -> {
            manhour(r, r.ofShop("manhours", "mid"));
            return null;
        });
        api.on("v2/shop/manhour/delete", r -> {
            r.db.list("manhours").remove(r.ofShop("manhours", "mid"));
            return null;
        });
        api.on("v2/jdy/search_ent_info", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject shop : r.db.all("shops")) {
                if (s(shop, "EntName").contains(r.str("name"))) {
                    JsonObject firm = new JsonObject();
                    firm.addProperty("entName", s(shop, "EntName"));
                    firm.addProperty("frName", s(r.db.user(i(r.db.where("staff", "ShopId", i(shop, "Id")).get(0), "UserId")), "Name"));
                    firm.addProperty("creditCode", s(shop, "CreditCode"));
                    firm.addProperty("regNo", s(shop, "RegNo"));
                    firm.addProperty("oriRegNo", "");
                    firm.addProperty("regCap", s(shop, "RegCap"));
                    found.add(firm);
                }
            }
            return found;
        });
    }

    /** The shop's staff as ShopUsers, only those with the permission when one is given. */
    private static JsonArray staff(Api.Req r, String permission) {
        JsonArray list = new JsonArray();
        for (JsonObject st : r.db.where("staff", "ShopId", r.sid())) {
            if (permission.isEmpty() || Arrays.asList(s(st, "Premission").split("\\|")).contains(permission)) {
                list.add(r.db.shopUser(st));
            }
        }
        return list;
    }

    /** Sets a man-hour from the keys of AddManHourRequest. */
    private static JsonObject manhour(Api.Req r, JsonObject m) {
        if (r.str("st").compareTo(r.str("et")) >= 0) {
            throw new Api.Fail(Api.BAD_INPUT, "the start must be before the end");
        }
        m.addProperty("Start", r.str("st"));
        m.addProperty("End", r.str("et"));
        m.addProperty("Count", r.num("ct"));
        m.addProperty("DiscountNum", r.num("dt", 0));
        m.addProperty("DiscountRate", r.opt("dis") == null ? 1 : Float.parseFloat(r.str("dis")));
        m.addProperty("Type", r.num("ty"));
        m.addProperty("Days", r.opt("sp") == null ? "" : r.str("sp"));
        return m;
    }

    /** A man-hour as the app's Manhour: with its discount and shop. */
    private static JsonObject manhourView(Store db, JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject discount = new JsonObject();
        discount.addProperty("Type", i(m, "Type"));
        discount.addProperty("DiscountRate", m.get("DiscountRate").getAsFloat());
        JsonObject stats = new JsonObject();
        stats.addProperty("Total", i(m, "DiscountNum"));
        discount.add("Statistics", stats);
        v.add("Discount", discount);
        v.add("Shop", db.get("shops", i(m, "ShopId")).deepCopy());
        return v;
    }
}
