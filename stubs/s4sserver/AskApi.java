/*
 * Stand-in for the app's backend, which can't be had: customers' questions to the shop and the
 * staff's answers.
 */
package s4sserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static s4sserver.Store.i;
import static s4sserver.Store.s;

final class AskApi {

    private AskApi() {
    }

    static void register(Api api) {
        api.on("v2/ask/question/list", r -> {
            int me = i(r.user(), "Id");
            String type = r.opt("type") == null ? "0" : r.str("type");
            int before = r.num("start", Integer.MAX_VALUE);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : r.db.where("questions", "ShopId", r.sid())) {
                boolean mine = false;
                for (JsonElement p : q.getAsJsonArray("Posts")) {
                    mine |= i(p.getAsJsonObject(), "ShusrId") == me;
                }
                if (i(q, "Id") < before && (type.equals("0") || type.equals("1") && i(q, "Status") == 0 || type.equals("2") && mine)) {
                    found.add(0, view(r, q));
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("total", found.size());
            v.add("list", Store.page(found, 0, r.pageSize()));
            v.addProperty("count", v.getAsJsonArray("list").size());
            return v;
        });
        api.on("v2/ask/question/detail", r -> view(r, r.ofShop("questions", "qid")));
        api.on("v2/ask/post/create", r -> {
            JsonObject q = r.ofShop("questions", "qid");
            JsonObject me = r.user();
            JsonArray posts = q.getAsJsonArray("Posts");
            int id = 0;
            for (JsonObject other : r.db.all("questions")) {
                for (JsonElement p : other.getAsJsonArray("Posts")) {
                    id = Math.max(id, i(p.getAsJsonObject(), "Id"));
                }
            }
            JsonObject post = new JsonObject();
            post.addProperty("Id", id + 1);
            post.addProperty("ShopId", i(q, "ShopId"));
            post.addProperty("UserId", i(q, "UserId"));
            post.addProperty("QuestionId", i(q, "Id"));
            post.addProperty("ShusrId", i(me, "Id"));
            post.addProperty("ShusrName", s(me, "Name"));
            post.addProperty("Type", 1);
            post.addProperty("Content", r.str("content"));
            post.addProperty("Status", 1);
            post.addProperty("CreateTime", Store.now());
            post.addProperty("UpdateTime", Store.now());
            posts.add(post);
            q.addProperty("Status", 1);
            q.addProperty("UpdateTime", Store.now());
            q.addProperty("LastPostId", id + 1);
            q.addProperty("LastPostType", 1);
            return post;
        });
    }

    /** A question as the app's Question: with its asker, car and image URLs; Posts[0] is the question. */
    private static JsonObject view(Api.Req r, JsonObject q) {
        JsonObject v = q.deepCopy();
        JsonObject user = r.db.get("users", i(q, "UserId"));
        v.addProperty("UserName", s(user, "Name"));
        v.addProperty("UserAccount", s(user, "Icon"));
        JsonObject car = r.db.car(i(q, "CarId"));
        v.add("Car", car);
        v.addProperty("CarModel", car == null ? "" : s(car, "Brand") + " " + s(car, "Model"));
        for (JsonElement image : v.getAsJsonArray("Images")) {
            image.getAsJsonObject().addProperty("ImageUrl", r.base + "pic/" + s(image.getAsJsonObject(), "ImageName"));
        }
        return v;
    }
}
