/*
 * Exercises the paid parts of the me tab against ContentServer: the coin balance and recharge
 * tiers, recharge records, the order lists and buying a VIP package. Screens are reached by
 * tapping the same rows a user would. Most lists are checked through rows, which waits until a
 * BaseQuickAdapter list holds the expected item count and its last child no longer shows the
 * loading text. A price in yuan is expected to leave one unpaid order at the server (found with
 * unpaid) and no new coins. A trial paid in coins is checked in the server's user record and in
 * MyApp.fengb.
 */
package com.lorribex.fyh.personal;

import static com.lorribex.fyh.personal.LoginTest.logIn;
import static com.lorribex.fyh.personal.LoginTest.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.BookList;
import com.lorribex.fyh.bookstore.BookInfoActivity;
import com.lorribex.fyh.bookstore.NewTwReadActivity;
import com.lorribex.fyh.bookstore.QkListActivity;
import com.lorribex.fyh.bookstore.ReaderTest;
import com.lorribex.fyh.fengread.ArticleReaderTest;
import com.lorribex.fyh.fengread.NewFyReadActivity;
import com.lorribex.fyh.personal.ui.activity.JournalDetailsActivity;
import com.lorribex.fyh.personal.ui.activity.MyAccountActivity;
import com.lorribex.fyh.personal.ui.activity.MyOrderActivity;
import com.lorribex.fyh.personal.ui.activity.ReadChongZhiActivity;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The "me" tab's money and lists: balance and recharge, recharge records, my orders, VIP magazine packages. */
public class MoneyTest extends AppTest {

    /** The "me" tab with reader01 (10 coins: 8 bought, 2 free) signed in, then the row's screen. */
    private static <T extends Activity> T openSignedIn(int row, Class<T> screen) {
        // reader01 is signed in before the row is tapped, so the screen loads that user's data
        // rather than the guest's.
        MainActivity main = meTab();
        logIn(main, "reader01", "secret01");
        main.findViewById(row).performClick();
        return next(main, screen);
    }

