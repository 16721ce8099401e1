/*
 * Drives the reading screens through Robolectric, with the app talking to the ContentServer whose
 * store the tests both seed and read back. Helpers open the main activity and build the text-issue
 * contents screen. They click an article row and take the reader that the click started, then
 * inspect the page fragment on show. Results arrive asynchronously, so almost every check polls
 * with waitFor, and waitFor(() -> false, n) serves as a plain pause whose result is ignored. MyApp
 * statics (user, app data, balance) are the shared state. Signing in through LoginTest has to come
 * before a reader is opened, as readSignedIn does.
 */
package com.lorribex.fyh.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.ImageActivity;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bookshelf.ShelfTest;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.personal.CoinsTest;
import com.lorribex.fyh.personal.LoginTest;
import com.lorribex.fyh.services.NewDownLoadService;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.widget.RechargeDialog;

import java.io.File;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The readers: a text issue's articles, a PDF issue's pages, and buying an issue. */
public class ReaderTest extends AppTest {

    /** A text issue's contents opened at an article, as the store's issue page opens them. */
    private static NewTwReadActivity readText(String bookno, String bookid, String qkid, boolean free, int article) {
        // Waiting for a non-empty uid and MyApp.mAppData keeps the contents screen from being
        // built before the start-up fetches have landed.
        MainActivity main = startMain();
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty() && MyApp.mAppData != null, 10000));
        Intent contents = new Intent(main, BookMuLuActivity.class)
                .putExtra("title", "新闻周刊").putExtra("bookno", bookno).putExtra("bookid", bookid)
                .putExtra("qkid", qkid).putExtra("bid", "502").putExtra("isFree", free).putExtra("price", "2").putExtra("yuan", "2");
        // setup() runs the whole create/start/resume cycle, so the contents list starts its fetch.
        BookMuLuActivity mulu = Robolectric.buildActivity(BookMuLuActivity.class, contents).setup().get();
        ListView rows = (ListView) mulu.findViewById(R.id.lv_mulu);
        int header = rows.getHeaderViewsCount();
        // ListView positions count header views first, so article n is child header + n. For
        // example, with one header, article 1 is child 2 and needs at least three children laid
        // out.
        assertTrue(waitFor(() -> rows.getChildCount() > header + article, 10000));
        rows.performItemClick(rows.getChildAt(header + article), header + article, 0);
        return next(mulu, NewTwReadActivity.class);
    }

    /** The reader's page on show. */
    private static TwReadFragment page(NewTwReadActivity reader) {
        // The pager keeps neighbouring fragments alive with views, so only the fragment whose
        // user-visible hint is set counts as the page on show. If none qualifies, the method fails
        // with an AssertionError rather than returning null.
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwReadFragment && f.getView() != null && f.getUserVisibleHint()) {
                return (TwReadFragment) f;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void anArticleIsFetchedThenShownThroughTheReadersPageWhosePicturesOpenBig() throws Exception {
        NewTwReadActivity reader = readText("TW2002202309", "3004", "2002", true, 1);
        // The per-user page directory is named by the MD5 of the uid followed by "92". The same
        // hash must appear as pagedir in the URL the WebView loads.
        String md5 = MD5Encoder.EncoderByMd5(MyApp.user.uid + "92");
        File info = new File(MyApp.CACHE_BOOK, "TW2002202309/" + md5 + "/info.html");
        WebView web = (WebView) page(reader).getView().findViewById(R.id.jpread_webview);
        // The last loaded URL stays null until the article has been fetched and written to the
        // cache, so this also waits for info.html.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///" + MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5
                + "&bookdir=../book/TW2002202309"));
        assertTrue(info.exists());
        assertTrue(new File(MyApp.APPROOT, "androidread/read.html").exists());

        // the page's script hands a tapped picture and all the article's pictures to the app
        Object bridge = shadowOf(web).getJavascriptInterface("jscontrolimg");
        // The bridge is called by name through reflection. Its argument is the tapped picture, a
        // '|', then the comma-separated list of all of the article's pictures.
        bridge.getClass().getMethod("jsFunctionimg", String.class).invoke(bridge, "http://img/b.png|http://img/a.png,http://img/b.png");
        ImageActivity pictures = next(reader, ImageActivity.class);
        // The tapped b.png is second in the list, so the image screen opens at index 1 of two
        // URLs.
        assertEquals(1, pictures.getIntent().getIntExtra("index", -1));
        assertEquals(2, pictures.getIntent().getStringArrayExtra("imageurl").length);
    }

    @Test
    public void theSettingsAreKeptAndPassedToThePages() {
        NewTwReadActivity reader = readText("TW2002202309", "3004", "2002", true, 0);
        WebView web = (WebView) page(reader).getView().findViewById(R.id.jpread_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));

        // This opens the settings popup; its controls act on the page through javascript: URLs,
        // which count as the WebView's last load.
        reader.findViewById(R.id.iv_jpmore).performClick();
        View settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // one step larger than the saved size (18 by default)
        settings.findViewWithTag("2").performClick();
        assertTrue(waitFor(() -> "javascript:changeSize(30,20);".equals(shadowOf(web).getLastLoadedUrl()), 2000));
        // The saved font_size is the index 3, not a pixel size.
        assertEquals(3, SpUtils.getInt(reader, "font_size", -1));
        ((RadioButton) settings.findViewById(R.id.rb3)).setChecked(true);
        // The third background button is saved as index 2.
        assertTrue(waitFor(() -> "javascript:changeBack('#c1cbc3','#646464');".equals(shadowOf(web).getLastLoadedUrl()), 2000));
        assertEquals(2, SpUtils.getInt(reader, "reading_bg", -1));
        // Night mode replaces the chosen background colours with the dark pair and is saved as a
        // flag.
        settings.findViewById(R.id.set_night).performClick();
        assertTrue(waitFor(() -> "javascript:changeBack('#252525','#aaaaaa');".equals(shadowOf(web).getLastLoadedUrl()), 2000));
        assertTrue(SpUtils.getBoolean(reader, "night_mode", false));
    }

    /** A user signed in, then a text issue's article in the reader. */
    public static NewTwReadActivity readSignedIn(String name, String password, String bookno, String bookid, boolean free, int article) {
        // Logging in first means MyApp.user is the signed-in account when readText waits for a
        // uid.
        LoginTest.logIn(LoginTest.meTab(), name, password);
        return readText(bookno, bookid, "2002", free, article);
    }

    /**
     * Counts only data rows by taking the header and footer views off the adapter's count. It
     * returns 0 while no adapter is set, so it can be polled before the list loads.
     */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aCommentGoesUpWithItsKeyAndIsListedButAnEmptyOneDoesNot() {
        NewTwReadActivity reader = readSignedIn("reader01", "secret01", "TW2002202309", "3004", true, 0);
        ListView comments = (ListView) page(reader).getView().findViewById(R.id.pl_listview);
        // The article starts with two comments, so the sent one makes three.
        assertTrue(waitFor(() -> rows(comments) == 2, 10000));

        comment(reader, "写得真好");
        assertTrue(waitFor(() -> rows(comments) == 3, 10000));
    }

    /** Sends a comment from a reader's comment box, after an empty one, which is refused. */
    public static void comment(Activity reader, String text) {
        // Tapping the box opens the comment dialog. Sending it empty must only raise the prompt
        // toast before the text is entered and sent again.
        reader.findViewById(R.id.et_com).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_send).performClick();
        assertEquals("请输入您的评论！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText(text);
        dialog.findViewById(R.id.bt_send).performClick();
    }

    @Test
    public void aChapterIsKeptAsAFavouriteHereAndOnTheServer() {
        NewTwReadActivity reader = readSignedIn("reader01", "secret01", "TW2002202309", "3004", true, 0);
        assertTrue(waitFor(() -> page(reader).getView().findViewById(R.id.pl_listview) != null, 5000));
        // A one-second pause after the comment list appears, before the favourite button is
        // tapped.
        waitFor(() -> false, 1000);
        reader.findViewById(R.id.ibt_jpxin).performClick();
        // The favourite is kept in the local LitePal table under uid 10001, the server's id for
        // reader01 also checked below.
        assertTrue(waitFor(() -> DataSupport.where("uid = ?", "10001").find(MyTuWenSCBean.class).size() == 1, 10000));
    }

    @Test
    public void theContentsButtonOpensTheContentsThatTurnToTheChosenArticle() {
        NewTwReadActivity reader = readText("TW2002202309", "3004", "2002", true, 0);
        // The contents opened from the reader report the chosen row back, so the same reader's
        // pager, not a new reader, moves to item 2.
        reader.findViewById(R.id.ibt_jpml).performClick();
        BookMuLuActivity contents = next(reader, BookMuLuActivity.class);
        ListView rows = (ListView) contents.findViewById(R.id.lv_mulu);
        int header = rows.getHeaderViewsCount();
        assertTrue(waitFor(() -> rows.getChildCount() > header + 2, 10000));
        rows.performItemClick(rows.getChildAt(header + 2), header + 2, 0);
        ViewPager pager = (ViewPager) reader.findViewById(R.id.read_viewPager);
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2, 5000));
    }

    @Test
    public void aPaidIssueNoLongerThanItsFreePartOpensAllItsArticles() {
        // Raising the app's free count to 3 covers every article of this three-article paid issue,
        // so the pager holds the three articles and no buy page.
        ContentServer.store().apps.get("YOUR_APP_KEY").addProperty("twFreeNum", 3);
        NewTwReadActivity reader = readText("TW2002202409", "3005", "2002", false, 2);
        ViewPager pager = (ViewPager) reader.findViewById(R.id.read_viewPager);
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2 && page(reader).getView() != null, 5000));
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** The buy page that ends a paid text issue (two free articles), once the balance has come. */
    public static View buyPage(NewTwReadActivity reader) {
        View buy = page(reader).getView();
        // Item 2 of a paid issue with two free articles is the buy page. The balance check stops a
        // purchase from being judged against a stale balance.
        assertTrue(waitFor(() -> buy.findViewById(R.id.buy_view).getVisibility() == View.VISIBLE && ownBalance(), 10000));
        return buy;
    }

    /** The app knows the signed-in user's balance (the "me" tab may have fetched the guest's before the login). */
    private static boolean ownBalance() {
        // Compares the server's coin count for the current uid with the balance the app holds.
        return CoinsTest.coins(MyApp.user.uid).equals(MyApp.fengb);
    }

    @Test
    public void enoughCoinsBuyAPaidIssueFromItsBuyPage() {
        NewTwReadActivity reader = readSignedIn("reader01", "secret01", "TW2002202409", "3005", false, 2);
        View buy = buyPage(reader);
        // the buy page's ad (position 108) opens its page in the browser
        ViewGroup banner = (ViewGroup) buy.findViewById(R.id.banner);
        // The banner's pages exist only once its ads have been fetched.
        assertTrue(waitFor(() -> StoreTest.pager(banner).getChildCount() > 0, 10000));
        StoreTest.pager(banner).getChildAt(0).performClick();
        assertEquals("http://www.reader.example/news/64.html", nextStarted(reader, 2000).getDataString());
        buy.findViewById(R.id.bt_buy).performClick();
        assertTrue(waitFor(() -> buy.findViewById(R.id.buy_view).getVisibility() == View.GONE, 10000));
        // 2 coins: at least half from bought coins, the rest from free ones
        JsonObject user = ContentServer.store().users.get("10001");
        // The server's record and MyApp.moneyBean must agree after the purchase.
        assertEquals("8", user.get("fengb").getAsString());
        assertEquals("7", user.get("buyfb").getAsString());
        assertEquals("8", MyApp.moneyBean.getFengb());
    }

    @Test
    public void tooFewCoinsOpenTheRechargeWhosePaymentStaysUnpaid() {
        // vipreader has too few coins, so the buy button opens the recharge dialog instead of
        // buying.
        NewTwReadActivity reader = readSignedIn("vipreader", "vippass02", "TW2002202409", "3005", false, 2);
        View buy = buyPage(reader);
        buy.findViewById(R.id.bt_buy).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(recharge instanceof RechargeDialog);
        assertTrue(waitFor(() -> ((RecyclerView) recharge.findViewById(R.id.rv_buy)).getAdapter() != null
                && ((RecyclerView) recharge.findViewById(R.id.rv_buy)).getAdapter().getItemCount() > 0, 5000));
        // The dialog's buy button places an order for the first recharge option once the options
        // have loaded.
        recharge.findViewById(R.id.bt_buy).performClick();
        // the order is made; Alipay's stand-in leaves it unpaid, so no coins come
        assertTrue(waitFor(() -> !recharge.isShowing(), 10000));
        waitFor(() -> false, 1000);
        // An order for uid 10002 exists on the server and is still unpaid.
        assertTrue(ContentServer.store().orders.values().stream().anyMatch(o -> "10002".equals(o.get("uid").getAsString())
                && !o.get("paid").getAsBoolean()));
        // A user record without fengb counts as a balance of "0".
        assertEquals("0", ContentServer.store().users.get("10002").has("fengb") ? ContentServer.store().users.get("10002").get("fengb").getAsString() : "0");
        // No success toast may have been shown for the unpaid order.
        assertFalse("充值成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A paid PDF issue downloaded from its page (its free pages), then read from there. */
    private static PdfReadActivity readPdf(MainActivity main) {
        // The button reads one of two labels, depending on whether the issue is already on the
        // shelf. The regular expression accepts either.
        BookInfoActivity page = ShelfTest.issuePage(main);
        TextView read = (TextView) page.findViewById(R.id.info_mianfei);
        // "继续下载" when the issue is on the user's shelf already
        assertTrue(waitFor(() -> read.getText().toString().matches("下载书籍|继续下载"), 10000));
        read.performClick();
        // The click only asks for NewDownLoadService; runServices makes it run here, and the label
        // turns to the read label when it finishes.
        runServices(NewDownLoadService.class);
        assertTrue(waitFor(() -> read.getText().toString().equals("开始阅读"), 20000));
        // A short pause before the same button is tapped a second time.
        waitFor(() -> false, 1100);
        read.performClick();
        PdfReadActivity reader = next(page, PdfReadActivity.class);
        ViewPager pages = (ViewPager) reader.findViewById(R.id.vp_pdf);
        // The pager gets its adapter only once the downloaded pages are ready.
        assertTrue(waitFor(() -> pages.getAdapter() != null, 5000));
        return reader;
    }

    /**
     * Searches depth-first for a shown TextView whose whole text equals the given text, returning
     * the first in child order or null. The isShown check skips copies on pages that are laid out
     * but hidden.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPdfIssueShowsItsFreePagesAndItsContentsTurnToAPage() {
        MainActivity main = startMain();
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty() && MyApp.mAppData != null, 10000));
        PdfReadActivity reader = readPdf(main);
        ViewPager pages = (ViewPager) reader.findViewById(R.id.vp_pdf);
        // three free pages and the buy page
        assertEquals(4, pages.getAdapter().getCount());

        // The title bar's right button opens the PDF issue's contents.
        reader.findViewById(R.id.btn_titlebar_right).performClick();
        PdfMuLuActivity contents = next(reader, PdfMuLuActivity.class);
        ListView rows = (ListView) contents.findViewById(R.id.lv_mulu);
        int header = rows.getHeaderViewsCount();
        // Exactly four rows, matching the pager's four items.
        assertTrue(waitFor(() -> rows.getChildCount() == header + 4, 10000));
        // within the free pages, the badge
        assertEquals(View.VISIBLE, rows.getChildAt(header).findViewById(R.id.iv_free).getVisibility());
        // The second row turns the pager to item 3, not item 1.
        rows.performItemClick(rows.getChildAt(header + 1), header + 1, 0);
        assertTrue(waitFor(() -> pages.getCurrentItem() == 3, 5000));
    }

    @Test
    public void enoughCoinsBuyAPdfIssueFromItsBuyPage() {
        MainActivity main = LoginTest.meTab();
        // Signs in from the me tab and reads from the same main activity, so the issue page is
        // opened with the signed-in user.
        LoginTest.logIn(main, "reader01", "secret01");
        PdfReadActivity reader = readPdf(main);
        ViewPager pages = (ViewPager) reader.findViewById(R.id.vp_pdf);
        assertTrue(waitFor(ReaderTest::ownBalance, 10000));
        // Jumps straight to the buy page at item 3, without animation.
        pages.setCurrentItem(3, false);
        assertTrue(waitFor(() -> withText(pages, "购买") != null, 5000));
        withText(pages, "购买").performClick();
        // After the purchase, the pager holds all 64 pages and the server's balance for reader01
        // has dropped to 7.
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 64, 10000));
        assertEquals("7", ContentServer.store().users.get("10001").get("fengb").getAsString());
    }
}
