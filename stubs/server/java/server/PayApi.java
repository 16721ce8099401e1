// Stand-in for the app's content server: the paid H5 activities (ebookreader/fyhhdlog/*), VIP orders
// (ebookreader/fyhvip/getoid) and the Alipay order text (ebookreader/zfbtradenew/fyhchannel).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * An H5 activity ({@link Store#activities}) sells VIP days of a channel at a price; buying it makes an
 * order ({@link Store#orders}) whose key the client turns into the check value "ma", and the Alipay
 * order text for it. The payment itself happens in Alipay; rechargeok records it.
 */
final class PayApi {
    /** The key HDPresenter and VipPresenter encrypt with. */
    static final String PAY_KEY = "20130908";

    private PayApi() {
    }

    /** The check value the client computes from an order key and the uid (HDPresenter, VipPresenter). */
    static String ma(long key, long uid) {
        float ma = (float) Math.abs(Math.sin(Math.cos(key - uid) / Math.sin(key + uid)));
        return String.format(Locale.US, "%.5f", ma);
    }

    private static long uidOf(JsonObject user) {
        return Long.parseLong(user.get("uid").getAsString());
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

        // DuiHuanPresenter.getDHData: uid, appkey (key "YOUR_DES_KEY") -> {num}: how many VIP orders the user has
        ContentServer.handle("/ebookreader/fyhvip/buylistnum", (req, store) -> {
            String uid = req.needDes("uid", "YOUR_DES_KEY");
            int num = 0;
            for (JsonObject order : store.orders.values()) {
                if (order.get("uid").getAsString().equals(uid) && order.get("paid").getAsBoolean()) {
                    num++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("num", String.valueOf(num));
            return data;
        });

        // GuanZhuPresenter.getApigzNum: uid, appkey, devid -> {num}: how many periodicals the user follows
        ContentServer.handle("/ebookreader/fyhgz/num", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            JsonObject data = new JsonObject();
            data.addProperty("num", store.follows.getOrDefault(user.get("uid").getAsString(), new JsonArray()).size());
            return data;
        });

        // VipPresenter.getURLFyhvipGetoid: uid, appkey, devid, channel_id, price_id, buytype -> {status, oid, key}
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
            JsonObject order = price.deepCopy();
            order.addProperty("oid", "VIP" + store.newKey());
            order.addProperty("uid", user.get("uid").getAsString());
            order.addProperty("buytype", buytype);
            order.addProperty("key", store.newKey());
            order.addProperty("paid", false);
            store.orders.put(order.get("oid").getAsString(), order);
            answer.addProperty("status", "ok");
            answer.addProperty("oid", order.get("oid").getAsString());
            answer.addProperty("key", order.get("key").getAsLong());
            return answer;
        });

        // VipPresenter.buyVip: uid, appkey, appdzid, devid, channel_id, price, days, oid, ma, subject (plain)
        // -> XML whose <payinfo> is the order text for Alipay; <error> when the order does not match
        ContentServer.handle("/ebookreader/zfbtradenew/fyhchannel", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            JsonObject order = store.orders.get(req.needDes("oid", PAY_KEY));
            String error = null;
            if (order == null || !order.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                error = "no such order";
            } else if (!ma(order.get("key").getAsLong(), uidOf(user)).equals(req.needDes("ma", PAY_KEY))) {
                error = "check value does not match";
            } else if (!order.get("price").getAsString().equals(req.needDes("price", PAY_KEY))
                    || !order.get("days").getAsString().equals(req.needDes("days", PAY_KEY))) {
                error = "price or days do not match the order";
            }
            String xml = error != null
                    ? "<?xml version=\"1.0\" encoding=\"utf-8\"?><alipay><error>" + error + "</error></alipay>"
                    : "<?xml version=\"1.0\" encoding=\"utf-8\"?><alipay><payinfo>out_trade_no=\""
                    + order.get("oid").getAsString() + "\"&amp;subject=\"" + req.plain("subject")
                    + "\"&amp;total_fee=\"" + order.get("price").getAsString() + "\"</payinfo></alipay>";
            return new ContentServer.Raw(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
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
