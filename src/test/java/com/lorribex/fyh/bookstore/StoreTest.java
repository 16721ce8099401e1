package com.lorribex.fyh.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
        assertTrue(waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 3 && home.getChildCount() > 0, 10000));
        return main;
    }

    @Test
    public void homeSectionsOpenAPeriodicalAndTheRanking() {
        MainActivity main = storeTab();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_home);
        assertEquals("免费专区", ((TextView) home.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        MyGridView books = (MyGridView) home.getChildAt(0).findViewById(R.id.gv_home);
        books.performItemClick(books.getChildAt(0), 0, 0);
        Intent issues = nextStarted(main, 2000);
        assertEquals(BookListActivity.class.getName(), issues.getComponent().getClassName());

        main.findViewById(R.id.rl3).performClick();
        Intent ranking = nextStarted(main, 2000);
        assertEquals(QkListActivity.class.getName(), ranking.getComponent().getClassName());
    }

    @Test
    public void aPeriodicalsIssuesOpenTheIssuePageWhereItIsFollowed() {
        MainActivity main = storeTab();
        BookListActivity.newInstance(main, "2001", "501", "环球视野", false);
        BookListActivity issues = Robolectric.buildActivity(BookListActivity.class, nextStarted(main, 2000)).setup().get();
        assertTrue(waitFor(() -> issues.findViewById(R.id.shulist_GridView) != null
                && ((GridView) issues.findViewById(R.id.shulist_GridView)).getCount() > 0, 10000));
        GridView year = (GridView) issues.findViewById(R.id.shulist_GridView);
        year.performItemClick(year.getChildAt(0), 0, 0);
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, nextStarted(issues, 2000)).setup().get();
        assertTrue(waitFor(() -> ((TextView) page.findViewById(R.id.info_name)).getText().length() > 0, 10000));

        page.findViewById(R.id.info_guanzhu).performClick();
        String uid = MyApp.user.uid;
        assertTrue(waitFor(() -> ContentServer.store().follows.containsKey(uid)
                && ContentServer.store().follows.get(uid).size() == 1, 10000));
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

    private static int newest(RecyclerView sections) {
        RecyclerView row = (RecyclerView) sections.getChildAt(1).findViewById(R.id.rv_list);
        return row == null || row.getAdapter() == null ? -1 : row.getAdapter().getItemCount();
    }

    @Test
    public void searchFindsByWordAndAnEmptyWordIsNotSearched() {
        MainActivity main = storeTab();
        Fragment store = main.getSupportFragmentManager().findFragmentByTag(BookStoreFragment.class.getName());
        store.getView().findViewById(R.id.btn_titlebar_right).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()).getView() != null, 2000));
        View search = main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()).getView();
        EditText word = (EditText) search.findViewById(R.id.edit);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.scsearch_RecyclerView);

        word.setText("周刊");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> results.getAdapter() != null && found(results) == 1, 10000));

        word.setText("  ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> false, 500);
        assertEquals(1, found(results));
    }

    private static int found(RecyclerView results) {
        return ((BaseQuickAdapter) results.getAdapter()).getData().size();
    }

    @Test
    public void aTextIssuesContentsListItsArticles() {
        MainActivity main = storeTab();
        Intent contents = new Intent(main, BookMuLuActivity.class)
                .putExtra("title", "新闻周刊").putExtra("bookno", "TW2002202309").putExtra("bookid", "3004")
                .putExtra("qkid", "2002").putExtra("isFree", true);
        BookMuLuActivity mulu = Robolectric.buildActivity(BookMuLuActivity.class, contents).setup().get();
        ListView rows = (ListView) mulu.findViewById(R.id.lv_mulu);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 3, 10000));
    }
}
