// Stand-in for the app's content server: reading an article of the articles tab — a pushed article
// (tuwen/appfy/tswz), the article itself (tuwen/appfyzip/getzip, asked by DownManager for the article
// reader's page), its likes (tuwen/apkpl/wzz), its reading time (tuwen/apptj/add), related articles
// (tuwen/appfy/randwz) and its share page (tuwen/appfy/t).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static server.ShelfApi.esc;
import static server.StoreApi.str;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An article is one of {@link Store#articles}, named by its keyid. */
final class ArticleApi {
    private ArticleApi() {
    }

    static void register() {
        // DownManager.startDownThread(FyData) (ReadFragment): devtype, appkey, keyid, devid, uid (DES, key "YOUR_KEY"),
        // zip (plain) -> the article's zip holding info.html (its title, magazine and picture); 404 for an unknown keyid
        ContentServer.handle("/tuwen/appfyzip/getzip", (req, store) -> {
            req.des("appkey", ShelfApi.READER_KEY);
            req.des("devid", ShelfApi.READER_KEY);
            String keyid = req.needDes("keyid", ShelfApi.READER_KEY);
            JsonObject a = article(store, keyid);
            if (a != null) {
                return new ContentServer.Raw(200, "application/zip", zip(a));
            }
            return new ContentServer.Raw(404, "text/plain; charset=utf-8", ("no article " + keyid).getBytes(StandardCharsets.UTF_8));
        });

        // ReadPresenter.addLikeResult (the reader page's like button): appkey, devtype, book_no ("FY000001"/"FY000002"),
        // wz_id, uid, zid (DES) -> {zan: 1 when the user now likes the article, 0 when the like was taken back, zid}:
        // each call turns the user's like over; faild for an unknown article
        ContentServer.handle("/tuwen/apkpl/wzz", (req, store) -> {
            String uid = ShelfApi.user(req, store, ReadApi.READ_KEY);
            String bookno = req.needDes("book_no", ReadApi.READ_KEY);
            String wzid = req.needDes("wz_id", ReadApi.READ_KEY);
            String zid = req.des("zid", ReadApi.READ_KEY);
            if (!bookno.startsWith("FY") || !store.articles.containsKey(wzid)) {
                throw new ContentServer.Fail("no article " + wzid);
            }
            JsonArray likes = store.articleLikes.computeIfAbsent(bookno + "/" + wzid, k -> new JsonArray());
            boolean liked = likes.remove(new JsonPrimitive(uid));
            if (!liked) {
                likes.add(uid);
            }
            JsonObject data = new JsonObject();
            data.addProperty("zan", liked ? 0 : 1);
            data.addProperty("zid", Integer.parseInt(zid == null ? wzid : zid));
            return data;
        });

        // ReadTjThread (the article reader, when it shows an article and when it turns to another): appkey, tjurl, uid
        // (optional), devid, mtype, showtype, starttime, endtime, time (DES, key "YOUR_KEY"), devtype -> kept in
        // Store.readStats; faild without a tjurl
        ContentServer.handle("/tuwen/apptj/add", (req, store) -> {
            JsonObject stat = new JsonObject();
            stat.addProperty("tjurl", req.needDes("tjurl", ShelfApi.READER_KEY));
            for (String field : new String[]{"uid", "devid", "showtype", "starttime", "endtime"}) {
                stat.addProperty(field, req.des(field, ShelfApi.READER_KEY));
            }
            store.readStats.add(stat);
            return new JsonObject();
        });

        // NewFyReadActivity.getTsData (a pushed article, opened by MainActivity's "tsid"): appkey, uid, tsid, devid (DES,
        // key "YOUR_DES_KEY"), devtype -> the article of that id as a DetailData row; faild for an unknown id
        ContentServer.handle("/tuwen/appfy/tswz", (req, store) -> {
            req.des("appkey", ReadApi.READ_KEY);
            req.des("uid", ReadApi.READ_KEY);
            JsonObject a = store.articles.get(req.needDes("tsid", ReadApi.READ_KEY));
            if (a == null) {
                throw new ContentServer.Fail("no such article");
            }
            return FengApi.articleRow(a);
        });

        // ReadPresenter.getRandWz (the related articles under a reader page): appkey, devid, tagid, num, uid (DES), devtype
        // -> [FyData]: num articles of that channel, picked at random; faild for an unknown channel
        ContentServer.handle("/tuwen/appfy/randwz", (req, store) -> {
            req.des("appkey", ReadApi.READ_KEY);
            String tagid = req.needDes("tagid", ReadApi.READ_KEY);
            int num = StoreApi.positive(req, "num", ReadApi.READ_KEY);
            List<JsonObject> same = new ArrayList<>();
            for (JsonObject a : store.articles.values()) {
                if (tagid.equals(str(a, "tagid"))) {
                    same.add(a);
                }
            }
            if (same.isEmpty()) {
                throw new ContentServer.Fail("no channel " + tagid);
            }
            Collections.shuffle(same);
            JsonArray picked = new JsonArray();
            for (JsonObject a : same.subList(0, Math.min(num, same.size()))) {
                picked.add(FengApi.fyData(a));
            }
            return picked;
        });

        // NewFyReadActivity.getShareUrl (GET): devtype, appkey, keyid, devid, uid, tjurl (DES, key "YOUR_DES_KEY")
        // -> a bare {status: "ok", url}: the article's share page, SHARE_BASE + "fy/" + its id; faild for an
        // unknown keyid
        ContentServer.handle("/tuwen/appfy/t", (req, store) -> {
            ShelfApi.user(req, store, ReadApi.READ_KEY);
            String keyid = req.needDes("keyid", ReadApi.READ_KEY);
            req.des("tjurl", ReadApi.READ_KEY);
            JsonObject a = article(store, keyid);
            if (a == null) {
                throw new ContentServer.Fail("no article " + keyid);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "ok");
            o.addProperty("url", ReadApi.SHARE_BASE + "fy/" + str(a, "id"));
            return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
        });
    }

    /** The article of that keyid, or null. */
    private static JsonObject article(Store store, String keyid) {
        for (JsonObject a : store.articles.values()) {
            if (keyid.equals(str(a, "keyid"))) {
                return a;
            }
        }
        return null;
    }

    private static byte[] zip(JsonObject a) throws IOException {
        return ShelfApi.infoZip("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(str(a, "title"))
                + "</title></head>\n<body>\n<h1>" + esc(str(a, "title")) + "</h1>\n<p class=\"book\">"
                + esc(str(a, "book_title")) + "</p>\n<p><img src=\"" + esc(str(a, "bigpic")) + "\"></p>\n</body></html>\n");
    }
}
