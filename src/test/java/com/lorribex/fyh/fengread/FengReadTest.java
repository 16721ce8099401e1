package com.lorribex.fyh.fengread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import server.ContentServer;

/** The articles tab: channels and their feeds, managing channels. */
public class FengReadTest extends AppTest {

    /** The app's start, which shows the articles tab, once its channels have come. */
    private static MainActivity articlesTab() {
        MainActivity main = startMain();
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        ViewPager pages = (ViewPager) shown(main, FengReadFragment.class).findViewById(R.id.vp_fengread);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, 10000));
        return main;
    }

    private static RecyclerView firstFeed(MainActivity main) {
        RecyclerView feed = (RecyclerView) shown(main, FengReadFragment.class).findViewById(R.id.rv_detail);
        assertTrue(waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 1, 10000));
        return feed;
    }

    @Test
    public void theTabShowsTheChannelsEachAFeedWhoseArticleOpensTheReaderAndCheckInAsksAGuestToLogIn() {
        MainActivity main = articlesTab();
        List<Channel> kept = DataSupport.findAll(Channel.class);
        assertEquals(6, kept.size());
        RecyclerView feed = firstFeed(main);
        View article = null;
        for (int i = 0; i < feed.getChildCount() && article == null; i++) {
            TextView title = (TextView) feed.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().length() > 0) {
                article = feed.getChildAt(i);
            }
        }
        tap(feed, article);
        Intent read = nextStarted(main, 2000);
        assertEquals(NewFyReadActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(((List<?>) read.getSerializableExtra("FyData")).size() > 0);

        shown(main, FengReadFragment.class).findViewById(R.id.btn_titlebar_left).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
    }

    @Test
    public void aChannelAddedFromTheChannelListGetsItsPageAndIsKeptOnTheServer() {
        MainActivity main = articlesTab();
        View tab = shown(main, FengReadFragment.class);
        tab.findViewById(R.id.iv_edit).performClick();
        Fragment articles = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FengReadFragment).findFirst().get();
        assertTrue(waitFor(() -> articles.getChildFragmentManager().findFragmentByTag("CHANNEL") != null, 5000));
        DialogFragment dialog = (DialogFragment) articles.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView channels = (RecyclerView) dialog.getDialog().findViewById(R.id.rv_channel);
        assertTrue(waitFor(() -> channels.getChildCount() > 0, 5000));
        // the first of the other channels (旅行)
        View other = null;
        for (int i = 0; i < channels.getChildCount(); i++) {
            TextView name = (TextView) channels.getChildAt(i).findViewById(R.id.tv_channel_name);
            if (name != null && "旅行".equals(name.getText().toString())) {
                other = channels.getChildAt(i).findViewById(R.id.rl_channel);
            }
        }
        other.performClick();
        dialog.dismiss();
        ViewPager pages = (ViewPager) tab.findViewById(R.id.vp_fengread);
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 5, 5000));
        String key = ContentServer.store().userChannels.keySet().iterator().next();
        assertTrue(waitFor(() -> ContentServer.store().userChannels.get(key).toString().contains("205"), 5000));
    }
}
