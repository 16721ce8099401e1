/*
 * Exercises the store tab: its home sections and banners, a periodical's issues by year, an
 * issue's page with following, category and ranking lists, search, and a text issue's contents.
 * storeTab opens the main activity, waits for a uid, switches to the store and waits until the
 * home list holds its three sections. Other screens are opened with their static newInstance, the
 * intent is taken from nextStarted, and the activity is built with Robolectric. Expectations come
 * from ContentServer.store(), which records the server's random picks and each user's follows.
 */
package com.lorribex.fyh.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.bean.BookStoreHomeBean;
import com.lorribex.fyh.widget.MyGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ContentServer;

/** The store tab: its home, a periodical's issues by year, an issue's page and following the periodical. */
public class StoreTest extends AppTest {

    private static MainActivity storeTab() {
        MainActivity main = startMain();
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        main.findViewById(R.id.tab_bookstore).performClick();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_home);
        // The home list must have its three sections and at least one laid-out child, because
        // tests read child 0 straight away.
        assertTrue(waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 3 && home.getChildCount() > 0, 10000));
        return main;
    }

    @Test
    public void homeSectionsOpenAPeriodicalAndTheRanking() {
        MainActivity main = storeTab();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_home);
        assertEquals("免费专区", ((TextView) home.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        MyGridView books = (MyGridView) home.getChildAt(0).findViewById(R.id.gv_home);
        // Tapping the first periodical of the free section starts its issue list.
        books.performItemClick(books.getChildAt(0), 0, 0);
        Intent issues = nextStarted(main, 2000);
        assertEquals(BookListActivity.class.getName(), issues.getComponent().getClassName());

        // "换一换": the row shows the periodicals the server picked at random
        tap(home, home.getChildAt(0).findViewById(R.id.iv_change));
        // The server records each random pick under the section and page key. The row must show
        // exactly those qkids in the same order, compared in the "a,b,c," form.
        assertTrue(waitFor(() -> ContentServer.store().lastRandom.get("101|1") != null
                && ContentServer.store().lastRandom.get("101|1").equals(shown(home)), 10000));

        tap(home, home.getChildAt(0).findViewById(R.id.tv_more));
        Intent more = nextStarted(main, 2000);
        assertEquals(QkListActivity.class.getName(), more.getComponent().getClassName());
        // The "more" link passes the section's own id, 101.
        assertEquals("101", more.getStringExtra("id"));

        shown(main, BookStoreFragment.class).findViewById(R.id.rl3).performClick();
        Intent ranking = nextStarted(main, 2000);
        assertEquals(QkListActivity.class.getName(), ranking.getComponent().getClassName());

        // the banners open as their opentype says: a page in the app or in the browser, the shop in the browser
        ViewPager top = pager((ViewGroup) shown(main, BookStoreFragment.class).findViewById(R.id.banner));
        // The ad tapped is the one the pager shows. An even item opens WebActivity and an odd one
        // opens the browser, so the check follows the current item.
        Intent ad = tapBanner(main, R.id.banner);
        if (top.getCurrentItem() % 2 == 0) {
            assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        } else {
            assertEquals("http://www.reader.example/news/62.html", ad.getDataString());
        }
        Intent shop = tapBanner(main, R.id.banner2);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=63", shop.getDataString());
    }

    /** The qkids the first home row shows, as "a,b,c,". */
    private static String shown(RecyclerView home) {
        // Builds the string with a trailing comma after every qkid. For example, ids 1 and 2 give
        // "1,2,".
        GridView books = (GridView) home.getChildAt(0).findViewById(R.id.gv_home);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < books.getAdapter().getCount(); i++) {
            sb.append(((BookStoreHomeBean.QklistBean) books.getAdapter().getItem(i)).getQkid()).append(',');
        }
        return sb.toString();
    }

    /** Taps the ad the banner shows. */
    private static Intent tapBanner(MainActivity main, int id) {
        ViewGroup banner = (ViewGroup) shown(main, BookStoreFragment.class).findViewById(id);
        assertTrue(waitFor(() -> pager(banner) != null && pager(banner).getChildCount() > 0, 10000));
        ViewPager pager = pager(banner);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager lays its pages side by side, so the page on show is the one whose left
            // edge equals the pager's scroll offset. If none matches, nothing is tapped.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                break;
            }
        }
        return nextStarted(main, 2000);
    }

    static ViewPager pager(ViewGroup banner) {
        // Returns the banner's first direct ViewPager child, or null before one is added, which is
        // why callers poll for it.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPeriodicalsIssuesOpenTheIssuePageWhereItIsFollowed() {
        MainActivity main = storeTab();
        // newInstance only asks main to start the issue list. The intent is captured by
        // nextStarted and built by hand.
        BookListActivity.newInstance(main, "2001", "501", "环球视野", false);
        BookListActivity issues = Robolectric.buildActivity(BookListActivity.class, nextStarted(main, 2000)).setup().get();
        assertTrue(waitFor(() -> issues.findViewById(R.id.shulist_GridView) != null
                && ((GridView) issues.findViewById(R.id.shulist_GridView)).getCount() > 0, 10000));
        // a tab for each year (2024, 2023) and the free tab for the free issue
        assertEquals(3, ((ViewPager) issues.findViewById(R.id.scbooklist_viewPager)).getAdapter().getCount());
        GridView year = (GridView) issues.findViewById(R.id.shulist_GridView);
        // Opens the first issue of the year tab on show.
        year.performItemClick(year.getChildAt(0), 0, 0);
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, nextStarted(issues, 2000)).setup().get();
        assertTrue(waitFor(() -> ((TextView) page.findViewById(R.id.info_name)).getText().length() > 0, 10000));

        // Each tap toggles the follow: the first adds one entry for the uid and the second empties
        // the list again.
        page.findViewById(R.id.info_guanzhu).performClick();
        String uid = MyApp.user.uid;
        assertTrue(waitFor(() -> ContentServer.store().follows.containsKey(uid)
                && ContentServer.store().follows.get(uid).size() == 1, 10000));
        // A short pause so the second tap does not land while the first request is still settling.
        waitFor(() -> false, 500);
        page.findViewById(R.id.info_guanzhu).performClick();
        assertTrue(waitFor(() -> ContentServer.store().follows.get(uid).size() == 0, 10000));
    }

    @Test
    public void aCategoryListsItsPeriodicals() {
        MainActivity main = storeTab();
        QkListActivity.newInstance(main, "11", "时政新闻", "");
        QkListActivity list = Robolectric.buildActivity(QkListActivity.class, nextStarted(main, 2000)).setup().get();
        RecyclerView sections = (RecyclerView) list.findViewById(R.id.rv_qklist);
        // the newest of the category: all three of its periodicals
        assertTrue(waitFor(() -> sections.getChildCount() > 1 && newest(sections) == 3, 10000));
    }

    @Test
    public void theRankingRowsShowTheirPeriodicalsAndOpenItsIssues() {
        MainActivity main = storeTab();
        QkListActivity.newInstance(main, "23", "小读排行榜", "");
        QkListActivity list = Robolectric.buildActivity(QkListActivity.class, nextStarted(main, 2000)).setup().get();
        RecyclerView sections = (RecyclerView) list.findViewById(R.id.rv_qklist);
        assertTrue(waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3, 10000));
        // Scrolling makes position 2 bound, so its view holder and inner list exist.
        sections.scrollToPosition(2);
        assertTrue(waitFor(() -> sections.findViewHolderForAdapterPosition(2) != null
                && ((RecyclerView) sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_list)).getChildCount() > 0, 10000));
        View first = ((RecyclerView) sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_list)).getChildAt(0);
        // The first row of that ranking shows rank "1" and the top periodical, and opening it
        // passes that periodical's qkid 2004.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("读者文摘", ((TextView) first.findViewById(R.id.tv1)).getText().toString());
        first.performClick();
        Intent issues = nextStarted(list, 2000);
        assertEquals(BookListActivity.class.getName(), issues.getComponent().getClassName());
        assertEquals("2004", issues.getStringExtra("qkid"));
    }

    private static int newest(RecyclerView sections) {
        RecyclerView row = (RecyclerView) sections.getChildAt(1).findViewById(R.id.rv_list);
        // Returns -1 while the row or its adapter is missing, so the polling keeps waiting instead
        // of failing.
        return row == null || row.getAdapter() == null ? -1 : row.getAdapter().getItemCount();
    }

    @Test
    public void searchFindsByWordAndAnEmptyWordIsNotSearched() {
        MainActivity main = storeTab();
        // The store and search fragments are found by their class names used as tags.
        Fragment store = main.getSupportFragmentManager().findFragmentByTag(BookStoreFragment.class.getName());
        store.getView().findViewById(R.id.btn_titlebar_right).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()).getView() != null, 2000));
        View search = main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()).getView();
        EditText word = (EditText) search.findViewById(R.id.edit);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.scsearch_RecyclerView);

        word.setText("周刊");
        // This sends the keyboard's search action, the same as pressing search on the keyboard.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> results.getAdapter() != null && found(results) == 1, 10000));

        // A whitespace-only word must trigger no search, so after a pause the earlier single
        // result is still listed.
        word.setText("  ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> false, 500);
        assertEquals(1, found(results));
    }

    private static int found(RecyclerView results) {
        // Counts the adapter's data list, so header or empty views do not count as results.
        return ((BaseQuickAdapter) results.getAdapter()).getData().size();
    }

    @Test
    public void aTextIssuesContentsMarkTheFreeArticlesAndOpenTheReader() {
        MainActivity main = storeTab();
        // The free count of 2 comes from the app data, so it must load before the contents are
        // built.
        assertTrue(waitFor(() -> MyApp.mAppData != null && MyApp.mAppData.getTwFreeNum() == 2, 10000));
        Intent contents = new Intent(main, BookMuLuActivity.class)
                .putExtra("title", "新闻周刊").putExtra("bookno", "TW2002202309").putExtra("bookid", "3004")
                .putExtra("qkid", "2002").putExtra("isFree", false);
        BookMuLuActivity mulu = Robolectric.buildActivity(BookMuLuActivity.class, contents).setup().get();
        ListView rows = (ListView) mulu.findViewById(R.id.lv_mulu);
        int header = rows.getHeaderViewsCount();
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - header == 3
                && rows.getChildCount() == header + 3, 10000));
        // the free badge on the articles within the free count
        assertEquals(View.VISIBLE, rows.getChildAt(header).findViewById(R.id.iv_free).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(header + 1).findViewById(R.id.iv_free).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(header + 2).findViewById(R.id.iv_free).getVisibility());

        // the list's header opens no article
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // A tap on the header starts no activity at all.
        assertNull(shadowOf(mulu).getNextStartedActivity());
        rows.performItemClick(rows.getChildAt(header + 1), header + 1, 0);
        Intent reader = nextStarted(mulu, 2000);
        assertEquals(NewTwReadActivity.class.getName(), reader.getComponent().getClassName());
        // The position extra is the clicked position minus one. For example, with one header,
        // clicking position 2 passes 1, the article's index.
        assertEquals(header, reader.getIntExtra("poistion", -1));
    }
}
