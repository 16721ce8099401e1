/*
 * Robolectric tests of the articles tab: its channel pages, the feed rows, search, channel
 * management, interest tags and the daily points dialog. articlesTab starts the main activity and
 * waits until the guest user is known and the pager has its four channel pages. feedShown finds
 * the visible DetailFragment's RecyclerView, and row scrolls a feed until the item with a given
 * title is attached. Tests then tap views and check started intents, LitePal Channel rows and the
 * ContentServer store. Nearly every check polls with waitFor because data arrives through later
 * main-looper tasks. The static helpers are also used by ArticleReaderTest.
 */
package com.lorribex.fyh.fengread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.bookstore.ReaderTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.widget.JiFenDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The articles tab: channels and their feeds, managing channels. */
public class FengReadTest extends AppTest {

    /** The app's start, which shows the articles tab, once its channels have come. */
    static MainActivity articlesTab() {
        // startMain shows the articles tab; the channels arrive only after the guest user is
        // known, so both are awaited.
        MainActivity main = startMain();
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        ViewPager pages = (ViewPager) shown(main, FengReadFragment.class).findViewById(R.id.vp_fengread);
        // Four pages match the channels the store selects at start; tests that change the
        // selection count from this.
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, 10000));
        return main;
    }

    /** The feed of the channel on show (the first one at start). */
    static RecyclerView firstFeed(MainActivity main) {
        // More than one child means at least one row beyond a header has been bound, so callers
        // can look for articles at once.
        assertTrue(waitFor(() -> feedShown(main) != null && feedShown(main).getAdapter() != null
                && feedShown(main).getChildCount() > 1, 10000));
        return feedShown(main);
    }

    /**
     * Walks the FengReadFragment's child fragments and returns the RecyclerView of the
     * DetailFragment that is visible and has a view. The child list may be null and is checked;
     * returns null when no page qualifies.
     */
    private static RecyclerView feedShown(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FengReadFragment && tab.getChildFragmentManager().getFragments() != null) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof DetailFragment && page.getUserVisibleHint() && page.getView() != null) {
                        return (RecyclerView) page.getView().findViewById(R.id.rv_detail);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theTabShowsTheChannelsEachAFeedWhoseArticleOpensTheReaderAndCheckInAsksAGuestToLogIn() {
        MainActivity main = articlesTab();
        // the channels are kept by LitePal's async write, after the pages show
        assertTrue(waitFor(() -> DataSupport.findAll(Channel.class).size() == 6, 5000));
        // The reader must receive a non-empty article list, which ArticleReaderTest's helper opens
        // from the first titled row.
        NewFyReadActivity reader = ArticleReaderTest.reader(main);
        assertTrue(((List<?>) reader.getIntent().getSerializableExtra("FyData")).size() > 0);

        // The title bar's left button is check-in; for a guest it must start LoginActivity.
        shown(main, FengReadFragment.class).findViewById(R.id.btn_titlebar_left).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
    }

    @Test
    public void aChannelAddedFromTheChannelListGetsItsPageAndIsKeptOnTheServer() {
        MainActivity main = articlesTab();
        View tab = shown(main, FengReadFragment.class);
        // The edit icon shows the channel dialog, which is added to the tab's child fragment
        // manager under the tag "CHANNEL".
        tab.findViewById(R.id.iv_edit).performClick();
        Fragment articles = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FengReadFragment).findFirst().get();
        assertTrue(waitFor(() -> articles.getChildFragmentManager().findFragmentByTag("CHANNEL") != null, 5000));
        DialogFragment dialog = (DialogFragment) articles.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView channels = (RecyclerView) dialog.getDialog().findViewById(R.id.rv_channel);
        assertTrue(waitFor(() -> channels.getChildCount() > 0, 5000));
        // the first of the other channels (旅行)
        View other = null;
        // Scans the attached rows by name and keeps the clickable rl_channel of the match; other
        // stays null if the row is not attached.
        for (int i = 0; i < channels.getChildCount(); i++) {
            TextView name = (TextView) channels.getChildAt(i).findViewById(R.id.tv_channel_name);
            if (name != null && "旅行".equals(name.getText().toString())) {
                other = channels.getChildAt(i).findViewById(R.id.rl_channel);
            }
        }
        other.performClick();
        // The dialog is dismissed so control returns to the tab, which then rebuilds its pages.
        dialog.dismiss();
        // the tab laid out after each task of the main loop, as a feed's answer may do it
        ViewPager pages = (ViewPager) tab.findViewById(R.id.vp_fengread);
        // Runs the main looper one task at a time and re-measures the pager at its current size
        // after each task. This way every intermediate page set is laid out, as in the running
        // app.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            pages.forceLayout();
            pages.measure(View.MeasureSpec.makeMeasureSpec(pages.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pages.getHeight(), View.MeasureSpec.EXACTLY));
        }
        // One added channel raises the page count from four to five.
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 5, 5000));
        // The first key of userChannels is used, which assumes the store holds a single user's
        // selection.
        String key = ContentServer.store().userChannels.keySet().iterator().next();
        // The added channel's id 205 must appear in the selection saved on the server.
        assertTrue(waitFor(() -> ContentServer.store().userChannels.get(key).toString().contains("205"), 5000));
        // then the channels come back from the server and are kept here too
        assertTrue(waitFor(() -> DataSupport.where("tag_id = ? and sel = ?", "205", "1").find(Channel.class).size() == 1, 5000));
    }

    @Test
    public void theInterestTagsChosenBecomeTheTabsChannelsAndAnEmptyChoiceIsRefused() {
        // Two channels with initsel "0" are added before start, so they are not selected
        // initially; together with the fixture's channels they make eight tags.
        for (String[] tag : new String[][]{{"301", "音乐"}, {"302", "电影"}}) {
            JsonObject channel = new JsonObject();
            channel.addProperty("tag_id", tag[0]);
            channel.addProperty("title", tag[1]);
            channel.addProperty("initsel", "0");
            channel.addProperty("isdel", "0");
            ContentServer.store().channels.put(tag[0], channel);
        }
        MainActivity main = articlesTab();
        ((FengReadFragment) main.getSupportFragmentManager().findFragmentByTag(FengReadFragment.class.getName()))
                .start(FengYueTagFragment.newInstance("", ""));
        assertTrue(waitFor(() -> shown(main, FengYueTagFragment.class) != null && ((RecyclerView) shown(main, FengYueTagFragment.class)
                .findViewById(R.id.fy_recyclerView)).getChildCount() == 8, 10000));
        View tags = shown(main, FengYueTagFragment.class);
        // the four chosen at first, tapped off: nothing is chosen
        for (String title : new String[]{"推荐", "文化", "科技", "生活"}) {
            // Taps off the four channels selected at start, leaving no tag chosen.
            tapTag(tags, title);
        }
        tags.findViewById(R.id.bt_fyread).performClick();
        // Confirming with nothing chosen is refused with this toast, and nothing is saved.
        assertEquals("请选择您感兴趣的标签", ShadowToast.getTextOfLatestToast());

        tapTag(tags, "音乐");
        tapTag(tags, "电影");
        // the button takes one tap a frame (ButterKnife's debouncing)
        shadowOf(Looper.getMainLooper()).idle();
        tags.findViewById(R.id.bt_fyread).performClick();
        // 推荐 can't be left out, so it stays first
        assertTrue(waitFor(() -> ContentServer.store().userChannels.values().stream()
                .anyMatch(ids -> ids.equals(Arrays.asList("201", "301", "302"))), 10000));
        View tab = shown(main, FengReadFragment.class);
        ViewPager pages = (ViewPager) tab.findViewById(R.id.vp_fengread);
        // Three pages follow from the saved selection: 201, 301 and 302.
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 3, 10000));
        View strip = tab.findViewById(R.id.siv_fengread);
        assertTrue(ReaderTest.withText(strip, "音乐") != null && ReaderTest.withText(strip, "电影") != null);
        // 文化 was tapped off, so no tab in the strip has that title any more.
        assertEquals(null, ReaderTest.withText(strip, "文化"));
    }

    /**
     * Clicks every attached row whose tv_fy_title equals the title; a row that is not attached is
     * silently not tapped.
     */
    private static void tapTag(View tags, String title) {
        RecyclerView list = (RecyclerView) tags.findViewById(R.id.fy_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_fy_title)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
    }

    /** The titles of the search's result rows, as shown (not its footers: hot words, suggestions). */
    private static List<CharSequence> results(RecyclerView rows) {
        // Both title ids are checked because a row shows one of two layouts; a title counts only
        // if shown and non-empty in a row that is neither the hot-word nor the suggestion footer.
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            for (int id : new int[]{R.id.tv_fy_list, R.id.small_tv_fy_list}) {
                TextView title = (TextView) row.findViewById(id);
                if (title != null && title.isShown() && title.length() > 0
                        && row.findViewById(R.id.tag_group) == null && row.findViewById(R.id.lv_other) == null) {
                    titles.add(title.getText());
                }
            }
        }
        return titles;
    }

    @Test
    public void searchOffersTheHotWordsMarksTheWordInWhatItFindsAndSuggestsArticlesWhenNothingMatches() {
        MainActivity main = articlesTab();
        // The right title button opens the search fragment, which is awaited until it has a view.
        shown(main, FengReadFragment.class).findViewById(R.id.btn_titlebar_right).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FengYueSearchFragment && f.getView() != null), 5000));
        View search = shown(main, FengYueSearchFragment.class);
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.fysearch_RecyclerView);
        assertTrue(waitFor(() -> search.findViewById(R.id.tag_group) != null
                && ((ViewGroup) search.findViewById(R.id.tag_group)).getChildCount() == 5, 10000));
        // The hot words arrive as five tag views, and the one reading 咖啡 is kept for the tap.
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.tag_group);
        View coffee = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("咖啡".equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                coffee = tags.getChildAt(i);
            }
        }
        coffee.performClick();
        assertTrue(waitFor(() -> results(rows).size() == 2, 10000));
        for (CharSequence title : results(rows)) {
            Spanned marked = (Spanned) title;
            // Each result title must hold exactly one ForegroundColorSpan, and the text it covers
            // must be the searched word.
            ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals("咖啡", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
        }
        View first = rows.getChildAt(0);
        tap(rows, first);
        Intent read = nextStarted(main, 2000);
        assertEquals(NewFyReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader gets the whole result list, two articles, and not only the tapped one.
        assertEquals(2, ((List<?>) read.getSerializableExtra("FyData")).size());

        EditText words = (EditText) search.findViewById(R.id.edit);
        words.setText("火星");
        // Only an ACTION_DOWN of ENTER is dispatched, and that alone starts the search.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // the suggestions' list is the results' last footer
        assertTrue(waitFor(() -> search.findViewById(R.id.lv_other) != null && results(rows).isEmpty()
                && ((ListView) search.findViewById(R.id.lv_other)).getCount() == 4, 10000));
        // a suggestion opens the reader on itself alone
        ListView others = (ListView) search.findViewById(R.id.lv_other);
        // The suggestion at position 1 is clicked; the reader must then get a list of just that
        // article with "poistion" 0.
        others.performItemClick(others.getChildAt(1), 1, 1);
        read = nextStarted(main, 2000);
        List<?> one = (List<?>) read.getSerializableExtra("FyData");
        assertEquals(1, one.size());
        assertEquals(0, read.getIntExtra("poistion", -1));
        assertEquals(((FyData) others.getItemAtPosition(1)).getId(), ((FyData) one.get(0)).getId());
    }

    @Test
    public void theChannelScreenAddsAndRemovesPagesOfTheTabAndKeepsTheChannelsOnTheServer() {
        MainActivity main = articlesTab();
        ViewPager pages = (ViewPager) shown(main, FengReadFragment.class).findViewById(R.id.vp_fengread);
        // ChannelActivity is built by Robolectric alongside the running main activity; its changes
        // must reach the main activity's pager.
        ActivityController<ChannelActivity> screen = Robolectric.buildActivity(ChannelActivity.class).setup();
        RecyclerView mine = (RecyclerView) screen.get().findViewById(R.id.rv_mychannel);
        RecyclerView others = (RecyclerView) screen.get().findViewById(R.id.rv_otherchannel);
        // At start two channels are on the others' side and four are mine.
        assertTrue(waitFor(() -> others.getChildCount() == 2 && mine.getChildCount() == 4, 5000));
        // Tapping the first other channel moves it to mine, so the pager grows to five pages.
        tap(others, others.getChildAt(0));
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 5, 5000));

        // in edit mode a channel of mine goes back to the others (推荐, which may not be removed, stays)
        screen.get().findViewById(R.id.tv_edit).performClick();
        // Position 0 is 推荐, which may not be removed, so only the tap on position 1 takes effect
        // and the pager drops back to four.
        tap(mine, mine.getChildAt(0));
        tap(mine, mine.getChildAt(1));
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 4, 5000));
        // Pausing the screen saves the selection to the server, compared here as the list's text
        // "[201, 203, 204, 205]".
        screen.pause();
        assertTrue(waitFor(() -> ContentServer.store().userChannels.values().stream()
                .anyMatch(kept -> kept.toString().equals("[201, 203, 204, 205]")), 5000));
        // then the channels come back from the server and are kept here too
        assertTrue(waitFor(() -> DataSupport.where("tag_id = ? and sel = ?", "202", "0").find(Channel.class).size() == 1
                && DataSupport.where("tag_id = ? and sel = ?", "205", "1").find(Channel.class).size() == 1, 5000));
    }

    /** The row of the feed whose item has that title, once it shows. */
    static View row(RecyclerView feed, String title) {
        // The adapter's data holds DetailData items after its header views, so data index i sits
        // at adapter position i plus the header count; with two headers, index 5 is position 7.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getData().size(); i++) {
                if (title.equals(((DetailData) rows.getData().get(i)).getTitle())) {
                    // Scrolling to each matching item makes the list attach its row, because only
                    // attached children can be searched below.
                    feed.scrollToPosition(i + rows.getHeaderLayoutCount());
                }
            }
            for (int i = 0; i < feed.getChildCount() && found[0] == null; i++) {
                int at = feed.getChildAdapterPosition(feed.getChildAt(i)) - rows.getHeaderLayoutCount();
                if (at >= 0 && at < rows.getData().size() && title.equals(((DetailData) rows.getData().get(at)).getTitle())) {
                    found[0] = feed.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 5000);
        // waitFor's result is ignored, so after 5000 ms without a match this returns null and the
        // caller's tap fails.
        return found[0];
    }

    @Test
    public void theFirstChannelShowsItsBannerAndVipAdsAndEachKindOfRowOpensItsOwnScreen() {
        MainActivity main = articlesTab();
        // looked up again while waiting: the pager may rebuild its pages when the server's channels come
        assertTrue(waitFor(() -> withVipAds(feedShown(main)), 10000));
        // Looked up again after the wait so the feed used is the one that currently shows the ads.
        RecyclerView feed = feedShown(main);
        // the VIP ads of position 527: the in-app page, then the browser
        feed.findViewById(R.id.iv_vip1).performClick();
        Intent page = nextStarted(main, 2000);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.reader.example/ebookreader/fyhhd/index?id=7", page.getStringExtra("url"));
        feed.findViewById(R.id.iv_vip2).performClick();
        // The second VIP ad starts an intent whose data is the link itself, as a browser intent
        // carries it.
        assertEquals("http://www.reader.example/news/42.html", nextStarted(main, 2000).getDataString());

        // an ad row opens its link in the app's web page; a group opens the reader on its articles
        tap(feed, row(feed, "锋阅 VIP 会员月"));
        assertEquals(WebActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
        // A group row opens the reader on all three of its articles.
        tap(feed, row(feed, "编辑精选：一周好文"));
        Intent group = nextStarted(main, 2000);
        assertEquals(NewFyReadActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(3, ((List<?>) group.getSerializableExtra("FyData")).size());
    }

    @Test
    public void thePointsDialogShowsOnTheFirstStartOfTheDayOnly() {
        MainActivity main = articlesTab();
        // the tab asks for the points each time it shows with a known user (at start the guest may not be known yet)
        main.findViewById(R.id.tab_bookstore).performClick();
        main.findViewById(R.id.tab_fengread).performClick();
        // Exactly one points dialog is counted among all dialogs shown.
        assertTrue(waitFor(() -> jiFenDialogs() == 1, 5000));
        // A second start of the app on the same day must not add another dialog; the one-second
        // pause gives it time to appear if it would.
        articlesTab();
        waitFor(() -> false, 1000);
        assertEquals(1, jiFenDialogs());
    }

    private static boolean withVipAds(RecyclerView feed) {
        // feedShown returns null while the pager is rebuilding, which counts as not ready yet.
        if (feed == null) {
            return false;
        }
        // headers that come after the rows are inserted above them, out of sight until the list is scrolled up
        feed.scrollToPosition(0);
        // Both the banner and the two VIP images must be attached and shown before the test taps
        // them.
        return feed.findViewById(R.id.banner) != null && feed.findViewById(R.id.iv_vip1) != null
                && feed.findViewById(R.id.iv_vip1).isShown() && feed.findViewById(R.id.iv_vip2).isShown();
    }

    private static long jiFenDialogs() {
        // Counts every dialog shown so far in the test that is a JiFenDialog, so earlier dialogs
        // are included.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof JiFenDialog).count();
    }
}