    /** The list once it shows that many rows, laid out, with no more asked for (its load-more row, when shown, says there is no more). */
    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        // The wait needs four things: an adapter is attached, getData holds exactly count items
        // (header and footer rows not included), at least one child is laid out, and the last
        // child is not a TextView reading the loading text. For example, rows(account,
        // R.id.gv_account, 5) passes only once five tiers are loaded and drawn.
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count
                && list.getChildCount() > 0 && !(list.getChildAt(list.getChildCount() - 1) instanceof TextView
                && "正在加载…".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString())), 10000));
        return list;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The user's orders at the server that are not paid. */
    private static List<JsonObject> unpaid(String uid) {
        // Scans every order at the server. An order without a uid or paid field makes get return
        // null and the call throw.
        return ContentServer.store().orders.values().stream()
                .filter(o -> uid.equals(o.get("uid").getAsString()) && !o.get("paid").getAsBoolean()).collect(Collectors.toList());
    }

    @Test
    public void theAccountShowsTheBalanceAndTheTiersAndARechargeStaysUnpaid() {
        MyAccountActivity account = openSignedIn(R.id.rlt_acc, MyAccountActivity.class);
        TextView money = (TextView) account.findViewById(R.id.tv_money);
        RecyclerView tiers = rows(account, R.id.gv_account, 5);
        // 10 is reader01's total, the sum of 8 bought and 2 free coins.
        assertTrue(waitFor(() -> "10".equals(money.getText().toString()), 5000));
        assertEquals("300锋阅币", text(tiers.getChildAt(1), R.id.tv_name));

        // tap goes through the RecyclerView, since an item view has no click handler of its own. A
        // confirmation dialog opens before any order is made.
        tap(tiers, tiers.getChildAt(1));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the order is made for the tier; Alipay's stand-in leaves it unpaid, so no coins come
        assertTrue(waitFor(() -> unpaid("10001").size() == 1, 10000));
        // The order must carry the id the server gives the tapped second tier.
        assertEquals("22", unpaid("10001").get(0).get("chz_id").getAsString());
        // The condition never holds, so this only lets a second pass, giving a late success toast
        // or balance change time to appear.
        waitFor(() -> false, 1000);
        assertFalse("充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both the server's fengb and the screen's text must still read 10.
        assertEquals("10", ContentServer.store().users.get("10001").get("fengb").getAsString());
        assertEquals("10", money.getText().toString());
    }

    @Test
    public void anArticlesRechargeLinkOpensTheRechargeWithItsTiers() throws Exception {
        NewFyReadActivity reader = ArticleReaderTest.reader(meTab());
        WebView web = (WebView) ArticleReaderTest.page(reader).getView().findViewById(R.id.jpread_webview);
        // The JavaScript interface is looked up only once the WebView has loaded a page.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        // Returns the object the reader registered with addJavascriptInterface under the name
        // jscontrolchz.
        Object bridge = shadowOf(web).getJavascriptInterface("jscontrolchz");
        // the page's script calls it as the WebView does, whatever the class's own access
        Method chz = bridge.getClass().getMethod("jsFunctionchz");
        chz.setAccessible(true);
        chz.invoke(bridge);
        // The bridge call must start the recharge screen from the reader activity.
        ReadChongZhiActivity recharge = next(reader, ReadChongZhiActivity.class);
        RecyclerView tiers = rows(recharge, R.id.gv_account, 5);
        assertEquals("60锋阅币", text(tiers.getChildAt(0), R.id.tv_name));
        // No one has logged in during this test, so the guest's balance shows 0.
        assertTrue(waitFor(() -> "0".equals(text(recharge.getWindow().getDecorView(), R.id.tv_money)), 5000));
    }

    @Test
    public void theRecordsTabListsTheUsersRechargesNewestFirst() {
        MyAccountActivity account = openSignedIn(R.id.rlt_acc, MyAccountActivity.class);
        account.findViewById(R.id.tv_jilu).performClick();
        // Tapping tv_jilu switches the screen to lv_account, which must hold reader01's two
        // recharges.
        RecyclerView records = rows(account, R.id.lv_account, 2);
        // Newest first: the top row is the later recharge, and row 1 holds the older 300-coin one.
        assertEquals("CZ700002", text(records.getChildAt(0), R.id.tv_danhao_number));
        assertEquals("6", text(records.getChildAt(0), R.id.tv_money_number));
        assertEquals("300", text(records.getChildAt(1), R.id.tv_fyb_number));
    }

    @Test
    public void myOrdersListVipPackagesAndPaidIssuesEachOpeningWhatItBought() {
        MyOrderActivity orders = openSignedIn(R.id.rlt_dg, MyOrderActivity.class);
        // reader01 has three packages. The taps below rely on row 0 running, row 1 covering the
        // whole store and row 2 ended.
        RecyclerView vip = rows(orders, R.id.list_vip_staus, 3);
        assertEquals("文学VIP", text(vip.getChildAt(0), R.id.tv_vip_date));
        // an ended package opens nothing; a running one its magazines
        tap(vip, vip.getChildAt(2));
        // A null within 500 ms means the ended package started nothing.
        assertNull(nextStarted(orders, 500));
        tap(vip, vip.getChildAt(0));
        Intent magazines = nextStarted(orders, 2000);
        assertEquals(QkListActivity.class.getName(), magazines.getComponent().getClassName());
        // The magazine list receives the package id as a String extra named id.
        assertEquals("12", magazines.getStringExtra("id"));

        // tv_order_info switches the same screen to paid issues, which are listed in
        // list_order_staus.
        orders.findViewById(R.id.tv_order_info).performClick();
        RecyclerView paid = rows(orders, R.id.list_order_staus, 4);
        assertEquals("财经观察 2023年第3期", text(paid.getChildAt(2), R.id.tv_info));
        tap(paid, paid.getChildAt(2));
        Intent issue = nextStarted(orders, 2000);
        assertEquals(BookInfoActivity.class.getName(), issue.getComponent().getClassName());
        // The issue is passed as a Serializable BookList, and its book number must match the paid
        // order.
        BookList book = (BookList) issue.getSerializableExtra("book");
        assertEquals("PM2003202303", book.getBookno());

        // the whole store's package goes back to the store
        orders.findViewById(R.id.tv_vip_status).performClick();
        // After tv_vip_status has switched the list back, tapping the whole-store package finishes
        // the orders screen instead of starting one.
        tap(vip, vip.getChildAt(1));
        assertTrue(waitFor(orders::isFinishing, 2000));
    }

    @Test
    public void aVipPackagesPriceStaysUnpaidAndItsTrialIsBoughtWithCoins() {
        // readSignedIn leaves reader01 in a reader whose buy page carries the tv_tovip link to the
        // VIP packages.
        NewTwReadActivity reader = ReaderTest.readSignedIn("reader01", "secret01", "TW2002202409", "3005", false, 2);
        ReaderTest.buyPage(reader).findViewById(R.id.tv_tovip).performClick();
        VIPActivity vip = next(reader, VIPActivity.class);
        RecyclerView packages = rows(vip, R.id.recyclerView_GridView, 2);
        tap(packages, packages.getChildAt(0));
        JournalDetailsActivity details = next(vip, JournalDetailsActivity.class);
        // The journal grid must load its eight titles before the prices are tapped.
        rows(details, R.id.gv_journal_details, 8);
        RecyclerView prices = rows(details, R.id.gv_money, 2);

        // a price in yuan goes to Alipay, whose stand-in leaves the order unpaid
        tap(prices, prices.getChildAt(0));
        // The yuan price must create exactly one unpaid order for reader01.
        assertTrue(waitFor(() -> unpaid("10001").size() == 1, 10000));
        waitFor(() -> false, 1000);
        assertFalse(details.isFinishing());
        assertFalse("开通成功".equals(ShadowToast.getTextOfLatestToast()));

        // the trial (the package's last price) is paid in coins, free ones first
        TextView trial = (TextView) details.findViewById(R.id.tv_tiyan);
        // The label must offer the 5-coin, 7-day trial whose charge is checked below.
        assertEquals("体验价：5锋阅币/7天", trial.getText().toString());
        trial.performClick();
        assertTrue(waitFor(details::isFinishing, 10000));
        JsonObject user = ContentServer.store().users.get("10001");
        // Worked numbers: 10 coins (8 bought, 2 free) minus 5, with the free ones spent first,
        // leaves fengb at 5 and freefb at 0. So fengb holds the whole balance.
        assertEquals("5", user.get("fengb").getAsString());
        assertEquals("0", user.get("freefb").getAsString());
        // The paid trial order is recognized by its 7 days.
        assertTrue(ContentServer.store().orders.values().stream().anyMatch(o -> "7".equals(o.get("days").getAsString()) && o.get("paid").getAsBoolean()));
        // MyApp.fengb is a String and changes only after the reply arrives, hence the wait.
        assertTrue(waitFor(() -> "5".equals(MyApp.fengb), 5000));
    }

    @Test
    public void tooFewCoinsRefuseATrial() {
        MainActivity main = meTab();
        logIn(main, "vipreader", "vippass02");
        // Built with no Intent, so the screen relies only on the signed-in user.
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        RecyclerView packages = rows(vip, R.id.recyclerView_GridView, 2);
        tap(packages, packages.getChildAt(0));
        JournalDetailsActivity details = next(vip, JournalDetailsActivity.class);
        rows(details, R.id.gv_journal_details, 8);
        details.findViewById(R.id.tv_tiyan).performClick();
        // vipreader cannot cover the 5-coin trial, and the refusal must arrive as this toast.
        assertTrue(waitFor(() -> "表示锋阅币不够兑换该频道".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No order of any kind may be created, paid or unpaid.
        assertTrue(ContentServer.store().orders.isEmpty());
        assertFalse(details.isFinishing());
    }
}
