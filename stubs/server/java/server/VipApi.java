// Stand-in for the app's content server: the VIP tab (tuwen/appvip/info2), the VIP library, a package's and a
// group's books (tuwen/appvip/xd, buyitem, xdch), and buying a package: its order (ebookreader/uvip/getoid), the
// Alipay order for it (ebookreader/zfbviptrade/vip) and whether it was paid (ebookreader/uvip/choid).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static server.StoreApi.str;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * The seed's "vip" holds the packages the tab shows (each a title, a type and the buyids of its items), the
 * items for sale by buyid (what YDVipInfoBean reads, with the store categories whose periodicals they open), the
 * privileges, the periodicals recommended on the tab, the library (its categories and the item that opens it)
 * and the members: uid -> the day their VIP ends and the buyids they hold. A group of books is a store category
 * with its periodicals. An order is kept in {@link Store#orders} with its buyid; nothing here pays it.
 */
final class VipApi {
    /** The key VipPresenter encrypts with. */
    static final String VIP_KEY = "DES_KEY_PLACEHOLDER";

    private VipApi() {
    }

    private static JsonObject vip(Store store) {
        return store.seed.getAsJsonObject("vip");
    }

    /** The member record of the uid, when their VIP has not ended; else null. */
    private static JsonObject member(Store store, String uid) {
        JsonObject members = vip(store).getAsJsonObject("members");
        JsonObject m = uid == null || !members.has(uid) ? null : members.getAsJsonObject(uid);
        return m != null && !LocalDate.parse(str(m, "until")).isBefore(LocalDate.now()) ? m : null;
    }

    /** The item of that buyid as YDVipInfoBean reads it, isbuy "1" when the user holds it; Fail when unknown. */
    private static JsonObject item(Store store, String buyid, String uid) {
        JsonObject items = vip(store).getAsJsonObject("items");
        if (buyid == null || !items.has(buyid)) {
            throw new ContentServer.Fail("no VIP item " + buyid);
        }
        JsonObject bean = items.getAsJsonObject(buyid).deepCopy();
        bean.remove("categories");
        bean.addProperty("buyid", buyid);
        JsonObject m = member(store, uid);
        bean.addProperty("isbuy", m != null && m.getAsJsonArray("items").contains(new JsonPrimitive(buyid)) ? "1" : "0");
        return bean;
    }

    /** A periodical as a book cell: logo, title and its number of issues. */
    private static JsonObject book(Store store, String qkid) {
        JsonObject p = store.periodicals.get(qkid);
        long num = store.issues.values().stream().filter(i -> qkid.equals(str(i, "qkid"))).count();
        JsonObject o = new JsonObject();
        o.addProperty("logo", str(p, "logo"));
        o.addProperty("title", str(p, "title"));
        o.addProperty("num", String.valueOf(num));
        return o;
    }

    /** The periodicals of a store category as book cells; Fail for an unknown category. */
    private static JsonArray books(Store store, String category) {
        if (category == null || !store.categories.containsKey(category)) {
            throw new ContentServer.Fail("no group " + category);
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : store.periodicals.values()) {
            if (category.equals(str(p, "category"))) {
                list.add(book(store, str(p, "qkid")));
            }
        }
        return list;
    }

    /** The store categories named, each as a group (BookTypeBean) with its books. */
    private static JsonArray groups(Store store, JsonArray categories) {
        JsonArray list = new JsonArray();
        for (JsonElement id : categories) {
            JsonObject c = store.categories.get(id.getAsString());
            JsonObject g = new JsonObject();
            g.addProperty("data_id", id.getAsString());
            g.addProperty("title", str(c, "title"));
            g.addProperty("logo", str(c, "logo"));
            g.addProperty("icopic", str(c, "icopic"));
            g.add("qklist", books(store, id.getAsString()));
            list.add(g);
        }
        return list;
    }

    /** {booklist, buydata}: the answer of the library, a package and a group. */
    private static JsonObject withBuydata(JsonArray booklist, JsonObject buydata) {
        JsonObject data = new JsonObject();
        data.add("booklist", booklist);
        data.add("buydata", buydata);
        return data;
    }

    /** The calling user's VIP order named by oid, or null. */
    private static JsonObject order(ContentServer.Request req, Store store, String uid) {
        JsonObject order = store.orders.get(req.needDes("oid", VIP_KEY));
        return order != null && order.has("buyid") && uid.equals(str(order, "uid")) ? order : null;
    }

    static void register() {
        // VipPresenter.getAppVipInfo (VipFragment): uid, appkey, devid (a guest's uid may be missing)
        // -> VipBean {vip: {ltitle (the days a member has left, HTML; "" for others), rurl}, ydlist: the packages with
        // their items (paylist), viplist: the privileges, booklist: the recommended periodicals}
        ContentServer.handle("/tuwen/appvip/info2", (req, store) -> {
            req.des("appkey", VIP_KEY);
            String uid = req.des("uid", VIP_KEY);
            JsonObject vip = vip(store);
            JsonObject m = member(store, uid);
            JsonObject days = new JsonObject();
            days.addProperty("ltitle", m == null ? "" : "VIP会员剩余<font color='#ff001f'>"
                    + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(m, "until"))) + "</font>天");
            days.addProperty("rurl", str(vip, "rurl"));
            JsonArray ydlist = new JsonArray();
            for (JsonElement e : vip.getAsJsonArray("packages")) {
                JsonObject pkg = e.getAsJsonObject().deepCopy();
                JsonArray paylist = new JsonArray();
                for (JsonElement buyid : pkg.getAsJsonArray("items")) {
                    paylist.add(item(store, buyid.getAsString(), uid));
                }
                pkg.remove("items");
                pkg.add("paylist", paylist);
                ydlist.add(pkg);
            }
            JsonArray booklist = new JsonArray();
            for (JsonElement qkid : vip.getAsJsonArray("books")) {
                booklist.add(book(store, qkid.getAsString()));
            }
            JsonObject data = new JsonObject();
            data.add("vip", days);
            data.add("ydlist", ydlist);
            data.add("viplist", vip.get("privileges"));
            data.add("booklist", booklist);
            return data;
        });

        // VipPresenter.getAppVipXd (BooksTJActivity): uid, appkey, devid -> BooksTJBean {booklist: the library's
        // groups, buydata: the item that opens it}
        ContentServer.handle("/tuwen/appvip/xd", (req, store) -> {
            JsonObject library = vip(store).getAsJsonObject("library");
            return withBuydata(groups(store, library.getAsJsonArray("categories")),
                    item(store, str(library, "buyid"), req.des("uid", VIP_KEY)));
        });

        // VipPresenter.getAppVipXdch (BooksTjDetailsActivity): uid, appkey, devid, cid (a group of the library)
        // -> BooksXdChBean {booklist: the group's books, buydata: the item that opens the library}
        ContentServer.handle("/tuwen/appvip/xdch", (req, store) -> {
            JsonObject library = vip(store).getAsJsonObject("library");
            return withBuydata(books(store, req.needDes("cid", VIP_KEY)),
                    item(store, str(library, "buyid"), req.des("uid", VIP_KEY)));
        });

        // VipPresenter.getAppVipbuyitem (BooksTcActivity): uid, appkey, devid, buyid -> BooksDYBean {booklist: the
        // groups the item opens, buydata: the item}
        ContentServer.handle("/tuwen/appvip/buyitem", (req, store) -> {
            String buyid = req.needDes("buyid", VIP_KEY);
            JsonObject buydata = item(store, buyid, req.des("uid", VIP_KEY));
            return withBuydata(groups(store, vip(store).getAsJsonObject("items").getAsJsonObject(buyid)
                    .getAsJsonArray("categories")), buydata);
        });

        // VipPresenter.getAppVipOid: uid, appkey, devid, buyid -> {status: "ok", oid, key}: a new unpaid order of the
        // item for the user; {status: "error"} for an unknown item
        ContentServer.handle("/ebookreader/uvip/getoid", (req, store) -> {
            String uid = ShelfApi.user(req, store, VIP_KEY);
            String buyid = req.needDes("buyid", VIP_KEY);
            JsonObject item = vip(store).getAsJsonObject("items").getAsJsonObject(buyid);
            if (item == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "error");
                return answer;
            }
            JsonObject order = new JsonObject();
            order.addProperty("buyid", buyid);
            order.addProperty("type", str(item, "type"));
            order.addProperty("price", str(item, "price"));
            order.addProperty("days", str(item, "days"));
            order.addProperty("subject", str(item, "typetitle"));
            return PayApi.newOrder(store, order, "UVIP", store.users.get(uid), "vip");
        });

        // VipPresenter.getAliPayAppVipOid: uid, appkey, devid, oid, is_client -> for a continuous monthly item (type
        // "2") {status: "ok", success, data: {param: the intent that opens Alipay's signing}}, else {data: {status:
        // "T", content: the order text for Alipay}}; success false or status "F" when the oid is not the user's order
        ContentServer.handle("/ebookreader/zfbviptrade/vip", (req, store) -> {
            JsonObject order = order(req, store, ShelfApi.user(req, store, VIP_KEY));
            req.des("is_client", VIP_KEY);
            JsonObject data = new JsonObject();
            if (order != null && "2".equals(str(order, "type"))) {
                data.addProperty("param", "intent://sign?oid=" + str(order, "oid") + "#Intent;scheme=alipays;end");
                JsonObject o = new JsonObject();
                o.addProperty("status", "ok");
                o.addProperty("success", true);
                o.add("data", data);
                return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
            }
            data.addProperty("status", order == null ? "F" : "T");
            if (order != null) {
                data.addProperty("content", PayApi.orderText(order, str(order, "subject")));
            }
            return data;
        });

        // VipPresenter.getVipchoid (a screen coming back after a monthly order): uid, appkey, devid, oid
        // -> {status: "ok" (paid), "faild" (not paid) or "error" (not the user's order)}
        ContentServer.handle("/ebookreader/uvip/choid", (req, store) -> {
            JsonObject order = order(req, store, ShelfApi.user(req, store, VIP_KEY));
            JsonObject data = new JsonObject();
            data.addProperty("status", order == null ? "error" : order.get("paid").getAsBoolean() ? "ok" : "faild");
            return data;
        });
    }
}
