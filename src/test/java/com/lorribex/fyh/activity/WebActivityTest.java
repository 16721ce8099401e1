/*
 * Opens an H5 ad page from the VIP tab's ad list and plays the page's side of the JS bridge.
 * fromPage hands in a message as the bridge's fetch-queue return, and toPage reads the reply from
 * the last URL the web view loaded. The tests cover loading, the user's ids, payment through the
 * server with unpaid then paid results, and links to other screens.
 */
package com.lorribex.fyh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alipay.sdk.app.PayTask;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.personal.houdong.BridgeWebView;
import com.lorribex.fyh.personal.ui.activity.MyAccountActivity;
import com.lorribex.fyh.personal.ui.activity.MyOrderActivity;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.AdInfoClick;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/** The H5 page of an ad and its JS bridge. Robolectric runs no page script: the page's messages come in as the bridge's script hands them over. */
public class WebActivityTest extends AppTest {

    /**
     * The main screen behind the page, kept so a test can check that a link switched its tab.
     */
    private MainActivity main;

    /** The app's start, then the H5 ad (opentype 2) that the VIP tab shows, tapped. */
    private WebActivity openActivityPage() {
        ContentServer.store().releases.clear(); // no update dialog over the page
        main = startMain();
        // The guest user must be known before the page opens, since getUid and pay use its uid.
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        // The first ad of the server's list 527 is turned into the bean the app's click handler
        // takes.
        AdGGInfo ad = new Gson().fromJson(ContentServer.store().ads.get("527").get(0), AdGGInfo.class);
        AdInfoClick.onClick(main, ad, true);
        // The click starts WebActivity, and its intent is used as given.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(main, 2000)).setup().get();
        // The page's URL is what the web view loaded first.
        assertEquals(ad.getUrl(), shadowOf(webView(web)).getLastLoadedUrl());
        // the page's script says it is there
        webView(web).getWebViewClient().shouldOverrideUrlLoading(webView(web), "wvjbscheme://__BRIDGE_LOADED__");
        return web;
    }

    private static BridgeWebView webView(WebActivity web) {
        return (BridgeWebView) web.findViewById(R.id.web_webview);
    }

    private static void fromPage(WebActivity web, String handler, String data, String callbackId) {
        // One message in the bridge's JSON form: the handler name, the data as a string, and the
        // id under which the answer returns.
        JsonObject m = new JsonObject();
        m.addProperty("handlerName", handler);
        m.addProperty("data", data);
        m.addProperty("callbackId", callbackId);
        // Wrapped as a one-element array in the return URL of the bridge's fetch queue, as the
        // page's script would send it.
        webView(web).handlerReturnData("wvjbscheme://return/_fetchQueue/[" + m + "]");
    }

    /** The last message sent to the page, as the JSON the bridge's script receives. */
    private static JsonObject toPage(WebActivity web) throws Exception {
        String url = shadowOf(webView(web)).getLastLoadedUrl();
        // The last loaded URL is a script call with one quoted argument: the text between (' and
        // ') is taken and its escaped quotes and backslashes undone, so a call ending in
        // ('{"responseId":"cb1"}') gives {"responseId":"cb1"}.
        String arg = url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\");
        return new Gson().fromJson(arg, JsonObject.class);
    }

    @Test
    public void pageLoadsGetsTheUserAndLeadsToTheVipTab() throws Exception {
        WebActivity web = openActivityPage();
        assertEquals("开学季 VIP 七折", ((TextView) web.findViewById(R.id.tv_titlebar_name)).getText().toString());
        // the loading dialog goes once the page is there
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).reduce((a, b) -> b).get();
        assertTrue(loading.isShowing());
        // Progress 100 from the chrome client means the page is there.
        shadowOf(webView(web)).getWebChromeClient().onProgressChanged(webView(web), 100);
        assertFalse(loading.isShowing());

        fromPage(web, "getUid", "", "cb1");
        JsonObject answer = toPage(web);
        assertEquals("cb1", answer.get("responseId").getAsString());
        // The answer's data is itself a JSON string holding the DES-encrypted uid and the device
        // id.
        JsonObject ids = new Gson().fromJson(answer.get("responseData").getAsString(), JsonObject.class);
        assertEquals(Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"), ids.get("uid").getAsString());
        assertEquals(MyApp.devid, ids.get("devid").getAsString());

        fromPage(web, "goVIP", "", "cb2");
        Intent vip = nextStarted(web, 1000);
        assertEquals(MainActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("vip", vip.getStringExtra("intentions"));
        // goVIP also finishes the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void payOrdersAtTheServerAndThePageHearsUnpaidThenPaid() throws Exception {
        WebActivity web = openActivityPage();
        // Pays for the page's item id 7: the app orders at the server and pays, and the page hears
        // the status in a paystatus message.
        fromPage(web, "pay", "{\"id\":\"7\"}", "cb3");
        // Alipay's stand-in answers "not paid"
        assertTrue(waitFor(() -> shadowOf(webView(web)).getLastLoadedUrl().contains("paystatus"), 10000));
        // The message's data is a JSON string; the first payment's status is failed.
        JsonObject unpaid = new Gson().fromJson(toPage(web).get("data").getAsString(), JsonObject.class);
        assertEquals("failed", unpaid.get("status").getAsString());
        // The order is made at the server before paying, for this user and for the item's 90 days.
        assertEquals(1, ContentServer.store().orders.size());
        JsonObject order = ContentServer.store().orders.values().iterator().next();
        assertEquals(MyApp.user.uid, order.get("uid").getAsString());
        assertEquals("90", order.get("days").getAsString());

        // The next payment reports 9000, which the app reads as paid.
        PayTask.setNextResult("9000", "");
        // Loading a blank page replaces the last URL, so the wait below can't match the earlier
        // paystatus message.
        webView(web).loadUrl("about:blank");
        fromPage(web, "pay", "{\"id\":\"7\"}", "cb4");
        assertTrue(waitFor(() -> shadowOf(webView(web)).getLastLoadedUrl().contains("paystatus"), 10000));
        assertEquals("ok", new Gson().fromJson(toPage(web).get("data").getAsString(), JsonObject.class).get("status").getAsString());
        // A paid order makes the user a VIP in the server's store.
        assertEquals("1", ContentServer.store().users.get(MyApp.user.uid).get("isvip").getAsString());
    }

    @Test
    public void pageLinksOpenTheStoreTabOrdersAndAccount() {
        WebActivity web = openActivityPage();
        // goDG opens the orders screen, and getTopUpGift opens the account screen.
        fromPage(web, "goDG", "", "cb5");
        assertEquals(MyOrderActivity.class.getName(), nextStarted(web, 1000).getComponent().getClassName());
        fromPage(web, "getTopUpGift", "", "cb6");
        assertEquals(MyAccountActivity.class.getName(), nextStarted(web, 1000).getComponent().getClassName());

        fromPage(web, "goshucheng", "", "cb7");
        // goshucheng finishes the page; the main screen then selects the bookstore tab, which may
        // come through the looper, hence the wait.
        assertTrue(web.isFinishing());
        assertTrue(waitFor(() -> main.findViewById(R.id.tab_bookstore).isSelected(), 2000));
    }
}
