/*
 * Stand-in for the app's backend, which can't be had: coupon templates and packages, the quotas
 * staff hand each other ("dispatches": Num, -1 for unlimited, and SendNum spent), coupons sent to
 * customers or to the shop, QR codes, verification by the customer's code, use conditions.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class CouponApi {

    private static final Random RANDOM = new Random();

    private CouponApi() {
    }

    static void register(Api api) {
        api.on("v2/coupon/get_template_list", r -> {
            int me = i(r.user(), "Id");
            JsonArray list = new JsonArray();
            for (JsonObject t : r.db.where("templates", "ShopId", r.sid())) {
                list.add(tplView(r.db, t, me));
            }
            return list;
        });
        api.on("v2/coupon/get_template_detail", r -> tplView(r.db, r.ofShop("templates", "tid"), i(r.user(), "Id")));
        api.on("v2/coupon/create_template", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("ShopId", r.sid());
            t.addProperty("Title", r.str("title"));
            t.addProperty("Desc", r.opt("desc"));
            t.addProperty("SendTypeEnum", r.num("send_type", 2));
            t.addProperty("Type", r.num("typ"));
            t.addProperty("DiscountPrice", r.num("typ") == 1 ? r.num("discount_p") : 0);
            t.addProperty("DiscountRate", r.num("typ") == 2 ? Float.parseFloat(r.str("rate")) : 0);
            t.addProperty("ExpireType", r.num("expire_type"));
            t.addProperty("StartTime", r.num("expire_type") == 0 ? r.str("start_time") : "");
            t.addProperty("EndTime", r.num("expire_type") == 0 ? r.str("end_time") : "");
            t.addProperty("ExpireTime", r.num("expire_type") == 1 ? r.num("expire_time") : 0);
            t.addProperty("Summary", r.opt("summary"));
            t.addProperty("Params", r.opt("params"));
            t.addProperty("Status", 1);
            t.addProperty("OrderType", 1);
            t.addProperty("CreatorId", i(r.user(), "Id"));
            t.addProperty("CreateTime", Store.now());
            r.db.add("templates", t);
            grant(r.db, "tpl", i(t, "Id"), r.user(), -1, null);
            return null;
        });
        api.on("v2/coupon/get_pkg_template_list", r -> {
            int me = i(r.user(), "Id");
            JsonArray list = new JsonArray();
            for (JsonObject p : r.db.where("packages", "ShopId", r.sid())) {
                list.add(pkgView(r.db, p, me));
            }
            return list;
        });
        api.on("v2/coupon/get_pkg_template_detail", r -> pkgView(r.db, r.ofShop("packages", "tid"), i(r.user(), "Id")));
        api.on("v2/coupon/dispatch_coupon", r -> dispatch(r, "tpl", r.num("tid")));
        api.on("v2/coupon/dispatch_coupon_pkg", r -> dispatch(r, "pkg", r.num("tplId")));
        api.on("v2/coupon/send_coupon", r -> sendToCustomer(r, "tpl"));
        api.on("v2/coupon/send_coupon_pkg", r -> sendToCustomer(r, "pkg"));
        api.on("v2/coupon/send_shop_coupon", r -> sendToShop(r, "tpl"));
        api.on("v2/coupon/send_shop_coupon_pkg", r -> sendToShop(r, "pkg"));
        api.on("v2/coupon/get_coupon_detail", r -> view(r.db, coupon(r)));
        api.on("v2/coupon/send_user_code", r -> {
            JsonObject c = coupon(r);
            c.addProperty("CouponCode", String.format("%06d", RANDOM.nextInt(1000000)));
            System.out.println("SMS to " + s(r.db.get("users", i(c, "UserId")), "Tel") + ": coupon code " + s(c, "CouponCode"));
            return null;
        });
        api.on("v2/coupon/verify_coupon", r -> {
            JsonObject c = coupon(r);
            if (!r.str("code").equals(s(c, "CouponCode"))) {
                throw new Api.Fail(Api.BAD_INPUT, "wrong coupon code");
            }
            return use(r, c);
        });
        api.on("v2/coupon/verify_coupon_manual", r -> {
            JsonObject c = coupon(r);
            if (r.opt("guid") != null && r.num("guid") != i(c, "UserId")) {
                throw new Api.Fail(Api.NOT_ALLOWED, "the coupon is not this customer's");
            }
            return use(r, c);
        });
        api.on("v2/coupon/get_qrcode_statics", r -> qrcodes(r, "tpl"));
        api.on("v2/coupon/get_qrcodepkg_statics", r -> qrcodes(r, "pkg"));
        api.on("v2/coupon/create_single_qrcode", r -> createQrcode(r, "tpl"));
        api.on("v2/coupon/create_single_pkg_qrcode", r -> {
            JsonObject v = createQrcode(r, "pkg");
            JsonObject stats = qrcodes(r, "pkg");
            v.add("total", stats.get("total"));
            v.add("list", stats.get("list"));
            return v;
        });
        api.on("v2/coupon/get_desc_list", r -> Store.array(r.db.where("conditions", "ShopId", r.sid())));
        api.on("v2/coupon/add_desc", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("ShopId", r.sid());
            c.addProperty("Desc", r.opt("text") != null ? r.opt("text") : r.str("desc"));
            return r.db.add("conditions", c);
        });
    }

    /** The coupon "cid", of a shop where the caller is staff. */
    private static JsonObject coupon(Api.Req r) {
        JsonObject c = r.db.get("coupons", r.num("cid"));
        r.db.staffOf(r.user(), i(c, "ShopId"));
        return c;
    }

    private static JsonObject use(Api.Req r, JsonObject c) {
        if (i(c, "Status") != 0 || s(c, "EndTime").compareTo(Store.now()) < 0) {
            throw new Api.Fail(Api.NOT_ALLOWED, "the coupon is used or expired");
        }
        c.addProperty("Status", 1);
        c.addProperty("UseTime", Store.now());
        c.addProperty("ComfirmUserId", i(r.user(), "Id"));
        c.addProperty("SvrUid", r.num("svrUid", 0));
        c.addProperty("DiscountPrice", r.num("discount_p", 0));
        JsonObject order = r.db.find("orders", r.num("OrderId", 0));
        if (order != null) {
            c.addProperty("OrderId", i(order, "Id"));
            order.getAsJsonArray("CouponIds").add(i(c, "Id"));
        }
        return null;
    }

    /** The caller's quota of a template or package, or null. */
    private static JsonObject mine(Store db, String kind, int tpl, int userId) {
        for (JsonObject d : db.where("dispatches", "ToUserId", userId)) {
            if (s(d, "Kind").equals(kind) && i(d, "TplId") == tpl) {
                return d;
            }
        }
        return null;
    }

    /** Adds num (-1: unlimited) to the user's quota, given from the quota "from" (null: the shop's own). */
    private static void grant(Store db, String kind, int tpl, JsonObject to, int num, Api.Req from) {
        JsonObject d = mine(db, kind, tpl, i(to, "Id"));
        if (d == null) {
            d = new JsonObject();
            d.addProperty("ShopId", i(db.get(kind.equals("tpl") ? "templates" : "packages", tpl), "ShopId"));
            d.addProperty("Kind", kind);
            d.addProperty("TplId", tpl);
            d.addProperty("ToUserId", i(to, "Id"));
            d.addProperty("DepartmentId", from == null ? 0 : from.num("department_id", 0));
            d.addProperty("Num", 0);
            d.addProperty("SendNum", 0);
            d.addProperty("SenderId", from == null ? 0 : i(from.user(), "Id"));
            d.addProperty("ParentId", from == null ? 0 : from.num("dispatch_id"));
            db.add("dispatches", d);
        }
        d.addProperty("Num", num < 0 || i(d, "Num") < 0 ? -1 : i(d, "Num") + num);
    }

    /** Takes num from the caller's quota "dispatch_id". */
    private static JsonObject spend(Api.Req r, String kind, int tpl, int num) {
        JsonObject d = r.db.get("dispatches", r.num("dispatch_id"));
        if (i(d, "ToUserId") != i(r.user(), "Id") || !s(d, "Kind").equals(kind) || i(d, "TplId") != tpl) {
            throw new Api.Fail(Api.NOT_ALLOWED, "not your quota of this coupon");
        }
        if (num <= 0) {
            throw new Api.Fail(Api.BAD_INPUT, "num must be above 0");
        }
        if (i(d, "Num") >= 0 && i(d, "SendNum") + num > i(d, "Num")) {
            throw new Api.Fail(Api.NOT_ALLOWED, "only " + (i(d, "Num") - i(d, "SendNum")) + " left");
        }
        d.addProperty("SendNum", i(d, "SendNum") + num);
        return d;
    }

    private static JsonObject dispatch(Api.Req r, String kind, int tpl) {
        JsonObject to = r.db.get("users", r.num("to_user_id"));
        r.db.staffOf(to, r.sid());
        spend(r, kind, tpl, r.num("num"));
        grant(r.db, kind, tpl, to, r.num("num"), r);
        return null;
    }

    private static JsonObject sendToCustomer(Api.Req r, String kind) {
        int sid = r.sid();
        JsonObject d = spend(r, kind, r.num("tplId"), r.num("num"));
        JsonObject customer = r.opt("to_user_id") != null ? r.db.get("users", r.num("to_user_id"))
                : r.db.customer(sid, r.str("tel"), r.opt("user_name"), r.opt("car_no"));
        for (int n = 0; n < r.num("num"); n++) {
            issue(r, kind, d, i(customer, "Id"), null, null);
        }
        return null;
    }

    private static JsonObject sendToShop(Api.Req r, String kind) {
        JsonObject d = spend(r, kind, r.num("tplId"), r.num("num"));
        for (int n = 0; n < r.num("num"); n++) {
            issue(r, kind, d, 0, r.date("startTime") + " 00:00:00", r.date("endTime") + " 23:59:59");
        }
        return null;
    }

    /** A coupon of the quota's template, or one of each template of its package, for the user (0: the shop). */
    private static void issue(Api.Req r, String kind, JsonObject d, int userId, String start, String end) {
        String ids = kind.equals("tpl") ? i(d, "TplId") + "-1" : s(r.db.get("packages", i(d, "TplId")), "CouponTplIds");
        for (int id : tplIds(ids)) {
            JsonObject t = r.db.get("templates", id);
            JsonObject c = new JsonObject();
            c.addProperty("ShopId", i(d, "ShopId"));
            c.addProperty("TplId", i(t, "Id"));
            c.addProperty("UserId", userId);
            c.addProperty("CouponCode", String.format("%06d", RANDOM.nextInt(1000000)));
            c.addProperty("Status", 0);
            boolean fixed = i(t, "ExpireType") == 0;
            c.addProperty("StartTime", start != null ? start : fixed ? s(t, "StartTime") : Store.now());
            c.addProperty("EndTime", end != null ? end : fixed ? s(t, "EndTime")
                    : LocalDate.now().plusDays(i(t, "ExpireTime") / 86400) + " 23:59:59");
            c.addProperty("CreateTime", Store.now());
            c.addProperty("SenderId", i(r.user(), "Id"));
            c.addProperty("DepartmentId", r.num("department_id", i(d, "DepartmentId")));
            c.addProperty("OrderId", 0);
            c.addProperty("UseTime", "");
            c.addProperty("Params", r.opt("params"));
            c.addProperty("PkgId", kind.equals("pkg") ? i(d, "TplId") : 0);
            c.addProperty("DispatchId", i(d, "Id"));
            r.db.add("coupons", c);
        }
    }

    private static JsonObject qrcodes(Api.Req r, String kind) {
        r.ofShop(kind.equals("tpl") ? "templates" : "packages", "tplId");
        JsonArray list = new JsonArray();
        for (JsonObject q : r.db.where("qrcodes", "TplId", r.num("tplId"))) {
            if (s(q, "Kind").equals(kind)) {
                list.add(q);
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("total", list.size());
        v.add("list", list);
        return v;
    }

    private static JsonObject createQrcode(Api.Req r, String kind) {
        r.ofShop(kind.equals("tpl") ? "templates" : "packages", "tplId");
        JsonObject q = new JsonObject();
        q.addProperty("ShopId", r.sid());
        q.addProperty("Kind", kind);
        q.addProperty("TplId", r.num("tplId"));
        q.addProperty("Total", r.num("num"));
        q.addProperty("SendNum", 0);
        q.addProperty("QrcodeSign", r.opt("qrcodeSign"));
        q.addProperty("CreatorId", i(r.user(), "Id"));
        q.addProperty("CreateTime", Store.now());
        r.db.add("qrcodes", q);
        q.addProperty("Link", r.base + "qr/" + kind + "/" + i(q, "Id"));
        q.addProperty("QrLink", s(q, "Link"));
        q.addProperty("Qrcode", png(s(q, "Link")));
        JsonObject v = new JsonObject();
        v.add("qrcode", q);
        v.addProperty("codeImg", s(q, "Qrcode"));
        v.addProperty("link", s(q, "Link"));
        v.addProperty("qrLink", s(q, "QrLink"));
        return v;
    }

    /** The text as a QR code: a PNG, base64, as the app shows it. */
    private static String png(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A template as the app's DiscountInfo, with the caller's quota and the shop's figures. */
    static JsonObject tplView(Store db, JsonObject t, int me) {
        JsonObject v = t.deepCopy();
        v.add("Shop", db.get("shops", i(t, "ShopId")).deepCopy());
        JsonObject stats = quota(db, mine(db, "tpl", i(t, "Id"), me));
        int[] byStatus = new int[4];
        for (JsonObject c : db.where("coupons", "TplId", i(t, "Id"))) {
            byStatus[Math.min(3, i(c, "Status"))]++;
        }
        stats.addProperty("UsedNum", byStatus[1]);
        stats.addProperty("ExpiredNum", byStatus[2]);
        stats.addProperty("AbandonNum", byStatus[3]);
        v.add("Statistics", stats);
        v.addProperty("MyDispatchId", stats.get("MyDispatchId").getAsInt());
        return v;
    }

    private static JsonObject pkgView(Store db, JsonObject p, int me) {
        JsonObject v = p.deepCopy();
        v.add("Shop", db.get("shops", i(p, "ShopId")).deepCopy());
        JsonArray coupons = new JsonArray();
        for (int id : new LinkedHashSet<>(tplIds(s(p, "CouponTplIds")))) {
            coupons.add(tplView(db, db.get("templates", id), me));
        }
        v.add("Coupons", coupons);
        JsonObject stats = quota(db, mine(db, "pkg", i(p, "Id"), me));
        v.add("Statistics", stats);
        v.addProperty("MyDispatchId", stats.get("MyDispatchId").getAsInt());
        return v;
    }

    /** The template ids of a package's "id-count,id-count", each as many times as it counts. */
    private static List<Integer> tplIds(String idCounts) {
        List<Integer> ids = new ArrayList<>();
        for (String idCount : idCounts.split(",")) {
            String[] parts = idCount.split("-");
            ids.addAll(Collections.nCopies(Integer.parseInt(parts[1]), Integer.parseInt(parts[0])));
        }
        return ids;
    }

    /** Total, SendNum and SendUserNum of a quota (all 0 without one). */
    private static JsonObject quota(Store db, JsonObject d) {
        Set<Integer> users = new HashSet<>();
        for (JsonObject c : db.where("coupons", "DispatchId", d == null ? -1 : i(d, "Id"))) {
            users.add(i(c, "UserId"));
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("Total", d == null ? 0 : i(d, "Num"));
        stats.addProperty("SendNum", d == null ? 0 : i(d, "SendNum"));
        stats.addProperty("SendUserNum", users.size());
        stats.addProperty("MyDispatchId", d == null ? 0 : i(d, "Id"));
        return stats;
    }

    /** A coupon as the app's Coupon: with its template and its customer. */
    static JsonObject view(Store db, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.add("Tpl", tplView(db, db.get("templates", i(c, "TplId")), 0));
        v.add("User", db.user(i(c, "UserId")));
        return v;
    }
}
