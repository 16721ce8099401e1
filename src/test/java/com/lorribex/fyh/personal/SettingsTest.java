/*
 * Checks the me tab's header and rows and the screens reached from settings: the version and cache
 * size, clearing the cache, switching user, help topics and sending feedback. Each test starts
 * from meTab and follows the taps a user would make. It then checks either the started Intent, or
 * the built screen's views together with the data the server stored.
 */
package com.lorribex.fyh.personal;

import static com.lorribex.fyh.personal.LoginTest.logIn;
import static com.lorribex.fyh.personal.LoginTest.meTab;
import static com.lorribex.fyh.personal.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.personal.ui.activity.FanKuiActivity;
import com.lorribex.fyh.personal.ui.activity.HelpCenterActivity;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.personal.ui.activity.MyAccountActivity;
import com.lorribex.fyh.personal.ui.activity.PersonalSetActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import server.ContentServer;

/** The "me" tab's header and menu, and the settings with help and feedback. */
public class SettingsTest extends AppTest {

    @Test
    public void theMeTabShowsTheUserAndItsRowsOpenTheirScreens() {
        MainActivity main = meTab();
        // The support line is a label, a tab character and the guest's uid.
        assertEquals("客服支持号:\t" + MyApp.user.uid, ((TextView) main.findViewById(R.id.tv_user_kefu)).getText().toString());
        // the support contacts are fetched when the tab opens
        assertTrue(waitFor(() -> MyApp.keFuDataBean != null && "400-800-1234".equals(MyApp.keFuDataBean.getKftel()), 10000));

        main.findViewById(R.id.rlt_acc).performClick();
        // Each row must start its own screen. Only the Intent is checked, so none of these screens
        // is built.
        assertEquals(MyAccountActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
        main.findViewById(R.id.rlt_sz).performClick();
        assertEquals(PersonalSetActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
        main.findViewById(R.id.rlt_vip).performClick();
        Intent vip = nextStarted(main, 2000);
        // For the VIP row the intentions extra is checked rather than the screen class.
        assertEquals("vip", vip.getStringExtra("intentions"));
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndSwitchUser() throws Exception {
        MainActivity main = meTab();
        // Worked: 3 * 1024 * 1024 = 3145728 bytes in the book cache, so the size shown in settings
        // must start with 3.
        File cached = new File(MyApp.CACHE_BOOK, "jp/page.zip");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        main.findViewById(R.id.rlt_sz).performClick();
        PersonalSetActivity set = next(main, PersonalSetActivity.class);
        assertEquals("V3.1.4", ((TextView) set.findViewById(R.id.tv_banbenhao)).getText().toString());
        // Waited for because the size text may not be set yet when the screen is created.
        assertTrue(waitFor(() -> ((TextView) set.findViewById(R.id.tv_cache)).getText().toString().startsWith("3"), 5000));

        set.findViewById(R.id.rlt_clear).performClick();
        // The file is already gone right after the tap, while the text may change to 0 a little
        // later.
        assertFalse(cached.exists());
        assertTrue(waitFor(() -> ((TextView) set.findViewById(R.id.tv_cache)).getText().toString().startsWith("0"), 5000));

        set.findViewById(R.id.tv_qh_user).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(set, 2000).getComponent().getClassName());
    }

    @Test
    public void helpTopicsOpenTheirPages() {
        MainActivity main = meTab();
        main.findViewById(R.id.rlt_sz).performClick();
        PersonalSetActivity set = next(main, PersonalSetActivity.class);
        set.findViewById(R.id.tv_helpcenter).performClick();
        HelpCenterActivity help = next(set, HelpCenterActivity.class);
        RecyclerView topics = (RecyclerView) help.findViewById(R.id.rv_help);
        // Three topics must be loaded and at least one laid out before a row can be tapped.
        assertTrue(waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 3 && topics.getChildCount() > 0, 10000));

        tap(topics, topics.getChildAt(0));
        Intent page = nextStarted(help, 2000);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("帮助中心", page.getStringExtra("title"));
        // Only the end of the URL is checked: the first topic's page with id 0, whatever host
        // comes before it.
        assertTrue(page.getStringExtra("url").endsWith("/tuwen/apinewhelp/page?id=0"));
    }

    @Test
    public void feedbackIsSentAndShownInTheThread() {
        MainActivity main = meTab();
        logIn(main, "reader01", "secret01");
        main.findViewById(R.id.rlt_sz).performClick();
        PersonalSetActivity set = next(main, PersonalSetActivity.class);
        set.findViewById(R.id.tv_idea).performClick();
        FanKuiActivity feedback = next(set, FanKuiActivity.class);
        type(feedback, R.id.fankui_content, "希望多一些科技杂志");
        feedback.findViewById(R.id.submit).performClick();
        // The server keys feedback threads by uid, so 10001 appears only after the submit.
        assertTrue(waitFor(() -> ContentServer.store().feedback.containsKey("10001"), 10000));
        JsonArray thread = ContentServer.store().feedback.get("10001");
        assertEquals("希望多一些科技杂志", thread.get(0).getAsJsonObject().get("info").getAsString());
        ListView list = (ListView) feedback.findViewById(R.id.fb_list);
        // The ListView's count includes header views, so they are subtracted before requiring at
        // least one message.
        assertTrue(waitFor(() -> list.getCount() - list.getHeaderViewsCount() >= 1, 5000));
    }
}
