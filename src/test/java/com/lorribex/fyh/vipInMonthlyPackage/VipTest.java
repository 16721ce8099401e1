/*
 * Drives the VIP tab end to end against the orders kept in ContentServer's store. It covers the
 * packages, privileges and books the tab lists, the links behind its ads, what a member with days
 * left sees, paying for a package with the answer set on PayTask, and signing a monthly package
 * through an alipays link. It also covers the package, library and group screens reached from the
 * tab. Most tests begin with vipTab, and item then reaches into the nested lists by package row
 * and offer position. Orders are read and changed only while holding the store's monitor.
 * PayTask's next answer is static, so a test that sets it also uses it up.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.personal.LoginTest;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import server.ContentServer;

/** The VIP tab: its packages, privileges and books, buying a package, and the package, library and group screens. */
public class VipTest extends AppTest {

    /** The app's start, then the VIP tab with its packages come from the server. */
    private static MainActivity vipTab() {
        MainActivity main = startMain();
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        main.findViewById(R.id.tab_vip).performClick();
        RecyclerView packages = list(main, R.id.rv_yd);
        // Both counts must reach 2. The adapter is filled when the server answers, but getChildAt,
        // which item relies on, returns null until the rows are laid out.
        assertTrue(waitFor(() -> packages.getAdapter().getItemCount() == 2 && packages.getChildCount() == 2, 10000));
        return main;
    }

