// Stand-in for the app's content server: help pages (tuwen/apinewhelp/*) and feedback (tuwen/apkyj/*).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/** Help topics from the seed's "help"; each user's feedback thread in {@link Store#feedback}. */
final class HelpApi {
    /** The keys the help list (MyAccountPresenter) and the feedback screen encrypt with. */
    static final String HELP_KEY = "20130908";
    static final String FEEDBACK_KEY = "YOUR_DES_KEY";

    private HelpApi() {
    }

    static void register() {
        // MyAccountPresenter.getHelpData: uid, appkey, devid -> {list: [{title, url}]}; each url is a help page here
        ContentServer.handle("/tuwen/apinewhelp/index", (req, store) -> {
            req.needDes("devid", HELP_KEY);
            JsonArray list = new JsonArray();
            int id = 0;
            for (JsonElement e : store.seed.getAsJsonArray("help")) {
                JsonObject item = new JsonObject();
                item.addProperty("title", e.getAsJsonObject().get("title").getAsString());
                item.addProperty("url", "http://" + req.host + "/tuwen/apinewhelp/page?id=" + id++);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // The help page a topic's url names
        ContentServer.handle("/tuwen/apinewhelp/page", (req, store) -> {
            JsonArray help = store.seed.getAsJsonArray("help");
            int id = Integer.parseInt(req.plain("id"));
            if (id < 0 || id >= help.size()) {
                return new ContentServer.Raw(404, "text/plain", new byte[0]);
            }
            JsonObject topic = help.get(id).getAsJsonObject();
            return ContentServer.Raw.text("text/html; charset=utf-8", "<html><body><h3>" + topic.get("title").getAsString()
                    + "</h3><p>" + topic.get("text").getAsString() + "</p></body></html>");
        });

        // FanKuiActivity list: uid, appkey, devid, message_id -> the thread's messages after message_id
        ContentServer.handle("/tuwen/apkyj/yijian", (req, store) ->
                after(store, req.needDes("uid", FEEDBACK_KEY), req.needDes("message_id", FEEDBACK_KEY)));

        // FanKuiActivity send: uid, devid, appkey, message_id, info (plain) -> the messages after message_id,
        // the one sent included
        ContentServer.handle("/tuwen/apkyj/addinfo", (req, store) -> {
            String uid = req.needDes("uid", FEEDBACK_KEY);
            String info = req.plain("info");
            if (info == null || info.trim().isEmpty()) {
                throw new ContentServer.Fail("info missing");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(store.newKey()));
            message.addProperty("type", 0);
            message.addProperty("info", info);
            message.addProperty("createtime", ContentServer.now());
            store.feedback.computeIfAbsent(uid, k -> new JsonArray()).add(message);
            return after(store, uid, req.des("message_id", FEEDBACK_KEY));
        });
    }

    private static JsonArray after(Store store, String uid, String messageId) {
        long from = messageId == null || messageId.isEmpty() ? 0 : Long.parseLong(messageId);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.feedback.getOrDefault(uid, new JsonArray())) {
            if (Long.parseLong(e.getAsJsonObject().get("id").getAsString()) > from) {
                out.add(e);
            }
        }
        return out;
    }
}
