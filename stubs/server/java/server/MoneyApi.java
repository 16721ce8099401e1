// Stand-in for the app's content server: the "me" tab's money and lists: recharge records (ebookreader/fyhch/list),
// VIP magazine packages (ebookreader/fyhvip/list|qklist), a package's trial bought with coins (ebookreader/fyhvip/buy),
// and the user's VIP packages and paid orders (ebookreader/fyhvip/buylist|paylist).
package server;

import static server.StoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The user's paid orders are those of the seed's "paidOrders" (history, each with its paytime) and the orders of
 * {@link Store#orders} paid here, newest first: a recharge order has a chz_id, a VIP order a channel_id, a book bought
 * with coins the buytype "book". A VIP package (seed "vipPackages") is a channel {id, title, cover, info, gotid, type,
 * category (its magazines; none: every periodical), prices (ids of {@link Store#vipPrices})}; the price whose type is
 * "1" is the trial, paid in coins; the others are paid in yuan through Alipay, which never pays here.
 */
final class MoneyApi {
    /** The key MyVipStatusPresenter and MyOrderStatusPresenter encrypt with. */
    static final String LIST_KEY = "YOUR_DES_KEY";
    private static final int PAGE = 10;

    private MoneyApi() {
    }

    /** The user's paid orders that the filter takes, newest first. */
    private static List<JsonObject> paid(Store store, String uid, Predicate<JsonObject> kind) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(store.orders.values());
        if (store.seed.has("paidOrders")) {
            for (JsonElement e : store.seed.getAsJsonArray("paidOrders")) {
                all.add(e.getAsJsonObject());
            }
        }
        for (JsonObject o : all) {
            if (o.get("uid").getAsString().equals(uid) && (!o.has("paid") || o.get("paid").getAsBoolean()) && kind.test(o)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("paytime").getAsString())
                .thenComparing(o -> o.get("oid").getAsString()).reversed());
        return list;
    }

    /** The user's paid VIP orders, newest first (also the count of ebookreader/fyhvip/buylistnum). */
    static List<JsonObject> vipOrders(Store store, String uid) {
        return paid(store, uid, o -> o.has("channel_id"));
    }

    /** Whether a paid order of the user is for that issue. */
    static boolean boughtBook(Store store, String uid, String bookno) {
        return !paid(store, uid, o -> o.has("bookno") && o.get("bookno").getAsString().equals(bookno)).isEmpty();
    }

    /** Keeps an order as paid now. */
    static void pay(JsonObject order) {
        order.addProperty("paid", true);
        order.addProperty("paytime", ContentServer.now());
    }

    /** The page of rows after the row whose id is the cursor ("0": the first page), under "list". */
    private static JsonObject page(List<JsonObject> rows, String cursor) {
        int from = 0;
        if (!"0".equals(cursor)) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).get("id").getAsString().equals(cursor)) {
                    from = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + PAGE))) {
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject vipPackage(Store store, String id) {
        if (store.seed.has("vipPackages")) {
            for (JsonElement e : store.seed.getAsJsonArray("vipPackages")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static void register() {
        // MyAccountPresenter.getURLFyhchList: uid, appkey, devid, devtype, id (the last row's, "0" first)
        // -> {list: [{id, orderid, createtime, money (yuan), fengb (coins)}]}: the user's paid recharges
        ContentServer.handle("/ebookreader/fyhch/list", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : paid(store, user.get("uid").getAsString(), o -> o.has("chz_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", o.get("oid").getAsString());
                row.addProperty("orderid", o.get("oid").getAsString());
                row.addProperty("createtime", o.get("paytime").getAsString());
                row.addProperty("money", o.get("price").getAsString());
                row.addProperty("fengb", o.get("fyb").getAsString());
                rows.add(row);
            }
            return page(rows, req.needDes("id", PayApi.PAY_KEY));
        });

        // VipPresenter.getURLFyhvipList: uid, devid, devtype, appkey
        // -> VipDetailsListBean {status "ok", tip (seed "vipTip"), list: [{id, title, cover, info, plist: [DetailsList]}]}
        ContentServer.handle("/ebookreader/fyhvip/list", (req, store) -> {
            UserApi.signedIn(req, store);
            JsonArray list = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("vipPackages")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "title", "cover", "info"}) {
                    o.addProperty(f, str(p, f));
                }
                JsonArray plist = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("prices")) {
                    JsonObject price = store.vipPrices.get(id.getAsString());
                    JsonObject d = new JsonObject();
                    d.addProperty("id", id.getAsString());
                    for (String f : new String[]{"days", "price", "lineprice", "logo"}) {
                        d.addProperty(f, str(price, f));
                    }
                    d.addProperty("type", price.has("type") ? price.get("type").getAsString() : "2");
                    plist.add(d);
                }
                o.add("plist", plist);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", "ok");
            data.addProperty("tip", str(store.seed, "vipTip"));
            data.add("list", list);
            return data;
        });

        // VipPresenter.getURLFyhvipQklist: uid, vipid, devid, devtype, appkey
        // -> vipZaZhiDetalisBean {status "ok", list: [{title}]}: the package's periodicals; status "error" for no package
        ContentServer.handle("/ebookreader/fyhvip/qklist", (req, store) -> {
            UserApi.signedIn(req, store);
            JsonObject p = vipPackage(store, req.needDes("vipid", PayApi.PAY_KEY));
            JsonObject data = new JsonObject();
            data.addProperty("status", p == null ? "error" : "ok");
            JsonArray list = new JsonArray();
            for (JsonObject qk : store.periodicals.values()) {
                if (p != null && (!p.has("category") || p.get("category").getAsString().equals(qk.get("category").getAsString()))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", qk.get("title").getAsString());
                    list.add(o);
                }
            }
            data.add("list", list);
            return data;
        });

        // VipPresenter.getOidbuy (after fyhvip/getoid with buytype "2", the trial): uid, appkey, devid, devtype, oid, ma
        // -> {status}: "buyOk" (the order paid in coins, free ones first), "nojf" (too few coins) or "error" (not the
        // user's unpaid trial order, or ma not matching its key)
        ContentServer.handle("/ebookreader/fyhvip/buy", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            JsonObject order = store.orders.get(req.needDes("oid", PayApi.PAY_KEY));
            JsonObject data = new JsonObject();
            if (order == null || !order.get("uid").getAsString().equals(user.get("uid").getAsString())
                    || !"2".equals(order.get("buytype").getAsString()) || order.get("paid").getAsBoolean()
                    || !PayApi.ma(order.get("key").getAsLong(), Long.parseLong(user.get("uid").getAsString()))
                    .equals(req.needDes("ma", PayApi.PAY_KEY))) {
                data.addProperty("status", "error");
                return data;
            }
            int price = Integer.parseInt(order.get("price").getAsString());
            int free = PayApi.coins(user, "freefb");
            int buy = PayApi.coins(user, "buyfb");
            if (free + buy < price) {
                data.addProperty("status", "nojf");
                return data;
            }
            int fromFree = Math.min(free, price);
            user.addProperty("freefb", String.valueOf(free - fromFree));
            user.addProperty("buyfb", String.valueOf(buy - (price - fromFree)));
            user.addProperty("fengb", String.valueOf(free + buy - price));
            pay(order);
            data.addProperty("status", "buyOk");
            return data;
        });

        // MyVipStatusPresenter.getVipBuylist: uid, appkey, devtype, id (cursor), v
        // -> {list: [{id, title, flag ("1" running, "0" ended), info, endtime, gotid, type}]}: the user's VIP orders
        ContentServer.handle("/ebookreader/fyhvip/buylist", (req, store) -> {
            String uid = ShelfApi.user(req, store, LIST_KEY);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : vipOrders(store, uid)) {
                JsonObject p = vipPackage(store, o.get("channel_id").getAsString());
                LocalDate end = LocalDate.parse(o.get("paytime").getAsString().substring(0, 10))
                        .plusDays(Long.parseLong(o.get("days").getAsString()));
                JsonObject row = new JsonObject();
                row.addProperty("id", o.get("oid").getAsString());
                row.addProperty("title", p == null ? "" : str(p, "title"));
                row.addProperty("flag", end.isBefore(LocalDate.now()) ? "0" : "1");
                row.addProperty("info", o.get("days").getAsString() + "天");
                row.addProperty("endtime", end.toString());
                row.addProperty("gotid", p == null ? "-1" : str(p, "gotid"));
                row.addProperty("type", p == null ? "" : str(p, "type"));
                rows.add(row);
            }
            return page(rows, req.needDes("id", LIST_KEY));
        });

        // MyOrderStatusPresenter.getVipPaylist: uid, appkey, devtype, id (cursor), v -> {list: [{id, title, paytime,
        // price, paytype, type ("1" VIP, "2" an issue bought with coins: with bid, bookno, num, qkid, bookid, qktitle)}]}
        ContentServer.handle("/ebookreader/fyhvip/paylist", (req, store) -> {
            String uid = ShelfApi.user(req, store, LIST_KEY);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : paid(store, uid, o -> o.has("channel_id") || "book".equals(o.get("buytype").getAsString()))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", o.get("oid").getAsString());
                row.addProperty("paytime", o.get("paytime").getAsString());
                boolean coins = !"1".equals(o.get("buytype").getAsString());
                row.addProperty("price", o.get("price").getAsString() + (coins ? "锋阅币" : "元"));
                row.addProperty("paytype", coins ? "锋阅币" : "支付宝");
                if (o.has("channel_id")) {
                    JsonObject p = vipPackage(store, o.get("channel_id").getAsString());
                    row.addProperty("title", (p == null ? "VIP" : str(p, "title")) + " " + o.get("days").getAsString() + "天");
                    row.addProperty("type", "1");
                } else {
                    JsonObject issue = null;
                    for (JsonObject i : store.issues.values()) {
                        if (i.get("bookno").getAsString().equals(o.get("bookno").getAsString())) {
                            issue = i;
                        }
                    }
                    if (issue == null) {
                        continue;
                    }
                    JsonObject qk = store.periodicals.get(issue.get("qkid").getAsString());
                    JsonObject book = StoreApi.bookList(store, issue, qk);
                    for (String f : new String[]{"bid", "bookno", "num", "qkid"}) {
                        row.add(f, book.get(f));
                    }
                    row.addProperty("bookid", issue.get("id").getAsString());
                    row.addProperty("title", issue.get("btitle").getAsString());
                    row.addProperty("qktitle", qk.get("title").getAsString());
                    row.addProperty("type", "2");
                }
                rows.add(row);
            }
            return page(rows, req.needDes("id", LIST_KEY));
        });
    }
}
