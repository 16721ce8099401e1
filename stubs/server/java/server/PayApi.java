// Stand-in for the app's content server: the paid H5 activities (ebookreader/fyhhdlog/*), VIP orders
// (ebookreader/fyhvip/getoid), coins (ebookreader/fyhch/money|price|getoid|buybooknew) and the Alipay order
// text (ebookreader/zfbtradenew/fyhchannel|chz).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * An H5 activity ({@link Store#activities}) sells VIP days of a channel at a price; buying it makes an
 * order ({@link Store#orders}) whose key the client turns into the check value "ma", and the Alipay
 * order text for it. The payment itself happens in Alipay; rechargeok records it.
 *
 * <p>Coins: a user record may hold "fengb" (all coins), "buyfb" (bought) and "freefb" (free), as strings;
 * a missing one is "0". A recharge tier ({@link Store#rechargePrices}) makes a recharge order in
 * {@link Store#orders} (with its chz_id, buytype "recharge") and its Alipay order text; nothing here
 * credits coins, as no order gets paid here. Coins buy issues ({@link Store#purchases}, each also a paid order).
 */
final class PayApi {
    /** The key HDPresenter and VipPresenter encrypt with. */
    static final String PAY_KEY = "20130908";

    private PayApi() {
    }

    /** The check value the client computes from an order key and the uid (HDPresenter, VipPresenter). */
    /** Keeps an unpaid order for the user under a fresh oid and key -> {status: "ok", oid, key}. */
    static JsonObject newOrder(Store store, JsonObject order, String prefix, JsonObject user, String buytype) {
        order.addProperty("oid", prefix + store.newKey());
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("buytype", buytype);
        order.addProperty("key", store.newKey());
        order.addProperty("paid", false);
        store.orders.put(order.get("oid").getAsString(), order);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("oid", order.get("oid").getAsString());
        answer.addProperty("key", order.get("key").getAsLong());
        return answer;
    }

    static String ma(long key, long uid) {
        float ma = (float) Math.abs(Math.sin(Math.cos(key - uid) / Math.sin(key + uid)));
        return String.format(Locale.US, "%.5f", ma);
    }

    private static long uidOf(JsonObject user) {
        return Long.parseLong(user.get("uid").getAsString());
    }

    /** A coin count of the user record ("fengb", "buyfb", "freefb"); missing is 0. */
    static int coins(JsonObject user, String field) {
        return user.has(field) ? Integer.parseInt(user.get(field).getAsString()) : 0;
    }

    /** {fengb, buyfb, freefb} of the user, as strings. */
    private static JsonObject balance(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"fengb", "buyfb", "freefb"}) {
            o.addProperty(field, String.valueOf(coins(user, field)));
        }
        return o;
    }

    private static JsonObject withStatus(String status, JsonObject balance) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        for (Map.Entry<String, JsonElement> e : balance.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /**
     * Why the order named in an Alipay request cannot be paid (not the user's, not of that kind: a recharge
     * order has a chz_id, ma not matching its key), or null.
     */
    private static String orderError(ContentServer.Request req, JsonObject user, JsonObject order, boolean recharge) {
        if (order == null || !order.get("uid").getAsString().equals(user.get("uid").getAsString())
                || recharge != order.has("chz_id")) {
            return "no such order";
        }
        if (!ma(order.get("key").getAsLong(), uidOf(user)).equals(req.needDes("ma", PAY_KEY))) {
            return "check value does not match";
        }
        return null;
    }

    /** The zfbtradenew answer: {@code <payinfo>} with the order text, or {@code <error>}. */
    private static ContentServer.Raw alipayXml(String error, JsonObject order, String subject) {
        String xml = error != null
                ? "<?xml version=\"1.0\" encoding=\"utf-8\"?><alipay><error>" + error + "</error></alipay>"
                : "<?xml version=\"1.0\" encoding=\"utf-8\"?><alipay><payinfo>"
                + orderText(order, subject).replace("&", "&amp;") + "</payinfo></alipay>";
        return new ContentServer.Raw(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The order text that Alipay is handed for an order: its oid, subject and price. */
    static String orderText(JsonObject order, String subject) {
        return "out_trade_no=\"" + order.get("oid").getAsString() + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + order.get("price").getAsString() + "\"";
    }

    static void register() {
        // HDPresenter.getURLDlogPrice: uid, id -> HDBean {key, channelid, priceid, price, days, title}
        ContentServer.handle("/ebookreader/fyhhdlog/price", (req, store) -> {
            UserApi.signedIn(req, store);
            String id = req.needDes("id", PAY_KEY);
            JsonObject activity = store.activities.get(id);
            if (activity == null) {
                throw new ContentServer.Fail("no activity " + id);
            }
            JsonObject bean = activity.deepCopy();
            bean.addProperty("key", String.valueOf(store.newKey()));
            store.activityKeys.put(id, bean.get("key").getAsString());
            return bean;
        });

        // MyAccountPresenter.getVipCartoon: uid, appkey, devid -> {status: "t" (comics VIP) / "f"}
        ContentServer.handle("/ebookreader/cartoon/getvip", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            JsonObject data = new JsonObject();
            data.addProperty("status", user.has("cartoonvip") && user.get("cartoonvip").getAsBoolean() ? "t" : "f");
            return data;
        });

        // DuiHuanPresenter.getDHData: uid, appkey (key "YOUR_DES_KEY") -> {num}: how many paid VIP orders the user has
        ContentServer.handle("/ebookreader/fyhvip/buylistnum", (req, store) -> {
            String uid = req.needDes("uid", "YOUR_DES_KEY");
            JsonObject data = new JsonObject();
            data.addProperty("num", String.valueOf(MoneyApi.vipOrders(store, uid).size()));
            return data;
        });

        // GuanZhuPresenter.getApigzNum: uid, appkey, devid -> {num}: how many of the user's follows have an issue new to the user
        ContentServer.handle("/ebookreader/fyhgz/num", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            JsonObject data = new JsonObject();
            data.addProperty("num", StoreApi.newFollows(store, user.get("uid").getAsString()));
            return data;
        });

        // VipPresenter.getURLFyhvipGetoid: uid, appkey, devid, channel_id, price_id, buytype -> {status, oid, key};
        // status "nojf" when the price is paid in coins (buytype "2") and the user has fewer
        ContentServer.handle("/ebookreader/fyhvip/getoid", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            String channel = req.needDes("channel_id", PAY_KEY);
            String priceId = req.needDes("price_id", PAY_KEY);
            String buytype = req.needDes("buytype", PAY_KEY);
            JsonObject answer = new JsonObject();
            JsonObject price = store.vipPrices.get(priceId);
            if (price == null || !price.get("channel_id").getAsString().equals(channel)) {
                answer.addProperty("status", "error");
                return answer;
            }
            if ("2".equals(buytype) && coins(user, "fengb") < Integer.parseInt(price.get("price").getAsString())) {
                answer.addProperty("status", "nojf");
                return answer;
            }
            return newOrder(store, price.deepCopy(), "VIP", user, buytype);
        });

        // VipPresenter.buyVip: uid, appkey, appdzid, devid, channel_id, price, days, oid, ma, subject (plain)
        // -> XML whose <payinfo> is the order text for Alipay; <error> when the order does not match
        ContentServer.handle("/ebookreader/zfbtradenew/fyhchannel", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            JsonObject order = store.orders.get(req.needDes("oid", PAY_KEY));
            String error = orderError(req, user, order, false);
            if (error == null && (!order.get("price").getAsString().equals(req.needDes("price", PAY_KEY))
                    || !order.get("days").getAsString().equals(req.needDes("days", PAY_KEY)))) {
                error = "price or days do not match the order";
            }
            return alipayXml(error, order, req.plain("subject"));
        });

        // MyAccountPresenter.chongZhi (after fyhch/getoid): uid, appkey, devid, devtype, price, oid, ma (from the
        // order's key), subject (plain) -> XML whose <payinfo> is the order text for Alipay; <error> when the order
        // is not the user's recharge order, ma does not match or price is not the tier's. Paying is Alipay's business.
        ContentServer.handle("/ebookreader/zfbtradenew/chz", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            JsonObject order = store.orders.get(req.needDes("oid", PAY_KEY));
            String error = orderError(req, user, order, true);
            if (error == null && !order.get("price").getAsString().equals(req.needDes("price", PAY_KEY))) {
                error = "price does not match the order";
            }
            return alipayXml(error, order, req.plain("subject"));
        });

        // MyAccountPresenter.getAccountBalance: uid, appkey, devid, devtype
        // -> MoneyBean {fengb, buyfb, freefb, status (the user's isvip)}
        ContentServer.handle("/ebookreader/fyhch/money", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            req.des("appkey", PAY_KEY);
            req.des("devid", PAY_KEY);
            JsonObject data = balance(user);
            data.addProperty("status", user.has("isvip") ? user.get("isvip").getAsString() : "0");
            return data;
        });

        // ApiService.getURL_fyhch_price (no caller in the build; its answer is what RechargeDialog and the recharge
        // screens read from SpUtils "uesr_cz_price_tag"): optional uid, appkey, devid, devtype
        // -> MyAccountChongZhiBean {tip (seed "rechargeTip"), list: [{id, price (yuan), sprice (yuan given on top), fyb (coins)}]}
        ContentServer.handle("/ebookreader/fyhch/price", (req, store) -> {
            req.des("uid", PAY_KEY);
            req.des("appkey", PAY_KEY);
            req.des("devid", PAY_KEY);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> tier : store.rechargePrices.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", tier.getKey());
                o.addProperty("price", tier.getValue().get("price").getAsString());
                o.addProperty("sprice", tier.getValue().has("sprice") ? tier.getValue().get("sprice").getAsInt() : 0);
                o.addProperty("fyb", tier.getValue().get("fyb").getAsString());
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("tip", store.seed.has("rechargeTip") ? store.seed.get("rechargeTip").getAsString() : "");
            data.add("list", list);
            return data;
        });

        // MyAccountPresenter.getFyhchGetOid (RechargeDialog, the recharge screens): uid, appkey, devid, devtype, chz_id
        // (a recharge tier) -> {status: "ok", oid, key}: a new unpaid recharge order; {status: "error"} for an unknown tier
        ContentServer.handle("/ebookreader/fyhch/getoid", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            String chzId = req.needDes("chz_id", PAY_KEY);
            JsonObject answer = new JsonObject();
            JsonObject tier = store.rechargePrices.get(chzId);
            if (tier == null) {
                answer.addProperty("status", "error");
                return answer;
            }
            JsonObject order = tier.deepCopy();
            order.addProperty("chz_id", chzId);
            return newOrder(store, order, "CZ", user, "recharge");
        });

        // BuyBookPresenter.buyBook (TwReadFragment: bid = TwReadInfo.buyid; the PDF reader: PdfInfo.buybid; both the
        // periodical's bid): uid, appkey, devid, devtype, bid, qkid, bookno, ma (of bid and uid)
        // -> {status, fengb, buyfb, freefb (the balances after)}; status "hadBuy" (bought before), "nomoney" (bought
        // coins < round(price/2) half up, or all coins < price: the app's own rule) or "ok": free coins pay up to
        // price - round(price/2), bought coins the rest, fengb becomes buyfb + freefb and the issue is the user's
        ContentServer.handle("/ebookreader/fyhch/buybooknew", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            String uid = user.get("uid").getAsString();
            String bid = req.needDes("bid", PAY_KEY);
            String qkid = req.needDes("qkid", PAY_KEY);
            String bookno = req.needDes("bookno", PAY_KEY);
            JsonObject periodical = store.periodicals.get(qkid);
            if (periodical == null || !periodical.get("bid").getAsString().equals(bid)) {
                throw new ContentServer.Fail("no periodical " + qkid + " with bid " + bid);
            }
            if (!ma(Long.parseLong(bid), uidOf(user)).equals(req.needDes("ma", PAY_KEY))) {
                throw new ContentServer.Fail("check value does not match");
            }
            JsonObject issue = null;
            for (JsonObject i : store.issues.values()) {
                if (i.get("bookno").getAsString().equals(bookno) && i.get("qkid").getAsString().equals(qkid)) {
                    issue = i;
                }
            }
            if (issue == null) {
                throw new ContentServer.Fail("no issue " + bookno + " in periodical " + qkid);
            }
            if (store.hasBought(uid, bookno)) {
                return withStatus("hadBuy", balance(user));
            }
            int price = Integer.parseInt(issue.get("price").getAsString());
            int half = (price + 1) / 2;
            int buy = coins(user, "buyfb");
            int free = coins(user, "freefb");
            int fromFree = Math.min(free, price - half);
            if (buy < half || coins(user, "fengb") < price || buy < price - fromFree) {
                return withStatus("nomoney", balance(user));
            }
            user.addProperty("buyfb", String.valueOf(buy - (price - fromFree)));
            user.addProperty("freefb", String.valueOf(free - fromFree));
            user.addProperty("fengb", String.valueOf(buy - (price - fromFree) + free - fromFree));
            store.purchases.computeIfAbsent(uid, k -> new JsonArray()).add(bookno);
            JsonObject order = new JsonObject();
            order.addProperty("oid", "BK" + store.newKey());
            order.addProperty("uid", uid);
            order.addProperty("buytype", "book");
            order.addProperty("bookno", bookno);
            order.addProperty("price", String.valueOf(price));
            MoneyApi.pay(order);
            store.orders.put(order.get("oid").getAsString(), order);
            return withStatus("ok", balance(user));
        });

        // HDPresenter.getURLDlogRechargeok: uid, id, price, ma (from the key of fyhhdlog/price) -> status
        ContentServer.handle("/ebookreader/fyhhdlog/rechargeok", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            String id = req.needDes("id", PAY_KEY);
            String key = store.activityKeys.get(id);
            JsonObject activity = store.activities.get(id);
            if (key == null || activity == null
                    || !ma(Long.parseLong(key), uidOf(user)).equals(req.needDes("ma", PAY_KEY))
                    || !activity.get("price").getAsString().equals(req.needDes("price", PAY_KEY))) {
                throw new ContentServer.Fail("payment not confirmed");
            }
            user.addProperty("isvip", "1");
            return activity;
        });
    }
}