    private static RecyclerView list(MainActivity main, int id) {
        return (RecyclerView) shown(main, VipFragment.class).findViewById(id);
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of an item (a buyid's offer) in the package of that position (null before it is laid out). */
    private static View item(MainActivity main, int pkg, int position) {
        // pkg picks the package row of the outer list, and position picks the offer row inside
        // that package's own rv_vip_by list. For example, item(main, 1, 1) is the second offer of
        // the second package, the one that shows "12个月" and ¥108.
        View row = list(main, R.id.rv_yd).getChildAt(pkg);
        return row == null ? null : ((RecyclerView) row.findViewById(R.id.rv_vip_by)).getChildAt(position);
    }

    /** The VIP orders of that item at the server. */
    private static List<JsonObject> orders(String buyid) {
        // Streams the orders while holding the store's monitor, the same lock the monthly test
        // holds when it marks an order paid. It returns a new list, so callers read it after the
        // lock is released. Orders that have no buyid are skipped instead of failing on get.
        synchronized (ContentServer.store()) {
            return ContentServer.store().orders.values().stream()
                    .filter(o -> o.has("buyid") && buyid.equals(o.get("buyid").getAsString())).collect(Collectors.toList());
        }
    }

    /** The view of that text in a tree (a dialog's button, a row), or null. */
    private static TextView withText(View view, String text) {
        // Depth first, a view before its children, so when a label appears more than once in a
        // tree the earliest one in that order is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the result dialog of that title to show. */
    private static Dialog dialog(String title) {
        // Polls for up to 10 s, because the dialog appears only after a server round trip. It is
        // accepted only when the latest dialog is showing and its tree holds the title, so an
        // older dialog with another title never matches.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null, 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** Hears what Alipay's stand-in answers when the payment is not made ("zf_qx_tag", as the H5 page does). */
    public static class Cancelled {
        /**
         * Counts posts under the zf_qx_tag tag; the string they carry is ignored.
         */
        int times;

        @Subscriber(tag = "zf_qx_tag")
        public void cancelled(String s) {
            times++;
        }
    }

    /** The user leaves the app (for Alipay) and comes back to it. */
    private static void leaveAndComeBack(MainActivity main) {
        // Pause followed by resume runs MainActivity's own callbacks without starting another
        // activity. The monthly test relies on the check that happens on coming back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    @Test
    public void tabShowsThePackagesPrivilegesAndBooksOfTheServer() {
        MainActivity main = vipTab();
        View tab = shown(main, VipFragment.class);
        assertEquals("VIP会员", text(tab, R.id.tv_titlebar));
        assertEquals("加入VIP，享全站随心看!", text(tab, R.id.tv_day));
        View monthly = list(main, R.id.rv_yd).getChildAt(0);
        assertEquals("连续包月", text(monthly, R.id.tv_vip_by));
        // The info icon opens a popup window, not a dialog, so its text is read from the
        // application's latest popup.
        monthly.findViewById(R.id.img_vip_info).performClick();
        assertEquals("每月自动续费，可随时在支付宝里取消", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_info));
        // The price label differs by package: the monthly offer shows a price per month, while the
        // second package's 12-month offer shows a plain total.
        assertEquals("1个月", text(item(main, 0, 0), R.id.tv_tc));
        assertEquals("¥12/月", text(item(main, 0, 0), R.id.tv_vip_tc_kt));
        assertEquals("12个月", text(item(main, 1, 1), R.id.tv_tc));
        assertEquals("¥108", text(item(main, 1, 1), R.id.tv_vip_tc_kt));

        RecyclerView privileges = list(main, R.id.rv_vip_tq);
        // Privileges and books load separately from the packages, so each list is waited on for
        // its own three rows.
        assertTrue(waitFor(() -> privileges.getChildCount() == 3, 2000));
        assertEquals("离线下载", text(privileges.getChildAt(1), R.id.tv_name));
        RecyclerView books = list(main, R.id.rv_vip_tj);
        assertTrue(waitFor(() -> books.getChildCount() == 3, 2000));
        assertEquals("读者文摘", text(books.getChildAt(1), R.id.tv_name));
        assertEquals("共3期", text(books.getChildAt(1), R.id.tv_num));
    }

    @Test
    public void adsLinkToTheirPages() {
        MainActivity main = vipTab();
        View tab = shown(main, VipFragment.class);
        assertTrue(waitFor(() -> "会员周边".equals(text(tab, R.id.tv_vip_gz)) && "特权说明".equals(text(tab, R.id.tv_vip_tq)), 5000));
        tab.findViewById(R.id.tv_vip_gz).performClick();
        // Both text links come from the server's ads, and their target arrives as the url extra of
        // the started Intent.
        assertEquals("https://item.taobao.com/item.htm?id=43", nextStarted(main, 1000).getStringExtra("url"));
        tab.findViewById(R.id.tv_vip_tq).performClick();
        assertEquals("http://www.reader.example/vip/tq.html", nextStarted(main, 1000).getStringExtra("url"));
        RecyclerView privileges = list(main, R.id.rv_vip_tq);
        // The third privilege row must lead to the same page as the tv_vip_tq link.
        tap(privileges, privileges.getChildAt(2));
        assertEquals("http://www.reader.example/vip/tq.html", nextStarted(main, 1000).getStringExtra("url"));

        ViewGroup banner = (ViewGroup) tab.findViewById(R.id.banner_title);
        assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE && ((ViewPager) banner.getChildAt(0)).getChildCount() > 0, 5000));
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Without smooth scrolling the move is immediate, so the child whose left edge equals the
        // pager's scroll offset is the visible page. Only that one is clicked, because a ViewPager
        // also keeps neighbouring pages as children.
        pager.setCurrentItem(0, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent ad = nextStarted(main, 1000);
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://www.reader.example/vip/day.html", ad.getStringExtra("url"));
    }

    @Test
    public void aMemberSeesTheDaysLeftAndCannotOrderHisMonthlyPackageAgain() {
        // Starts through LoginTest's me tab and logs in with the member account instead of using
        // vipTab, so the VIP tab first opens for a member.
        MainActivity main = LoginTest.meTab();
        LoginTest.logIn(main, "vipreader", "vippass02");
        main.findViewById(R.id.tab_vip).performClick();
        // The count of days left is computed at run time from today, so the expected label is
        // never a fixed number.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2099, 12, 31));
        View tab = shown(main, VipFragment.class);
        assertTrue(waitFor(() -> ("VIP会员剩余" + days + "天").equals(text(tab, R.id.tv_day)) && item(main, 0, 0) != null, 10000));

        item(main, 0, 0).findViewById(R.id.tv_vip_tc_kt).performClick();
        // The refusal happens in the app: no order with buyid 1, the monthly offer's id, may reach
        // the server.
        assertEquals("您已开通该VIP套餐，连续包月不可重复开通！", ShadowToast.getTextOfLatestToast());
        assertTrue(orders("1").isEmpty());
    }

    @Test
    public void aPackageIsOrderedAtTheServerAndLeftUnpaidInAlipay() {
        MainActivity main = vipTab();
        Cancelled alipay = new Cancelled();
        EventBus.getDefault().register(alipay);
        // The second package's first offer is the one whose orders carry buyid 2 and price 30.
        item(main, 1, 0).findViewById(R.id.tv_vip_tc_kt).performClick();
        // With no answer set, PayTask reports a cancellation, and this must lead to exactly one
        // zf_qx_tag post. The failure message lists the post count, the order count and the last
        // toast.
        boolean cancelled = waitFor(() -> alipay.times == 1, 10000);
        assertTrue("Alipay answered " + alipay.times + " times, " + orders("2").size() + " orders; toast: "
                + ShadowToast.getTextOfLatestToast(), cancelled);
        // The order exists at the server before payment is attempted, so even the cancelled
        // attempt leaves one unpaid order.
        assertEquals(1, orders("2").size());
        JsonObject order = orders("2").get(0);
        assertEquals(MyApp.user.uid, order.get("uid").getAsString());
        assertEquals("30", order.get("price").getAsString());
        assertEquals(false, order.get("paid").getAsBoolean());
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().equals("支付成功"));

        // paid in Alipay (this test's own say): a guest is asked to log in to keep it
        PayTask.setNextResult("9000", "");
        item(main, 1, 0).findViewById(R.id.tv_vip_tc_kt).performClick();
        Dialog done = dialog("开通成功");
        EventBus.getDefault().unregister(alipay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Each tap creates its own order, so the paid attempt adds a second order next to the
        // unpaid one.
        assertEquals(2, orders("2").size());
        withText(done.getWindow().getDecorView(), "登录").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
    }

    @Test
    public void aMonthlyPackageGoesToAlipaysSigningAndIsCheckedWhenTheAppComesBack() {
        MainActivity main = vipTab();
        // The monthly offer leads to a browsable alipays Intent with no component, so any app that
        // handles that scheme may open it.
        item(main, 0, 0).findViewById(R.id.tv_vip_tc_kt).performClick();
        Intent signing = nextStarted(main, 10000);
        assertEquals("alipays", signing.getScheme());
        assertTrue(signing.getCategories().contains(Intent.CATEGORY_BROWSABLE));
        assertEquals(null, signing.getComponent());
        // This test has made only one monthly order so far, so get(0) is the order just created,
        // and its oid must appear in the link.
        JsonObject order = orders("1").get(0);
        assertEquals("alipays://sign?oid=" + order.get("oid").getAsString(), signing.getDataString());

        // not paid: the server says so when the app comes back
        leaveAndComeBack(main);
        withText(dialog("开通失败").getWindow().getDecorView(), "知道了").performClick();

        // paid (the server marks the order, as Alipay's notice would): the success, once
        item(main, 0, 0).findViewById(R.id.tv_vip_tc_kt).performClick();
        // The second tap makes a second order, and since orders("1") now holds two, its oid is
        // taken from the new signing link.
        String oid = Uri.parse(nextStarted(main, 10000).getDataString()).getQueryParameter("oid");
        // Changed under the same monitor that orders() holds, so the change never happens in the
        // middle of a read.
        synchronized (ContentServer.store()) {
            ContentServer.store().orders.get(oid).addProperty("paid", true);
        }
        leaveAndComeBack(main);
        dialog("开通成功");
    }

    @Test
    public void aPackageShowsItsGroupsAndAGroupItsBooks() {
        MainActivity main = vipTab();
        // Tapping the offer row itself, not its price button, opens the package screen. item(1, 1)
        // is the 12-month offer, hence the yearly price and "VIP年卡" checked below.
        item(main, 1, 1).performClick();
        BooksTcActivity pkg = next(main, BooksTcActivity.class);
        RecyclerView groups = (RecyclerView) pkg.findViewById(R.id.rv_datails_list);
        assertTrue(waitFor(() -> groups.getVisibility() == View.VISIBLE && groups.getAdapter().getItemCount() == 3
                && groups.getChildCount() > 0, 10000));
        assertEquals("时政新闻+文学文摘", text(pkg, R.id.tv_titlebar_name));
        assertEquals("¥108/年", pkg.tvBy.getText().toString());
        assertEquals("VIP年卡", pkg.tvTypeName.getText().toString());
        assertEquals("开通", pkg.tvKt.getText().toString());
        assertEquals("时政新闻", text(groups.getChildAt(0), R.id.tv_type_name));

        // tv_xd in a group row opens that group's books, and the group screen must keep the
        // package's yearly price.
        groups.getChildAt(0).findViewById(R.id.tv_xd).performClick();
        BooksTcDatailsActivity group = next(pkg, BooksTcDatailsActivity.class);
        RecyclerView books = (RecyclerView) group.findViewById(R.id.rv_tj_books_datails);
        assertTrue(waitFor(() -> books.getChildCount() == 3, 2000));
        assertEquals("时政新闻", text(group, R.id.tv_titlebar_name));
        assertEquals("财经观察", text(books.getChildAt(2), R.id.tv_name));
        assertEquals("¥108/年", group.tvBy.getText().toString());
    }

    @Test
    public void theLibraryShowsItsGroupsAndAGroupItsBooks() {
        MainActivity main = vipTab();
        // tv_vip_tj opens the library screen, whose price row shows the monthly package instead of
        // the yearly one.
        shown(main, VipFragment.class).findViewById(R.id.tv_vip_tj).performClick();
        BooksTJActivity library = next(main, BooksTJActivity.class);
        RecyclerView groups = (RecyclerView) library.findViewById(R.id.rv_tj_books);
        assertTrue(waitFor(() -> groups.getChildCount() == 2, 10000));
        assertEquals("时政新闻", text(groups.getChildAt(0), R.id.tv_type_name));
        assertEquals("¥12/月", library.tvBy.getText().toString());
        assertEquals("连续包月", library.tvTypeName.getText().toString());

        // The second group is opened here, so the title and books checked below belong to it and
        // not to the first group.
        groups.getChildAt(1).findViewById(R.id.tv_xd).performClick();
        BooksTjDetailsActivity group = next(library, BooksTjDetailsActivity.class);
        RecyclerView books = (RecyclerView) group.findViewById(R.id.rv_tj_books_datails);
        assertTrue(waitFor(() -> books.getChildCount() == 2, 10000));
        assertEquals("生活时尚", text(group, R.id.tv_titlebar_name));
        assertEquals("时尚生活", text(books.getChildAt(0), R.id.tv_name));
        assertEquals("共3期", text(books.getChildAt(0), R.id.tv_num));
        assertEquals("开通", group.tvKt.getText().toString());
    }
}
