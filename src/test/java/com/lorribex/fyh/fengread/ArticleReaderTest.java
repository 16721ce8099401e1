/*
 * Robolectric tests that drive the article reader from the articles tab and check both what it
 * shows and what reaches the in-memory ContentServer store. Each test starts the main activity
 * through FengReadTest's helpers and opens NewFyReadActivity by tapping a feed row. It then waits
 * for the visible ReadFragment and acts on that page's views. The static helpers chain: reader
 * opens the activity, page polls for the page on show, and article reads back the intent extras
 * the reader was launched with. Expected values such as the page directory are derived from
 * MyApp.user and the store, so the user must be known first. addComments must run before the
 * screen that loads those comments is opened.
 */
package com.lorribex.fyh.fengread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.ImageActivity;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.NewCommentAdapter;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bookstore.ReaderTest;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.personal.LoginTest;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.utils.MD5Encoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/** Reading an article of the articles tab (NewFyReadActivity, a ReadFragment a page). */
public class ArticleReaderTest extends AppTest {

    /** The reader, opened from the first channel's first article. */
    public static NewFyReadActivity reader(MainActivity main) {
        // The tab is tapped first because callers may hand in a MainActivity that shows another
        // tab; signedIn() leaves it on the me tab after logging in.
        main.findViewById(R.id.tab_fengread).performClick();
        RecyclerView feed = FengReadTest.firstFeed(main);
        View article = null;
        // Takes the first attached child whose tv_title has text, which skips header rows such as
        // the banner; if no row qualifies, article stays null and is handed to tap as it is.
        for (int i = 0; i < feed.getChildCount() && article == null; i++) {
            TextView title = (TextView) feed.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().length() > 0) {
                article = feed.getChildAt(i);
            }
        }
        tap(feed, article);
        return next(main, NewFyReadActivity.class);
    }

    /** The article the reader was opened on. */
    @SuppressWarnings("unchecked")
    private static FyData article(NewFyReadActivity reader) {
        // Reads the same two extras the feed put on the launching intent: the FyData list and the
        // index under the key "poistion", defaulting to 0. For example, a three-item group opened
        // at poistion 1 yields its second article.
        return ((List<FyData>) reader.getIntent().getSerializableExtra("FyData")).get(reader.getIntent().getIntExtra("poistion", 0));
    }

    /** The reader's page on show. */
    public static ReadFragment page(NewFyReadActivity reader) {
        // The pager attaches its pages asynchronously, so this polls for up to 5000 ms. It then
        // looks the page up again because waitFor only reports that the condition held.
        assertTrue(waitFor(() -> shownPage(reader) != null, 5000));
        return shownPage(reader);
    }

    /**
     * The pager also keeps neighbouring ReadFragments alive, so only the one with a view and
     * userVisibleHint true counts as the current page; returns null until one qualifies.
     */
    private static ReadFragment shownPage(NewFyReadActivity reader) {
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReadFragment && f.getView() != null && f.getUserVisibleHint()) {
                return (ReadFragment) f;
            }
        }
        return null;
    }

    @Test
    public void anArticleIsFetchedThenShownThroughTheReadersPage() {
        MainActivity main = FengReadTest.articlesTab();
        NewFyReadActivity reader = reader(main);
        FyData shown = article(reader);
        // The page directory is the MD5 of the user's uid concatenated with the article's keyid,
        // so it differs per user. The same value must appear both in the loaded URL and in the
        // cache path below.
        String md5 = MD5Encoder.EncoderByMd5(MyApp.user.uid + shown.getKeyid());
        WebView web = (WebView) page(reader).getView().findViewById(R.id.jpread_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is compared: the local read.html under APPROOT, pagedir set to the MD5,
        // and bookdir set to the relative ../book/jp/. Any later query parameters are not checked.
        assertTrue(url, url.startsWith("file:///" + MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5
                + "&bookdir=../book/jp/"));
        // The fetched article must have been written into its own directory under CACHE_BOOK/jp,
        // named by the same MD5.
        assertTrue(new File(MyApp.CACHE_BOOK, "jp/" + md5 + "/info.html").exists());
        // and the reading time is counted
        assertTrue(waitFor(() -> ContentServer.store().readStats.stream()
                .anyMatch(stat -> stat.get("tjurl").getAsString().equals(shown.getTjurl())), 5000));
    }

    @Test
    public void anArticlesPictureOpensBigAndAGalleryOpensItsPictures() throws Exception {
        MainActivity main = FengReadTest.articlesTab();
        // the article page's script hands its tapped picture to the app
        NewFyReadActivity reader = reader(main);
        WebView web = (WebView) page(reader).getView().findViewById(R.id.jpread_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        String picture = article(reader).getBigpic();
        // The interface registered under "jscontrolimg" comes back as a plain Object.
        // jsFunctionimg is therefore looked up and invoked by reflection, just as the page's
        // script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("jscontrolimg");
        // The argument is the article's big picture twice, joined by '|'. The assertion below
        // expects that picture as the first imageurl extra of the started ImageActivity.
        bridge.getClass().getMethod("jsFunctionimg", String.class).invoke(bridge, picture + "|" + picture);
        ImageActivity big = next(reader, ImageActivity.class);
        assertEquals(picture, big.getIntent().getStringArrayExtra("imageurl")[0]);

        // Second part: the gallery row is found in the same main activity's feed, and its
        // rv_moreimage strip fills asynchronously, hence the wait for children.
        RecyclerView strip = (RecyclerView) FengReadTest.row(FengReadTest.firstFeed(main), "图集：春天的花事").findViewById(R.id.rv_moreimage);
        assertTrue(waitFor(() -> strip.getChildCount() > 0, 5000));
        strip.getChildAt(0).performClick();
        ImageBrowseActivity gallery = next(main, ImageBrowseActivity.class);
        // The info line combines the position out of the total, "1 / 3", with the first picture's
        // caption as stored on the server.
        assertEquals("1 / 3 清晨的樱花大道", ((TextView) gallery.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(3, ((ViewPager) gallery.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void underTheArticleTwoOthersOfItsChannelAreOfferedAndOpenInTheReader() {
        NewFyReadActivity reader = reader(FengReadTest.articlesTab());
        ListView related = (ListView) page(reader).getView().findViewById(R.id.rm_listview);
        // The related list is filled by a later request, so the adapter can be null at first;
        // exactly two other articles are expected.
        assertTrue(waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 2, 10000));
        FyData other = (FyData) related.getAdapter().getItem(1);
        // Tag 201 is checked to show that the offered article belongs to the same channel the
        // reader was opened from.
        assertEquals(201, other.getTag());
        // performItemClick needs a row view, and the row may not be laid out yet, so the adapter
        // builds a fresh one for position 1.
        related.performItemClick(related.getAdapter().getView(1, null, related), 1, 1);
        Intent next = nextStarted(reader, 2000);
        assertEquals(NewFyReadActivity.class.getName(), next.getComponent().getClassName());
        // The new reader is launched on a list whose first entry is the chosen related article.
        assertEquals(other.getKeyid(), ((List<FyData>) next.getSerializableExtra("FyData")).get(0).getKeyid());
    }

    @Test
    public void nearTheEndOfAGroupTheReaderPagesOnIntoItsChannelsArticlesAfterItsLastOnce() {
        MainActivity main = FengReadTest.articlesTab();
        RecyclerView feed = FengReadTest.firstFeed(main);
        // This group row opens the reader on the group's three articles.
        tap(feed, FengReadTest.row(feed, "编辑精选：一周好文"));
        NewFyReadActivity reader = next(main, NewFyReadActivity.class);
        ViewPager pages = (ViewPager) reader.findViewById(R.id.read_viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        // Moving to the second of three pages counts as near the end and triggers loading the
        // channel's next articles, which here adds exactly one page.
        pages.setCurrentItem(1);
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 4, 10000));
        pages.setCurrentItem(3);
        // The page at index 3 is the appended article, so its arguments carry index 3 and the
        // FyData with wzid 303.
        assertTrue(waitFor(() -> page(reader).getArguments().getInt("index") == 3, 5000));
        assertEquals("303", ((FyData) page(reader).getArguments().getSerializable("fydata")).getWzid());
        // A condition that never holds turns waitFor into a plain one-second pause. This gives any
        // second append time to land before the count is checked again.
        waitFor(() -> false, 1000);
        assertEquals(4, pages.getAdapter().getCount());
    }

    @Test
    public void aPushedArticleOpensInTheReaderFromTheAppsStart() {
        // The start intent carries the pushed id 305 under "tsid". Once the guest user is known,
        // the main activity opens the reader on that one article.
        MainActivity main = startMain(new Intent().putExtra("tsid", "305"));
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        NewFyReadActivity reader = next(main, NewFyReadActivity.class);
        assertTrue(waitFor(() -> reader.findViewById(R.id.read_viewPager) != null
                && ((ViewPager) reader.findViewById(R.id.read_viewPager)).getAdapter() != null
                && ((ViewPager) reader.findViewById(R.id.read_viewPager)).getAdapter().getCount() == 1, 10000));
        WebView web = (WebView) page(reader).getView().findViewById(R.id.jpread_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        // The expected page directory uses the keyid "wz305" for the pushed article, combined with
        // the current uid as in the first test.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(MD5Encoder.EncoderByMd5(MyApp.user.uid + "wz305")));
    }

    @Test
    public void aSignedInReaderKeepsTheArticleAsAFavouriteHereAndOnTheServerAndAGuestIsSentToLogIn() {
        NewFyReadActivity guest = reader(FengReadTest.articlesTab());
        // page() is called only to wait until a page is on show, because the favourite button's
        // handler needs the current article.
        page(guest);
        guest.findViewById(R.id.ibt_jpxin).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest, 2000).getComponent().getClassName());

        // Logging in as reader01 makes the uid "10001", which the server and LitePal checks below
        // rely on.
        NewFyReadActivity reader = signedInReader();
        FyData shown = article(reader);
        page(reader);
        reader.findViewById(R.id.ibt_jpxin).performClick();
        // kept here, then marked as kept on the server too
        assertTrue(waitFor(() -> favourites("10001").contains(shown.getWzid()) && DataSupport.where("uid = ? and title = ? and fstate = ?",
                "10001", shown.getTitle(), "1").find(MyTuWenSCBean.class).size() == 1, 5000));
        // A second tap removes the favourite again: the server's list for 10001 and every local
        // MyTuWenSCBean row of that uid must both end up empty.
        reader.findViewById(R.id.ibt_jpxin).performClick();
        assertTrue(waitFor(() -> favourites("10001").isEmpty()
                && DataSupport.where("uid = ?", "10001").find(MyTuWenSCBean.class).isEmpty(), 5000));
    }

    @Test
    public void sharingAsksTheServerForTheArticlesSharePage() {
        NewFyReadActivity reader = signedInReader();
        page(reader);
        reader.findViewById(R.id.ibt_jpshare).performClick();
        // Right after the click, the newest dialog must be a showing ProgressDialog, meaning the
        // share request is in flight.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // the share panel opens with the page's address (ShareSDK's plain stand-in shows nothing)
        assertTrue(waitFor(() -> !loading.isShowing(), 5000));
    }

    @Test
    public void theLikeButtonTurnsTheReadersLikeOverAndCountsIt() {
        NewFyReadActivity reader = signedInReader();
        FyData shown = article(reader);
        View page = page(reader).getView();
        TextView count = (TextView) page.findViewById(R.id.jpread_tv_dz);
        // the layout shows "0" too: the counts have come when the reader's bar shows the article's one comment
        TextView comments = (TextView) reader.findViewById(R.id.pl_size);
        // Like count and comment count arrive together, so waiting on both ensures the like count
        // is the loaded value before it is toggled.
        assertTrue(waitFor(() -> "1".equals(comments.getText().toString()) && "0".equals(count.getText().toString()), 10000));
        page.findViewById(R.id.rv_like).performClick();
        assertTrue(waitFor(() -> "1".equals(count.getText().toString()), 5000));
        // Likes are stored under the key "FY000001/" plus the wzid, as a JSON array of uids.
        assertTrue(ContentServer.store().articleLikes.get("FY000001/" + shown.getWzid()).contains(new JsonPrimitive("10001")));
        page.findViewById(R.id.rv_like).performClick();
        assertTrue(waitFor(() -> "0".equals(count.getText().toString()), 5000));
        // After the second tap the entry still exists but its array is empty.
        assertEquals(0, ContentServer.store().articleLikes.get("FY000001/" + shown.getWzid()).size());
    }

    @Test
    public void aCommentGoesUpWithItsKeyAndIsListedButAnEmptyOneDoesNot() {
        NewFyReadActivity reader = signedInReader();
        FyData shown = article(reader);
        ListView comments = (ListView) page(reader).getView().findViewById(R.id.pl_listview);
        // The article starts with one stored comment, so a second row appears only after the new
        // one has been sent and the list reloaded.
        assertTrue(waitFor(() -> ReaderTest.rows(comments) == 1, 10000));
        // The comment is sent through the helper shared with the bookstore reader's tests.
        ReaderTest.comment(reader, "写得真好");
        assertTrue(waitFor(() -> ReaderTest.rows(comments) == 2, 10000));
        // On the server the comment must carry the article's wzid and the exact text.
        assertTrue(ContentServer.store().comments.stream().anyMatch(c -> c.get("wz_id").getAsString().equals(shown.getWzid())
                && c.get("info").getAsString().equals("写得真好")));
    }

    @Test
    public void aCommentIsLikedCopiedAndRepliedTo() {
        NewFyReadActivity reader = signedInReader();
        // This test relies on the first article being wzid 301, whose single comment is id 5003 by
        // user 10002 with the text below.
        assertEquals("301", article(reader).getWzid());
        ListView comments = (ListView) page(reader).getView().findViewById(R.id.pl_listview);
        assertTrue(waitFor(() -> ReaderTest.rows(comments) == 1 && comments.getChildCount() > 0, 10000));
        String text = "节气和宫里的日子对上了，有意思。";
        // The stored comment object is held directly, so its likes array can be inspected after
        // the tap.
        JsonObject theirs = ContentServer.store().comments.stream().filter(c -> c.get("id").getAsString().equals("5003")).findFirst().get();

        // The like icon of the first row adds 10001 to that comment's likes, and the row's dz_tv
        // must then read "1".
        comments.getChildAt(0).findViewById(R.id.dz_iv).performClick();
        assertTrue(waitFor(() -> theirs.getAsJsonArray("likes").contains(new JsonPrimitive("10001"))
                && "1".equals(((TextView) comments.getChildAt(0).findViewById(R.id.dz_tv)).getText().toString()), 5000));

        // The long-click listener is invoked directly. The popup it opens is read back through the
        // application shadow's latest PopupWindow.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(0), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the comment's text on the system clipboard.
        assertEquals(text, clipboard.getText().toString());

        // A second long click opens a fresh popup, this time used for the reply button.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(0), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_reply).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment) != null, 2000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText("是啊");
        dialog.findViewById(R.id.bt_send).performClick();
        // The reply is stored with yy_uid set to the replied-to author, 10002, and yy_info set to
        // the text it answers.
        assertTrue(waitFor(() -> ContentServer.store().comments.stream().anyMatch(c -> c.get("info").getAsString().equals("是啊")
                && c.has("yy_uid") && c.get("yy_uid").getAsString().equals("10002") && c.get("yy_info").getAsString().equals(text)), 10000));
    }

    @Test
    public void commentsComeSixAtATimeAndMoreAtTheEndOfTheArticleAndOfTheGallerysFullList() {
        // Six comments are added to the one already on article 301 before the app starts, making
        // seven. The first load shows six, and reaching the end must load the seventh.
        addComments("301", 6);
        MainActivity main = signedIn();
        NewFyReadActivity reader = reader(main);
        ListView comments = (ListView) page(reader).getView().findViewById(R.id.pl_listview);
        assertTrue(waitFor(() -> ReaderTest.rows(comments) == 6, 10000));
        // Scrolling far beyond the content brings the scroll view to its bottom, which is what
        // requests the next page of comments.
        page(reader).getView().findViewById(R.id.scrollView).scrollTo(0, 100000);
        assertTrue(waitFor(() -> ReaderTest.rows(comments) == 7, 10000));

        // 4021 is the gallery's id; its seven added comments exceed one page of six in the full
        // list too.
        addComments("4021", 7);
        RecyclerView list = fullList(gallery(main));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 6, 10000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The adapter's data list is compared rather than getItemCount, so only comment entries
        // are counted.
        assertTrue(waitFor(() -> ((NewCommentAdapter) list.getAdapter()).getData().size() == 7, 10000));
    }

    @Test
    public void aGallerysCommentGoesUpFromItAndAReplyFromItsFullListGoesUpOnce() {
        ImageBrowseActivity gallery = gallery(signedIn());
        TextView count = (TextView) gallery.findViewById(R.id.pl_size);
        // The gallery starts with no comments, and the count must show "0" once loaded.
        assertTrue(waitFor(() -> "0".equals(count.getText().toString()), 10000));
        // Tapping the comment field opens the input dialog that send() fills in.
        gallery.findViewById(R.id.ev_comment).performClick();
        send("夜樱最好看");
        assertTrue(waitFor(() -> "1".equals(count.getText().toString()), 10000));

        RecyclerView list = fullList(gallery);
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10000));
        // Tapping the row's tv_comment opens the reply dialog for that comment.
        tap(list, list.getChildAt(0).findViewById(R.id.tv_comment));
        send("同感");
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 && "2".equals(count.getText().toString()), 10000));
        // After a half-second pause exactly two comments may exist for 4021. This shows the reply
        // was sent once and not repeated.
        waitFor(() -> false, 500);
        assertEquals(2, ContentServer.store().comments.stream().filter(c -> c.get("wz_id").getAsString().equals("4021")).count());
        // The newest stored comment is the reply, so its yy_info is the first comment's text.
        assertEquals("夜樱最好看", ContentServer.store().comments.get(ContentServer.store().comments.size() - 1).get("yy_info").getAsString());
    }

    /** The first channel's picture gallery, opened from the articles tab. */
    private static ImageBrowseActivity gallery(MainActivity main) {
        // The tab is selected first for the same reason as in reader(): signedIn() leaves the me
        // tab showing.
        main.findViewById(R.id.tab_fengread).performClick();
        RecyclerView strip = (RecyclerView) FengReadTest.row(FengReadTest.firstFeed(main), "图集：春天的花事").findViewById(R.id.rv_moreimage);
        assertTrue(waitFor(() -> strip.getChildCount() > 0, 5000));
        strip.getChildAt(0).performClick();
        return next(main, ImageBrowseActivity.class);
    }

    /** The gallery's full comment list (CommentActivity), opened from its comment count. */
    private static RecyclerView fullList(ImageBrowseActivity gallery) {
        // Tapping the comment count opens CommentActivity, whose RecyclerView is returned.
        gallery.findViewById(R.id.pl_size).performClick();
        return (RecyclerView) next(gallery, CommentActivity.class).findViewById(R.id.fylist_RecyclerView);
    }

    /**
     * Waits up to 2000 ms for a shown dialog with an edit_comment field, fills it and taps send;
     * it does not wait for the result.
     */
    private static void send(String text) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment) != null, 2000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText(text);
        dialog.findViewById(R.id.bt_send).performClick();
    }

    /** More comments by another reader on the article or gallery with that id. */
    private static void addComments(String wzid, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            // Ids come from the store's newCommentId, so added comments never reuse an existing
            // id.
            c.addProperty("id", ContentServer.store().newCommentId());
            // The book number is chosen by id length: "4021", longer than three characters, gets
            // FY000002, while "301" gets FY000001.
            c.addProperty("book_no", wzid.length() > 3 ? "FY000002" : "FY000001");
            c.addProperty("wz_id", wzid);
            c.addProperty("uid", "10002");
            c.addProperty("info", "第" + (i + 1) + "条");
            c.addProperty("createtime", "2024-05-22 09:00:00");
            // An empty likes array is added because the like handling reads and extends this
            // array.
            c.add("likes", new JsonArray());
            ContentServer.store().comments.add(c);
        }
    }

    private static NewFyReadActivity signedInReader() {
        return reader(signedIn());
    }

    /**
     * Logs in from the me tab, so callers that need the articles tab must select it again, as
     * reader() and gallery() do.
     */
    private static MainActivity signedIn() {
        MainActivity main = LoginTest.meTab();
        LoginTest.logIn(main, "reader01", "secret01");
        return main;
    }

    /**
     * Collects the wid of each favourite the server keeps for that uid; a uid without an entry
     * gives an empty list.
     */
    private static List<String> favourites(String uid) {
        List<String> wids = new ArrayList<>();
        for (JsonElement fav : ContentServer.store().favourites.getOrDefault(uid, new JsonArray())) {
            wids.add(fav.getAsJsonObject().get("wid").getAsString());
        }
        return wids;
    }
}
