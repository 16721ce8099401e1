// Stand-in for the app's content server: the tuwen/appads/* endpoints (ads by position).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** tuwen/appads/*: ads in {@link Store#ads}, by position. */
final class AdApi {
    /** The key AppPresenter encrypts with. */
    static final String AD_KEY = "20130908";

    private AdApi() {
    }

    static void register() {
        // AppPresenter.getGGInfo: appkey, devid, uid, devtype, position ("527,528"), isbuy (DES), city (plain)
        // -> {"<position>": {"list": [AdGGInfo...]}} for every position asked for; an ad with a
        // "city" shows only there, one with isbuy "1" only to those who bought.
        ContentServer.handle("/tuwen/appads/get", (req, store) -> {
            req.needDes("appkey", AD_KEY);
            req.needDes("devid", AD_KEY);
            String positions = req.needDes("position", AD_KEY);
            String isbuy = req.des("isbuy", AD_KEY);
            String city = req.plain("city");
            JsonObject data = new JsonObject();
            for (String position : positions.split(",")) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.ads.getOrDefault(position, new JsonArray())) {
                    JsonObject ad = e.getAsJsonObject();
                    if (ad.has("city") && !ad.get("city").getAsString().equals(city)) {
                        continue;
                    }
                    if (ad.has("isbuy") && !ad.get("isbuy").getAsString().equals(isbuy)) {
                        continue;
                    }
                    list.add(ad);
                }
                JsonObject slot = new JsonObject();
                slot.add("list", list);
                data.add(position, slot);
            }
            return data;
        });
    }
}
