/*
 * Checks that ads requested by position come back over the event bus with one tag per position,
 * and that tapping each ad opens what its open type asks for. The possible targets are an in-app
 * web page, the browser, the shop's app when it is installed, or the VIP tab.
 * AppPresenter.getGGInfo's answers reach a Slots listener through tagged EventBus posts. Each ad
 * is then handed to AdInfoClick.onClick with the main activity. The boolean argument decides
 * between selecting the VIP tab in place (true) and starting MainActivity on it (false).
 */
package com.lorribex.fyh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.presenter.AppPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** Ads by position (AppPresenter.getGGInfo) and what a tap on one opens (AdInfoClick). */
public class AdInfoClickTest extends AppTest {

    /** Listens as the VIP tab and the article feed do: one tag per position. */
    public static class Slots {
        /**
         * Keyed by position tag. A second post for the same tag replaces the first list, so a size
         * of 2 means both positions have answered at least once.
         */
        final Map<String, List<AdGGInfo>> got = new HashMap<>();

        @Subscriber(tag = "527")
        public void on527(List<AdGGInfo> ads) {
            got.put("527", ads);
        }

        @Subscriber(tag = "528")
        public void on528(List<AdGGInfo> ads) {
            got.put("528", ads);
        }
    }

    @Test
    public void adsOfEachPositionOpenAsTheirOpentypeSays() {
        MainActivity main = startMain();
        // Waits up to 10 s for the app's start to leave a user with a non-empty uid before any ads
        // are asked for.
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        Slots slots = new Slots();
        // Registered before getGGInfo is called, so neither tagged answer can arrive while no
        // listener exists.
        EventBus.getDefault().register(slots);
        // Both positions go in one comma-separated call, and each comes back as its own tagged
        // post, which is why Slots has one method per tag.
        AppPresenter.getGGInfo("527,528");
        assertTrue(waitFor(() -> slots.got.size() == 2, 10000));
        // Unregistered as soon as both lists are in, so later posts cannot replace them while the
        // taps below use them.
        EventBus.getDefault().unregister(slots);
        List<AdGGInfo> first = slots.got.get("527");
        List<AdGGInfo> second = slots.got.get("528");
        assertEquals(2, second.size()); // the 北京市 one is not for this city

        // The first ad of the first position must open WebActivity, with its own url and title
        // passed as the extras.
        AdInfoClick.onClick(main, first.get(0), true);
        Intent web = nextStarted(main, 1000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(first.get(0).getUrl(), web.getStringExtra("url"));
        assertEquals(first.get(0).getTitle(), web.getStringExtra("title"));

        AdInfoClick.onClick(main, first.get(1), true);
        Intent browser = nextStarted(main, 1000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.reader.example/news/42.html", browser.getDataString());

        // the shop's page: in the shop's app when it is there, else in the browser
        AdInfoClick.onClick(main, second.get(0), true);
        assertEquals("https://item.taobao.com/item.htm?id=43", nextStarted(main, 1000).getDataString());
        // Robolectric's package manager starts without the shop's package, so the first tap fell
        // back to the https page. Installing a package of that name makes the same ad open with
        // the app's own scheme instead.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        AdInfoClick.onClick(main, second.get(0), true);
        assertEquals("taobao://item.taobao.com/item.htm?id=43", nextStarted(main, 1000).getDataString());

        // upgrade to VIP: the VIP tab when MainActivity shows the ad, else MainActivity opened on it
        AdInfoClick.onClick(main, second.get(1), true);
        assertTrue(waitFor(() -> main.findViewById(R.id.tab_vip).isSelected(), 2000));
        // Selecting the tab in place must start nothing, so no Intent may be waiting here.
        assertNull(shadowOf(main).getNextStartedActivity());
        AdInfoClick.onClick(main, second.get(1), false);
        Intent vip = nextStarted(main, 1000);
        assertEquals(MainActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("vip", vip.getStringExtra("intentions"));
    }
}
