/*
 * Robolectric tests of the shelf tab run against the test ContentServer and LitePal's local
 * tables. Helpers sign reader01 (uid 10001) in and wait for the server's shelf to come down, open
 * a periodical's issues in BookListActivity, open the PDF issue PM2001202306's page, and read a
 * shelf back from the server store or the local SJBooklist rows. Downloads start from an issue
 * page or an issue's progress ring, followed by runServices for NewDownLoadService. The tests then
 * wait on LocalBookDao progress, the files under MyApp.CACHE_BOOK and the service's task maps.
 * Pages count as downloaded only when kept encrypted with MyApp.crypto.
 */
package com.lorribex.fyh.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.facebook.crypto.Entity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.BookList;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.SJQklist;
import com.lorribex.fyh.bookstore.BookInfoActivity;
import com.lorribex.fyh.bookstore.BookMuLuActivity;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.database.PdfInfoDao;
import com.lorribex.fyh.personal.LoginTest;
import com.lorribex.fyh.services.NewDownLoadService;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The shelf tab: adding from an issue's page, downloads, sync with the server, a periodical's issues, search and tidy. */
public class ShelfTest extends AppTest {

    /** reader01 signed in from the "me" tab, then the shelf tab once the server's shelf has come down. */
    private static MainActivity signedInShelf() {
        MainActivity main = LoginTest.meTab();
        LoginTest.logIn(main, "reader01", "secret01");
        main.findViewById(R.id.tab_shujia).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gv_sj);
        // Two cells but three rows: the grid shows one cell per periodical, and 新闻周刊 holds two of
        // reader01's three issues, so both counts must match before the shelf is settled.
        assertTrue(waitFor(() -> grid.getChildCount() == 2
                && DataSupport.where("uid = ?", "10001").find(SJBooklist.class).size() == 3, 10000));
        return main;
    }

    /**
     * Looks only at laid-out child cells, comparing each tv1 label exactly; if none match it
     * throws an AssertionError naming the text, so a test fails at the lookup itself.
     */
    private static int position(GridView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv1)).getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    private static void tapItem(GridView grid, int i) {
        // Goes through the grid's item click listener with the cell, its position and 0 as the id.
        grid.performItemClick(grid.getChildAt(i), i, 0);
    }

    /** A periodical on the shelf opened to its issues. */
    private static BookListActivity issuesOf(MainActivity main, String qkname) {
        GridView grid = (GridView) main.findViewById(R.id.gv_sj);
        tapItem(grid, position(grid, qkname));
        BookListActivity issues = next(main, BookListActivity.class);
        GridView books = (GridView) issues.findViewById(R.id.gv_sjbook);
        assertTrue(waitFor(() -> books.getChildCount() > 0, 5000));
        return issues;
    }

    /**
     * Walks the adapter by getCount and getItemAtPosition rather than child views, so the list is
     * in the adapter's order and includes items not drawn.
     */
    private static List<String> booknos(GridView books) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < books.getCount(); i++) {
            shown.add(((SJBooklist) books.getItemAtPosition(i)).getBookno());
        }
        return shown;
    }

    /**
     * The booknos of uid's entries in the server store, in the store's order; a uid with no shelf
     * gives an empty list instead of failing.
     */
    private static List<String> serverShelf(String uid) {
        List<String> booknos = new ArrayList<>();
        for (JsonElement e : ContentServer.store().shelves.getOrDefault(uid, new JsonArray())) {
            booknos.add(e.getAsJsonObject().get("bookno").getAsString());
        }
        return booknos;
    }

    /** The page of the paid PDF issue PM2001202306, as the store's issue list opens it. */
    public static BookInfoActivity issuePage(MainActivity main) {
        // The fields the store's issue list would hand over; the issue belongs to periodical 2001,
        // and the fields are what BookInfoActivity.newInstance receives.
        BookList book = new BookList();
        book.setId("3001");
        book.setBookno("PM2001202306");
        book.setTitle("环球视野");
        book.setQkid("2001");
        book.setBid("501");
        book.setNum("3");
        BookInfoActivity.newInstance(main, book);
        BookInfoActivity page = next(main, BookInfoActivity.class);
        // the button's label is in the layout before the issue's details come
        assertTrue(waitFor(() -> ((TextView) page.findViewById(R.id.info_qikan)).length() > 0, 10000));
        return page;
    }

    private static SJBooklist saved(String uid) {
        // Takes the first match; get(0) throws IndexOutOfBoundsException when uid has no such row.
        return DataSupport.where("uid = ? and bookno = ?", uid, "PM2001202306").find(SJBooklist.class).get(0);
    }

    /**
     * Reads the whole file back through the crypto library's cipher stream, with an Entity named
     * after the file's own name, so the name must be the one used when the page was written.
     */
    private static byte[] decrypted(File page) throws Exception {
        try (InputStream in = MyApp.crypto.getCipherInputStream(new FileInputStream(page), new Entity(page.getName()))) {
            return in.readAllBytes();
        }
    }

    /**
     * Decodes at most the first four bytes one byte per char and compares with "%PDF"; a file of
     * fewer than four bytes gives a shorter string and so false.
     */
    private static boolean startsWithPdf(byte[] bytes) {
        return new String(bytes, 0, Math.min(4, bytes.length), StandardCharsets.ISO_8859_1).equals("%PDF");
    }

    private static boolean encryptedPage(File page) {
        try {
            // True only when the file exists, its raw bytes don't begin with %PDF and its
            // decrypted bytes do; a plain PDF left on disk fails the middle check.
            return page.exists() && !startsWithPdf(Files.readAllBytes(page.toPath())) && startsWithPdf(decrypted(page));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void downloadingFromAnIssuePagePutsItOnTheShelfWithItsFreePagesEncrypted() {
        MainActivity main = startMain();
        // The issue page needs a user with a uid, since the shelf entry it adds is saved and sent
        // under that uid.
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        BookInfoActivity page = issuePage(main);
        TextView download = (TextView) page.findViewById(R.id.info_mianfei);
        // "下载书籍" is the label while the issue is not downloaded; it turns to "开始阅读" once the
        // download is done.
        assertTrue(waitFor(() -> download.getText().toString().equals("下载书籍"), 10000));

        download.performClick();
        runServices(NewDownLoadService.class);
        assertTrue(waitFor(() -> download.getText().toString().equals("开始阅读"), 20000));
        // the issue costs 3: only the free pages (pdfFreeNum 3) come down, each kept encrypted
        File dir = new File(MyApp.CACHE_BOOK, "PM2001202306");
        for (int j = 0; j < 3; j++) {
            File pdf = new File(dir, j + ".pdf");
            assertTrue(pdf.getName(), waitFor(() -> encryptedPage(pdf), 10000));
        }
        // Page files are numbered from 0, so 3.pdf would be a fourth page, past the three free
        // ones.
        assertFalse(new File(dir, "3.pdf").exists());

        String uid = MyApp.user.uid;
        // State "1" on the local row marks it as taken by the server; the sync test saves an
        // untaken issue with "0".
        assertTrue(waitFor(() -> serverShelf(uid).contains("PM2001202306")
                && "1".equals(saved(uid).getState()), 10000));
        // The local row's did must be the id of the server entry for the same bookno, found at the
        // same index in the server's list.
        assertEquals(ContentServer.store().shelves.get(uid).get(serverShelf(uid).indexOf("PM2001202306")).getAsJsonObject().get("id").getAsString(),
                saved(uid).getDid());

        main.findViewById(R.id.tab_shujia).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gv_sj);
        assertTrue(waitFor(() -> grid.getChildCount() == 1, 5000));
        // One issue in one periodical, so the grid has one cell and its count label reads one
        // book.
        assertEquals("(共1本)", ((TextView) grid.getChildAt(0).findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void signingInBringsDownTheServersShelfAndAPeriodicalListsItsIssuesInEitherOrder() {
        MainActivity main = signedInShelf();
        SJQklist news = DataSupport.where("uid = ? and qkid = ?", "10001", "2002").find(SJQklist.class).get(0);
        // The periodical row's num matches the two issues it holds.
        assertEquals("2", news.getNum());

        BookListActivity issues = issuesOf(main, "新闻周刊");
        GridView books = (GridView) issues.findViewById(R.id.gv_sjbook);
        assertEquals(Arrays.asList("TW2002202309", "TW2002202409"), booknos(books));
        issues.findViewById(R.id.btn_titlebar_right).performClick();
        // The title bar's right button reverses the order the issues are listed in.
        assertEquals(Arrays.asList("TW2002202409", "TW2002202309"), booknos(books));
    }

    @Test
    public void aTextIssueDownloadsItsArticlesFromItsRing() {
        MainActivity main = signedInShelf();
        BookListActivity issues = issuesOf(main, "新闻周刊");
        GridView books = (GridView) issues.findViewById(R.id.gv_sjbook);
        View ring = books.getChildAt(0).findViewById(R.id.progress_rl);
        // The ring shows on an issue that is not yet fully downloaded; it is hidden at 100.
        assertEquals(View.VISIBLE, ring.getVisibility());
        ring.performClick();
        runServices(NewDownLoadService.class);
        assertTrue(waitFor(() -> LocalBookDao.getDownValue("TW2002202309") == 100, 20000));
        assertTrue(waitFor(() -> ring.getVisibility() == View.GONE, 5000));
        for (String article : new String[]{"91", "92", "93"}) {
            // Each article's folder is named by the MD5 of uid and article id joined, e.g. "10001"
            // + "91" hashes "1000191".
            String md5 = MD5Encoder.EncoderByMd5("10001" + article);
            assertTrue(article, waitFor(() -> new File(MyApp.CACHE_BOOK, "TW2002202309/" + md5 + "/info.html").exists(), 5000));
        }
    }

    @Test
    public void aDownloadWhoseLastFileFailsStillGivesUpItsPlace() {
        MainActivity main = signedInShelf();
        // a text issue: the server loses its last article's zip once the app has the contents
        issuesOf(main, "新闻周刊").findViewById(R.id.gv_sjbook).findViewById(R.id.progress_rl).performClick();
        // Waits until a service start is queued, which comes after the app has the contents, so
        // the zip is broken only for the file download.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 10000));
        ContentServer.store().issues.get("3004").getAsJsonArray("lanmu").get(1).getAsJsonObject()
                .getAsJsonArray("content").get(0).getAsJsonObject().addProperty("zip", "gone.zip");
        runServices(NewDownLoadService.class);
        // Two of three articles arrive, and 2 × 100 / 3 gives 66 in integer division.
        assertTrue(waitFor(() -> LocalBookDao.getDownValue("TW2002202309") == 66, 20000));
        // The task entry must go even though one file failed, or this issue could not be
        // downloaded again.
        assertTrue(waitFor(() -> !NewDownLoadService.mDownLoadTask.containsKey("TW2002202309"), 5000));

        // a PDF issue whose third free page the server no longer has
        ContentServer.store().issues.get("3001").addProperty("pages", "2");
        issuesOf(main, "环球视野").findViewById(R.id.gv_sjbook).findViewById(R.id.progress_rl).performClick();
        runServices(NewDownLoadService.class);
        assertTrue(waitFor(() -> LocalBookDao.getDownValue("PM2001202306") == 66, 20000));
        assertTrue(waitFor(() -> !NewDownLoadService.mPdfDownLoadTask.containsKey("PM2001202306"), 5000));
    }

    @Test
    public void aDownloadAndAShelfEntryIdBelongToTheUserWhoseShelfItIs() {
        MainActivity main = signedInShelf();
        issuesOf(main, "新闻周刊").findViewById(R.id.gv_sjbook).findViewById(R.id.progress_rl).performClick();
        runServices(NewDownLoadService.class);
        assertTrue(waitFor(() -> LocalBookDao.getDownValue("TW2002202309") == 100, 20000));

        // vipreader has the same text issue on her shelf, not downloaded
        JsonObject entry = ContentServer.store().shelves.get("10001").get(1).getAsJsonObject().deepCopy();
        entry.addProperty("id", "7102");
        ContentServer.store().shelves.put("10002", new JsonArray());
        ContentServer.store().shelves.get("10002").add(entry);
        LoginTest.switchUser(main, "vipreader", "vippass02");
        assertTrue(waitFor(() -> DataSupport.where("uid = ?", "10002").find(SJBooklist.class).size() == 1, 10000));
        // reader01's finished download shows 0 for vipreader, so download progress is kept per
        // user.
        assertEquals(0, LocalBookDao.getDownValue("TW2002202309"));

        // her add to shelf gives her entry its id, and leaves reader01's
        TextView add = (TextView) issuePage(main).findViewById(R.id.info_mianfei);
        assertTrue(waitFor(() -> add.getText().toString().matches("下载书籍|继续下载"), 10000));
        add.performClick();
        assertTrue(waitFor(() -> serverShelf("10002").contains("PM2001202306") && saved("10002").getDid() != null
                && !saved("10002").getDid().isEmpty(), 10000));
        // reader01's entry keeps the did it had, so her add changes only her own row.
        assertEquals("7001", saved("10001").getDid());
    }

    @Test
    public void theLastReadIssueHeadsTheShelfAndReadsOnFreeFromThere() {
        MainActivity main = signedInShelf();
        BookListActivity issues = issuesOf(main, "新闻周刊");
        GridView books = (GridView) issues.findViewById(R.id.gv_sjbook);
        tapItem(books, 0);
        BookMuLuActivity contents = next(issues, BookMuLuActivity.class);
        ListView rows = (ListView) contents.findViewById(R.id.lv_mulu);
        // Header rows come first in the list, so header + 1 is the second contents row.
        int header = rows.getHeaderViewsCount();
        assertTrue(waitFor(() -> rows.getChildCount() > header + 1, 10000));
        rows.performItemClick(rows.getChildAt(header + 1), header + 1, 0);

        View shelf = shown(main, ShuJiaListFragment.class);
        // Reading an issue brings the shelf's top view up with that issue's periodical.
        assertTrue(waitFor(() -> shelf.findViewById(R.id.topView).getVisibility() == View.VISIBLE, 5000));
        assertEquals("新闻周刊", ((TextView) shelf.findViewById(R.id.sj_top_title)).getText().toString());
        shelf.findViewById(R.id.sj_top_bt).performClick();
        Intent read = nextStarted(main, 2000);
        assertEquals(BookMuLuActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("TW2002202309", read.getStringExtra("bookno"));
        // a free issue ("#") reads whole
        assertTrue(read.getBooleanExtra("isFree", false));
    }

    @Test
    public void unsyncedIssuesAndPendingRemovalsReachTheServerOnTheNextStart() {
        signedInShelf();
        // while offline: an issue saved that the server never took, and one removed
        SJBooklist unsynced = new SJBooklist();
        unsynced.setUid("10001");
        unsynced.setQkid("2004");
        unsynced.setBid("3009");
        unsynced.setBookno("PM2004202401");
        // The fields an issue row needs for the server to take it as a new shelf entry.
        unsynced.setChapterNo(80);
        unsynced.setTitle("读者文摘");
        unsynced.setBtitle("读者文摘 2024年第1期");
        unsynced.setLogo("http://www.reader.example/img/PM2004202401.png");
        // State "0" marks the row as never taken by the server.
        unsynced.setState("0");
        unsynced.save();
        SJBooklist removed = DataSupport.where("bookno = ?", "PM2001202306").find(SJBooklist.class).get(0);
        // "delbook" holds removals waiting to be sent; once sent, the list is cleared and reads
        // back as null.
        SpUtils.setListObj(MyApp.getContext(), new ArrayList<>(Arrays.asList(removed)), "delbook");

        startMain();
        assertTrue(waitFor(() -> serverShelf("10001").contains("PM2004202401") && !serverShelf("10001").contains("PM2001202306")
                && SpUtils.getListObj(MyApp.getContext(), "delbook") == null, 10000));
        // Once the server takes it, the row's state turns to "1".
        assertTrue(waitFor(() -> "1".equals(DataSupport.where("bookno = ?", "PM2004202401").find(SJBooklist.class).get(0).getState()), 5000));
    }

    @Test
    public void tidyRemovesTheSelectedIssuesHereAndOnTheServer() {
        MainActivity main = signedInShelf();
        shown(main, ShuJiaListFragment.class).findViewById(R.id.btn_titlebar_left).performClick();
        TidyActivity tidy = next(main, TidyActivity.class);
        GridView books = (GridView) tidy.findViewById(R.id.gv_sj);
        // Tidy lists each issue, three here, where the shelf grid shows one cell per periodical.
        assertTrue(waitFor(() -> books.getChildCount() == 3, 5000));

        // nothing selected: nothing to remove
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        tidy.findViewById(R.id.bt_delete).performClick();
        assertEquals("请选中需要删除的书籍", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        // Only a pause of about 100 before going on; the result is ignored.
        waitFor(() -> false, 100);
        // select all, then leave out the first
        tidy.findViewById(R.id.btn_titlebar_right).performClick();
        String kept = ((SJBooklist) books.getItemAtPosition(0)).getBookno();
        tapItem(books, 0);
        tidy.findViewById(R.id.bt_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除所选择的杂志吗？", shadowOf(confirm).getMessage().toString());
        // In this dialog the negative button is the one that goes ahead with the removal.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(waitFor(() -> booknos(books).equals(Arrays.asList(kept)), 5000));
        assertTrue(waitFor(() -> serverShelf("10001").equals(Arrays.asList(kept)), 5000));
        GridView shelf = (GridView) main.findViewById(R.id.gv_sj);
        // The kept issue is alone, so the shelf grid drops to one periodical cell.
        assertTrue(waitFor(() -> shelf.getChildCount() == 1, 5000));
    }

    @Test
    public void searchFindsTheShelfsPeriodicalsByTitleAndNoMatchLeadsToTheStore() {
        MainActivity main = signedInShelf();
        shown(main, ShuJiaListFragment.class).findViewById(R.id.btn_titlebar_right).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchFragment), 5000));
        View search = shown(main, SearchFragment.class);
        EditText edit = (EditText) search.findViewById(R.id.edit);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.fysearch_RecyclerView);
        edit.setText("新闻");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 2, 5000));   // the match and the footer
        assertEquals(View.GONE, search.findViewById(R.id.noresultview).getVisibility());

        edit.setText("没有这本");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> search.findViewById(R.id.noresultview).getVisibility() == View.VISIBLE, 5000));
        search.findViewById(R.id.tosc).performClick();
        // The no-result view's button moves to the store tab.
        assertTrue(waitFor(() -> main.findViewById(R.id.tab_bookstore).isSelected(), 5000));
    }

    @Test
    public void aDownloadPausesFromItsRingAndResumesFromItsSavedPage() throws InterruptedException {
        MainActivity main = signedInShelf();
        BookListActivity issues = issuesOf(main, "环球视野");
        GridView books = (GridView) issues.findViewById(R.id.gv_sjbook);
        View ring = books.getChildAt(0).findViewById(R.id.progress_rl);
        TextView label = (TextView) ring.findViewById(R.id.progress_tv);
        ring.performClick();
        runServices(NewDownLoadService.class);
        File first = new File(MyApp.CACHE_BOOK, "PM2001202306/0.pdf");
        // Polls up to 200 × 50 ms, about ten seconds, for the first page file, so the pause lands
        // mid-download.
        for (int i = 0; i < 200 && !first.exists(); i++) {
            Thread.sleep(50);
        }
        ring.performClick();
        // The same ring click pauses, and the label shows the paused state.
        assertEquals("暂停", label.getText().toString());
        runServices(NewDownLoadService.class);
        // the service lets the paused download go (how far it got depends on FileDownloader's timing)
        assertTrue(waitFor(() -> !NewDownLoadService.mPdfDownLoadTask.containsKey("PM2001202306"), 5000));
        // and the downloader has stopped its pages
        assertTrue(waitFor(() -> FileDownloadServiceProxy.getImpl().isIdle(), 5000));
        // and each page that came down before the pause is counted (the user resumes later)
        File issue = new File(MyApp.CACHE_BOOK, "PM2001202306");
        // The saved page index must equal the page files on disk, whatever number arrived before
        // the pause.
        assertTrue(waitFor(() -> LocalBookDao.getDownLoadIndex("PM2001202306")
                == issue.list((dir, name) -> name.matches("\\d+\\.pdf")).length, 5000));

        ring.performClick();
        runServices(NewDownLoadService.class);
        assertTrue(waitFor(() -> LocalBookDao.getDownValue("PM2001202306") == 100, 20000));
        File last = new File(MyApp.CACHE_BOOK, "PM2001202306/2.pdf");
        // After resuming, the last free page is there and encrypted.
        assertTrue(waitFor(() -> encryptedPage(last), 5000));
    }

    @Test
    public void aDownloadGoesOnAfterItsSavedPageKeepingEachPagesLengthUnderItsNumber() {
        MainActivity main = signedInShelf();
        // a past download that got as far as the first page
        LocalBookDao.updateBookDownvalue("PM2001202306", 1, 33);
        BookListActivity issues = issuesOf(main, "环球视野");
        View ring = ((GridView) issues.findViewById(R.id.gv_sjbook)).getChildAt(0).findViewById(R.id.progress_rl);
        // A part-done download shows the paused label before any click.
        assertEquals("暂停", ((TextView) ring.findViewById(R.id.progress_tv)).getText().toString());
        ring.performClick();
        runServices(NewDownLoadService.class);
        assertTrue(waitFor(() -> LocalBookDao.getDownValue("PM2001202306") == 100, 20000));
        // n is the page's number from 1: its file is n − 1, and its stored length is keyed by
        // bookno plus n, e.g. "PM20012023062" for 1.pdf.
        for (int n = 2; n <= 3; n++) {
            File pdf = new File(MyApp.CACHE_BOOK, "PM2001202306/" + (n - 1) + ".pdf");
            String key = "PM2001202306" + n;
            assertTrue(waitFor(() -> encryptedPage(pdf) && PdfInfoDao.getPdfFileLength(key) > 0, 5000));
        }
        // The download starts after the saved page, so page 0 is never fetched and has no stored
        // length.
        assertFalse(new File(MyApp.CACHE_BOOK, "PM2001202306/0.pdf").exists());
        assertEquals(0, PdfInfoDao.getPdfFileLength("PM2001202306" + 1));
    }
}
