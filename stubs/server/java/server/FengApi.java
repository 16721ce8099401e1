// Stand-in for the app's content server: the articles tab — its channels and interest tags (ebookreader/fyhtag/index,
// usertag, apptag), a channel's list and banner (tuwen/appfy/onetagwz, rwad), the tag stream (tuwen/appfy/tagwz), its
// search (tuwen/appfy/searchshow, search) and the points info it asks for on show (ebookreader/apijifen/info).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A channel is also an interest tag: {@link Store#channels} is the one list of both, and a user has one choice of
 * them, kept in {@link Store#userChannels} under "uid:" + the uid sent, or "dev:" + the devid when no uid is sent
 * (guests included). Until a user saves a choice it is the seed's channels with initsel "1"; a channel with isdel
 * "1" is always the user's. A channel's list is its {@link Store#articles} and {@link Store#channelRows}, newest
 * (ptime) first; an article's data_id is its id, another row has its own data_id. A page starts after the row (or
 * article) whose id the request names, "0" for the first page. The banners are {@link Store#channelBanners}, the
 * hot words {@link Store#hotWords}.
 */
final class FengApi {
    /** The key FengReadPresenter, DetailPresenter and FengYueTagFragment encrypt with. */
    static final String FENG_KEY = "YOUR_DES_KEY";
    /** The key FengYueSearchFragment encrypts with. */
    static final String SEARCH_KEY = "DES_KEY_PLACEHOLDER";
    /** The key the callers of tuwen/appfy/tagwz (DetailFragment, FyReadActivity.getJpThread) encrypt with. */
    static final String STREAM_KEY = "YOUR_KEY";
    /** How many other articles a search that finds nothing suggests. */
    private static final int SUGGESTIONS = 4;
    /** Whose day a sign-in counts for. */
    static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    private FengApi() {
    }

    static void register() {
        // FengReadPresenter.getChannels (FengReadFragment, ChannelActivity): appkey, devid, optional uid, devtype
        // -> [Channel {tag_id, title, pic, icopic, initsel, isdel, sel}]: the user's channels in the user's order
        // (sel "1"), then the others in seed order (sel "0"); the order of the list is the channels' order
        ContentServer.handle("/ebookreader/fyhtag/index", (req, store) -> {
            req.des("appkey", FENG_KEY);
            List<String> mine = chosen(store, owner(req, FENG_KEY));
            JsonArray answer = new JsonArray();
            for (String id : mine) {
                answer.add(channel(store.channels.get(id), true));
            }
            for (JsonObject c : store.channels.values()) {
                if (!mine.contains(str(c, "tag_id"))) {
                    answer.add(channel(c, false));
                }
            }
            return answer;
        });

        // FengReadPresenter.saveChannels (leaving the channel editor, ChannelActivity.onPause) and
        // FengYueTagFragment.setUserTag: appkey, devid, optional uid (DES), tagids (plain: the chosen ids
        // comma-joined, in order), devtype -> {tagids (the choice as kept)}: the user's channels from now on; an id
        // sent twice counts once, a channel with isdel "1" left out goes first; faild for no ids or an unknown one
        // (both callers read only status)
        ContentServer.handle("/ebookreader/fyhtag/usertag", (req, store) -> {
            req.des("appkey", FENG_KEY);
            String owner = owner(req, FENG_KEY);
            String tagids = req.plain("tagids");
            if (tagids == null || tagids.isBlank()) {
                throw new ContentServer.Fail("field tagids missing");
            }
            List<String> ids = withFixed(store, channelIds(store, tagids));
            store.userChannels.put(owner, ids);
            JsonObject data = new JsonObject();
            data.addProperty("tagids", String.join(",", ids));
            return data;
        });

        // FengYueTagFragment.getFyTag: appkey, devid, uid (DES; "" for none), devtype -> [FyTag {id, title, otitle,
        // pic, sel}]: every tag (= channel) in seed order, sel "1" on the user's
        ContentServer.handle("/ebookreader/fyhtag/apptag", (req, store) -> {
            req.des("appkey", FENG_KEY);
            List<String> mine = chosen(store, owner(req, FENG_KEY));
            JsonArray answer = new JsonArray();
            for (JsonObject c : store.channels.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "tag_id"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("otitle", str(c, "otitle"));
                o.addProperty("pic", str(c, "pic"));
                o.addProperty("sel", mine.contains(str(c, "tag_id")) ? "1" : "0");
                answer.add(o);
            }
            return answer;
        });

        // DetailPresenter.getChannelDetails (DetailFragment, through HttpCacheClient): appkey, devid, uid, tagid,
        // num, id ("0", else the data_id of the last row shown), devtype -> [DetailData]: num of the channel's rows
        // after that one, newest first: an article {type "1", wzid, data_id, tagid, title, subtitle, zazhi,
        // book_title, bookno, thumb, bigpic, zip, keyid, pubtime, seq, tjurl, viewnum} or one of the seed's other
        // rows {type "2", adtype, opentype, ...}: adtype "1"/"0" an ad (bigpic, ljurl), "6" several articles
        // (plist[0] with pic, laiyuan, viewnum and its articles as slist {title, pic, zip, keyid, data_id, info}),
        // "5" picture galleries (plist of {title, pic, keyid, data_id, slist of pictures {title, pic, info}});
        // faild for an unknown channel or data_id
        ContentServer.handle("/tuwen/appfy/onetagwz", (req, store) -> {
            req.des("appkey", FENG_KEY);
            req.des("devid", FENG_KEY);
            req.des("uid", FENG_KEY);
            String tagid = needChannel(store, req.needDes("tagid", FENG_KEY));
            int num = StoreApi.positive(req, "num", FENG_KEY);
            String after = req.needDes("id", FENG_KEY);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.articles.values()) {
                if (str(a, "tagid").equals(tagid)) {
                    rows.add(a);
                }
            }
            for (JsonObject r : store.channelRows) {
                if (str(r, "tagid").equals(tagid)) {
                    rows.add(r);
                }
            }
            JsonArray answer = new JsonArray();
            for (JsonObject row : page(newestFirst(rows), after, num)) {
                answer.add(row.has("data_id") ? otherRow(store, row) : articleRow(row));
            }
            return answer;
        });

        // DetailPresenter.getRwAd (DetailFragment's banner): appkey ("FYHDMB_android_other"), devid, optional uid,
        // point, tagid, num, devtype -> [FyData]: up to num of the banners at that point for the channel (a banner
        // naming no channel shows on all), in seed order: an article's banner is the article (type "1") with the
        // banner's picture as bigpic, another {type "2", adtype, opentype, ljurl, title, bigpic}; bigpic carries
        // ?w=..&h=.. (DetailFragment sizes the banner by them), also given as width and height
        ContentServer.handle("/tuwen/appfy/rwad", (req, store) -> {
            req.des("appkey", FENG_KEY);
            req.des("devid", FENG_KEY);
            req.des("uid", FENG_KEY);
            String point = req.needDes("point", FENG_KEY);
            String tagid = needChannel(store, req.needDes("tagid", FENG_KEY));
            int num = StoreApi.positive(req, "num", FENG_KEY);
            JsonArray answer = new JsonArray();
            for (JsonObject b : store.channelBanners) {
                if (answer.size() < num && str(b, "point").equals(point)
                        && (!b.has("tagids") || b.getAsJsonArray("tagids").contains(new JsonPrimitive(tagid)))) {
                    answer.add(banner(store, b));
                }
            }
            return answer;
        });

        // FySearchPresenter.getDefaultData (FengYueSearchFragment on opening): devtype, appkey, devid -> a bare
        // {status: "ok", hotlist: [{title}]} (the caller reads hotlist beside status): the hot words
        ContentServer.handle("/tuwen/appfy/searchshow", (req, store) -> {
            req.des("appkey", SEARCH_KEY);
            req.des("devid", SEARCH_KEY);
            JsonObject o = new JsonObject();
            o.addProperty("status", "ok");
            o.add("hotlist", hotlist(store));
            return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
        });

        // FySearchPresenter.getSearchResult (FengYueSearchFragment): devtype, appkey, devid, num, id (DES; "0", else
        // the id of the last result shown), title (plain) -> a bare {status: "ok", hotlist: [{title}], findlist:
        // [FyData]: num of the articles whose title holds every word of it, newest first, after that one; wzlist:
        // [FyData]: SUGGESTIONS other articles, newest first, when no article matches, else []}; faild for a blank
        // title (the screen then keeps what it showed) or an id not among the matches
        ContentServer.handle("/tuwen/appfy/search", (req, store) -> {
            req.des("appkey", SEARCH_KEY);
            req.des("devid", SEARCH_KEY);
            int num = StoreApi.positive(req, "num", SEARCH_KEY);
            String after = req.needDes("id", SEARCH_KEY);
            String title = req.plain("title") == null ? "" : req.plain("title").trim();
            if (title.isEmpty()) {
                throw new ContentServer.Fail("nothing to search for");
            }
            String[] words = title.toLowerCase(Locale.ROOT).split("\\s+");
            List<JsonObject> all = newestFirst(new ArrayList<>(store.articles.values()));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : all) {
                String name = str(a, "title").toLowerCase(Locale.ROOT);
                boolean every = true;
                for (String w : words) {
                    every &= name.contains(w);
                }
                if (every) {
                    found.add(a);
                }
            }
            JsonArray findlist = new JsonArray();
            for (JsonObject a : page(found, after, num)) {
                findlist.add(fyData(a));
            }
            JsonArray wzlist = new JsonArray();
            for (int i = 0; found.isEmpty() && i < all.size() && i < SUGGESTIONS; i++) {
                wzlist.add(fyData(all.get(i)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "ok");
            o.add("hotlist", hotlist(store));
            o.add("findlist", findlist);
            o.add("wzlist", wzlist);
            return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
        });

        // FyListPresenter.getFyData for DetailFragment, the reader's next articles (FyReadActivity.getJpThread the same;
        // key STREAM_KEY): appkey, devid, optional uid (DES), tagids (plain: ids comma-joined; "" for the user's
        // channels), num, id ("0", else the id of the last article shown, of any channel), devtype -> [FyData]: num
        // of those channels' articles after that one, newest first; faild for an unknown channel or id
        ContentServer.handle("/tuwen/appfy/tagwz", (req, store) -> {
            req.des("appkey", STREAM_KEY);
            String tagids = req.plain("tagids");
            List<String> tags = tagids == null || tagids.isBlank()
                    ? chosen(store, owner(req, STREAM_KEY)) : channelIds(store, tagids);
            int num = StoreApi.positive(req, "num", STREAM_KEY);
            String after = req.needDes("id", STREAM_KEY);
            List<JsonObject> stream = new ArrayList<>();
            for (JsonObject a : store.articles.values()) {
                if (tags.contains(str(a, "tagid"))) {
                    stream.add(a);
                }
            }
            if (store.articles.containsKey(after) && !stream.contains(store.articles.get(after))) {
                // an article of another channel (one of a group's) marks its place in this stream by its time
                stream.add(store.articles.get(after));
            }
            JsonArray answer = new JsonArray();
            for (JsonObject a : page(newestFirst(stream), after, num)) {
                answer.add(fyData(a));
            }
            return answer;
        });

        // QianDaoActivity.getApijifenInfo (key UserApi.USER_KEY; the articles tab's SharePresenter.getPostApijifenInfo
        // is not in the tree): uid, appkey, devid, devtype -> {status (1 signed in today, 0 not), fengb, signdate}:
        // from the user record, whose signdate (yyyy-MM-dd, China time) is the day of the user's last sign-in
        ContentServer.handle("/ebookreader/apijifen/info", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            req.des("appkey", UserApi.USER_KEY);
            req.des("devid", UserApi.USER_KEY);
            String signdate = str(user, "signdate");
            JsonObject data = new JsonObject();
            data.addProperty("status", signdate.equals(LocalDate.now(CHINA).toString()) ? 1 : 0);
            data.addProperty("fengb", orElse(str(user, "fengb"), "0"));
            data.addProperty("signdate", signdate);
            return data;
        });
    }

    /** Whose channel choice a request is about: "uid:" + its uid (DES), else "dev:" + its devid. */
    private static String owner(ContentServer.Request req, String key) {
        String uid = req.des("uid", key);
        String devid = req.des("devid", key);
        if (uid != null && !uid.isEmpty()) {
            return "uid:" + uid;
        }
        if (devid == null || devid.isEmpty()) {
            throw new ContentServer.Fail("field devid missing");
        }
        return "dev:" + devid;
    }

    /** The user's channel ids in order: the saved choice, else the seed's initsel "1" ones; isdel "1" ones always. */
    private static List<String> chosen(Store store, String owner) {
        List<String> ids = new ArrayList<>();
        List<String> saved = store.userChannels.get(owner);
        if (saved != null) {
            for (String id : saved) {
                if (store.channels.containsKey(id)) {
                    ids.add(id);
                }
            }
        } else {
            for (JsonObject c : store.channels.values()) {
                if ("1".equals(str(c, "initsel"))) {
                    ids.add(str(c, "tag_id"));
                }
            }
        }
        return withFixed(store, ids);
    }

    /** The ids with the channels that cannot be removed (isdel "1") and are not among them put first. */
    private static List<String> withFixed(Store store, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : store.channels.values()) {
            if ("1".equals(str(c, "isdel")) && !ids.contains(str(c, "tag_id"))) {
                out.add(str(c, "tag_id"));
            }
        }
        out.addAll(ids);
        return out;
    }

    /** Comma-joined channel ids as a list, each once, in order; Fail for an empty or unknown id. */
    private static List<String> channelIds(Store store, String joined) {
        List<String> ids = new ArrayList<>();
        for (String part : joined.split(",")) {
            String id = needChannel(store, part.trim());
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static String needChannel(Store store, String id) {
        if (!store.channels.containsKey(id)) {
            throw new ContentServer.Fail("no channel " + id);
        }
        return id;
    }

    /** A channel as the Channel bean. */
    private static JsonObject channel(JsonObject c, boolean sel) {
        JsonObject o = new JsonObject();
        o.addProperty("tag_id", str(c, "tag_id"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("pic", str(c, "pic"));
        o.addProperty("icopic", str(c, "icopic"));
        o.addProperty("initsel", orElse(str(c, "initsel"), "0"));
        o.addProperty("isdel", orElse(str(c, "isdel"), "0"));
        o.addProperty("sel", sel ? "1" : "0");
        return o;
    }

    /** An article's or another row's own id: data_id when it has one, else id. */
    private static String rowId(JsonObject row) {
        return row.has("data_id") ? str(row, "data_id") : str(row, "id");
    }

    /** Rows by ptime, newest first; the higher id first on the same ptime. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "ptime"))
                .thenComparing(r -> Long.parseLong(rowId(r))).reversed());
        return rows;
    }

    /** Up to num rows after the one whose id is after ("0": from the first); Fail when no row has that id. */
    private static List<JsonObject> page(List<JsonObject> rows, String after, int num) {
        int start = 0;
        if (!"0".equals(after)) {
            start = -1;
            for (int i = 0; i < rows.size(); i++) {
                if (rowId(rows.get(i)).equals(after)) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                throw new ContentServer.Fail("no row " + after + " in this list");
            }
        }
        return rows.subList(start, Math.min(start + num, rows.size()));
    }

    /** The fields an article gives both as DetailData and as FyData. */
    private static JsonObject articleFields(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("wzid", str(a, "id"));
        o.addProperty("keyid", str(a, "keyid"));
        o.addProperty("type", "1");
        o.addProperty("adtype", "");
        o.addProperty("opentype", "");
        o.addProperty("ljurl", "");
        for (String f : new String[]{"title", "subtitle", "zazhi", "book_title", "bookno", "thumb", "bigpic", "zip",
                "seq", "tjurl"}) {
            o.addProperty(f, str(a, f));
        }
        o.addProperty("viewnum", orElse(str(a, "viewnum"), "0"));
        o.addProperty("pubtime", str(a, "ptime"));
        return o;
    }

    /** An article as a DetailData row (type "1"). */
    static JsonObject articleRow(JsonObject a) {
        JsonObject o = articleFields(a);
        o.addProperty("data_id", str(a, "id"));
        o.addProperty("tagid", str(a, "tagid"));
        return o;
    }

    /** An article as FyData: id (a number, what the search pages by) and tag are numbers there. */
    static JsonObject fyData(JsonObject a) {
        JsonObject o = articleFields(a);
        o.addProperty("id", Long.parseLong(str(a, "id")));
        o.addProperty("tag", Integer.parseInt(str(a, "tagid")));
        return o;
    }

    /** A row that is not one article, as DetailData: the seed's fields; a row naming articles gets them as plist[0].slist. */
    private static JsonObject otherRow(Store store, JsonObject r) {
        JsonObject o = r.deepCopy();
        o.remove("ptime");
        o.remove("articles");
        o.addProperty("pubtime", str(r, "ptime"));
        o.addProperty("type", orElse(str(r, "type"), "2"));
        // DetailFragment switches on opentype when such a row is tapped: "0" opens nothing
        o.addProperty("opentype", orElse(str(r, "opentype"), "0"));
        o.addProperty("ljurl", str(r, "ljurl"));
        if (r.has("articles")) {
            JsonArray slist = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("articles")) {
                JsonObject a = store.articles.get(e.getAsString());
                if (a == null) {
                    throw new IllegalStateException("row " + str(r, "data_id") + " names no article " + e.getAsString());
                }
                JsonObject s = new JsonObject();
                s.addProperty("title", str(a, "title"));
                s.addProperty("pic", orElse(str(a, "bigpic"), str(a, "thumb")));
                s.addProperty("zip", str(a, "zip"));
                s.addProperty("keyid", str(a, "keyid"));
                s.addProperty("data_id", str(a, "id"));
                s.addProperty("info", orElse(str(a, "subtitle"), str(a, "zazhi")));
                slist.add(s);
            }
            JsonObject p = new JsonObject();
            p.addProperty("title", str(r, "title"));
            p.addProperty("subtitle", str(r, "subtitle"));
            p.addProperty("pic", str(r, "pic"));
            p.addProperty("zip", "");
            p.addProperty("laiyuan", str(r, "laiyuan"));
            p.addProperty("viewnum", orElse(str(r, "viewnum"), "0"));
            p.addProperty("tjurl", str(r, "tjurl"));
            p.addProperty("keyid", str(r, "keyid"));
            p.addProperty("data_id", str(r, "data_id"));
            p.add("slist", slist);
            JsonArray plist = new JsonArray();
            plist.add(p);
            o.add("plist", plist);
        }
        return o;
    }

    /** A banner as FyData: its article with the banner's picture, or the banner's link. */
    private static JsonObject banner(Store store, JsonObject b) {
        JsonObject o;
        if (b.has("article")) {
            JsonObject a = store.articles.get(str(b, "article"));
            if (a == null) {
                throw new IllegalStateException("banner " + str(b, "id") + " names no article " + str(b, "article"));
            }
            o = fyData(a);
        } else {
            o = new JsonObject();
            o.addProperty("type", orElse(str(b, "type"), "2"));
            o.addProperty("adtype", orElse(str(b, "adtype"), "1"));
            o.addProperty("opentype", orElse(str(b, "opentype"), "0"));
            o.addProperty("ljurl", str(b, "ljurl"));
            o.addProperty("title", str(b, "title"));
            o.addProperty("subtitle", str(b, "subtitle"));
            o.addProperty("thumb", str(b, "pic"));
            // DetailFragment hands the reader the whole banner list, so a link's reader fields are "" rather than missing
            for (String f : new String[]{"wzid", "keyid", "zazhi", "book_title", "bookno", "zip", "pubtime", "seq", "tjurl"}) {
                o.addProperty(f, "");
            }
            o.addProperty("viewnum", "0");
        }
        String pic = str(b, "pic");
        o.addProperty("bigpic", pic);
        o.addProperty("width", query(pic, "w"));
        o.addProperty("height", query(pic, "h"));
        return o;
    }

    /** A query parameter of a URL, or "". */
    private static String query(String url, String name) {
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    private static JsonArray hotlist(Store store) {
        JsonArray list = new JsonArray();
        for (String word : store.hotWords) {
            JsonObject o = new JsonObject();
            o.addProperty("title", word);
            list.add(o);
        }
        return list;
    }

    private static String orElse(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
