// Stand-in for the app's content server: the book store (ebookreader/fyhvc/*, ebookreader/fyh/*, ebookreader/fyhqk*,
// ebookreader/fyhgz (the follows), fyhgz/add|del|read, the store's banners tuwen/appgetad/adinfo and the text issues' contents tuwen/api/lm).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The catalog of the seed's "bookstore" ({@link Store#categories}, {@link Store#periodicals},
 * {@link Store#issues}, {@link Store#homeSections}, {@link Store#rankings}, {@link Store#searchWords}),
 * the banners in {@link Store#ads} under positions "1", "109" and "108", and the users' follows in
 * {@link Store#follows} (by the periodical's bid) with the newest issue of each that the user has opened
 * ({@link Store#followsRead}). A list id (typeqk id, randqk flag) is a home section's
 * flag, a category id or a ranking id, looked up in that order.
 */
final class StoreApi {
    /** The key the book store screens, GuanZhuPresenter and ScBookInfoPresenter encrypt with. */
    static final String STORE_KEY = "20130908";
    /** The key BookInfoActivity.getShuInfo encrypts with (its DESKEY). */
    static final String BOOK_KEY = "DES_KEY_PLACEHOLDER";
    /** How many periodicals a search answers besides the matches. */
    private static final int OTHER_COUNT = 3;
    private static final Random RANDOM = new Random();

    private StoreApi() {
    }

    static void register() {
        // BookStorePresenter.getAdData, TwReadFragment.getAdData: uid, devid, appkey, position ("1" top,
        // "109" centre, "108" a text reader's buy page), devtype
        // -> {list: [AdGGInfo {title, subtitle, pic (with ?w=..&h=..), thumb, url, opentype}]}
        ContentServer.handle("/tuwen/appgetad/adinfo", (req, store) -> {
            common(req, STORE_KEY);
            String position = req.needDes("position", STORE_KEY);
            JsonArray list = new JsonArray();
            for (JsonElement e : store.ads.getOrDefault(position, new JsonArray())) {
                list.add(e.getAsJsonObject().deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // BookStorePresenter.getSortData: optional uid, devid, appkey, num ("9"), devtype
        // -> [BookStoreSortBean {data_id, title, logo, icopic, qklist: up to num of the category's periodicals}]
        ContentServer.handle("/ebookreader/fyhvc/fenlei", (req, store) -> {
            common(req, STORE_KEY);
            int num = positive(req, "num", STORE_KEY);
            JsonArray answer = new JsonArray();
            for (JsonObject category : store.categories.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("data_id", str(category, "id"));
                o.addProperty("title", str(category, "title"));
                o.addProperty("logo", str(category, "logo"));
                o.addProperty("icopic", str(category, "icopic"));
                o.add("qklist", qklist(store, first(inCategory(store, str(category, "id")), num)));
                answer.add(o);
            }
            return answer;
        });

        // BookStorePresenter.getHomeData: optional uid, devid, appkey, num ("3"), devtype
        // -> [BookStoreHomeBean {title, flag, isfree, qklist: up to num of the section's periodicals}]
        ContentServer.handle("/ebookreader/fyhvc/home", (req, store) -> {
            common(req, STORE_KEY);
            int num = positive(req, "num", STORE_KEY);
            JsonArray answer = new JsonArray();
            for (JsonObject section : store.homeSections) {
                JsonObject o = new JsonObject();
                o.addProperty("title", str(section, "title"));
                o.addProperty("flag", str(section, "flag"));
                o.addProperty("isfree", "1".equals(str(section, "isfree")) ? "1" : "0");
                o.add("qklist", qklist(store, first(sectionList(store, section), num)));
                answer.add(o);
            }
            return answer;
        });

        // BookStorePresenter.getRandomData ("换一换"): optional uid, devid, appkey, isfree, flag (a section's flag),
        // num, devtype -> [QklistBean]: num of the list's periodicals (only those with a free issue when isfree
        // is "1") at random, never in the same order as the last answer for that flag
        ContentServer.handle("/ebookreader/fyhvc/randqk", (req, store) -> {
            common(req, STORE_KEY);
            String isfree = req.des("isfree", STORE_KEY);
            String flag = req.needDes("flag", STORE_KEY);
            int num = positive(req, "num", STORE_KEY);
            List<JsonObject> pool = new ArrayList<>(list(store, flag));
            if ("1".equals(isfree)) {
                pool.removeIf(p -> !hasFree(store, p));
            }
            String lastKey = flag + "|" + ("1".equals(isfree) ? "1" : "0");
            String last = store.lastRandom.get(lastKey);
            List<JsonObject> pick = null;
            for (int attempt = 0; attempt < 10 && (pick == null || qkids(pick).equals(last)); attempt++) {
                Collections.shuffle(pool, RANDOM);
                pick = first(pool, num);
            }
            if (pool.size() > 1 && qkids(pick).equals(last)) {
                Collections.rotate(pool, 1);
                pick = first(pool, num);
            }
            store.lastRandom.put(lastKey, qkids(pick));
            return qklist(store, pick);
        });

        // ScFenLeiFragment.getTypes: optional uid, devid, appkey, devtype -> [Qktype {id, title}]: the categories
        ContentServer.handle("/ebookreader/fyhvc/fenleitype", (req, store) -> {
            common(req, STORE_KEY);
            JsonArray answer = new JsonArray();
            for (JsonObject category : store.categories.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(category, "id"));
                o.addProperty("title", str(category, "title"));
                answer.add(o);
            }
            return answer;
        });

        // QkListActivity / ScFenLeiFragment (ScListPresenter.getQklist): id (section flag, category id or
        // ranking id), flag ("1" featured, "2" newest), page (from 1), num, optional type (not used), optional uid,
        // devid, appkey, devtype -> [Qklist]: page p holds items (p-1)*num .. p*num-1 of the list
        ContentServer.handle("/ebookreader/fyhvc/typeqk", (req, store) -> {
            common(req, STORE_KEY);
            String id = req.needDes("id", STORE_KEY);
            String flag = req.needDes("flag", STORE_KEY);
            int page = positive(req, "page", STORE_KEY);
            int num = positive(req, "num", STORE_KEY);
            req.des("type", STORE_KEY);
            List<JsonObject> all = list(store, id);
            List<JsonObject> chosen = new ArrayList<>();
            if ("1".equals(flag)) {
                for (JsonObject p : all) {
                    if (p.has("featured") && p.get("featured").getAsBoolean()) {
                        chosen.add(p);
                    }
                }
            } else if ("2".equals(flag)) {
                chosen.addAll(all);
                byNewest(store, chosen);
            } else {
                throw new ContentServer.Fail("unknown flag " + flag);
            }
            return qklist(store, page(chosen, page, num));
        });

        // QkListActivity (ScListPresenter.getPhQkList): id, optional type (not used), optional uid, devid, appkey,
        // devtype -> [{qkid, bid, title, logo}] in the ranking's order when id is a ranking, else []
        ContentServer.handle("/ebookreader/fyh/indextype", (req, store) -> {
            common(req, STORE_KEY);
            String id = req.needDes("id", STORE_KEY);
            req.des("type", STORE_KEY);
            JsonArray answer = new JsonArray();
            JsonObject ranking = store.rankings.get(id);
            if (ranking != null) {
                for (JsonObject p : rankingList(store, ranking)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("qkid", str(p, "qkid"));
                    o.addProperty("bid", str(p, "bid"));
                    o.addProperty("title", str(p, "title"));
                    o.addProperty("logo", str(p, "logo"));
                    answer.add(o);
                }
            }
            return answer;
        });

        // SearchFragment.getDefaultWord: optional uid, devid, appkey, devtype -> [{keyword}]
        ContentServer.handle("/ebookreader/fyh/sword", (req, store) -> {
            common(req, STORE_KEY);
            JsonArray answer = new JsonArray();
            for (String word : store.searchWords) {
                JsonObject o = new JsonObject();
                o.addProperty("keyword", word);
                answer.add(o);
            }
            return answer;
        });

        // SearchFragment.getResult: title (the search words), page, num, optional uid, devid, appkey, devtype
        // -> {searchlist: [Qklist whose title holds every word, newest first, paged], otherlist: [a few others]}
        ContentServer.handle("/ebookreader/fyh/search", (req, store) -> {
            common(req, STORE_KEY);
            String title = req.needDes("title", STORE_KEY).trim();
            if (title.isEmpty()) {
                throw new ContentServer.Fail("field title missing");
            }
            int page = positive(req, "page", STORE_KEY);
            int num = positive(req, "num", STORE_KEY);
            String[] words = title.toLowerCase(Locale.ROOT).split("\\s+");
            List<JsonObject> found = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject p : store.periodicals.values()) {
                String name = str(p, "title").toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) {
                    all &= name.contains(w);
                }
                (all ? found : others).add(p);
            }
            byNewest(store, found);
            byNewest(store, others);
            JsonObject data = new JsonObject();
            data.add("searchlist", qklist(store, page(found, page, num)));
            data.add("otherlist", qklist(store, first(others, OTHER_COUNT)));
            return data;
        });

        // BookListActivity.getBookList: qkid, bid, uid, devid, appkey, devtype
        // -> [BookList {id, bookno, btitle, logo, price, year, qkid, bid, num}]: the periodical's issues, newest first
        ContentServer.handle("/ebookreader/fyhqk/qkbook", (req, store) -> {
            common(req, STORE_KEY);
            JsonObject periodical = periodical(store, req.needDes("qkid", STORE_KEY), req.des("bid", STORE_KEY));
            JsonArray answer = new JsonArray();
            for (JsonObject issue : issuesOf(store, str(periodical, "qkid"))) {
                answer.add(bookList(store, issue, periodical));
            }
            return answer;
        });

        // BookInfoActivity.getShuInfo (key BOOK_KEY, appkey "APP_KEY_PLACEHOLDER"): id, bookno, qkid, uid, devid,
        // appkey, bid, num, devtype -> {bdata: {id, bid, bookno, qkid, btitle, logo, yuan, price, endtime, info,
        // jifen, ptime, chapterNO, gz}, qlist: [the periodical's other issues as BookList, with title], plist: []}
        ContentServer.handle("/ebookreader/fyhqk2/book", (req, store) -> {
            String id = req.needDes("id", BOOK_KEY);
            String bookno = req.needDes("bookno", BOOK_KEY);
            String qkid = req.des("qkid", BOOK_KEY);
            String uid = req.des("uid", BOOK_KEY);
            req.des("devid", BOOK_KEY);
            req.des("appkey", BOOK_KEY);
            String bid = req.des("bid", BOOK_KEY);
            req.des("num", BOOK_KEY);
            JsonObject issue = store.issues.get(id);
            if (issue == null || !str(issue, "bookno").equals(bookno)) {
                throw new ContentServer.Fail("no issue " + id + " " + bookno);
            }
            if (qkid != null && !qkid.equals(str(issue, "qkid"))) {
                throw new ContentServer.Fail("issue " + id + " is not in periodical " + qkid);
            }
            JsonObject periodical = periodical(store, str(issue, "qkid"), bid);
            JsonObject bdata = new JsonObject();
            bdata.addProperty("id", id);
            bdata.addProperty("bid", str(periodical, "bid"));
            bdata.addProperty("bookno", bookno);
            bdata.addProperty("qkid", str(periodical, "qkid"));
            bdata.addProperty("btitle", str(issue, "btitle"));
            bdata.addProperty("logo", issueLogo(issue));
            bdata.addProperty("yuan", str(issue, "price"));
            // an issue the user has bought reads whole ("#")
            bdata.addProperty("price", uid != null && store.hasBought(uid, bookno) ? "#" : str(issue, "price"));
            bdata.addProperty("endtime", "");
            bdata.addProperty("info", str(issue, "info"));
            bdata.addProperty("jifen", "0");
            bdata.addProperty("ptime", str(issue, "ptime"));
            bdata.addProperty("chapterNO", chapterNo(issue));
            bdata.addProperty("gz", uid != null && follows(store, uid).contains(new JsonPrimitive(str(periodical, "bid"))) ? "1" : "0");
            JsonArray qlist = new JsonArray();
            for (JsonObject other : issuesOf(store, str(periodical, "qkid"))) {
                if (!str(other, "id").equals(id)) {
                    JsonObject o = bookList(store, other, periodical);
                    o.addProperty("title", str(periodical, "title"));
                    qlist.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bdata", bdata);
            data.add("qlist", qlist);
            data.add("plist", new JsonArray());
            return data;
        });

        // GuanZhuPresenter.getAddGZData: uid, appkey, devid, devtype, bid -> status "ok" {bid, num} (now followed),
        // "had" (already followed); the periodical's bid is added to the user's follows
        ContentServer.handle("/ebookreader/fyhgz/add", (req, store) -> {
            String uid = user(req, store);
            String bid = req.needDes("bid", STORE_KEY);
            if (byBid(store, bid) == null) {
                throw new ContentServer.Fail("no periodical with bid " + bid);
            }
            JsonArray follows = store.follows.computeIfAbsent(uid, k -> new JsonArray());
            if (follows.contains(new JsonPrimitive(bid))) {
                return status("had");
            }
            follows.add(bid);
            return followAnswer(bid, follows);
        });

        // GuanZhuPresenter.getApigzDel: uid, appkey, devid, devtype, bid -> status "ok" {bid, num} (no longer
        // followed), "nohad" (was not followed)
        ContentServer.handle("/ebookreader/fyhgz/del", (req, store) -> {
            String uid = user(req, store);
            String bid = req.needDes("bid", STORE_KEY);
            JsonArray follows = follows(store, uid);
            if (!follows.remove(new JsonPrimitive(bid))) {
                return status("nohad");
            }
            return followAnswer(bid, follows);
        });

        // GZDataListPresenter.getApigz (MyGZActivity; key ReadApi.READ_KEY): uid, appkey, devid, devtype, num, updatetime
        // ("0": from the newest, else the updatetime of the last one shown) -> [MygGZBean {id (the bid), bid, qkid, qktitle,
        // logo, num (its issues), updatetime (its newest issue's ptime), isread ("0" while that issue is new to the user)}]:
        // up to num of the user's follows, newest issue first, older than updatetime
        ContentServer.handle("/ebookreader/fyhgz", (req, store) -> {
            String uid = ShelfApi.user(req, store, ReadApi.READ_KEY);
            req.des("devid", ReadApi.READ_KEY);
            int num = positive(req, "num", ReadApi.READ_KEY);
            String before = req.needDes("updatetime", ReadApi.READ_KEY);
            List<JsonObject> followed = followed(store, uid);
            byNewest(store, followed);
            JsonArray answer = new JsonArray();
            for (JsonObject p : followed) {
                String updated = newest(store, p);
                if (answer.size() < num && ("0".equals(before) || updated.compareTo(before) < 0)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(p, "bid"));
                    o.addProperty("bid", str(p, "bid"));
                    o.addProperty("qkid", str(p, "qkid"));
                    o.addProperty("qktitle", str(p, "title"));
                    o.addProperty("logo", str(p, "logo"));
                    o.addProperty("num", String.valueOf(issuesOf(store, str(p, "qkid")).size()));
                    o.addProperty("updatetime", updated);
                    o.addProperty("isread", isNew(store, uid, p) ? "0" : "1");
                    answer.add(o);
                }
            }
            return answer;
        });

        // GuanZhuPresenter.getApigzRead (a tap in MyGZActivity): id, uid, appkey, devid, devtype, bid -> {bid}: the
        // followed periodical's newest issue is no longer new to the user
        ContentServer.handle("/ebookreader/fyhgz/read", (req, store) -> {
            String uid = user(req, store);
            req.des("id", STORE_KEY);
            String bid = req.needDes("bid", STORE_KEY);
            JsonObject p = byBid(store, bid);
            if (p == null || !follows(store, uid).contains(new JsonPrimitive(bid))) {
                throw new ContentServer.Fail("periodical " + bid + " is not followed");
            }
            store.followsRead.computeIfAbsent(uid, k -> new JsonObject()).addProperty(bid, newestBookno(store, p));
            JsonObject data = new JsonObject();
            data.addProperty("bid", bid);
            return data;
        });

        // ScBookInfoPresenter.getTwMulu (ApiService.getNewTwMuLu): book_id (issue id), book_no, devtype, devid
        // -> a bare BookMuLuInfo {bookNO, bookDir, lanmu: [{title, color, content: [{id, title, zip, thumb, info}]}]}
        // of a text issue; 404 for a PDF issue or an unknown one (the app's Observable then errors)
        // BookMuLuActivity asks the same through RetrofitUtils, whose key is "YOUR_DES_KEY"
        ContentServer.handle("/tuwen/api/lm", (req, store) -> {
            String key = DesCodec.decrypt(req.plain("book_id"), STORE_KEY) != null ? STORE_KEY : "YOUR_DES_KEY";
            String id = req.needDes("book_id", key);
            String bookno = req.needDes("book_no", key);
            req.des("devid", key);
            JsonObject issue = store.issues.get(id);
            if (issue == null || !str(issue, "bookno").equals(bookno) || !issue.has("lanmu")) {
                JsonObject o = new JsonObject();
                o.addProperty("status", "faild");
                o.addProperty("msg", "no text issue " + id + " " + bookno);
                return new ContentServer.Raw(404, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject info = new JsonObject();
            info.addProperty("bookNO", bookno);
            info.addProperty("bookDir", "tw/" + str(issue, "year") + "/" + bookno);
            info.add("lanmu", issue.getAsJsonArray("lanmu").deepCopy());
            return ContentServer.Raw.text("application/json; charset=utf-8", info.toString());
        });
    }

    /** The fields every store request sends: devid must be there; uid and appkey must decode when sent. */
    private static void common(ContentServer.Request req, String key) {
        req.needDes("devid", key);
        req.des("appkey", key);
        req.des("uid", key);
    }

    /** The uid of a user in the store, or Fail. */
    private static String user(ContentServer.Request req, Store store) {
        req.des("devid", STORE_KEY);
        req.des("appkey", STORE_KEY);
        return UserApi.signedIn(req, store).get("uid").getAsString();
    }

    /** A positive number field (DES); Fail otherwise. */
    static int positive(ContentServer.Request req, String name, String key) {
        String v = req.needDes(name, key);
        try {
            int n = Integer.parseInt(v.trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ContentServer.Fail("field " + name + " is not a positive number: " + v);
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonArray follows(Store store, String uid) {
        return store.follows.getOrDefault(uid, new JsonArray());
    }

    /** The periodicals the user follows, in the order followed. */
    private static List<JsonObject> followed(Store store, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement bid : follows(store, uid)) {
            JsonObject p = byBid(store, bid.getAsString());
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** How many of the user's follows have a newest issue that is new to the user (the "me" tab's marker). */
    static int newFollows(Store store, String uid) {
        int n = 0;
        for (JsonObject p : followed(store, uid)) {
            n += isNew(store, uid, p) ? 1 : 0;
        }
        return n;
    }

    /** Whether the periodical's newest issue came after the user last opened it from the follows. */
    private static boolean isNew(Store store, String uid, JsonObject periodical) {
        JsonObject read = store.followsRead.get(uid);
        return read == null || !newestBookno(store, periodical).equals(str(read, str(periodical, "bid")));
    }

    private static String newestBookno(Store store, JsonObject periodical) {
        List<JsonObject> issues = issuesOf(store, str(periodical, "qkid"));
        return issues.isEmpty() ? "" : str(issues.get(0), "bookno");
    }

    private static JsonObject followAnswer(String bid, JsonArray follows) {
        JsonObject data = new JsonObject();
        data.addProperty("bid", bid);
        data.addProperty("num", follows.size());
        return data;
    }

    /** An answer whose own status is neither "ok" nor "faild" (GuanZhuPresenter reads "had" and "nohad"). */
    private static ContentServer.Raw status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
    }

    /** The periodical of that qkid, whose bid is that bid when one is given; else Fail. */
    private static JsonObject periodical(Store store, String qkid, String bid) {
        JsonObject p = store.periodicals.get(qkid);
        if (p == null) {
            throw new ContentServer.Fail("no periodical " + qkid);
        }
        if (bid != null && !bid.equals(str(p, "bid"))) {
            throw new ContentServer.Fail("periodical " + qkid + " has no bid " + bid);
        }
        return p;
    }

    private static JsonObject byBid(Store store, String bid) {
        for (JsonObject p : store.periodicals.values()) {
            if (str(p, "bid").equals(bid)) {
                return p;
            }
        }
        return null;
    }

    /** The periodicals of a list id: a home section's flag, a category id or a ranking id; else Fail. */
    private static List<JsonObject> list(Store store, String id) {
        for (JsonObject section : store.homeSections) {
            if (str(section, "flag").equals(id)) {
                return sectionList(store, section);
            }
        }
        if (store.categories.containsKey(id)) {
            return inCategory(store, id);
        }
        JsonObject ranking = store.rankings.get(id);
        if (ranking != null) {
            return rankingList(store, ranking);
        }
        throw new ContentServer.Fail("no list " + id);
    }

    /** A section's periodicals: its category's, or all (with a free issue when isfree is "1"), newest first. */
    private static List<JsonObject> sectionList(Store store, JsonObject section) {
        List<JsonObject> out = section.has("category") ? inCategory(store, str(section, "category"))
                : new ArrayList<>(store.periodicals.values());
        if ("1".equals(str(section, "isfree"))) {
            out.removeIf(p -> !hasFree(store, p));
        }
        byNewest(store, out);
        return out;
    }

    private static List<JsonObject> inCategory(Store store, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.periodicals.values()) {
            if (str(p, "category").equals(category)) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<JsonObject> rankingList(Store store, JsonObject ranking) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement qkid : ranking.getAsJsonArray("qkids")) {
            JsonObject p = store.periodicals.get(qkid.getAsString());
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** The periodical's issues, newest first. */
    private static List<JsonObject> issuesOf(Store store, String qkid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject issue : store.issues.values()) {
            if (str(issue, "qkid").equals(qkid)) {
                out.add(issue);
            }
        }
        out.sort(Comparator.comparing((JsonObject i) -> str(i, "ptime")).reversed());
        return out;
    }

    private static boolean hasFree(Store store, JsonObject periodical) {
        for (JsonObject issue : issuesOf(store, str(periodical, "qkid"))) {
            if ("0".equals(str(issue, "price"))) {
                return true;
            }
        }
        return false;
    }

    /** The ptime of the periodical's latest issue ("" without issues). */
    private static String newest(Store store, JsonObject periodical) {
        List<JsonObject> issues = issuesOf(store, str(periodical, "qkid"));
        return issues.isEmpty() ? "" : str(issues.get(0), "ptime");
    }

    /** Sorts by the latest issue, newest first; the sort is stable, so ties keep their order. */
    private static void byNewest(Store store, List<JsonObject> periodicals) {
        periodicals.sort(Comparator.comparing((JsonObject p) -> newest(store, p)).reversed());
    }

    private static <T> List<T> first(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    /** Items (page-1)*num .. page*num-1; empty past the end. */
    private static <T> List<T> page(List<T> list, int page, int num) {
        long from = (long) (page - 1) * num;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(from + num, list.size())));
    }

    private static String qkids(List<JsonObject> periodicals) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject p : periodicals) {
            sb.append(str(p, "qkid")).append(',');
        }
        return sb.toString();
    }

    /** Periodicals as the app's Qklist / QklistBean: {qkid, bid, title, logo, num (how many issues)}. */
    private static JsonArray qklist(Store store, List<JsonObject> periodicals) {
        JsonArray out = new JsonArray();
        for (JsonObject p : periodicals) {
            JsonObject o = new JsonObject();
            o.addProperty("qkid", str(p, "qkid"));
            o.addProperty("bid", str(p, "bid"));
            o.addProperty("title", str(p, "title"));
            o.addProperty("logo", str(p, "logo"));
            o.addProperty("num", String.valueOf(issuesOf(store, str(p, "qkid")).size()));
            out.add(o);
        }
        return out;
    }

    /** An issue as BookList: {id, bookno, btitle, logo, price, year, qkid, bid, num (the periodical's issue count)}. */
    static JsonObject bookList(Store store, JsonObject issue, JsonObject periodical) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(issue, "id"));
        o.addProperty("bookno", str(issue, "bookno"));
        o.addProperty("btitle", str(issue, "btitle"));
        o.addProperty("logo", issueLogo(issue));
        o.addProperty("price", str(issue, "price"));
        o.addProperty("year", str(issue, "year"));
        o.addProperty("qkid", str(periodical, "qkid"));
        o.addProperty("bid", str(periodical, "bid"));
        o.addProperty("num", String.valueOf(issuesOf(store, str(periodical, "qkid")).size()));
        return o;
    }

    private static String issueLogo(JsonObject issue) {
        return issue.has("logo") ? str(issue, "logo") : "http://www.reader.example/img/" + str(issue, "bookno") + ".png";
    }

    /** A PDF issue's page count, or how many articles a text issue has. */
    private static String chapterNo(JsonObject issue) {
        if (issue.has("pages")) {
            return str(issue, "pages");
        }
        int n = 0;
        if (issue.has("lanmu")) {
            for (JsonElement lanmu : issue.getAsJsonArray("lanmu")) {
                n += lanmu.getAsJsonObject().getAsJsonArray("content").size();
            }
        }
        return String.valueOf(n);
    }
}
