// Stand-in for the app's content server: the data it keeps in memory while it runs, seeded from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data. Handlers run one at a time (ContentServer holds this object's lock around each
 * call), so the maps need no locking of their own. A later part adds its own collections here and
 * fills them from its own key in seed.json in {@link #load}.
 */
public final class Store {
    /** Fields a user record keeps that the User bean never gets. */
    private static final String[] HIDDEN_USER_FIELDS = {"password", "devid"};

    /** The seed file as read, for parts that want a collection as it stands there. */
    public final JsonObject seed;
    /** appkey (plain) -> AppData fields. */
    public final Map<String, JsonObject> apps = new HashMap<>();
    /** uid -> user record: the User bean's fields plus password and devid. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** devid (plain) -> uid of that device's guest user. */
    public final Map<String, String> guestUidByDevid = new HashMap<>();
    /** appkey (plain) -> the newest release: version, open, isin, info, size of its package. */
    public final Map<String, JsonObject> releases = new HashMap<>();
    /** devid (plain) -> the device's last upload (UpdatePresenter.uploadInfo). */
    public final Map<String, JsonObject> devices = new HashMap<>();
    /** position -> its ads (AdGGInfo fields). */
    public final Map<String, JsonArray> ads = new HashMap<>();
    /** H5 activity id -> what it sells: title, channelid, priceid, price, days. */
    public final Map<String, JsonObject> activities = new HashMap<>();
    /** H5 activity id -> the key last handed out for it. */
    public final Map<String, String> activityKeys = new HashMap<>();
    /** VIP price id -> channel_id, price, days. */
    public final Map<String, JsonObject> vipPrices = new HashMap<>();
    /** oid -> order: the price's fields, uid, buytype, key, paid. */
    public final Map<String, JsonObject> orders = new HashMap<>();
    /** uid -> the user's feedback thread: {id, type (0 user, 1 support), info, createtime}. */
    public final Map<String, JsonArray> feedback = new HashMap<>();
    /** uid -> the bids of the periodicals the user follows (ebookreader/fyhgz). */
    public final Map<String, JsonArray> follows = new HashMap<>();
    /** uid -> the picture uploaded as the user's face. */
    public final Map<String, byte[]> faces = new HashMap<>();
    /** Book store category id -> {id, title, logo, icopic}, in seed order (seed "bookstore"). */
    public final Map<String, JsonObject> categories = new LinkedHashMap<>();
    /** qkid -> periodical {qkid, bid, title, logo, category, featured}, in seed order. */
    public final Map<String, JsonObject> periodicals = new LinkedHashMap<>();
    /** Issue id -> issue {id, qkid, bookno, btitle, price, year, ptime, info, pages (PDF) or lanmu (text)}. */
    public final Map<String, JsonObject> issues = new LinkedHashMap<>();
    /** The book store home's sections {title, flag, isfree, optional category}, in order. */
    public final List<JsonObject> homeSections = new ArrayList<>();
    /** Ranking id -> {title, qkids}. */
    public final Map<String, JsonObject> rankings = new LinkedHashMap<>();
    /** The default search words (ebookreader/fyh/sword). */
    public final List<String> searchWords = new ArrayList<>();
    /** randqk section flag -> the qkids it answered last, so the next answer differs. */
    public final Map<String, String> lastRandom = new HashMap<>();
    /** uid -> the user's shelf (ebookreader/locfyh): {id, qkid, bookid, bookno, chapterno, logo, booktitle, qkname, ptime}, in the order added. */
    public final Map<String, JsonArray> shelves = new HashMap<>();
    /** uid -> the booknos of the issues the user bought with coins (ebookreader/fyhch/buybooknew). */
    public final Map<String, JsonArray> purchases = new HashMap<>();
    /** Recharge tier id -> {price (yuan), fyb (coins), sprice (yuan given on top)}, in seed order (seed "rechargePrices"). */
    public final Map<String, JsonObject> rechargePrices = new LinkedHashMap<>();
    /** Reading times sent by the article reader (tuwen/apptj/add): {tjurl, uid, devid, showtype, starttime, endtime}. */
    public final List<JsonObject> readStats = new ArrayList<>();
    /** Text article comments {id, book_no, wz_id, uid, info, yy_uid, yy_info, createtime, likes (uids)}, oldest first. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** uid -> the comment key last handed out (tuwen/apkpl/getkey); an added comment uses it up. */
    public final Map<String, String> commentKeys = new HashMap<>();
    /** "book_no/wz_id" -> the uids who like that article (seed "articleLikes"). */
    public final Map<String, JsonArray> articleLikes = new HashMap<>();
    /** uid -> the user's favourite articles {id, scid, book_no, wid, bookdir, booktitle, title, subtitle, thumb, bigpic, zip, createtime}, in the order added. */
    public final Map<String, JsonArray> favourites = new HashMap<>();
    /** Articles-tab channel (= interest tag) id -> {tag_id, title, otitle, pic, icopic, initsel, isdel}, in seed order (seed "fengread"/"channels"). */
    public final Map<String, JsonObject> channels = new LinkedHashMap<>();
    /** Articles-tab article id -> {id, tagid, title, subtitle, zazhi, book_title, thumb, bigpic, bookno, zip, keyid, ptime, viewnum, tjurl}, in seed order (seed "fengread"/"articles"). */
    public final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** The rows of a channel's list that are not one article (an ad, a multi-article row, a picture gallery), each with data_id, tagid, ptime (seed "fengread"/"channelRows"). */
    public final List<JsonObject> channelRows = new ArrayList<>();
    /** The channels' banners {id, point, tagids (absent: every channel), pic (with ?w=..&h=..), article or type/adtype/opentype/ljurl/title} (seed "fengread"/"banners"). */
    public final List<JsonObject> channelBanners = new ArrayList<>();
    /** The articles tab's hot search words (seed "fengread"/"hotWords"). */
    public final List<String> hotWords = new ArrayList<>();
    /** "uid:" + uid, or "dev:" + devid for a request without a uid -> the channel ids that user chose, in order (ebookreader/fyhtag/usertag). */
    public final Map<String, List<String>> userChannels = new HashMap<>();
    /** uid -> bid -> the bookno of the newest issue of that followed periodical when the user last opened it (ebookreader/fyhgz/read). */
    public final Map<String, JsonObject> followsRead = new HashMap<>();
    /** Redeem card number -> {fengb (coins it gives), optional password, usedBy (uid, once redeemed)} (seed "redeemCards"). */
    public final Map<String, JsonObject> redeemCards = new HashMap<>();
    private long nextUid = 10001;
    private long nextKey = 900001;
    private long nextShelfId = 7001;
    private long nextCommentId = 5001;
    private long nextFavouriteId = 8001;

    private Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store load(Path file) throws IOException {
        JsonObject root = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), JsonObject.class);
        Store s = new Store(root);
        readObjects(root, "apps", s.apps);
        readObjects(root, "releases", s.releases);
        if (root.has("ads")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("ads").entrySet()) {
                s.ads.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
        readObjects(root, "activities", s.activities);
        if (root.has("bookstore")) {
            JsonObject store = root.getAsJsonObject("bookstore");
            readList(store, "categories", "id", s.categories);
            readList(store, "periodicals", "qkid", s.periodicals);
            readList(store, "issues", "id", s.issues);
            if (store.has("sections")) {
                for (JsonElement e : store.getAsJsonArray("sections")) {
                    s.homeSections.add(e.getAsJsonObject());
                }
            }
            readObjects(store, "rankings", s.rankings);
            if (store.has("keywords")) {
                for (JsonElement e : store.getAsJsonArray("keywords")) {
                    s.searchWords.add(e.getAsString());
                }
            }
        }
        readObjects(root, "vipPrices", s.vipPrices);
        if (root.has("users")) {
            for (JsonElement e : root.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject().deepCopy();
                String uid = u.get("uid").getAsString();
                s.users.put(uid, u);
                try {
                    s.nextUid = Math.max(s.nextUid, Long.parseLong(uid) + 1);
                } catch (NumberFormatException ignored) {
                    // a non-numeric seed uid does not move the counter
                }
            }
        }
        if (root.has("shelves")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("shelves").entrySet()) {
                JsonArray entries = e.getValue().getAsJsonArray().deepCopy();
                s.shelves.put(e.getKey(), entries);
                for (JsonElement entry : entries) {
                    try {
                        s.nextShelfId = Math.max(s.nextShelfId, Long.parseLong(entry.getAsJsonObject().get("id").getAsString()) + 1);
                    } catch (NumberFormatException ignored) {
                        // a non-numeric seed id does not move the counter
                    }
                }
            }
        }
        readObjects(root, "rechargePrices", s.rechargePrices);
        if (root.has("comments")) {
            for (JsonElement e : root.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                s.comments.add(c);
                s.nextCommentId = Math.max(s.nextCommentId, Long.parseLong(c.get("id").getAsString()) + 1);
            }
        }
        if (root.has("fengread")) {
            JsonObject feng = root.getAsJsonObject("fengread");
            readList(feng, "channels", "tag_id", s.channels);
            readList(feng, "articles", "id", s.articles);
            if (feng.has("channelRows")) {
                for (JsonElement e : feng.getAsJsonArray("channelRows")) {
                    s.channelRows.add(e.getAsJsonObject());
                }
            }
            if (feng.has("banners")) {
                for (JsonElement e : feng.getAsJsonArray("banners")) {
                    s.channelBanners.add(e.getAsJsonObject());
                }
            }
            if (feng.has("hotWords")) {
                for (JsonElement e : feng.getAsJsonArray("hotWords")) {
                    s.hotWords.add(e.getAsString());
                }
            }
        }
        readArrays(root, "follows", s.follows);
        if (root.has("favourites")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("favourites").entrySet()) {
                s.favourites.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
                for (JsonElement fav : e.getValue().getAsJsonArray()) {
                    s.nextFavouriteId = Math.max(s.nextFavouriteId, fav.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
        }
        readObjects(root, "redeemCards", s.redeemCards);
        readArrays(root, "articleLikes", s.articleLikes);
        return s;
    }

    private static void readObjects(JsonObject root, String name, Map<String, JsonObject> into) {
        if (root.has(name)) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject(name).entrySet()) {
                into.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    /** A copy of each array of an object, under its own name. */
    private static void readArrays(JsonObject root, String name, Map<String, JsonArray> into) {
        if (root.has(name)) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject(name).entrySet()) {
                into.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
            }
        }
    }

    /** The objects of an array, each under its own value of the key field. */
    private static void readList(JsonObject root, String name, String key, Map<String, JsonObject> into) {
        if (root.has(name)) {
            for (JsonElement e : root.getAsJsonArray(name)) {
                JsonObject o = e.getAsJsonObject();
                into.put(o.get(key).getAsString(), o);
            }
        }
    }

    /** A fresh numeric key for an order or a price answer. */
    public long newKey() {
        return nextKey++;
    }

    /** A fresh numeric id for a shelf entry (after the seed's ids). */
    public String newShelfId() {
        return String.valueOf(nextShelfId++);
    }

    /** A fresh numeric id for a comment (after the seed's ids). */
    public String newCommentId() {
        return String.valueOf(nextCommentId++);
    }

    /** A fresh numeric id for a favourite. */
    public long newFavouriteId() {
        return nextFavouriteId++;
    }

    /** Whether the user bought the issue of that bookno with coins (here, or in the seed's "paidOrders"). */
    public boolean hasBought(String uid, String bookno) {
        return purchases.getOrDefault(uid, new JsonArray()).contains(new JsonPrimitive(bookno)) || MoneyApi.boughtBook(this, uid, bookno);
    }

    /** A fresh numeric uid (the app parses uids as long). */
    public String newUid() {
        return String.valueOf(nextUid++);
    }

    /** A new user record with the User bean's fields set to empty values, stored under a fresh uid. */
    public JsonObject addUser() {
        JsonObject u = new JsonObject();
        String uid = newUid();
        u.addProperty("uid", uid);
        for (String f : new String[]{"username", "face", "necheng", "peruid", "tel"}) {
            u.addProperty(f, "");
        }
        u.addProperty("utype", "new");
        u.addProperty("isvip", "0");
        users.put(uid, u);
        return u;
    }

    public JsonObject userByName(String username) {
        for (JsonObject u : users.values()) {
            if (u.has("username") && username.equals(u.get("username").getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** The user whose phone (country code and number) this is, or null. */
    public JsonObject userByTel(String code, String tel) {
        for (JsonObject u : users.values()) {
            if (u.has("tel") && tel.equals(u.get("tel").getAsString())
                    && code.equals(u.has("code") ? u.get("code").getAsString() : "86")) {
                return u;
            }
        }
        return null;
    }

    /** The record as the app's User bean reads it: hidden fields dropped, status set. */
    public static JsonObject publicUser(JsonObject record, String status) {
        JsonObject u = record.deepCopy();
        for (String f : HIDDEN_USER_FIELDS) {
            u.remove(f);
        }
        u.addProperty("status", status);
        return u;
    }
}
