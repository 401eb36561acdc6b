/*
 * Stand-in for the app's backend, which can't be had: the gate. Exit passes, the cars in the shop
 * and their groups, staff cars, parking records, and the gate devices (bind by their verify code,
 * commands recorded; a rename command renames it, a photo command answers with the image the
 * device's record names).
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class GateApi {

    private GateApi() {
    }

    static void register(Api api) {
        api.on("v2/passcard/send", r -> {
            JsonObject order = r.ofShop("orders", "order_id");
            JsonObject car = r.db.car(i(order, "CarId"));
            return pass(r, car == null ? "" : s(car, "CarNo"), i(order, "Id"));
        });
        api.on("v2/passcard/send_by_car_no", r -> pass(r, r.str("car_no"), 0));
        api.on("v2/passcard/cancel", r -> {
            JsonObject p = r.ofShop("passcards", "pcid");
            if (i(p, "Status") != 0) {
                throw new Api.Fail(Api.NOT_ALLOWED, "only an unused pass can be cancelled");
            }
            p.addProperty("Status", 2);
            return null;
        });
        api.on("v2/passcard/shop_list", r -> {
            int size = r.pageSize();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : r.db.where("passcards", "ShopId", r.sid())) {
                if (i(p, "Status") == r.num("status", 0)) {
                    found.add(0, p);
                }
            }
            return Store.page(found, r.num("start", 0) * size, size);
        });
        // status 1 lets the pending pass through, 0 turns it down (Status 3)
        api.on("v2/passcard/verify", r -> {
            JsonObject p = r.ofShop("passcards", "pcid");
            int status = r.num("status");
            if (i(p, "Status") != 0 || status > 1) {
                throw new Api.Fail(Api.NOT_ALLOWED, "the pass is not pending");
            }
            p.addProperty("Status", status == 1 ? 1 : 3);
            p.addProperty("VerifyTime", Store.now());
            return null;
        });
        api.on("v2/vehicle_entrance/get_not_left_car_list", r -> inShop(r, ""));
        api.on("v2/vehicle_entrance/search_no_left_car", r -> inShop(r, r.str("car_no")));
        api.on("v2/vehicle_entrance/update_car_in_shop_group", r -> {
            List<JsonObject> cars = inShopCars(r, r.str("car_no"));
            if (cars.isEmpty()) {
                throw new Api.Fail(Api.NOT_FOUND, "the car is not in the shop");
            }
            cars.get(0).addProperty("Group", String.valueOf(r.num("group")));
            return null;
        });
        api.on("v2/vehicle_entrance/remark_car_left", r -> {
            JsonObject car = r.ofShop("onlineCars", "cid");
            if (i(car, "MarkLeft") != 0) {
                throw new Api.Fail(Api.NOT_FOUND, "the car is not in the shop");
            }
            car.addProperty("MarkLeft", 1);
            for (JsonObject p : r.db.where("parking", "ShopId", i(car, "ShopId"))) {
                if (s(p, "CarNo").equals(s(car, "CarNo")) && s(p, "OutTime").isEmpty()) {
                    p.addProperty("OutTime", Store.now());
                }
            }
            return null;
        });
        api.on("v2/vehicle_entrance/get_staff_list", r -> Store.array(r.db.where("staffCars", "ShopId", r.sid())));
        api.on("v2/vehicle_entrance/add_staff", r -> {
            JsonObject car = new JsonObject();
            car.addProperty("ShopId", r.sid());
            car.addProperty("UserName", r.str("user_name"));
            car.addProperty("CarNo", r.str("car_no"));
            car.addProperty("CarType", r.str("car_type"));
            car.addProperty("Vin", r.opt("class_no"));
            car.addProperty("Desc", r.opt("desc"));
            return r.db.add("staffCars", car);
        });
        api.on("v2/vehicle_entrance/delete_staff", r -> {
            r.db.list("staffCars").remove(r.ofShop("staffCars", "id"));
            return null;
        });
        api.on("v2/vehicle_entrance/get_car_type_list", r -> {
            r.sid();
            return r.db.list("carTypes");
        });
        api.on("v2/vehicle_entrance/parking/records", r -> {
            String date = r.opt("date") == null ? "*" : r.str("date");
            String carNo = r.opt("car_no") == null ? "*" : r.str("car_no");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : r.db.where("parking", "ShopId", r.sid())) {
                if ((date.equals("*") || s(p, "InTime").startsWith(date)) && (carNo.equals("*") || s(p, "CarNo").contains(carNo))) {
                    found.add(0, p);
                }
            }
            JsonObject v = new JsonObject();
            v.add("Records", Store.page(found, r.num("start", 0), r.pageSize()));
            return v;
        });
        api.on("v2/vehicle_entrance/get_device_list", GateApi::devices);
        api.on("v2/vehicle_entrance/get_my_device_list", GateApi::devices);
        api.on("v2/vehicle_entrance/bind_device", r -> {
            int sid = r.sid();
            JsonObject d = device(r.db, r.str("device_id"));
            if (i(d, "ShopId") != 0 || !s(d, "VerifyCode").equals(r.str("verify_code"))) {
                throw new Api.Fail(Api.NOT_ALLOWED, "the device is bound already or the code is wrong");
            }
            d.addProperty("ShopId", sid);
            d.addProperty("Status", 1);
            return myDevice(d);
        });
        api.on("v2/vehicle_entrance/unbind_device", r -> {
            JsonObject d = ownDevice(r);
            d.addProperty("ShopId", 0);
            d.addProperty("Status", 0);
            return null;
        });
        api.on("v2/vehicle_entrance/send_cmd", r -> {
            JsonObject d = ownDevice(r);
            JsonObject cmd = new JsonObject();
            cmd.addProperty("DeviceId", i(d, "Id"));
            cmd.addProperty("Cmd", r.num("cmd"));
            cmd.addProperty("Params", r.opt("params"));
            cmd.addProperty("UserId", i(r.user(), "Id"));
            cmd.addProperty("CreateTime", Store.now());
            JsonObject v = r.db.add("commands", cmd).deepCopy();
            if (r.num("cmd") == 2) {
                d.addProperty("Name", r.str("params"));
            }
            if (r.num("cmd") == 3) {
                v.addProperty("Data", Base64.getEncoder().encodeToString(r.db.images.get(s(d, "Photo"))));
            }
            return v;
        });
        api.on("v2/vehicle_entrance/update_device_config", r -> {
            JsonObject d = ownDevice(r);
            for (String[] key : new String[][] {{"name", "Name"}, {"pos", "Pos"}, {"welcome_word", "WelcomeWord"}, {"type", "Type"}}) {
                if (r.opt(key[0]) != null) {
                    d.addProperty(key[1], r.opt(key[0]));
                }
            }
            return null;
        });
    }

    private static JsonObject pass(Api.Req r, String carNo, int orderId) {
        JsonObject p = new JsonObject();
        p.addProperty("ShopId", r.sid());
        p.addProperty("CarNo", carNo);
        p.addProperty("Info", carNo);
        p.addProperty("OrderId", orderId);
        p.addProperty("Service", r.opt("service"));
        p.addProperty("Desc", r.opt("desc"));
        p.addProperty("CreateTime", Store.now());
        p.addProperty("StartTime", Store.now());
        p.addProperty("EndTime", Store.now().substring(0, 10) + " 23:59:59");
        p.addProperty("Status", 0);
        p.addProperty("VerifyTime", "");
        p.addProperty("VerifyUserId", i(r.user(), "Id"));
        r.db.add("passcards", p);
        p.addProperty("No", i(p, "Id"));
        for (JsonObject c : inShopCars(r, carNo)) {
            if (s(c, "CarNo").equals(carNo)) {
                c.addProperty("PassCardId", i(p, "Id"));
            }
        }
        return p;
    }

    private static List<JsonObject> inShopCars(Api.Req r, String carNo) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject c : r.db.where("onlineCars", "ShopId", r.sid())) {
            if (i(c, "MarkLeft") == 0 && s(c, "CarNo").contains(carNo)) {
                cars.add(c);
            }
        }
        return cars;
    }

    /** The cars in the shop as the app's OnlineCar: with their pass, order and photo URL. */
    private static JsonArray inShop(Api.Req r, String carNo) {
        JsonArray list = new JsonArray();
        for (JsonObject c : inShopCars(r, carNo)) {
            JsonObject v = c.deepCopy();
            JsonObject p = r.db.find("passcards", i(c, "PassCardId"));
            v.add("PassCard", p == null || i(p, "Status") == 2 ? null : p);
            JsonObject order = r.db.find("orders", i(c, "OrderId"));
            v.add("Order", order == null ? null : OrderApi.view(r.db, order));
            v.addProperty("Image", r.base + "pic/" + s(c, "Image"));
            list.add(v);
        }
        return list;
    }

    private static JsonArray devices(Api.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : r.db.where("devices", "ShopId", r.sid())) {
            list.add(myDevice(d));
        }
        return list;
    }

    /** A device as the app's MyEntryDevice: the shop's binding around the EntryDevice. */
    private static JsonObject myDevice(JsonObject d) {
        JsonObject v = new JsonObject();
        v.addProperty("Id", i(d, "Id"));
        v.addProperty("Name", s(d, "Name"));
        v.addProperty("Status", i(d, "Status"));
        v.add("EntryDevice", d);
        return v;
    }

    /** A device by its Id or its DeviceId. */
    private static JsonObject device(Store db, String id) {
        for (JsonObject d : db.all("devices")) {
            if (s(d, "DeviceId").equals(id) || String.valueOf(i(d, "Id")).equals(id)) {
                return d;
            }
        }
        throw new Api.Fail(Api.NOT_FOUND, "no device " + id);
    }

    /** The device "device_id", bound to a shop where the caller is staff. */
    private static JsonObject ownDevice(Api.Req r) {
        JsonObject d = device(r.db, r.str("device_id"));
        if (i(d, "ShopId") == 0) {
            throw new Api.Fail(Api.NOT_ALLOWED, "the device is not bound");
        }
        r.db.staffOf(r.user(), i(d, "ShopId"));
        return d;
    }
}
