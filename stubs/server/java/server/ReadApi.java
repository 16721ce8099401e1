// Stand-in for the app's content server: what the readers ask besides the book itself — comments on a text article
// (tuwen/apkpl/*), favourite articles (tuwen/apifav/*), the share page (kefu/apifx/t) and a PDF issue's contents
// (PMReader/amfphp/services/root/{bookno}/pdf.plist).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

/**
 * A text article is a "content" entry of a text issue's lanmu in {@link Store#issues}, named by the issue's bookno
 * and its id. Its comments are in {@link Store#comments} (newest = highest id), the uids liking it in
 * {@link Store#articleLikes}; a comment needs the check value "ma" made from the key tuwen/apkpl/getkey handed
 * the user ({@link Store#commentKeys}, {@link PayApi#ma}). Favourites are per user in {@link Store#favourites}.
 */
final class ReadApi {
    /** The key ReadPresenter, CommentAdapter, MyTWaApiSCPresenter, TWDataPresenter and RetrofitUtils encrypt with. */
    static final String READ_KEY = "YOUR_DES_KEY";
    /** Where the share pages live. */
    static final String SHARE_BASE = "http://www.reader.example/share/";
    /** How many pages one generated PDF contents entry covers. */
    private static final int PAGES_PER_PART = 8;

    private ReadApi() {
    }

    static void register() {
        // UserInfoPresenter.getKey (the comment box of NewTwReadActivity): uid, appkey (key "20130908"), devtype
        // -> {key}: the client sends |sin(cos(key-uid)/sin(key+uid))| (PayApi.ma) as "ma" with its next comment
        ContentServer.handle("/tuwen/apkpl/getkey", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            req.des("appkey", UserApi.USER_KEY);
            String key = String.valueOf(store.newKey());
            store.commentKeys.put(user.get("uid").getAsString(), key);
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            return data;
        });

        // ReadPresenter.addComment (TwReadFragment, after getkey): appkey, devtype, book_no, wz_id, uid, ma, optional
        // yy_uid (DES) and yy_info (plain: the text of that user's comment replied to), info (plain) -> the new Comment
        // {id, utype, uid, info, yy_info, yy_user, gxnum, createtime, zang, necheng, face, isvip}; faild for an empty
        // text, an unknown article, a reply to no comment of the article, or a ma not of the user's last key (one key,
        // one comment)
        ContentServer.handle("/tuwen/apkpl/add", (req, store) -> {
            String uid = ShelfApi.user(req, store, READ_KEY);
            String bookno = req.needDes("book_no", READ_KEY);
            String wzid = req.needDes("wz_id", READ_KEY);
            needArticle(store, bookno, wzid);
            String key = store.commentKeys.get(uid);
            if (key == null || !PayApi.ma(Long.parseLong(key), Long.parseLong(uid)).equals(req.needDes("ma", READ_KEY))) {
                throw new ContentServer.Fail("check value does not match");
            }
            String info = req.plain("info") == null ? "" : req.plain("info").trim();
            if (info.isEmpty()) {
                throw new ContentServer.Fail("empty comment");
            }
            JsonObject comment = new JsonObject();
            String yyUid = req.des("yy_uid", READ_KEY);
            if (yyUid != null && !yyUid.isEmpty()) {
                JsonObject replied = null;
                for (JsonObject c : store.comments) {
                    if (on(c, bookno, wzid) && str(c, "uid").equals(yyUid) && str(c, "info").equals(req.plain("yy_info"))) {
                        replied = c;
                    }
                }
                if (replied == null) {
                    throw new ContentServer.Fail("no comment of " + yyUid + " to reply to");
                }
                comment.addProperty("yy_id", str(replied, "id"));
                comment.addProperty("yy_uid", yyUid);
                comment.addProperty("yy_info", str(replied, "info"));
            }
            store.commentKeys.remove(uid);
            comment.addProperty("id", store.newCommentId());
            comment.addProperty("book_no", bookno);
            comment.addProperty("wz_id", wzid);
            comment.addProperty("uid", uid);
            comment.addProperty("info", info);
            comment.addProperty("createtime", ContentServer.now());
            comment.add("likes", new JsonArray());
            store.comments.add(comment);
            return commentBean(store, comment, uid);
        });

