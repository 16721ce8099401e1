// Stand-in for the app's content server: the shelf sync (ebookreader/locfyh/add|del|qk|book2) and the offline
// downloads (a text issue's articles tuwen/apizip/get, a PDF issue's pages tuwen/apipmzip/get).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The users' shelves in {@link Store#shelves}: one entry per synced issue {id, qkid, bookid (the issue id),
 * bookno, chapterno, logo, booktitle, qkname, ptime}, ids from {@link Store#newShelfId}. The downloads are
 * made on the fly from {@link Store#issues}: a text article as a zip holding info.html, a PDF page as a
 * one-page PDF. Their "val" is a DES-encrypted query string whose values are encrypted with the same key;
 * the callers use different keys, so each one the app uses is tried.
 */
final class ShelfApi {
    /** The key LocalBookPresenter encrypts with (also DownLoadTask's). */
    static final String SHELF_KEY = "YOUR_DES_KEY";
    /** The key DownManager encrypts with. */
    static final String READER_KEY = "YOUR_KEY";
    /** The key PdfDownLoadTask encrypts with. */
    static final String PDF_KEY = "<des-key>";
    /** Keys of the text article downloads: DownLoadTask, DownManager (TwReadInfo). */
    private static final String[] ZIP_KEYS = {SHELF_KEY, READER_KEY};
    /** Keys of the PDF page downloads: PdfDownLoadTask, DownManager (PdfInfo). */
    private static final String[] PDF_KEYS = {PDF_KEY, READER_KEY};

    private ShelfApi() {
    }

    static void register() {
        // LocalBookPresenter.addBook: uid, appkey, qkid, bookid (issue id), bookno, chapterno (PM books only) DES;
        // logo, booktitle, qkname plain; devtype -> bare {status: "ok", id} (entry added) or {status: "had", id}
        // (that bookno already on the shelf); faild for an unknown user or an issue not matching bookid/bookno/qkid
        ContentServer.handle("/ebookreader/locfyh/add", (req, store) -> {
            String uid = user(req, store, SHELF_KEY);
            String qkid = req.needDes("qkid", SHELF_KEY);
            String bookid = req.needDes("bookid", SHELF_KEY);
            String bookno = req.needDes("bookno", SHELF_KEY);
            req.des("chapterno", SHELF_KEY);
            JsonObject issue = store.issues.get(bookid);
            if (issue == null || !str(issue, "bookno").equals(bookno) || !str(issue, "qkid").equals(qkid)) {
                throw new ContentServer.Fail("no issue " + bookid + " " + bookno + " in periodical " + qkid);
            }
            JsonArray shelf = store.shelves.computeIfAbsent(uid, k -> new JsonArray());
            for (JsonElement e : shelf) {
                if (str(e.getAsJsonObject(), "bookno").equals(bookno)) {
                    return bare("had", str(e.getAsJsonObject(), "id"));
                }
            }
            JsonObject periodical = store.periodicals.get(qkid);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", store.newShelfId());
            entry.addProperty("qkid", qkid);
            entry.addProperty("bookid", bookid);
            entry.addProperty("bookno", bookno);
            entry.addProperty("chapterno", pages(issue));
            entry.addProperty("logo", orElse(req.plain("logo"), issueLogo(issue)));
            entry.addProperty("booktitle", orElse(req.plain("booktitle"), str(issue, "btitle")));
            entry.addProperty("qkname", orElse(req.plain("qkname"), periodical == null ? "" : str(periodical, "title")));
            entry.addProperty("ptime", str(issue, "ptime"));
            shelf.add(entry);
            return bare("ok", str(entry, "id"));
        });

        // LocalBookPresenter.delBook (TidyActivity, ShuJiaListFragment): uid, appkey, devtype, id (DES of a comma
        // list of entry ids; "null" for a book never synced) -> {removed, num (entries left)}: the known ids'
        // entries leave the user's shelf, the others are skipped
        ContentServer.handle("/ebookreader/locfyh/del", (req, store) -> {
            String uid = user(req, store, SHELF_KEY);
            List<String> ids = new ArrayList<>();
            for (String id : req.needDes("id", SHELF_KEY).split(",")) {
                ids.add(id.trim());
            }
            JsonArray shelf = store.shelves.computeIfAbsent(uid, k -> new JsonArray());
            int removed = 0;
            for (int i = shelf.size() - 1; i >= 0; i--) {
                if (ids.contains(str(shelf.get(i).getAsJsonObject(), "id"))) {
                    shelf.remove(i);
                    removed++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("removed", String.valueOf(removed));
            data.addProperty("num", String.valueOf(shelf.size()));
            return data;
        });

        // LocalBookPresenter.getQklist: uid, appkey, devtype, optional sword (plain) -> [{qkid, qkname, num, yuan,
        // price, endtime, logo, vipstatus, bid}]: one per periodical on the user's shelf (whose title holds sword),
        // in the order first added; num counts the user's entries in it, yuan and price are the price of the
        // newest of those issues; vipstatus "1" for a VIP user, else "0"; endtime "" (user records keep no VIP
        // end date: PayApi's rechargeok only sets isvip)
        ContentServer.handle("/ebookreader/locfyh/qk", (req, store) -> {
            String uid = user(req, store, SHELF_KEY);
            JsonObject user = store.users.get(uid);
            String sword = req.plain("sword");
            Map<String, List<JsonObject>> byQkid = new LinkedHashMap<>();
            for (JsonElement e : store.shelves.getOrDefault(uid, new JsonArray())) {
                JsonObject entry = e.getAsJsonObject();
                byQkid.computeIfAbsent(str(entry, "qkid"), k -> new ArrayList<>()).add(entry);
            }
            JsonArray answer = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> group : byQkid.entrySet()) {
                JsonObject periodical = store.periodicals.get(group.getKey());
                JsonObject first = group.getValue().get(0);
                String title = periodical == null ? str(first, "qkname") : str(periodical, "title");
                if (sword != null && !sword.isEmpty()
                        && !title.toLowerCase(Locale.ROOT).contains(sword.toLowerCase(Locale.ROOT))) {
                    continue;
                }
                JsonObject newest = null;
                for (JsonObject entry : group.getValue()) {
                    JsonObject issue = store.issues.get(str(entry, "bookid"));
                    if (issue != null && (newest == null || str(issue, "ptime").compareTo(str(newest, "ptime")) > 0)) {
                        newest = issue;
                    }
                }
                String price = newest == null ? "0" : orElse(str(newest, "price"), "0");
                JsonObject o = new JsonObject();
                o.addProperty("qkid", group.getKey());
                o.addProperty("qkname", title);
                o.addProperty("num", String.valueOf(group.getValue().size()));
                o.addProperty("yuan", price);
                o.addProperty("price", price);
                o.addProperty("endtime", "");
                o.addProperty("logo", periodical == null ? str(first, "logo") : str(periodical, "logo"));
                o.addProperty("vipstatus", "1".equals(str(user, "isvip")) ? "1" : "0");
                o.addProperty("bid", periodical == null ? "" : str(periodical, "bid"));
                answer.add(o);
            }
            return answer;
        });

        // LocalBookPresenter.getBookList: uid, appkey, qkid, devtype -> [{id, bookid, bookno, chapterno, ptime, logo,
        // booktitle, buystatus}]: the user's entries in that periodical, in the order added; chapterno is the PDF's
        // page count ("0" for a text issue), buystatus "#" for a free issue (price "0") or one the user bought
        // (PayApi's fyhch/buybooknew), else "1"
        ContentServer.handle("/ebookreader/locfyh/book2", (req, store) -> {
            String uid = user(req, store, SHELF_KEY);
            String qkid = req.needDes("qkid", SHELF_KEY);
            if (!store.periodicals.containsKey(qkid)) {
                throw new ContentServer.Fail("no periodical " + qkid);
            }
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.shelves.getOrDefault(uid, new JsonArray())) {
                JsonObject entry = e.getAsJsonObject();
                if (!str(entry, "qkid").equals(qkid)) {
                    continue;
                }
                JsonObject issue = store.issues.get(str(entry, "bookid"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(entry, "id"));
                o.addProperty("bookid", str(entry, "bookid"));
                o.addProperty("bookno", str(entry, "bookno"));
                o.addProperty("chapterno", issue == null ? orElse(str(entry, "chapterno"), "0") : pages(issue));
                o.addProperty("ptime", str(entry, "ptime"));
                o.addProperty("logo", str(entry, "logo"));
                o.addProperty("booktitle", str(entry, "booktitle"));
                o.addProperty("buystatus", issue != null && "0".equals(str(issue, "price"))
                        || store.hasBought(uid, str(entry, "bookno")) ? "#" : "1");
                answer.add(o);
            }
            return answer;
        });

        // DownLoadTask (key SHELF_KEY) and DownManager's TwReadInfo branch (key READER_KEY): devtype, val (DES of
        // "book_no=HEX&id=HEX&zip=<plain>&devid=HEX&bookdir=<plain>") -> application/zip holding info.html (the
        // article's title, its column's title and its info text); 404 for an unknown issue, article or zip name
        ContentServer.handle("/tuwen/apizip/get", (req, store) -> {
            Map<String, String> val = val(req, ZIP_KEYS, "book_no");
            if (val == null || val.get("book_no") == null || val.get("id") == null || val.get("devid") == null) {
                return notFound("val does not decode");
            }
            String bookno = val.get("book_no");
            String id = val.get("id");
            String zip = val.get("zip");
            for (JsonObject issue : store.issues.values()) {
                if (!str(issue, "bookno").equals(bookno) || !issue.has("lanmu")) {
                    continue;
                }
                for (JsonElement l : issue.getAsJsonArray("lanmu")) {
                    JsonObject lanmu = l.getAsJsonObject();
                    for (JsonElement c : lanmu.getAsJsonArray("content")) {
                        JsonObject article = c.getAsJsonObject();
                        if (str(article, "id").equals(id) && (zip == null || zip.isEmpty() || str(article, "zip").equals(zip))) {
                            return new ContentServer.Raw(200, "application/zip", articleZip(issue, lanmu, article));
                        }
                    }
                }
            }
            return notFound("no article " + id + " in " + bookno);
        });

        // PdfDownLoadTask (key PDF_KEY: appkey, devid, bookno, id, page) and DownManager's PdfInfo branch (key
        // READER_KEY: appid, devid, bookno, id, page): devtype, val -> application/pdf, a one-page PDF saying
        // "<bookno> page <page>"; id is the issue id (what both send) or its periodical's bid, appid one of the
        // apps'; 404 for an unknown book, a page outside 1..pages or a mismatching id or appid
        ContentServer.handle("/tuwen/apipmzip/get", (req, store) -> {
            Map<String, String> val = val(req, PDF_KEYS, "bookno");
            if (val == null || val.get("bookno") == null || val.get("page") == null || val.get("devid") == null) {
                return notFound("val does not decode");
            }
            String appid = val.get("appid");
            if (appid != null && store.apps.values().stream().noneMatch(a -> appid.equals(str(a, "appid")))) {
                return notFound("no app " + appid);
            }
            String bookno = val.get("bookno");
            JsonObject issue = null;
            for (JsonObject i : store.issues.values()) {
                if (str(i, "bookno").equals(bookno) && i.has("pages")) {
                    issue = i;
                }
            }
            if (issue == null) {
                return notFound("no PDF issue " + bookno);
            }
            String id = val.get("id");
            JsonObject periodical = store.periodicals.get(str(issue, "qkid"));
            if (id != null && !id.isEmpty() && !id.equals(str(issue, "id"))
                    && (periodical == null || !id.equals(str(periodical, "bid")))) {
                return notFound("id " + id + " is not " + bookno + "'s");
            }
            int page;
            try {
                page = Integer.parseInt(val.get("page").trim());
            } catch (NumberFormatException e) {
                return notFound("page " + val.get("page"));
            }
            if (page < 1 || page > Integer.parseInt(pages(issue))) {
                return notFound("no page " + page + " in " + bookno);
            }
            return new ContentServer.Raw(200, "application/pdf", pdfPage(bookno + " page " + page));
        });
    }

    /** The uid (DES, the caller's key) of a user in the store, or Fail; appkey must decode when sent. */
    static String user(ContentServer.Request req, Store store, String key) {
        req.des("appkey", key);
        String uid = req.needDes("uid", key);
        if (!store.users.containsKey(uid)) {
            throw new ContentServer.Fail("no user " + uid);
        }
        return uid;
    }

    /**
     * The fields of a download's val, decrypted with the first key under which it decodes to a query string
     * holding {@code field}; plain fields (zip, bookdir) as sent, the others decrypted with that key. Null when
     * no key fits or one of its encrypted fields does not decode.
     */
    private static Map<String, String> val(ContentServer.Request req, String[] keys, String field) {
        String raw = req.plain("val");
        for (String key : keys) {
            String query = DesCodec.decrypt(raw, key);
            if (query == null || !query.contains(field + "=")) {
                continue;
            }
            Map<String, String> out = new HashMap<>();
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty() || eq < 0) {
                    continue;
                }
                String name = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                String plain = name.equals("zip") || name.equals("bookdir") ? value : DesCodec.decrypt(value, key);
                if (plain == null) {
                    return null;
                }
                out.put(name, plain);
            }
            return out;
        }
        return null;
    }

    /** A zip holding info.html: the article's title, its column's title and its info, HTML-escaped. */
    private static byte[] articleZip(JsonObject issue, JsonObject lanmu, JsonObject article) throws IOException {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(str(article, "title"))
                + "</title></head>\n<body>\n<p class=\"lanmu\">" + esc(str(lanmu, "title")) + "</p>\n<h1>"
                + esc(str(article, "title")) + "</h1>\n<div class=\"info\">" + esc(str(article, "info"))
                + "</div>\n<p class=\"book\">" + esc(str(issue, "btitle")) + "</p>\n</body></html>\n";
        return infoZip(html);
    }

    /** A zip holding the page as info.html, as the readers unzip it. */
    static byte[] infoZip(String html) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("info.html"));
            zip.write(html.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A one-page PDF 1.4 (A4) showing the text in Helvetica; the text must be ASCII. */
    private static byte[] pdfPage(String text) {
        String shown = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 24 Tf 72 760 Td (" + shown + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An answer read at top level (status, id), outside the envelope. */
    private static ContentServer.Raw bare(String status, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("id", id);
        return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
    }

    private static ContentServer.Raw notFound(String why) {
        return new ContentServer.Raw(404, "text/plain; charset=utf-8", why.getBytes(StandardCharsets.UTF_8));
    }

    /** A PDF issue's page count, "0" for a text issue. */
    private static String pages(JsonObject issue) {
        return issue.has("pages") ? str(issue, "pages") : "0";
    }

    /** The issue's cover as the book page gives it (StoreApi's logo of an issue). */
    private static String issueLogo(JsonObject issue) {
        return issue.has("logo") ? str(issue, "logo") : "http://www.reader.example/img/" + str(issue, "bookno") + ".png";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String orElse(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