        // ReadPresenter.getCommentList (TwReadFragment): appkey, devtype, book_no, wz_id, uid, lastid ("0": from the
        // newest, else the id of the last comment shown), num -> [Comment]: the article's comments newest first, num of
        // those with an id below lastid; zang 1 on those the uid likes
        ContentServer.handle("/tuwen/apkpl/list", (req, store) -> {
            String uid = ShelfApi.user(req, store, READ_KEY);
            String bookno = req.needDes("book_no", READ_KEY);
            String wzid = req.needDes("wz_id", READ_KEY);
            needArticle(store, bookno, wzid);
            long lastid = number(req.needDes("lastid", READ_KEY), "lastid");
            long num = number(req.needDes("num", READ_KEY), "num");
            JsonArray answer = new JsonArray();
            for (int i = store.comments.size() - 1; i >= 0 && answer.size() < num; i--) {
                JsonObject c = store.comments.get(i);
                if (on(c, bookno, wzid) && (lastid == 0 || Long.parseLong(str(c, "id")) < lastid)) {
                    answer.add(commentBean(store, c, uid));
                }
            }
            return answer;
        });

        // ReadPresenter.getCommentAndLikeNum (TwReadFragment; NewTwReadActivity keeps it per page): appkey, devtype,
        // book_no, wz_id, optional uid -> Wzpl {zid (the article id), znum (how many like the article), zan (1 when uid
        // does), plnum (its comments), fav ("1" when uid has it as a favourite, else "0"), favid, favtype (that
        // favourite's scid and val, else "")}
        ContentServer.handle("/tuwen/apkpl/getwznum", (req, store) -> {
            req.des("appkey", READ_KEY);
            String bookno = req.needDes("book_no", READ_KEY);
            String wzid = req.needDes("wz_id", READ_KEY);
            String uid = req.des("uid", READ_KEY);
            needArticle(store, bookno, wzid);
            JsonArray likes = store.articleLikes.getOrDefault(bookno + "/" + wzid, new JsonArray());
            int plnum = 0;
            for (JsonObject c : store.comments) {
                plnum += on(c, bookno, wzid) ? 1 : 0;
            }
            JsonArray favs = uid == null ? new JsonArray() : store.favourites.getOrDefault(uid, new JsonArray());
            JsonObject fav = null;
            for (JsonElement e : favs) {
                if (str(e.getAsJsonObject(), "book_no").equals(bookno) && str(e.getAsJsonObject(), "wid").equals(wzid)) {
                    fav = e.getAsJsonObject();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("zid", wzid.matches("\\d{1,9}") ? Integer.parseInt(wzid) : 0);
            data.addProperty("znum", likes.size());
            data.addProperty("zan", uid != null && likes.contains(new JsonPrimitive(uid)) ? 1 : 0);
            data.addProperty("plnum", plnum);
            data.addProperty("fav", fav != null ? "1" : "0");
            data.addProperty("favid", fav != null ? str(fav, "scid") : "");
            data.addProperty("favtype", fav != null ? favVal(favs, fav) : "");
            return data;
        });

        // CommentAdapter.addDianZhan (the text reader's comment list; CommentActivity too): appkey, devtype, pl_id, uid
        // -> {id, gxnum (likes now)}: the user now likes the comment; a second like by the same user answers a bare
        // {status: "had"} (the callers count up only on "ok")
        ContentServer.handle("/tuwen/apkpl/zan", (req, store) -> {
            String uid = ShelfApi.user(req, store, READ_KEY);
            String id = req.needDes("pl_id", READ_KEY);
            JsonObject comment = null;
            for (JsonObject c : store.comments) {
                if (str(c, "id").equals(id)) {
                    comment = c;
                }
            }
            if (comment == null) {
                throw new ContentServer.Fail("no comment " + id);
            }
            JsonArray likes = comment.getAsJsonArray("likes");
            if (likes.contains(new JsonPrimitive(uid))) {
                return bare("had", null);
            }
            likes.add(uid);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("gxnum", String.valueOf(likes.size()));
            return data;
        });

        // MyTWaApiSCPresenter.getAddTuwenApiSC (NewTwReadActivity's heart): uid, appkey, devid, book_no, id (the article)
        // DES; booktitle, bookdir, zip plain; devtype -> {status: "ok" (added) or "had" (already a favourite), data:
        // {scid}} (a bare answer: the caller reads data before status); title, subtitle and thumb come from the article
        ContentServer.handle("/tuwen/apifav/add", (req, store) -> {
            String uid = ShelfApi.user(req, store, READ_KEY);
            req.des("devid", READ_KEY);
            String bookno = req.needDes("book_no", READ_KEY);
            String wid = req.needDes("id", READ_KEY);
            JsonObject article = needArticle(store, bookno, wid);
            JsonArray favs = store.favourites.computeIfAbsent(uid, k -> new JsonArray());
            for (JsonElement e : favs) {
                if (str(e.getAsJsonObject(), "book_no").equals(bookno) && str(e.getAsJsonObject(), "wid").equals(wid)) {
                    return bare("had", str(e.getAsJsonObject(), "scid"));
                }
            }
            long id = store.newFavouriteId();
            JsonObject fav = new JsonObject();
            fav.addProperty("id", id);
            fav.addProperty("scid", String.valueOf(id));
            fav.addProperty("uid", uid);
            fav.addProperty("book_no", bookno);
            fav.addProperty("wid", wid);
            fav.addProperty("bookdir", orElse(req.plain("bookdir"), bookDir(store, bookno)));
            fav.addProperty("booktitle", orElse(req.plain("booktitle"), ""));
            fav.addProperty("title", str(article, "title"));
            fav.addProperty("subtitle", str(article, "info"));
            fav.addProperty("thumb", str(article, "thumb"));
            fav.addProperty("bigpic", "");
            fav.addProperty("zip", orElse(req.plain("zip"), str(article, "zip")));
            fav.addProperty("createtime", ContentServer.now());
            favs.add(fav);
            return bare("ok", String.valueOf(id));
        });

        // MyTWaApiSCPresenter.getTuWenSCDataDel (NewTwReadActivity's heart, MySCActivity's delete): uid, appkey, id (the
        // scid), val, devtype -> status "ok" {num (favourites left)}, or a bare {status: "nodata"} when the user has no
        // favourite with that id (the caller drops its local copy on both)
        ContentServer.handle("/tuwen/apifav/del", (req, store) -> {
            String uid = ShelfApi.user(req, store, READ_KEY);
            String scid = req.needDes("id", READ_KEY);
            req.des("val", READ_KEY);
            JsonArray favs = store.favourites.getOrDefault(uid, new JsonArray());
            for (int i = 0; i < favs.size(); i++) {
                if (str(favs.get(i).getAsJsonObject(), "scid").equals(scid)) {
                    favs.remove(i);
                    JsonObject data = new JsonObject();
                    data.addProperty("num", favs.size());
                    return data;
                }
            }
            return bare("nodata", null);
        });

        // TWDataPresenter.getTuWenSCDataList (MySCActivity): uid, appkey, val, id ("0": from the newest, else the id of
        // the last one shown), num, devtype -> {list: [MyTuWenSCBean {id, scid, uid, book_no, bookdir, booktitle, title,
        // subtitle, thumb, bigpic, zip, wid, createtime, val}]}: newest first, num of those older than id; val is "1"
        // while older favourites follow and "" on the oldest (where MySCActivity stops asking for more)
        ContentServer.handle("/tuwen/apifav/list", (req, store) -> {
            String uid = ShelfApi.user(req, store, READ_KEY);
            req.des("val", READ_KEY);
            long from = number(req.needDes("id", READ_KEY), "id");
            long num = number(req.needDes("num", READ_KEY), "num");
            JsonArray favs = store.favourites.getOrDefault(uid, new JsonArray());
            JsonArray list = new JsonArray();
            for (int i = favs.size() - 1; i >= 0 && list.size() < num; i--) {
                JsonObject fav = favs.get(i).getAsJsonObject();
                if (from == 0 || fav.get("id").getAsLong() < from) {
                    JsonObject o = fav.deepCopy();
                    o.addProperty("val", favVal(favs, fav));
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // NewTwReadActivity.getShareUrl (GET; the form-field POST overload the same): bookno, wzid, color (DES), devtype
        // -> text/plain: the article's share page SHARE_BASE<bookno>/<wzid>; 404 for an unknown article
        ContentServer.handle("/kefu/apifx/t", (req, store) -> {
            String bookno = req.des("bookno", READ_KEY);
            String wzid = req.des("wzid", READ_KEY);
            req.des("color", READ_KEY);
            if (bookno == null || wzid == null || article(store, bookno, wzid) == null) {
                return new ContentServer.Raw(404, "text/plain; charset=utf-8",
                        ("no article " + wzid + " in " + bookno).getBytes(StandardCharsets.UTF_8));
            }
            return ContentServer.Raw.text("text/plain; charset=utf-8", SHARE_BASE + bookno + "/" + wzid);
        });

        // PdfMuLuActivity.getPdfMuLu (GET PMReader/amfphp/services/root/{bookno}/pdf.plist) -> an XML plist whose root
        // dict holds charpterIndex: [dict {charpterName (string), pageNo (integer)}]: the issue's "chapters" {title,
        // page} when the seed gives them, else "第N部分" at pages 0, 8, 16 ... below its page count; 404 for an
        // unknown bookno, a text issue or another file
        ContentServer.handle("/PMReader/amfphp/services/root/*", (req, store) -> {
            String rest = req.path.substring("/PMReader/amfphp/services/root/".length());
            String bookno = rest.endsWith("/pdf.plist") ? rest.substring(0, rest.length() - "/pdf.plist".length()) : "";
            JsonObject issue = null;
            for (JsonObject i : store.issues.values()) {
                if (str(i, "bookno").equals(bookno) && i.has("pages")) {
                    issue = i;
                }
            }
            if (bookno.isEmpty() || bookno.contains("/") || issue == null) {
                return new ContentServer.Raw(404, "text/plain; charset=utf-8",
                        ("no PDF contents at " + req.path).getBytes(StandardCharsets.UTF_8));
            }
            // no DOCTYPE: a reader must not go looking for Apple's DTD
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<plist version=\"1.0\">\n<dict>\n<key>charpterIndex</key>\n<array>\n");
            if (issue.has("chapters")) {
                for (JsonElement e : issue.getAsJsonArray("chapters")) {
                    entry(xml, str(e.getAsJsonObject(), "title"), e.getAsJsonObject().get("page").getAsInt());
                }
            } else {
                int pages = Integer.parseInt(str(issue, "pages"));
                for (int page = 0, n = 1; page < pages; page += PAGES_PER_PART, n++) {
                    entry(xml, "第" + n + "部分", page);
                }
            }
            xml.append("</array>\n</dict>\n</plist>\n");
            return ContentServer.Raw.text("text/xml; charset=utf-8", xml.toString());
        });
    }

    /** The article {id, title, zip, thumb, info} of that text issue, or null. */
    private static JsonObject article(Store store, String bookno, String id) {
        if (bookno.startsWith("FY")) {
            // an article of the articles tab, or a gallery's picture set (ImageBrowseActivity), named by its id
            if (store.articles.containsKey(id)) {
                return store.articles.get(id);
            }
            for (JsonObject row : store.channelRows) {
                for (JsonElement p : row.has("plist") ? row.getAsJsonArray("plist") : new JsonArray()) {
                    if (str(p.getAsJsonObject(), "data_id").equals(id)) {
                        return p.getAsJsonObject();
                    }
                }
            }
            return null;
        }
        for (JsonObject issue : store.issues.values()) {
            if (!str(issue, "bookno").equals(bookno) || !issue.has("lanmu")) {
                continue;
            }
            for (JsonElement lanmu : issue.getAsJsonArray("lanmu")) {
                for (JsonElement c : lanmu.getAsJsonObject().getAsJsonArray("content")) {
                    if (str(c.getAsJsonObject(), "id").equals(id)) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject needArticle(Store store, String bookno, String id) {
        JsonObject article = article(store, bookno, id);
        if (article == null) {
            throw new ContentServer.Fail("no article " + id + " in " + bookno);
        }
        return article;
    }

    /** A text issue's book directory, as tuwen/api/lm gives it (StoreApi). */
    private static String bookDir(Store store, String bookno) {
        for (JsonObject issue : store.issues.values()) {
            if (str(issue, "bookno").equals(bookno)) {
                return "tw/" + str(issue, "year") + "/" + bookno;
            }
        }
        return "";
    }

    private static boolean on(JsonObject comment, String bookno, String wzid) {
        return str(comment, "book_no").equals(bookno) && str(comment, "wz_id").equals(wzid);
    }

    /** A stored comment as the Comment bean, seen by the viewer (zang: whether the viewer likes it). */
    private static JsonObject commentBean(Store store, JsonObject c, String viewer) {
        JsonObject author = store.users.get(str(c, "uid"));
        JsonObject replied = store.users.get(str(c, "yy_uid"));
        JsonArray likes = c.has("likes") ? c.getAsJsonArray("likes") : new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("utype", orElse(str(c, "utype"), "1"));
        o.addProperty("uid", str(c, "uid"));
        o.addProperty("info", str(c, "info"));
        o.addProperty("yy_info", str(c, "yy_info"));
        o.addProperty("yy_user", replied == null ? "" : name(replied));
        o.addProperty("gxnum", String.valueOf(likes.size()));
        o.addProperty("createtime", str(c, "createtime"));
        o.addProperty("zang", viewer != null && likes.contains(new JsonPrimitive(viewer)) ? 1 : 0);
        o.addProperty("necheng", author == null ? "" : name(author));
        o.addProperty("face", author == null ? "" : str(author, "face"));
        o.addProperty("isvip", author == null ? "0" : orElse(str(author, "isvip"), "0"));
        return o;
    }

    private static String name(JsonObject user) {
        return orElse(str(user, "necheng"), str(user, "username"));
    }

    /** A favourite's val: "1" while older ones follow it in the user's list, "" on the oldest. */
    private static String favVal(JsonArray favs, JsonObject fav) {
        return favs.size() > 0 && favs.get(0).getAsJsonObject() == fav ? "" : "1";
    }

    /** One charpterIndex entry. */
    private static void entry(StringBuilder xml, String name, int page) {
        xml.append("<dict>\n<key>charpterName</key>\n<string>").append(esc(name)).append("</string>\n")
                .append("<key>pageNo</key>\n<integer>").append(page).append("</integer>\n</dict>\n");
    }

    /** A bare answer {status, data: {scid}} (data left out without a scid), outside the envelope. */
    private static ContentServer.Raw bare(String status, String scid) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (scid != null) {
            JsonObject data = new JsonObject();
            data.addProperty("scid", scid);
            o.add("data", data);
        }
        return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
    }

    private static long number(String value, String name) {
        try {
            long n = Long.parseLong(value.trim());
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ContentServer.Fail("field " + name + " is not a number: " + value);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String orElse(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
